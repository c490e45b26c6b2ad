/*
 * Shows each advertisement entry as a single image loaded from its picUrl into the row's iv_type
 * view. BaseQuickAdapter calls convert for every item, and this adapter sets no text and no click
 * handling.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MineAdvBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MineAdvAdapter extends BaseQuickAdapter<MineAdvBean.DataBean, BaseViewHolder> {
    public MineAdvAdapter(int layoutResId, List<MineAdvBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineAdvBean.DataBean item) {
        ImageView iv_type = (ImageView) helper.itemView.findViewById(R.id.iv_type);
        ImageLoadUtil.showImgWithDefault(iv_type,item.getPicUrl());
    }
}
