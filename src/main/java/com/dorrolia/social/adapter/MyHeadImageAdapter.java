/*
 * Shows each avatar-image entry as one image in a list, loaded from its view URL through
 * ImageLoadUtil with that helper's default-8 style.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.HeadImageBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MyHeadImageAdapter extends BaseQuickAdapter<HeadImageBean.DataBean, BaseViewHolder> {

    public MyHeadImageAdapter(int layoutResId, List<HeadImageBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * The row layout must contain iv_header; nothing else in the row is bound.
     */
    @Override
    protected void convert(BaseViewHolder helper, HeadImageBean.DataBean item) {
        ImageView iv = helper.itemView.findViewById(R.id.iv_header);
        ImageLoadUtil.showImgWithDefault8(iv,item.getViewUrl());
    }
}
