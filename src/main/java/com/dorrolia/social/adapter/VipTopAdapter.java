/*
 * Shows one row per VipTopBean using only the inflated layout. convert binds nothing, so every row
 * looks the same and the data list only sets how many rows exist.
 */
package com.dorrolia.social.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.bean.VipTopBean;

import java.util.List;

public class VipTopAdapter extends BaseQuickAdapter<VipTopBean, BaseViewHolder>{
    public VipTopAdapter(int layoutResId, @Nullable List<VipTopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTopBean item) {
    }
}
