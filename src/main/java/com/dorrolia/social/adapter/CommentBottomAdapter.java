/*
 * Renders top-level comments in a bottom comment sheet. Each comment shows an avatar, name, author
 * badge, time, like state and a nested list of replies built with CommentChildBottomAdapter. Taps
 * on the like icon and the "more" text go out through the base adapter's child-click mechanism.
 * Clicks, long presses and like taps on a reply go to the ReplyClickListener, together with the
 * reply's index and the parent comment's row position.
 */
package com.dorrolia.social.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.bean.CommentBean;
import com.dorrolia.social.bean.ReplyItemBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentBottomAdapter extends BaseQuickAdapter<CommentBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * The publisher's user id. Comments and replies whose uid equals it show the author badge.
     */
    private String publishUserId;
    private List<CommentBean.DataBean.ListBean> list;
    /**
     * Must be set through setReplyClickListener before any reply is tapped, because the nested
     * handlers call it directly.
     */
    private ReplyClickListener replyClickListener;

    public CommentBottomAdapter(int layoutResId, List<CommentBean.DataBean.ListBean> data, String userId) {
        super(layoutResId, data);
        list = data;
        this.publishUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DataBean.ListBean item) {
        // These ids send taps to the host's OnItemChildClickListener along with this comment's
        // position.
        helper.addOnClickListener(R.id.iv_like_comment);
        helper.addOnClickListener(R.id.tv_more);
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        ImageView ivLikeComment = helper.itemView.findViewById(R.id.iv_like_comment);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvAuthor = helper.itemView.findViewById(R.id.tv_author);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvLikeNumComment = helper.itemView.findViewById(R.id.tv_like_num_comment);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        TextView tvMore = helper.itemView.findViewById(R.id.tv_more);
        //是否是作者
        if (item.getUid().equals(publishUserId)) {
            tvAuthor.setVisibility(View.VISIBLE);
        } else {
            tvAuthor.setVisibility(View.GONE);
        }

        // "More" appears only when the comment has replies and the server reports another page.
        // With replyCount 3 and hasNext false, it stays hidden.
        if (item.getReplyCount() > 0) {
            if (item.isHasNext()) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
            }
        } else {
            tvMore.setVisibility(View.GONE);
        }

        // Tapping the avatar opens PersonActivity with this comment's uid as the "id" extra.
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
        tvContent.setText(item.getComment());
        if (item.getMyLike() == 0) {
            ivLikeComment.setBackgroundResource(R.drawable.icon_comment_not_like);
        } else {
            ivLikeComment.setBackgroundResource(R.drawable.icon_comment_like);
        }

        // Each bind creates a new layout manager and a new child adapter that holds a copy of this
        // comment's reply list, so rebinding always shows the current replies.
        RecyclerView rvChild = helper.itemView.findViewById(R.id.rv_child);
        rvChild.setLayoutManager(new LinearLayoutManager(mContext));
        List<ReplyItemBean> list = new ArrayList<>();
        if (item.getReplyList().size() > 0) {
            list.addAll(item.getReplyList());
        }
        final CommentChildBottomAdapter adapter = new CommentChildBottomAdapter(R.layout.item_coment_children, list, publishUserId);
        rvChild.setAdapter(adapter);
        //点击回复层子项
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The parent position is read when the tap happens rather than captured at bind
                // time, so it stays correct if rows move before the click.
                replyClickListener.reply(position, helper.getLayoutPosition());
            }
        });
        //长按回复层子项
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                replyClickListener.replyLongClick(position, helper.getLayoutPosition());
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        //回复层子项点赞
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // CommentChildBottomAdapter registers only the reply's like icon as a child click,
                // so this is the only id handled.
                switch (view.getId()) {
                    case R.id.iv_like_comment:
                        replyClickListener.like(position, helper.getLayoutPosition());
                        break;
                }
            }
        });
    }

    /**
     * 回复层子项的点击、长按和点赞回调
     */
    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    /**
     * Each callback receives the reply's index within the nested list first, then the parent
     * comment's row position.
     */
    public interface ReplyClickListener {
        void reply(int position, int parentPosition);

        void replyLongClick(int position, int parentPosition);

        void like(int position, int parentPosition);
    }


}
