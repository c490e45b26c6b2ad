/*
 * Renders each fee type option as a text view with its name, styled as selected or unselected from
 * the item's flag.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.NoticeFeeTypeBean;

import java.util.List;

public class NoticeFeeTypeAdapter extends BaseQuickAdapter<NoticeFeeTypeBean, BaseViewHolder> {
    public NoticeFeeTypeAdapter(int layoutResId, List<NoticeFeeTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeFeeTypeBean item) {
        TextView tv_fee_type = helper.itemView.findViewById(R.id.tv_fee_type);
        tv_fee_type.setText(item.getName());
        // Selected items get bg_fc_18 with white (#ffffff) text; others get btn_eff_18 with
        // #7E7682 text. Every bind sets both properties, so a reused row never keeps the previous
        // style.
        if (item.isSelected()){
            tv_fee_type.setBackgroundResource(R.drawable.bg_fc_18);
            tv_fee_type.setTextColor(Color.parseColor("#ffffff"));
        }else {
            tv_fee_type.setBackgroundResource(R.drawable.btn_eff_18);
            tv_fee_type.setTextColor(Color.parseColor("#7E7682"));
        }
    }
}
