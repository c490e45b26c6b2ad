/*
 * Binds topic images as tiles showing the thumbnail and its view count, formatted by
 * NumberUtil.numToWan and converted to text by the empty-string concatenation.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.TopicImageBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

/**
 * 话题图片集
 */

public class TopicImageAdapter extends BaseQuickAdapter<TopicImageBean.DataBean.ListBean, BaseViewHolder> {
    public TopicImageAdapter(int layoutResId, List<TopicImageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicImageBean.DataBean.ListBean item) {
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tvNumber = helper.itemView.findViewById(R.id.tv_number);

        ImageLoadUtil.showImgWithDefault(ivBg, item.getThumb());
        tvNumber.setText("" + NumberUtil.numToWan(item.getViews()));
    }
}
