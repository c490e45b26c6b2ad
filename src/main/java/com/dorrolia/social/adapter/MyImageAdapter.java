/*
 * Shows each photo from a MyServeBean user photo map as one list image, loaded from its view URL
 * through ImageLoadUtil with its default-8 style.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MyImageAdapter extends BaseQuickAdapter<MyServeBean.DataBean.UserPhotoMapBean.PhotoBean, BaseViewHolder> {

    public MyImageAdapter(int layoutResId, List<MyServeBean.DataBean.UserPhotoMapBean.PhotoBean> data) {
        super(layoutResId, data);
    }

    /**
     * Reuses the iv_header id, so it can share a row layout with the avatar-image list.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyServeBean.DataBean.UserPhotoMapBean.PhotoBean item) {
        ImageView iv = helper.itemView.findViewById(R.id.iv_header);
        ImageLoadUtil.showImgWithDefault8(iv,item.getViewUrl());
    }
}
