/*
 * Lists the episodes of a video collection, each with a thumbnail, an episode label built from its
 * row position, and a like count.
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
import com.tencent.qcloud.ugckit.utils.StringUtils;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<VideoInfoBean, BaseViewHolder> {

    public CollectionAdapter(int layoutResId, List<VideoInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfoBean item) {
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);
        TextView tvNum = helper.itemView.findViewById(R.id.tv_num);
        ImageLoadUtil.showImgWithDefault8(ivBg,item.getThumb());
        // The episode number is the layout position plus one, so the first row reads "第1集". A
        // non-empty title is appended after " | ", giving "第2集 | " + title for the second row.
        if (StringUtils.isEmpty(item.getTitle())){
            tvSpec.setText("第"+(helper.getLayoutPosition()+1)+"集 ");
        }else {
            tvSpec.setText("第"+(helper.getLayoutPosition()+1)+"集 | "+item.getTitle());
        }
        // The like count is formatted by NumberUtil.numToWan and followed by the liked-times
        // suffix.
        tvNum.setText(NumberUtil.numToWan(item.getLikes())+"次点赞");
    }
}
