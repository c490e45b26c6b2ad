/*
 * Shows purchasable flow-packet bundles, each with a price and a coin count. The selected bundle
 * is highlighted by swapping the background drawable and the price text color. Selection lives in
 * each item's selected flag, so moving the highlight means changing the flags and rebinding the
 * rows.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VipGoodsBean;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class FlowPacketAdapter extends BaseQuickAdapter<VipGoodsBean.DataBean, BaseViewHolder> {
    public FlowPacketAdapter(int layoutResId, List<VipGoodsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodsBean.DataBean item) {
        RelativeLayout itemLayout = helper.itemView.findViewById(R.id.rl_item);
        TextView tvCoin = helper.itemView.findViewById(R.id.tv_item_flow_packet_num);
        TextView tv_money = helper.itemView.findViewById(R.id.tv_money);
        TextView tv_item_flow_packet_numt = helper.itemView.findViewById(R.id.tv_item_flow_packet_numt);

        // Both branches set the background and the color, so a recycled row never keeps an earlier
        // highlight.
        if (item.isSelected()) {
            itemLayout.setBackgroundResource(R.drawable.bg_flow_packet_selected);
            tv_money.setTextColor(Color.parseColor("#C27000"));
        } else {
            itemLayout.setBackgroundResource(R.drawable.bg_charge_un_selected);
            tv_money.setTextColor(Color.parseColor("#3C3043"));
        }

        // The money value is turned into a string and passed through NumberUtil.moneyNoZero before
        // the yuan sign is prefixed.
        tv_money.setText("￥" + NumberUtil.moneyNoZero(item.getMoney() + ""));

        // The coin count feeds two texts: the packet count label and the descriptive line below
        // it.
        tvCoin.setText(item.getCoin() + "个流量包");
        tv_item_flow_packet_numt.setText("可为" + item.getCoin() + "可为位用户充值升级成为经纪人");
    }
}
