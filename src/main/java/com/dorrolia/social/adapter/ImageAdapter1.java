/*
 * Binds each honor entry of a service detail to a cell, loading its view URL into iv_header
 * through ImageLoadUtil.showImgWithDefault8.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServiceDetailBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class ImageAdapter1 extends BaseQuickAdapter<ServiceDetailBean.DataBean.UserPhotoMapBean.HonorBean, BaseViewHolder> {

    /**
     * The list may be null, as the annotation allows, and goes straight to BaseQuickAdapter.
     */
    public ImageAdapter1(int layoutResId, @Nullable List<ServiceDetailBean.DataBean.UserPhotoMapBean.HonorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDetailBean.DataBean.UserPhotoMapBean.HonorBean item) {
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        ImageLoadUtil.showImgWithDefault8(iv_header, item.getViewUrl());
    }
}
