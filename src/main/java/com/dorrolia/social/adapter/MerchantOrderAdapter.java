/*
 * Fills one order card: cover, a store name with a grey arrow, a status colour, title, an optional
 * home-service address, verify progress, original price with quantity, a styled paid amount,
 * creation time and a row of action buttons. The action row is cleared and rebuilt on every bind
 * by addAction. Each button, and the store name, reports the item together with an action key to
 * OnOrderActionListener. The keys used are "shop", "cancel", "pay", "voucher" and "detail".
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantOrderBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.List;

public class MerchantOrderAdapter extends BaseQuickAdapter<MerchantOrderBean, BaseViewHolder> {

    private OnOrderActionListener onOrderActionListener;

    public MerchantOrderAdapter(int layoutResId, List<MerchantOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantOrderBean item) {
        ImageLoadUtil.showImgWithDefault8((ImageView) helper.getView(R.id.iv_cover), item.getDisplayCover());
        helper.setText(R.id.tv_store, storeTitleText(item.getDisplayStoreName()));
        helper.setTextColor(R.id.tv_status, statusColor(item));
        helper.setText(R.id.tv_status, item.getStatusText());
        helper.setText(R.id.tv_title, item.getDisplayTitle());

        LinearLayout llHomeAddress = helper.getView(R.id.ll_home_address);
        TextView tvHomeAddress = helper.getView(R.id.tv_home_address);
        String addressText = item.getDisplayAddressSummary();
        // The address row depends only on isHomeServiceEnabled; when it is shown with no summary,
        // the placeholder "待确认服务地址" appears.
        llHomeAddress.setVisibility(item.isHomeServiceEnabled() ? View.VISIBLE : View.GONE);
        tvHomeAddress.setText(TextUtils.isEmpty(addressText) ? "待确认服务地址" : addressText);

        String verifyProgressText = item.getVerifyProgressText();
        TextView tvVerify = helper.getView(R.id.tv_verify);
        tvVerify.setVisibility(TextUtils.isEmpty(verifyProgressText) ? View.GONE : View.VISIBLE);
        tvVerify.setText(verifyProgressText);

        String originPrice = TextUtils.isEmpty(item.getDisplayOriginPrice()) ? "" : "¥" + NumberUtil.moneyNoZero(item.getDisplayOriginPrice());
        // The quantity is floored at 1, so 0 or a negative value shows "x1".
        String countText = "x" + Math.max(1, item.getQuantity());
        // With an original price "99" and quantity 2 this shows "¥" + moneyNoZero("99") + " x2";
        // with no original price it shows just "x2".
        helper.setText(R.id.tv_origin, (TextUtils.isEmpty(originPrice) ? "" : originPrice + " ") + countText);
        helper.setText(R.id.tv_amount, priceText(item.getPayAmount()));
        helper.setText(R.id.tv_time, "下单时间：" + (TextUtils.isEmpty(item.getCreateTime()) ? "-" : item.getCreateTime()));
        helper.getView(R.id.tv_store).setOnClickListener(v -> {
            if (onOrderActionListener != null) {
                onOrderActionListener.onOrderAction(item, "shop");
            }
        });

        LinearLayout layoutActions = helper.getView(R.id.ll_actions);
        // Rows are reused, so without clearing, buttons from earlier binds would pile up in the
        // row.
        layoutActions.removeAllViews();
        // canPay wins over canShowVoucher. Exactly one branch runs: two buttons for a payable
        // order, otherwise one.
        if (item.canPay()) {
            addAction(layoutActions, "取消订单", item, "cancel");
            addAction(layoutActions, "去支付", item, "pay");
        } else if (item.canShowVoucher()) {
            addAction(layoutActions, "查看核销码", item, "voucher");
        } else {
            addAction(layoutActions, "查看详情", item, "detail");
        }
    }

    private void addAction(LinearLayout parent, String text, MerchantOrderBean item, String action) {
        Context context = parent.getContext();
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(12);
        // The filled style is chosen by matching the label text, so changing a label in convert
        // also changes how that button looks.
        boolean primary = "去支付".equals(text) || "查看核销码".equals(text);
        tv.setTextColor(primary ? Color.WHITE : Color.parseColor("#555555"));
        tv.setGravity(Gravity.CENTER);
        tv.setIncludeFontPadding(false);
        tv.setPadding(dp(context, 10), 0, dp(context, 10), 0);
        tv.setBackgroundResource(primary ? R.drawable.bg_group_order_primary_button : R.drawable.bg_group_order_outline_button);
        // Each button is 28dp tall and has an 8dp left margin, including the first button in the
        // row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(context, 28));
        lp.leftMargin = dp(context, 8);
        parent.addView(tv, lp);
        // The handler captures both the item and the action key given to this call.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderActionListener != null) {
                    onOrderActionListener.onOrderAction(item, action);
                }
            }
        });
    }

    private CharSequence storeTitleText(String storeName) {
        if (TextUtils.isEmpty(storeName)) {
            storeName = "适用门店";
        }
        // The store name is followed by a space and an arrow, and separatorIndex skips the space.
        // For example "店" gives "店 ›" with separatorIndex 2, so both spans cover only the arrow at
        // [2,3).
        SpannableString text = new SpannableString(storeName + " ›");
        int separatorIndex = storeName.length() + 1;
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#9A9A9A")), separatorIndex, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.NORMAL), separatorIndex, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private int statusColor(MerchantOrderBean item) {
        if (item == null) {
            return Color.parseColor("#8A8A8A");
        }
        // Refund states override the order state: refund status 1 or 2, or 3 while the order
        // status is not 3, all give blue.
        if (item.getRefundStatus() == 1 || item.getRefundStatus() == 2
                || (item.getRefundStatus() == 3 && item.getOrderStatus() != 3)) {
            return Color.parseColor("#4D8CFF");
        }
        // Order status 0 or 1 gives orange, 2 gives amber and 4 gives blue; anything else falls
        // back to grey.
        switch (item.getOrderStatus()) {
            case 0:
            case 1:
                return Color.parseColor("#FF5E32");
            case 2:
                return Color.parseColor("#F59A23");
            case 4:
                return Color.parseColor("#4D8CFF");
            default:
                return Color.parseColor("#8A8A8A");
        }
    }

    private CharSequence priceText(String value) {
        String amount = TextUtils.isEmpty(value) ? "-" : NumberUtil.moneyNoZero(value);
        // "实付 ¥" takes indices 0–3. The first span sizes "实付 " (0–2) at 13sp. Index 3, "¥", gets
        // neither span and keeps the view's own size, and the amount from index 4 onward is 16sp
        // bold. An empty value shows "-".
        SpannableString text = new SpannableString("实付 ¥" + amount);
        text.setSpan(new AbsoluteSizeSpan(13, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(16, true), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private int dp(Context context, int dp) {
        // Converts dp to pixels, rounding by adding 0.5 before truncating: at density 2.75, 10dp
        // gives 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnOrderActionListener(OnOrderActionListener onOrderActionListener) {
        this.onOrderActionListener = onOrderActionListener;
    }

    /**
     * Receives the item and one of the action keys passed in convert and addAction.
     */
    public interface OnOrderActionListener {
        void onOrderAction(MerchantOrderBean item, String action);
    }
}
