/*
 * Binds one quick-order category tile from a menu entry, showing its icon through ImageLoadUtil's
 * default-image loader and its category name.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServeRecommendBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

/**
 * Holds no state of its own; taps reach the host only through listeners it registers on
 * BaseQuickAdapter.
 */
public class FastOrderAdapter extends BaseQuickAdapter<ServeRecommendBean.DataBean.InstantOrderBean.MenusBean, BaseViewHolder> {

    public FastOrderAdapter(int layoutResId, List<ServeRecommendBean.DataBean.InstantOrderBean.MenusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServeRecommendBean.DataBean.InstantOrderBean.MenusBean item) {
        ImageView iv_type = helper.itemView.findViewById(R.id.iv_type);
        TextView tv_type_name = helper.itemView.findViewById(R.id.tv_type_name);
        ImageLoadUtil.showImgWithDefault(iv_type, item.getIcon());
        tv_type_name.setText(item.getCateName());
    }
}
