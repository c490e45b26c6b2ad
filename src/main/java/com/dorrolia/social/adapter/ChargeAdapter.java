/*
 * Shows a recharge option as a tile whose background follows the item's selected flag. The tile
 * shows the option's name and its price, and the price is hidden when the money value is 0.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ChargeBean;

import java.util.List;

public class ChargeAdapter extends BaseQuickAdapter<ChargeBean.DataBean, BaseViewHolder> {

    private int type;
    public ChargeAdapter(int layoutResId, @Nullable List<ChargeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean.DataBean item) {
        LinearLayout ll_item=helper.itemView.findViewById(R.id.ll_item);
        TextView tv_num=helper.itemView.findViewById(R.id.tv_num);

        TextView tv_price=helper.itemView.findViewById(R.id.tv_price);

        // The selected flag is only read here. The owner must set the flags on the items and
        // refresh the adapter to move the highlight.
        if (item.isSelected()){
            ll_item.setBackgroundResource(R.drawable.bg_charge_selected);

        }else {
            ll_item.setBackgroundResource(R.drawable.bg_charge_un_selected);

        }
        tv_num.setText(item.getName()+"");
        tv_price.setText("￥"+item.getMoney());

        // Example: money 0 still sets the text "￥0" above but then hides the view, so only the
        // name remains visible.
        if (item.getMoney()==0){
            tv_price.setVisibility(View.GONE);
        }else {
            tv_price.setVisibility(View.VISIBLE);
        }

    }

    public void setType(int type) {
        this.type = type;
    }
}
