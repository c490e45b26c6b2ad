/*
 * Binds each special-event entry as a banner image with rounded corners, radius 8 passed to
 * ImageLoadUtil, and its note text below.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.SpecialBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

/**
 * 专场页
 */

public class SpecialAdapter extends BaseQuickAdapter<SpecialBean.DataBean, BaseViewHolder> {
    public SpecialAdapter(int layoutResId, List<SpecialBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialBean.DataBean item) {
        ImageView ivBg = helper.itemView.findViewById(R.id.iv_bg);
        TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);
        ImageLoadUtil.showImgWithCorner(ivBg, item.getBannerUrl(), 8);
        tvSpec.setText(item.getNote());
    }
}
