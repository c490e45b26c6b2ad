/*
 * Shows the extra menu entries of the "mine" side panel, each as an icon and a name. The icon is
 * loaded from the item's image URL through the default-placeholder loader. Unlike FunctionAdapter,
 * it sets no fixed width, no child clicks and no badge.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MineSlideFunctionBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class FunctionItemMoreAdapter extends BaseQuickAdapter<MineSlideFunctionBean.MenuListBean, BaseViewHolder> {
    public FunctionItemMoreAdapter(int layoutResId, List<MineSlideFunctionBean.MenuListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineSlideFunctionBean.MenuListBean item) {
        ImageView ivType = helper.itemView.findViewById(R.id.iv_type);
        TextView tvTypeName = helper.itemView.findViewById(R.id.tv_type_name);

        ImageLoadUtil.showImgWithDefault(ivType, item.getImgUrl());
        tvTypeName.setText(item.getActionName());
    }
}
