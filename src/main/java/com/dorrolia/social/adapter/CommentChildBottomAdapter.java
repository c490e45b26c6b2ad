/*
 * Renders the replies under one comment, showing the avatar, name, author badge, time, like state
 * and reply text. Its like icon is registered as a child click, which CommentBottomAdapter
 * forwards. An avatar tap opens PersonActivity for that user.
 */
package com.dorrolia.social.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.bean.ReplyItemBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class CommentChildBottomAdapter extends BaseQuickAdapter<ReplyItemBean, BaseViewHolder> {

    /**
     * The publisher's user id, passed down from the parent adapter. A reply whose uid matches it
     * shows the author badge.
     */
    private String publishUserId;

    public CommentChildBottomAdapter(int layoutResId, List<ReplyItemBean> data, String publishUserId) {
        super(layoutResId, data);
        this.publishUserId = publishUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyItemBean item) {
        helper.addOnClickListener(R.id.iv_like_comment);
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        ImageView ivLikeComment = helper.itemView.findViewById(R.id.iv_like_comment);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvAuthor = helper.itemView.findViewById(R.id.tv_author);
        TextView tvDistName = helper.itemView.findViewById(R.id.tv_dist_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvLikeNumComment = helper.itemView.findViewById(R.id.tv_like_num_comment);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        //是否是作者
        if (item.getUid().equals(publishUserId)) {
            tvAuthor.setVisibility(View.VISIBLE);
        } else {
            tvAuthor.setVisibility(View.GONE);
        }

        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PersonActivity.class).putExtra("id", item.getUid()));
            }
        });
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());
        tvName.setText(item.getNickname());

        tvTime.setText(item.getCreateTime());
        tvLikeNumComment.setText("" + item.getLikes());
        // This text is overwritten below once the reply type has been checked.
        tvContent.setText(item.getReply());
        // myLike 0 shows the unliked icon, and any other value counts as liked.
        if (item.getMyLike() == 0) {
            ivLikeComment.setBackgroundResource(R.drawable.icon_comment_not_like);
        } else {
            ivLikeComment.setBackgroundResource(R.drawable.icon_comment_like);
        }
        // replyType 2 marks a reply aimed at another reply, so the target's nickname is prefixed.
        // For example, distNickname "X" with reply "ok" shows "回复 X:ok". Other types show the
        // reply text alone.
        if (item.getReplyType() == 2) {
            tvContent.setText("回复 "+item.getDistNickname() + ":" + item.getReply());
        } else {
            tvContent.setText(item.getReply());
        }
    }
}
