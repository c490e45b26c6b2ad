/*
 * Binds each video entry of a service detail to a cell, showing only the video's cover image,
 * loaded from getVodCoverUrl into iv_header through ImageLoadUtil.showImgWithDefault8.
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

public class ImageAdapter2 extends BaseQuickAdapter<ServiceDetailBean.DataBean.UserPhotoMapBean.VideoBean, BaseViewHolder> {

    /**
     * The list may be null, as the annotation allows, and goes straight to BaseQuickAdapter.
     */
    public ImageAdapter2(int layoutResId, @Nullable List<ServiceDetailBean.DataBean.UserPhotoMapBean.VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDetailBean.DataBean.UserPhotoMapBean.VideoBean item) {
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        ImageLoadUtil.showImgWithDefault8(iv_header, item.getVodCoverUrl());
    }
}
