/*
 * Binds video search results to feed-style rows: author avatar and name, release time, title,
 * optional cover, like/comment/share counts, a liked indicator and a follow label. Only the follow
 * label is registered for child clicks, so the host screen handles following through the adapter's
 * child-click listener.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoSearchBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.List;

public class VideoSearchAdapter extends BaseQuickAdapter<VideoSearchBean.DataBean.ListBean, BaseViewHolder> {


    public VideoSearchAdapter(int layoutResId, @Nullable List<VideoSearchBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSearchBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_status);
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        ImageView ivLike = helper.itemView.findViewById(R.id.iv_like);
        TextView tvLikes = helper.itemView.findViewById(R.id.tv_likes);
        TextView tvComments = helper.itemView.findViewById(R.id.tv_comments);
        TextView tvShares = helper.itemView.findViewById(R.id.tv_shares);
        TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
        tvName.setText(item.getNickname());
        // When StringUtil.isEmpty reports the time empty, the text is cleared explicitly, so a
        // recycled row does not keep the previous item's time.
        if (!StringUtil.isEmpty(item.getReleaseTime())) {
            tvTime.setText(item.getReleaseTime() + "");
        } else {
            tvTime.setText("");
        }
        tvTitle.setText(item.getTitle());
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, item.getHeaderImg());
        // The cover is taken out of the layout with GONE when there is no thumbnail. It is made
        // visible again otherwise, because a recycled row may arrive hidden.
        if (StringUtil.isEmpty(item.getThumb())) {
            ivBg.setVisibility(View.GONE);
        } else {
            ivBg.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImgWithDefault(ivBg, item.getThumb());
        }
        // Each count goes through NumberUtil.numToWan and is turned into text by concatenating
        // with an empty string.
        tvLikes.setText("" + NumberUtil.numToWan(item.getLikes()));
        tvComments.setText("" + NumberUtil.numToWan(item.getComments()));
        tvShares.setText("" + NumberUtil.numToWan(item.getShares()));

        // Only myLike == 1 shows the liked icon with a green count. Every other value shows the
        // unliked icon with a grey count.
        if (item.getMyLike() == 1) {
            ivLike.setBackgroundResource(R.drawable.icon_play_like);
            tvLikes.setTextColor(mContext.getResources().getColor(R.color.text_main_green));
        } else {
            ivLike.setBackgroundResource(R.drawable.icon_play_unlike);
            tvLikes.setTextColor(mContext.getResources().getColor(R.color.text_7E7682));
        }
        // relation state 1 or 3 means already followed
        if(item.getRelation()!=null) {
            // With a null relation the label is not touched, so it keeps whatever text the view
            // already had.
            if (item.getRelation().getRelationState() == 1 || item.getRelation().getRelationState() == 3) {
                tvStatus.setText("已关注");
            } else {
                tvStatus.setText("关注");
            }

        }


    }
}
