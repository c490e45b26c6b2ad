/*
 * Binds recharge product options into a grid or list, showing each option's face value and sale
 * price and swapping the background when the item is marked selected. The selection is read from
 * each bean during binding, so a change to it shows only after the list is refreshed.
 */
package com.dorrolia.social.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.LocalLifeProductListBean;

import java.util.List;

public class LocalLifeRechargeProductAdapter extends BaseQuickAdapter<LocalLifeProductListBean.DataBean, BaseViewHolder> {

    public LocalLifeRechargeProductAdapter(int layoutResId, List<LocalLifeProductListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalLifeProductListBean.DataBean item) {
        LinearLayout llProduct = helper.getView(R.id.ll_product);
        TextView tvFaceValue = helper.getView(R.id.tv_face_value);
        TextView tvSaleAmount = helper.getView(R.id.tv_sale_amount);

        // The selected and normal backgrounds are both set explicitly, so a recycled view never
        // keeps a stale selected look.
        llProduct.setBackgroundResource(item.isSelected()
                ? R.drawable.bg_phone_recharge_option_selected
                : R.drawable.bg_phone_recharge_option_normal);
        tvFaceValue.setText(item.getFaceValueText());
        tvSaleAmount.setText(item.getSaleAmountText());
    }
}
