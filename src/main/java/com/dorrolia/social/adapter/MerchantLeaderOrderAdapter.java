/*
 * Fills one row of the order list: cover, source, a status label coloured by statusColor, title,
 * buyer and quantity, optional verify text, payment time, order number, pay amount and three
 * commission amounts. The copy icon's click goes to the OnOrderActionListener registered through
 * setOnOrderActionListener. The listener field is read when the icon is clicked, not when the row
 * is bound, so it may be registered before or after the data arrives.
 */
package com.dorrolia.social.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantLeaderOrderPageBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class MerchantLeaderOrderAdapter extends BaseQuickAdapter<MerchantLeaderOrderPageBean.OrderBean, BaseViewHolder> {

    /**
     * Stays null until setOnOrderActionListener is called; taps on the copy icon are ignored while
     * it is null.
     */
    private OnOrderActionListener onOrderActionListener;

    public MerchantLeaderOrderAdapter(int layoutResId, List<MerchantLeaderOrderPageBean.OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantLeaderOrderPageBean.OrderBean item) {
        ImageLoadUtil.showImgWithDefault8((ImageView) helper.getView(R.id.iv_cover), item.getCover());
        helper.setText(R.id.tv_source, item.getSourceName());
        helper.setText(R.id.tv_status, item.getStatusText());
        helper.setTextColor(R.id.tv_status, statusColor(item));
        helper.setText(R.id.tv_title, item.getTitle());
        // Plain concatenation of buyer name and quantity, for example a quantity of 2 reads
        // "<buyer> · x2".
        helper.setText(R.id.tv_meta, item.getBuyerName() + " · x" + item.getQuantity());
        TextView tvVerify = helper.getView(R.id.tv_verify);
        tvVerify.setVisibility(TextUtils.isEmpty(item.getVerifyText()) ? View.GONE : View.VISIBLE);
        tvVerify.setText(item.getVerifyText());
        // The label prefix is added only when a payment time exists; otherwise the view is cleared
        // instead of showing an empty label.
        helper.setText(R.id.tv_pay_time, TextUtils.isEmpty(item.getPayTime()) ? "" : "支付时间：" + item.getPayTime());
        ((TextView) helper.getView(R.id.tv_order_no)).setText(item.getOrderNo());
        helper.setText(R.id.tv_pay_amount, "¥" + item.getPayAmount());
        // Only the estimated-commission row is toggled; its amount text is still set even when the
        // row is hidden.
        helper.getView(R.id.ll_estimated).setVisibility(item.showEstimatedCommission() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_estimated, "¥" + item.getEstimatedCommission());
        helper.setText(R.id.tv_pending, "¥" + item.getPendingCommission());
        helper.setText(R.id.tv_settled, "¥" + item.getSettledCommission());
        // A new click handler is set on every bind so it captures the item currently bound; a
        // reused row would otherwise report an earlier item.
        helper.getView(R.id.iv_copy).setOnClickListener(v -> {
            if (onOrderActionListener != null) {
                onOrderActionListener.onCopyOrderNo(item);
            }
        });
    }

    private int statusColor(MerchantLeaderOrderPageBean.OrderBean item) {
        // Maps status codes to colours: 1 and 3 orange, 4 green, 5 red, and any other value grey.
        switch (item.getStatusValue()) {
            case 1:
            case 3:
                return Color.parseColor("#FF5E32");
            case 4:
                return Color.parseColor("#18A65A");
            case 5:
                return Color.parseColor("#E3483E");
            default:
                return Color.parseColor("#8A8F99");
        }
    }

    public void setOnOrderActionListener(OnOrderActionListener onOrderActionListener) {
        this.onOrderActionListener = onOrderActionListener;
    }

    public interface OnOrderActionListener {
        void onCopyOrderNo(MerchantLeaderOrderPageBean.OrderBean item);
    }
}
