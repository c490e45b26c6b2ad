/*
 * Fills each photo cell of a collected service with the photo's view URL, loaded through
 * ImageLoadUtil.showImgWithDefault8.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.CollectServiceBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MyCollectImageAdapter extends BaseQuickAdapter<CollectServiceBean.DataBean.ListBean.UserPhotoMapBean.PhotoBean, BaseViewHolder> {

    public MyCollectImageAdapter(int layoutResId, List<CollectServiceBean.DataBean.ListBean.UserPhotoMapBean.PhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectServiceBean.DataBean.ListBean.UserPhotoMapBean.PhotoBean item) {
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);

        ImageLoadUtil.showImgWithDefault8(iv_header, item.getViewUrl());

    }
}
