/*
 * Binds membership purchase options to selectable cards showing the option name, the current price
 * and a struck-through original price. The item's selected flag picks the card background and the
 * colors of the name and original price. The current price keeps its layout color. Both prices are
 * turned into strings and passed through NumberUtil.moneyNoZero before display.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VipGoodsBean;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class VipGoodsAdapter extends BaseQuickAdapter<VipGoodsBean.DataBean, BaseViewHolder> {

    public VipGoodsAdapter(int layoutResId, @Nullable List<VipGoodsBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, VipGoodsBean.DataBean item) {
        LinearLayout llItem = helper.itemView.findViewById(R.id.ll_item);
        TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);
        TextView tvMoney = helper.itemView.findViewById(R.id.tv_money);
        TextView tvOriginal = helper.itemView.findViewById(R.id.tv_original_money);

        // Both branches set every styled property, so a recycled card never shows a previous
        // selection.
        if (item.isSelected()) {
            llItem.setBackgroundResource(R.drawable.bg_vip_goods_selected);
            tvSpec.setTextColor(Color.parseColor("#1F2229"));
            tvOriginal.setTextColor(Color.parseColor("#1F2229"));
        } else {
            llItem.setBackgroundResource(R.drawable.bg_vip_goods_unselected);
            tvSpec.setTextColor(Color.parseColor("#E7CD9C"));
            tvOriginal.setTextColor(Color.parseColor("#E7CD9C"));
        }
        tvSpec.setText(item.getName());
        tvMoney.setText(NumberUtil.moneyNoZero(item.getMoney() + ""));
        tvOriginal.setText("￥" + NumberUtil.moneyNoZero(item.getOriginalMoney() + ""));
        // setFlags replaces all paint flags with exactly these two. The original price is
        // therefore drawn struck through and anti-aliased on every bind.
        tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }
}
