/*
 * Binds each fee record of a fast-order detail to a two-text row, with the fee type label as the
 * name and the fee label as the amount. The record already supplies display-ready labels, so this
 * adapter does no formatting.
 */
package com.dorrolia.social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.FastOrderDetailInfoBean;

import java.util.List;

public class FastOrderOrderDetailAdapter extends BaseQuickAdapter<FastOrderDetailInfoBean.PublishOrderFeeRecordListBean, BaseViewHolder> {

    public FastOrderOrderDetailAdapter(int layoutResId, List<FastOrderDetailInfoBean.PublishOrderFeeRecordListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FastOrderDetailInfoBean.PublishOrderFeeRecordListBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_money = helper.itemView.findViewById(R.id.tv_money);

        // Both texts are shown as the bean gives them, with no fallback for null or empty values.
        tv_name.setText(item.getFeeTypeLabel());
        tv_money.setText(item.getFeeLabel());
    }
}
