/*
 * Binds one publicize-detail row: six text fields are copied from the bean, and the background
 * colour alternates with the row's layout position to give striped rows.
 */
package com.dorrolia.social.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyPublicizeDetailBean;

import java.util.List;

public class MyPublicizeDetailAdapter extends BaseQuickAdapter<MyPublicizeDetailBean, BaseViewHolder> {


    public MyPublicizeDetailAdapter(int layoutResId, List<MyPublicizeDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPublicizeDetailBean item) {
        LinearLayout ll_lay = helper.itemView.findViewById(R.id.ll_lay);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_number = helper.itemView.findViewById(R.id.tv_number);
        TextView tv_charge = helper.itemView.findViewById(R.id.tv_charge);
        TextView tv_total_money = helper.itemView.findViewById(R.id.tv_total_money);
        TextView tv_money = helper.itemView.findViewById(R.id.tv_money);
        TextView tv_kol = helper.itemView.findViewById(R.id.tv_kol);
        tv_name.setText(item.getName());
        tv_number.setText(item.getCznum());
        tv_charge.setText(item.getChareg());
        tv_total_money.setText(item.getTotal());
        tv_money.setText(item.getMoney());
        tv_kol.setText(item.getKol());
        // Even positions get public_detail_color and odd ones get white; for example, positions 0,
        // 2 and 4 are tinted while 1 and 3 are white. Both branches set a colour because a reused
        // row would otherwise keep the previous position's background.
        if (helper.getLayoutPosition() % 2 == 0) {
            ll_lay.setBackgroundResource(R.color.public_detail_color);
        } else {
            ll_lay.setBackgroundResource(R.color.white);
        }
    }
}
