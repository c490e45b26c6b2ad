/*
 * Loads one group-buy order by the `orderId` intent extra, shows it, and offers only the actions
 * its state allows. `init` binds the views and sends the detail request. `onResponse` parses the
 * reply into `order`, which `render` and `renderActions` then read. Every click handler that
 * touches `order` either checks it for null or only exists after a render. Cancel and refund go
 * through a confirmation dialog into `postAction`, and a successful reply triggers a fresh detail
 * request, so the screen always shows the server's state after an action. Coming back from another
 * screen reloads the order without a progress dialog.
 */
package com.dorrolia.social.activity.merchant;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantOrderBean;
import com.dorrolia.social.bean.MerchantOrderDetailBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ZXingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One group-buy order: deal, store, amounts, voucher code and the actions its state allows (pay,
 * cancel, refund, review).
 */
public class MerchantGroupOrderDetailActivity extends BaseActivity implements NetCallBack {

    /**
     * Request codes handed to `postJson` and returned to `onResponse`, which compares against them
     * to route each reply to the detail branch or the cancel/refund branch.
     */
    private static final int REQ_DETAIL = 1343;
    private static final int REQ_CANCEL = 1344;
    private static final int REQ_REFUND = 1378;

    /**
     * Id from the launching intent. It is sent with every request and written into the order when
     * the detail reply lacks its own id.
     */
    private String orderId;
    /**
     * Null until the first successful detail reply, then replaced whole by each later one.
     */
    private MerchantOrderBean order;
    /**
     * Lets `onResume` skip its first call, which comes right after `init` has already sent the
     * initial request with a loading indicator.
     */
    private boolean firstResume = true;

    private ImageView ivCover;
    private TextView tvDealTitle;
    private TextView tvStatus;
    private TextView tvShopName;
    private TextView tvAddress;
    private TextView tvQuantity;
    private TextView tvPayAmount;
    private TextView tvOrderNo;
    private TextView tvCreateTime;
    private TextView tvPayTime;
    private TextView tvRefundTags;
    private View llVoucher;
    private ImageView ivQr;
    private TextView tvVoucherCode;
    private TextView tvVoucherExpire;
    private LinearLayout llActionBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_group_order_detail;
    }

    @Override
    protected void init() {
        orderId = getIntent().getStringExtra("orderId");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        ivCover = findViewById(R.id.iv_cover);
        tvDealTitle = findViewById(R.id.tv_deal_title);
        tvStatus = findViewById(R.id.tv_status);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvAddress = findViewById(R.id.tv_address);
        tvQuantity = findViewById(R.id.tv_quantity);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvRefundTags = findViewById(R.id.tv_refund_tags);
        llVoucher = findViewById(R.id.ll_voucher);
        ivQr = findViewById(R.id.iv_qr);
        tvVoucherCode = findViewById(R.id.tv_voucher_code);
        tvVoucherExpire = findViewById(R.id.tv_voucher_expire);
        llActionBar = findViewById(R.id.ll_action_bar);
        findViewById(R.id.ll_deal).setOnClickListener(v -> openDeal());
        findViewById(R.id.ll_shop).setOnClickListener(v -> openShop());
        // Both copy targets read `order` at click time, so a tap before the first load passes an
        // empty string and `copy` returns without a toast.
        findViewById(R.id.tv_copy).setOnClickListener(v -> copy(order == null ? "" : order.getOrderNo(), "订单号已复制"));
        tvVoucherCode.setOnClickListener(v -> copy(order == null ? "" : order.getVoucherDisplayCode(), "核销码已复制"));
        // The listeners are attached before this check, but an empty or missing extra finishes the
        // screen with a toast before any request is made.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("订单信息有误，请刷新后重试");
            finish();
            return;
        }
        // True shows the progress dialog for the first load only; later reloads from `onResume`
        // pass false.
        requestDetail(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paying or reviewing happens on other screens, so coming back reloads the order.
        if (firstResume) {
            firstResume = false;
            return;
        }
        requestDetail(false);
    }

    /**
     * Posts the order id to the detail endpoint; the reply comes back to `onResponse` as
     * `REQ_DETAIL`. The loading indicator is optional here, but `onResponse` always calls
     * `hideProgress`.
     */
    private void requestDetail(boolean showLoading) {
        if (showLoading) {
            showProgress("");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        postJson(params, "https://api.app.example/uc/v1/merchant/order/detail/query", REQ_DETAIL, this);
    }

    /**
     * Requires `order` to be non-null; `onResponse` only calls this right after assigning it.
     */
    private void render() {
        ImageLoadUtil.showImgWithDefault8(ivCover, order.getDisplayCover());
        tvDealTitle.setText(order.getDisplayTitle());
        tvStatus.setText(order.getStatusText());
        tvShopName.setText(order.getDisplayStoreName());
        tvAddress.setText(order.getDisplayAddressSummary());
        // The address line collapses when the summary is empty, instead of leaving a blank row.
        tvAddress.setVisibility(TextUtils.isEmpty(order.getDisplayAddressSummary()) ? View.GONE : View.VISIBLE);
        // Quantity is floored at 1, so a missing or zero value shows "x1"; `openPay` passes the
        // same floored value.
        tvQuantity.setText("x" + Math.max(1, order.getQuantity()));
        tvPayAmount.setText("¥" + MerchantGroupBuyUi.money(order.getPayAmount()));
        // A missing order number or time shows "--" instead of a blank.
        tvOrderNo.setText(MerchantGroupBuyUi.firstNotEmpty(order.getOrderNo(), "--"));
        tvCreateTime.setText(MerchantGroupBuyUi.firstNotEmpty(order.getCreateTime(), "--"));
        tvPayTime.setText(MerchantGroupBuyUi.firstNotEmpty(order.getPayTime(), "--"));
        String refundTags = order.getDisplayRefundTags();
        tvRefundTags.setText(refundTags);
        tvRefundTags.setVisibility(TextUtils.isEmpty(refundTags) ? View.GONE : View.VISIBLE);

        String code = order.getVoucherDisplayCode();
        // The voucher block needs both the order's permission and a non-empty code. Otherwise it
        // is hidden, and its earlier contents are left untouched.
        boolean showVoucher = order.canShowVoucher() && !TextUtils.isEmpty(code);
        llVoucher.setVisibility(showVoucher ? View.VISIBLE : View.GONE);
        if (showVoucher) {
            tvVoucherCode.setText(order.getFormattedVoucherCode());
            // The QR encodes `getVoucherQrCode`, a separate value from the formatted code shown as
            // text, at a size of 180 dp converted to pixels.
            ivQr.setImageBitmap(ZXingUtils.createQRImage(order.getVoucherQrCode(), MerchantGroupBuyUi.dp(this, 180)));
            // Joins the verify progress and the expiry with " · " only when both exist. For
            // example, progress "A" and expiry "B" give "A · 有效期至：B", expiry alone gives "有效期至：B",
            // and neither leaves the line empty.
            StringBuilder expire = new StringBuilder(MerchantGroupBuyUi.firstNotEmpty(order.getVerifyProgressText(), ""));
            if (!TextUtils.isEmpty(order.getVoucherExpireText())) {
                if (expire.length() > 0) {
                    expire.append(" · ");
                }
                expire.append("有效期至：").append(order.getVoucherExpireText());
            }
            tvVoucherExpire.setText(expire.toString());
        }
        renderActions();
    }

    private void renderActions() {
        // Clearing first keeps repeated renders, one per reload, from stacking duplicate buttons.
        llActionBar.removeAllViews();
        // The checks are independent, so an order may show buttons from several groups.
        if (order.canPay()) {
            MerchantGroupBuyUi.addActionButton(llActionBar, "取消订单", false).setOnClickListener(v -> confirmCancel());
            MerchantGroupBuyUi.addActionButton(llActionBar, "去支付", true).setOnClickListener(v -> openPay());
        }
        if (order.canRefund()) {
            MerchantGroupBuyUi.addActionButton(llActionBar, "申请退款", false).setOnClickListener(v -> confirmRefund());
        }
        if (order.canReview()) {
            MerchantGroupBuyUi.addActionButton(llActionBar, "去评价", true).setOnClickListener(v -> openReview());
        }
        // The bar hides when no rule matched, so an order with no allowed action shows no empty
        // strip.
        llActionBar.setVisibility(llActionBar.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The positive button sends the cancel request with no reason; the negative button only closes
     * the dialog.
     */
    private void confirmCancel() {
        new AlertDialog.Builder(this)
                .setTitle("取消订单")
                .setMessage("确认取消该订单？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("取消订单", (dialog, which) -> postAction(
                        "https://api.app.example/uc/v1/merchant/order/cancel", REQ_CANCEL, null))
                .show();
    }

    /**
     * Refund sends the fixed reason from `MerchantGroupBuyRules`; the dialog warns that a
     * successful refund invalidates the voucher code.
     */
    private void confirmRefund() {
        new AlertDialog.Builder(this)
                .setTitle("申请退款")
                .setMessage("确认申请退款？退款成功后券码将失效")
                .setNegativeButton("再想想", null)
                .setPositiveButton("申请退款", (dialog, which) -> postAction(
                        "https://api.app.example/uc/v1/merchant/order/refund/apply", REQ_REFUND,
                        MerchantGroupBuyRules.REFUND_REASON))
                .show();
    }

    /**
     * Shared by cancel and refund. The reason key is added only when non-null, so a cancel carries
     * only `orderId`. The reply returns to `onResponse` under the given code.
     */
    private void postAction(String url, int requestCode, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (reason != null) {
            params.put("reason", reason);
        }
        showProgress("");
        postJson(params, url, requestCode, this);
    }

    /**
     * Only reachable from the pay button, which `renderActions` adds after `order` is loaded, so
     * `order` is non-null here. When the user returns, `onResume` reloads the order to pick up the
     * new status.
     */
    private void openPay() {
        startActivity(new Intent(this, MerchantDealConfirmActivity.class)
                .putExtra("orderNo", order.getOrderNo())
                .putExtra("payAmount", order.getPayAmount())
                .putExtra("orderTitle", order.getDisplayTitle())
                .putExtra("orderCover", order.getDisplayCover())
                .putExtra("quantity", Math.max(1, order.getQuantity())));
    }

    /**
     * Uses the resolved ids; the order id is guaranteed non-empty by the fallback in `onResponse`.
     */
    private void openReview() {
        startActivity(new Intent(this, MerchantGroupOrderReviewActivity.class)
                .putExtra(MerchantGroupOrderReviewActivity.EXTRA_ORDER_ID, order.getResolvedOrderId())
                .putExtra(MerchantGroupOrderReviewActivity.EXTRA_DEAL_ID, order.getResolvedDealId())
                .putExtra(MerchantGroupOrderReviewActivity.EXTRA_STORE_ID, order.getResolvedStoreId())
                .putExtra(MerchantGroupOrderReviewActivity.EXTRA_TITLE, order.getDisplayTitle())
                .putExtra(MerchantGroupOrderReviewActivity.EXTRA_SHOP_NAME, order.getDisplayStoreName())
                .putExtra(MerchantGroupOrderReviewActivity.EXTRA_COVER, order.getDisplayCover()));
    }

    /**
     * Taps are ignored silently until an order with a deal id has loaded.
     */
    private void openDeal() {
        if (order == null || TextUtils.isEmpty(order.getResolvedDealId())) {
            return;
        }
        startActivity(new Intent(this, MerchantDealDetailActivity.class)
                .putExtra(MerchantDealDetailActivity.EXTRA_DEAL_ID, order.getResolvedDealId()));
    }

    /**
     * Unlike the deal row, a missing store gives the user a toast.
     */
    private void openShop() {
        if (order == null || TextUtils.isEmpty(order.getResolvedStoreId())) {
            ToastUtil.show("暂无门店信息");
            return;
        }
        startActivity(new Intent(this, MerchantStoreHomeActivity.class)
                .putExtra("storeId", order.getResolvedStoreId()));
    }

    /**
     * Does nothing for empty text or a missing clipboard service, so no toast appears for an order
     * that has not loaded yet.
     */
    private void copy(String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (TextUtils.isEmpty(text) || clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("group_order", text));
        ToastUtil.show(toast);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String json) throws Exception {
        // Hides progress for every reply, including the silent reloads from `onResume` where none
        // was shown.
        hideProgress();
        if (!success) {
            ToastUtil.show("请求失败，请稍后再试");
            return;
        }
        if (requestCode == REQ_DETAIL) {
            MerchantOrderDetailBean response = GsonUtil.getObject(json, MerchantOrderDetailBean.class);
            // A reply counts only if it parses, has retcode 200 and carries data. An unparseable
            // reply toasts a generic message; otherwise the server's message is shown and the
            // previous order stays on screen.
            if (response == null || response.getRetcode() != 200 || response.getData() == null) {
                ToastUtil.show(response == null ? "订单获取失败" : response.getMsg());
                return;
            }
            order = response.getData().composeOrder();
            // If the composed order lacks its own id, the intent's id is written back so
            // `openReview` still has one to pass on.
            if (TextUtils.isEmpty(order.getResolvedOrderId())) {
                order.setOrderId(orderId);
            }
            render();
        } else if (requestCode == REQ_CANCEL || requestCode == REQ_REFUND) {
            SuccessBaseBean response = GsonUtil.getObject(json, SuccessBaseBean.class);
            if (response == null || response.getRetcode() != 200) {
                ToastUtil.show(response == null ? "操作失败" : response.getMsg());
                return;
            }
            ToastUtil.show(requestCode == REQ_CANCEL ? "订单已取消" : "退款申请已提交");
            // Reloads with a progress dialog so the status, voucher and action bar reflect the
            // server's new state.
            requestDetail(true);
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        hideProgress();
    }
}
