/*
 * Binds trending video entries into cards showing a thumbnail, the uploader's avatar and nickname,
 * the title and a like count. The thumbnail goes through ImageLoadUtil, while the avatar is loaded
 * with Picasso using the adapter's mContext and a face placeholder shown until the image arrives.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 今日爆款
 */

public class TodayAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {
    public TodayAdapter(int layoutResId, List<VideoInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {

        ImageView header = helper.itemView.findViewById(R.id.iv_header);
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        TextView num = helper.itemView.findViewById(R.id.tv_num);
        TextView nickName = helper.itemView.findViewById(R.id.tv_nick_name);
        TextView title = helper.itemView.findViewById(R.id.tv_title);

        ImageLoadUtil.showImgWithDefault(ivBg, item.getThumb());
        Picasso.with(mContext).
                load(item.getHeaderImg())
                .placeholder(R.drawable.face)
                .into(header);

        // Likes are formatted by NumberUtil.numToWan; the empty-string concatenation here and
        // below hands setText a String, so a null nickname or title would show as the text null.
        num.setText(""+ NumberUtil.numToWan(item.getLikes()));
        nickName.setText(""+item.getNickname());
        title.setText(""+item.getTitle());
    }
}
