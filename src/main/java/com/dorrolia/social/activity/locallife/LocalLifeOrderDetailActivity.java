/*
 * Shows one local-life recharge order and lets the user pay for it, cancel it or ask for a refund.
 * The order number comes from the launching intent. Each server call goes through postJson with a
 * request code and returns through onResponse, which passes it to a matching handle method. The
 * detail handler stores the order, redraws the screen, restarts the payment countdown and may
 * start payment once. Payment goes through the wallet with a password, WeChat, Alipay or a web
 * page. When the user comes back from any of these, the order is fetched again more than once,
 * because the server state may still be changing.
 */
package com.dorrolia.social.activity.locallife;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.LocalLifeOrderDetailBean;
import com.dorrolia.social.bean.LocalLifeRefundApplyBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NetCallBack, so every request below sends its result to onResponse with the request
 * code it was posted with.
 */
public class LocalLifeOrderDetailActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent extra keys: the order number to load, and whether to open payment as soon as a
     * payable order has loaded.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";
    public static final String EXTRA_AUTO_PAY = "autoPay";

    /**
     * The message code the Alipay background thread uses to pass its result to payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_face_value)
    TextView tvFaceValue;

    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;

    @BindView(R.id.ll_info_rows)
    LinearLayout llInfoRows;

    @BindView(R.id.ll_refund_section)
    LinearLayout llRefundSection;

    @BindView(R.id.tv_refund_info)
    TextView tvRefundInfo;

    @BindView(R.id.btn_secondary_action)
    TextView btnSecondaryAction;

    @BindView(R.id.btn_primary_action)
    TextView btnPrimaryAction;

    private IWXAPI wxapi;
    /**
     * Starts as the intent extra and is replaced by the server's order number after each
     * successful detail load.
     */
    private String orderNo = "";
    /**
     * The option last chosen in the pay dialog; handleOrderPay reads it to decide how to use the
     * pay response, so it must be set before requestOrderPay is called.
     */
    private int payType;
    private boolean autoPay;
    /**
     * Makes the auto-pay request fire at most once, even though the detail is loaded many times
     * (after cancels, refunds and payments).
     */
    private boolean autoPayConsumed;
    /**
     * Set after the first balance response, even a failed one, so a waiting pay dialog can still
     * open with the default balance.
     */
    private boolean walletBalanceLoaded;
    /**
     * Stops duplicate balance requests while one is in flight; cleared in handleWalletBalance.
     */
    private boolean walletBalanceRequesting;
    /**
     * Stops a second cancel (from the countdown and the button at once) while one is in flight;
     * cleared in handleOrderCancel.
     */
    private boolean cancelRequesting;
    /**
     * Set when the last cancel request failed, so a reload does not send the timeout cancel again.
     */
    private boolean cancelFailed;
    /**
     * The wallet balance shown in the pay dialog; stays "0.00" if loading fails or no entry
     * matches.
     */
    private String walletBalanceText = "0.00";
    /**
     * Non-empty means a pay dialog is waiting for the balance response; only its emptiness is
     * read.
     */
    private String pendingPayDialogMoney = "";
    /**
     * Set when the user leaves for WeChat, Alipay or a web page, so onResume reloads the order
     * once on return.
     */
    private boolean shouldRefreshOrderOnResume;
    private LocalLifeOrderDetailBean.DataBean orderDetail;
    /**
     * Seconds left to pay; the primary button shows it and treats 0 or less as timed out.
     */
    private int countdownRemainSeconds;

    /**
     * Also carries the delayed reloads from refreshOrderAfterPay; onDestroy clears all of its
     * callbacks.
     */
    private final Handler countdownHandler = new Handler();
    // Ticks once per second; cancels the order automatically (reason 2) when time runs out
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // At zero the ticker redraws the button as timed out, asks for a silent timeout
            // cancel, and does not post itself again, so ticking stops.
            if (countdownRemainSeconds <= 0) {
                updatePrimaryActionState();
                if (orderDetail != null && orderDetail.isCanCancel()) {
                    requestOrderCancel(2, true);
                }
                return;
            }
            // Counts down by one each second and redraws the label, e.g. 125 becomes 124 and shows
            // as 02:04.
            countdownRemainSeconds--;
            updateCountdownText();
            countdownHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_local_life_order_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Registers for PayEvent so onRefreshData gets the WeChat result; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The WeChat API object is made once here and used later by payWx.
        wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");

        // The order number may be null; requestOrderDetail then closes the screen.
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        autoPay = getIntent().getBooleanExtra(EXTRA_AUTO_PAY, false);
        tvTitle.setText(firstNotEmpty(getIntent().getStringExtra("title"), "充值订单详情"));

        llBack.setOnClickListener(v -> finish());
        btnSecondaryAction.setOnClickListener(v -> handleSecondaryAction());
        btnPrimaryAction.setOnClickListener(v -> handlePrimaryAction());
        // The balance is requested at start so the pay dialog can usually open without waiting for
        // it.
        requestWalletBalance();
        requestOrderDetail(false);
    }

    /**
     * Loads the order; silent skips the progress dialog. With no order number it shows an error
     * and finishes the activity.
     */
    private void requestOrderDetail(boolean silent) {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("订单信息有误");
            finish();
            return;
        }
        if (!silent) {
            showProgress("");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // Request code 1322 brings the reply to handleOrderDetail.
        postJson(map, "https://api.service.example/uc/v1/localLife/order/detail", 1322, this);
    }

    private void requestWalletBalance() {
        if (walletBalanceRequesting) {
            return;
        }
        walletBalanceRequesting = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.service.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * Pays the loaded order; platformId comes from the pay dialog mapping, and a password is sent
     * only for the wallet option.
     */
    private void requestOrderPay(int platformId, String payPasswd) {
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.getOrderNo())) {
            ToastUtil.show("订单信息有误，请刷新后重试");
            return;
        }
        showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderDetail.getOrderNo());
        map.put("platformId", platformId);
        // A missing password is sent as an empty string rather than left out.
        map.put("payPasswd", TextUtils.isEmpty(payPasswd) ? "" : payPasswd);
        postJson(map, "https://api.service.example/uc/v1/localLife/order/pay", 1321, this);
    }

    /**
     * Cancels the order. The button sends reason 1 and the timeout sends reason 2, the same values
     * isManualClosed and isTimeoutClosed check.
     */
    private void requestOrderCancel(int cancelReason, boolean silent) {
        // Returns without a message while a cancel is in flight or when there is no order number.
        if (cancelRequesting || TextUtils.isEmpty(orderNo)) {
            return;
        }
        cancelRequesting = true;
        if (!silent) {
            showProgress("");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("cancelReason", cancelReason);
        postJson(map, "https://api.service.example/uc/v1/localLife/order/cancel", 1325, this);
    }

    private void applyRefund(String reasonText) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("reasonCode", "USER_APPLY");
        // The dialog already requires a reason, so the fallback text is used only when applyRefund
        // is called with an empty one.
        map.put("reasonText", TextUtils.isEmpty(reasonText) ? "用户申请退款" : reasonText);
        showProgress("");
        postJson(map, "https://api.service.example/uc/v1/localLife/order/refund/apply", 1324, this);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String response) throws Exception {
        // The progress dialog is hidden for every reply, including silent ones that never showed
        // it.
        hideProgress();
        switch (requestCode) {
            case 1322:
                handleOrderDetail(success, response);
                break;
            case 1321:
                handleOrderPay(success, response);
                break;
            case 1325:
                handleOrderCancel(success, response);
                break;
            case 1324:
                handleRefundApply(success, response);
                break;
            case 1088:
                handleWalletBalance(success, response);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the previous orderDetail when loading fails, so the screen still shows the last good
     * state.
     */
    private void handleOrderDetail(boolean success, String response) {
        if (!success) {
            ToastUtil.show("订单详情加载失败");
            return;
        }
        LocalLifeOrderDetailBean detailResponse = GsonUtil.getObject(response, LocalLifeOrderDetailBean.class);
        if (detailResponse == null || !detailResponse.isSuccess() || detailResponse.getData() == null) {
            String msg = detailResponse == null || TextUtils.isEmpty(detailResponse.getMsg())
                    ? "订单详情加载失败" : detailResponse.getMsg();
            ToastUtil.show(msg);
            return;
        }
        orderDetail = detailResponse.getData();
        // Later cancel, refund and copy actions use the server's order number from here on.
        orderNo = orderDetail.getOrderNo();
        renderOrderDetail(orderDetail);
        // Auto-pay runs only on a load where the order can be paid; if the first load can't pay, a
        // later load that can will still trigger it.
        if (autoPay && !autoPayConsumed && orderDetail.canPay()) {
            autoPayConsumed = true;
            handleQuickPay(orderDetail);
        }
    }

    /**
     * A transport failure reloads the order, with retries, instead of showing a result. On success
     * the reply is read according to payType.
     */
    private void handleOrderPay(boolean success, String response) {
        if (!success) {
            refreshOrderAfterPay();
            return;
        }
        JsonObject root = parseRootObject(response);
        if (root == null || !isSuccess(root)) {
            ToastUtil.show(getResponseMsg(root, "支付失败"));
            refreshOrderAfterPay();
            return;
        }
        // The payment fields come from data.paymentParams, or from data itself when that is
        // missing.
        JsonObject data = getPaymentParams(root);
        // Wallet payment finishes on the server: an empty payState or "1" counts as success, and
        // any other value shows the server's msg.
        if (payType == 0) {
            String payState = getString(data, "payState");
            if (!TextUtils.isEmpty(payState) && !"1".equals(payState)) {
                ToastUtil.show(firstNotEmpty(getString(data, "msg"), "支付失败"));
            } else {
                ToastUtil.show("支付成功");
            }
            refreshOrderAfterPay();
            return;
        }
        if (payType == 1) {
            WXParams wxParams = GsonUtil.getGson().fromJson(data, WXParams.class);
            payWx(wxParams);
            return;
        }
        // Alipay can answer either with an order string for the in-app SDK or with a prePayTn
        // handed to FastOrderLogic.
        if (payType == 2) {
            String aliPayOrderStr = getString(data, "aliPayOrderStr");
            if (!TextUtils.isEmpty(aliPayOrderStr)) {
                payAliV2(aliPayOrderStr);
                return;
            }
            String prePayTn = getString(data, "prePayTn");
            if (!TextUtils.isEmpty(prePayTn)) {
                FastOrderLogic.alipay(this, prePayTn);
                shouldRefreshOrderOnResume = true;
                return;
            }
        }
        if (payType == 3) {
            String url = getString(data, "url");
            if (!TextUtils.isEmpty(url)) {
                openH5(url);
                return;
            }
        }
        // Reached when the chosen channel's field is missing from the reply, so the screen reloads
        // quietly instead.
        requestOrderDetail(true);
    }

    /**
     * Both outcomes reload the order. On failure cancelFailed is set, so if the reload still shows
     * 0 seconds left, startCountdown does not send the timeout cancel again.
     */
    private void handleOrderCancel(boolean success, String response) {
        cancelRequesting = false;
        JsonObject root = parseRootObject(response);
        if (success && root != null && isSuccess(root)) {
            cancelFailed = false;
            ToastUtil.show(getResponseMsg(root, "取消成功"));
            requestOrderDetail(true);
        } else {
            cancelFailed = true;
            ToastUtil.show(getResponseMsg(root, "取消失败，请刷新后重试"));
            requestOrderDetail(true);
        }
    }

    private void handleRefundApply(boolean success, String response) {
        // A transport failure shows no message here.
        if (!success) {
            return;
        }
        LocalLifeRefundApplyBean refundResponse = GsonUtil.getObject(response, LocalLifeRefundApplyBean.class);
        if (refundResponse == null || !refundResponse.isSuccess()) {
            String msg = refundResponse == null || TextUtils.isEmpty(refundResponse.getMsg())
                    ? "提交退款申请失败" : refundResponse.getMsg();
            ToastUtil.show(msg);
            return;
        }
        // Shows the server's message when data carries one, otherwise a default "submitted,
        // awaiting review" text.
        String message = refundResponse.getData() == null || TextUtils.isEmpty(refundResponse.getData().getMessage())
                ? "退款申请已提交，请等待审核"
                : refundResponse.getData().getMessage();
        ToastUtil.show(message);
        requestOrderDetail(true);
    }

    private void handleWalletBalance(boolean success, String response) {
        walletBalanceRequesting = false;
        // Marked loaded even when the call failed, so a waiting pay dialog opens with the last
        // known balance.
        walletBalanceLoaded = true;
        if (success) {
            AccountBean accountResponse = GsonUtil.getObject(response, AccountBean.class);
            if (accountResponse != null && accountResponse.getRetcode() == 200 && accountResponse.getData() != null) {
                for (AccountBean.DataBean dataBean : accountResponse.getData()) {
                    // Uses the first entry whose currency is "r", formatted by
                    // NumberUtil.moneyNoZero; other entries are ignored.
                    if (dataBean != null && "r".equals(dataBean.getCurrency())) {
                        walletBalanceText = NumberUtil.moneyNoZero(dataBean.getMoney() + "");
                        break;
                    }
                }
            }
        }
        // A pay dialog was waiting for the balance to load
        if (!TextUtils.isEmpty(pendingPayDialogMoney)) {
            showPayDialogWithBalance();
        }
    }

    private void renderOrderDetail(LocalLifeOrderDetailBean.DataBean data) {
        // Missing text fields show fallbacks, and amounts go through moneyWithUnit, so an empty
        // value shows "--".
        tvProductName.setText(firstNotEmpty(data.getProductName(), "充值订单"));
        tvStatus.setText(data.getDisplayStatus());
        tvAccount.setText("充值账号 " + firstNotEmpty(data.getAccountMask(), "--"));
        tvFaceValue.setText(moneyWithUnit(data.getFaceValue()));
        tvPayAmount.setText(moneyWithUnit(data.getPayAmount()));
        tvRefundAmount.setText(moneyWithUnit(firstNotEmpty(data.getRefundAmount(), "0")));

        // The rows are rebuilt on each load, so they are removed first to avoid duplicates;
        // addDetailRow skips empty values.
        llInfoRows.removeAllViews();
        // Only the order number row gets a copy button.
        addDetailRow(llInfoRows, "订单号", data.getOrderNo(), true);
        addDetailRow(llInfoRows, "订单状态", data.getDisplayStatus(), false);
        addDetailRow(llInfoRows, "下单时间", data.getCreateTime(), false);
        addDetailRow(llInfoRows, "支付时间", data.getPayTime(), false);
        addDetailRow(llInfoRows, "支付渠道", data.getPayPlatformName(), false);
        addDetailRow(llInfoRows, "有效期", data.getValidityDesc(), false);
        addDetailRow(llInfoRows, "退款时间", data.getRefundTime(), false);
        addDetailRow(llInfoRows, "取消时间", data.getCancelTime(), false);
        addDetailRow(llInfoRows, "状态说明", data.getStatusDesc(), false);
        addDetailRow(llInfoRows, "失败原因", data.getFailureReason(), false);
        addDetailRow(llInfoRows, "H5地址", data.getH5Url(), false);

        LocalLifeOrderDetailBean.LatestRefundBean latestRefund = data.getLatestRefund();
        if (latestRefund != null) {
            // Only non-empty refund fields are added, each on its own line; the audit remark is
            // added only when present.
            StringBuilder builder = new StringBuilder();
            appendLine(builder, "退款单", latestRefund.getRefundNo());
            appendLine(builder, "审核状态", latestRefund.getAuditStatusName());
            appendLine(builder, "退款状态", latestRefund.getRefundStatusName());
            appendLine(builder, "申请原因", latestRefund.getApplyReason());
            if (!TextUtils.isEmpty(latestRefund.getAuditRemark())) {
                appendLine(builder, "审核说明", latestRefund.getAuditRemark());
            }
            tvRefundInfo.setText(builder.toString().trim());
            // When every refund field is empty the text is empty and the section stays hidden.
            llRefundSection.setVisibility(builder.length() <= 0 ? View.GONE : View.VISIBLE);
        } else {
            llRefundSection.setVisibility(View.GONE);
        }

        // Must run before the final button update, because it sets countdownRemainSeconds, which
        // updatePrimaryActionState reads.
        startCountdown(data);
        // The secondary button either cancels a cancellable order or copies the order number.
        btnSecondaryAction.setText(data.isCanCancel() ? "取消订单" : "复制订单号");
        updatePrimaryActionState();
    }

    /**
     * Restarts the countdown from the server's remaining seconds. It removes the old ticker first
     * so reloads do not run two tickers, which would count down twice as fast.
     */
    private void startCountdown(LocalLifeOrderDetailBean.DataBean data) {
        countdownHandler.removeCallbacks(countdownRunnable);
        // Negative server values become 0; a null order also gives 0.
        countdownRemainSeconds = data == null ? 0 : Math.max(data.getExpireRemainSeconds(), 0);
        updateCountdownText();
        // Orders that can't be cancelled keep the seconds but never tick.
        if (data == null || !data.isCanCancel()) {
            return;
        }
        // If the server already reports 0 seconds left on a cancellable order, the timeout cancel
        // is sent at once instead of starting a tick, unless the last cancel request failed.
        if (countdownRemainSeconds <= 0) {
            if (!cancelFailed) {
                requestOrderCancel(2, true);
            }
            return;
        }
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    private void updateCountdownText() {
        updatePrimaryActionState();
    }

    /**
     * Sets the primary button label and state from orderDetail and the countdown. It first resets
     * enabled, alpha and background, because an earlier call may have disabled it.
     */
    private void updatePrimaryActionState() {
        if (btnPrimaryAction == null) {
            return;
        }
        btnPrimaryAction.setEnabled(true);
        btnPrimaryAction.setAlpha(1f);
        btnPrimaryAction.setBackgroundResource(R.drawable.bg_local_life_order_action);

        if (orderDetail == null) {
            btnPrimaryAction.setText("刷新状态");
            return;
        }

        // Closed states are checked before canPay, so a closed order never shows a pay label.
        if (isTimeoutClosed(orderDetail)) {
            setPrimaryActionDisabled("订单已超时");
            return;
        }

        if (isManualClosed(orderDetail)) {
            setPrimaryActionDisabled("订单已取消");
            return;
        }

        // The label is the server's listActionText when present; otherwise status 20 gives "继续打开"
        // and other statuses give "去支付".
        if (orderDetail.canPay()) {
            String actionText = firstNotEmpty(orderDetail.getListActionText(),
                    orderDetail.getOrderStatus() == 20 ? "继续打开" : "去支付");
            if (orderDetail.isCanCancel()) {
                if (countdownRemainSeconds <= 0) {
                    setPrimaryActionDisabled("订单已超时");
                    return;
                }
                // The countdown is added only for cancellable orders, e.g. 125 seconds gives "去支付
                // 02:05".
                actionText = actionText + " " + formatCountdown(countdownRemainSeconds);
            }
            btnPrimaryAction.setText(actionText);
        } else if (orderDetail.isCanRefund()) {
            btnPrimaryAction.setText("申请退款");
        } else if (orderDetail.hasAction("REFUND_AUDITING")) {
            // The refund-review state is dimmed but stays enabled; a tap only shows a toast.
            btnPrimaryAction.setText("退款审核中");
            btnPrimaryAction.setAlpha(0.55f);
        } else {
            btnPrimaryAction.setText("刷新状态");
        }
    }

    /**
     * Turns off clicks, keeps full opacity and swaps to the disabled background.
     */
    private void setPrimaryActionDisabled(String text) {
        btnPrimaryAction.setText(text);
        btnPrimaryAction.setEnabled(false);
        btnPrimaryAction.setAlpha(1f);
        btnPrimaryAction.setBackgroundResource(R.drawable.bg_local_life_order_action_disabled);
    }

    /**
     * True for status 99 cancelled with reason 2, the reason the countdown sends.
     */
    private boolean isTimeoutClosed(LocalLifeOrderDetailBean.DataBean data) {
        return data != null
                && data.getOrderStatus() == 99
                && data.getCancelReason() == 2;
    }

    /**
     * True for status 99 cancelled with reason 1, the reason the cancel button sends.
     */
    private boolean isManualClosed(LocalLifeOrderDetailBean.DataBean data) {
        return data != null
                && data.getOrderStatus() == 99
                && data.getCancelReason() == 1;
    }

    /**
     * Minutes are not capped at 59, e.g. 3725 seconds gives 62 and 5, shown as "62:05".
     */
    private String formatCountdown(int seconds) {
        if (seconds <= 0) {
            return "已超时";
        }
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Checks the cases in the same order as updatePrimaryActionState, so a tap matches the label
     * on the button.
     */
    private void handlePrimaryAction() {
        if (orderDetail == null) {
            requestOrderDetail(false);
            return;
        }
        if (isTimeoutClosed(orderDetail) || isManualClosed(orderDetail)) {
            ToastUtil.show("订单已取消");
            return;
        }
        // Covers a countdown that has reached zero before the reload shows the order as closed.
        if (orderDetail.isCanCancel() && countdownRemainSeconds <= 0) {
            ToastUtil.show("订单已取消");
            return;
        }
        if (orderDetail.canPay()) {
            handleQuickPay(orderDetail);
        } else if (orderDetail.isCanRefund()) {
            showRefundApplyDialog();
        } else if (orderDetail.hasAction("REFUND_AUDITING")) {
            ToastUtil.show("退款申请审核中");
        } else {
            requestOrderDetail(false);
        }
    }

    private void handleSecondaryAction() {
        if (orderDetail != null && orderDetail.isCanCancel()) {
            requestOrderCancel(1, false);
        } else {
            copyOrderNo(orderNo);
        }
    }

    /**
     * A status-20 order with an H5 address reopens that page; any other order opens the pay
     * dialog.
     */
    private void handleQuickPay(LocalLifeOrderDetailBean.DataBean item) {
        if (item == null || TextUtils.isEmpty(item.getOrderNo())) {
            ToastUtil.show("订单信息有误，请刷新后重试");
            return;
        }
        if (item.getOrderStatus() == 20 && !TextUtils.isEmpty(item.getH5Url())) {
            openH5(item.getH5Url());
            return;
        }
        showPayDialog(item.getPayAmount());
    }

    /**
     * If the balance isn't loaded yet, it records a pending dialog and asks for the balance, and
     * handleWalletBalance opens the dialog when the reply arrives. If a balance request is already
     * in flight, that reply opens it.
     */
    private void showPayDialog(String money) {
        pendingPayDialogMoney = firstNotEmpty(money, "0.00");
        if (!walletBalanceLoaded) {
            requestWalletBalance();
            return;
        }
        showPayDialogWithBalance();
    }

    private void showPayDialogWithBalance() {
        // The pending marker is cleared first, so a later balance reply does not open a second
        // dialog.
        pendingPayDialogMoney = "";
        // The dialog is given the wallet balance, not the order amount.
        String money = firstNotEmpty(walletBalanceText, "0.00");
        ChoosePayTwoDialog dialog = new ChoosePayTwoDialog(this, R.style.ScreenTheme, 0, money);
        dialog.show();
        dialog.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                // Dialog choices: 4 opens ChargeActivity, 0 asks for the wallet password, and 1, 2
                // and 3 request payment with platform 2, 1 and 5. handleOrderPay then reads
                // payType 1 as WeChat, 2 as Alipay and 3 as a URL.
                payType = type;
                switch (type) {
                    case 4:
                        startActivity(new Intent(LocalLifeOrderDetailActivity.this, ChargeActivity.class).putExtra("intentType", 1));
                        break;
                    case 0:
                        showPayPasswordIfNeeded();
                        break;
                    case 1:
                        requestOrderPay(2, "");
                        break;
                    case 2:
                        requestOrderPay(1, "");
                        break;
                    case 3:
                        requestOrderPay(5, "");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Wallet payment needs the saved "payAuthed" value to be 1. Otherwise the user is sent to set
     * a pay password, and payment does not resume on its own afterwards.
     */
    private void showPayPasswordIfNeeded() {
        int auth = (Integer) SharedPreferencesUtils.getParam(getApplicationContext(), "payAuthed", 0);
        if (auth != 1) {
            startActivity(new Intent(this, SetPayPassActivity.class));
            return;
        }
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        dialog.show();
        dialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String paypwd) {
                // Any length other than 6 keeps the dialog open with a hint; a valid password is
                // sent with platform 7.
                if (paypwd == null || paypwd.length() != 6) {
                    ToastUtil.show("请输入6位密码");
                    return;
                }
                dialog.dismiss();
                requestOrderPay(7, paypwd);
            }
        });
    }

    /**
     * Starts WeChat payment. The result comes back through PayEvent in onRefreshData, and the flag
     * also reloads the order when the screen resumes.
     */
    private void payWx(WXParams params) {
        if (params == null) {
            ToastUtil.show("微信支付参数有误");
            refreshOrderAfterPay();
            return;
        }
        try {
            PayUtils.doWechatPay(this, params, wxapi);
            shouldRefreshOrderOnResume = true;
        } catch (Exception e) {
            ToastUtil.show("微信支付调起失败");
            refreshOrderAfterPay();
        }
    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread and passes its result map to payHandler on
     * the main thread. The null check drops the result once onDestroy has cleared payHandler.
     */
    private void payAliV2(String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(LocalLifeOrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("localLifeOrderDetailPay", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                if (payHandler != null) {
                    payHandler.sendMessage(msg);
                }
            }
        };

        new Thread(payRunnable).start();
    }

    private void openH5(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("跳转地址为空");
            return;
        }
        // The flag is set before leaving, so onResume reloads the order on return.
        shouldRefreshOrderOnResume = true;
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("url", url));
    }

    /**
     * A bottom sheet with a required reason field; submitting closes it and sends the refund
     * request.
     */
    private void showRefundApplyDialog() {
        Dialog dialog = new Dialog(this, R.style.ScreenTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_local_life_refund_apply, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        setText(view, R.id.tv_refund_order_no, "订单号 " + firstNotEmpty(orderNo, "--"));

        EditText etReason = view.findViewById(R.id.et_refund_reason);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String reason = etReason.getText() == null ? "" : etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.show("请填写退款原因");
                return;
            }
            dialog.dismiss();
            applyRefund(reason);
        });

        // The window is set up after show(): full width at the bottom, a transparent background, a
        // 0.55 dim, and resizing when the keyboard opens.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.55f;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Adds a row with a fixed-width label, a value that takes the remaining width and an optional
     * copy button, then a 1px divider under it in the parent. Returns the value view, or null when
     * the value is empty and nothing is added.
     */
    private TextView addDetailRow(LinearLayout parent, String label, String value, boolean showCopy) {
        if (parent == null || TextUtils.isEmpty(value)) {
            return null;
        }
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_12), 0,
                getResources().getDimensionPixelSize(R.dimen.dp_12));
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(row, rowParams);

        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextColor(0xFF9A949E);
        tvLabel.setTextSize(13);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_82), ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(tvLabel, labelParams);

        TextView tvValue = new TextView(this);
        tvValue.setText(value);
        tvValue.setTextColor(0xFF3C3043);
        tvValue.setTextSize(13);
        tvValue.setGravity(Gravity.RIGHT);
        // The copyable value stays on one line; other values can take up to four lines before the
        // end is cut off.
        tvValue.setMaxLines(showCopy ? 1 : 4);
        tvValue.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        row.addView(tvValue, valueParams);

        if (showCopy) {
            TextView tvCopy = new TextView(this);
            tvCopy.setText("复制");
            tvCopy.setTextColor(0xFFFF8A00);
            tvCopy.setTextSize(13);
            tvCopy.setGravity(Gravity.CENTER);
            tvCopy.setOnClickListener(v -> copyOrderNo(value));
            LinearLayout.LayoutParams copyParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_42),
                    getResources().getDimensionPixelSize(R.dimen.dp_30));
            row.addView(tvCopy, copyParams);
        }

        View divider = new View(this);
        divider.setBackgroundColor(0xFFEFEFF4);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        parent.addView(divider, dividerParams);
        return tvValue;
    }

    /**
     * Returns null when the text does not parse as a JSON object, including parse errors.
     */
    private JsonObject parseRootObject(String response) {
        try {
            JsonElement element = new JsonParser().parse(response);
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * retcode wins when present and must be 200; otherwise code may be 0 or 200; a reply with
     * neither counts as success. E.g. {"code":0} passes and {"retcode":0} fails.
     */
    private boolean isSuccess(JsonObject root) {
        if (root == null) {
            return false;
        }
        if (root.has("retcode")) {
            return getInt(root, "retcode") == 200;
        }
        if (root.has("code")) {
            int code = getInt(root, "code");
            return code == 0 || code == 200;
        }
        return true;
    }

    // Uses data.paymentParams when present, otherwise the data object itself
    private JsonObject getPaymentParams(JsonObject root) {
        if (root == null) {
            return new JsonObject();
        }
        JsonObject data = getObject(root, "data");
        JsonObject paymentParams = getObject(data, "paymentParams");
        // Since getObject never returns null, a missing or empty paymentParams falls back to data,
        // and both may be empty objects.
        return paymentParams.entrySet().isEmpty() ? data : paymentParams;
    }

    /**
     * Returns an empty object instead of null, so callers can chain lookups without null checks.
     */
    private JsonObject getObject(JsonObject json, String key) {
        try {
            if (json != null && json.has(key) && json.get(key).isJsonObject()) {
                return json.getAsJsonObject(key);
            }
        } catch (Exception ignored) {
        }
        return new JsonObject();
    }

    private String getResponseMsg(JsonObject root, String defaultText) {
        return firstNotEmpty(getString(root, "msg"), defaultText);
    }

    /**
     * Missing, null or non-text values give ""; a number is read as its text, so payState 1
     * becomes "1".
     */
    private String getString(JsonObject json, String key) {
        try {
            return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Missing, null or non-numeric values give 0.
     */
    private int getInt(JsonObject json, String key) {
        try {
            return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsInt() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private void appendLine(StringBuilder builder, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Joins key and value with a full-width colon and ends each entry with a newline;
        // renderOrderDetail trims the last one.
        builder.append(key).append("：").append(value).append("\n");
    }

    private void setText(View parent, int resId, String value) {
        TextView textView = parent.findViewById(resId);
        if (textView != null) {
            textView.setText(value == null ? "" : value);
        }
    }

    private String firstNotEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Appends the yuan unit; an empty amount shows "--".
     */
    private String moneyWithUnit(String value) {
        return TextUtils.isEmpty(value) ? "--" : value + "元";
    }

    /**
     * Copies the value as plain text labelled "orderNo"; empty values and a missing clipboard
     * service are ignored.
     */
    private void copyOrderNo(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("orderNo", value));
            ToastUtil.show("订单号已复制");
        }
    }

    @Subscribe
    public void onRefreshData(PayEvent event) {
        // Only PayEvent type 2 is handled here; errorCode 0 counts as success.
        if (event == null || event.getType() != 2) {
            return;
        }
        ToastUtil.show(event.getErrorCode() == 0 ? "支付成功" : "支付失败");
        refreshOrderAfterPay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag before reloading, so later resumes do not reload again.
        if (shouldRefreshOrderOnResume) {
            shouldRefreshOrderOnResume = false;
            refreshOrderAfterPay();
        }
    }

    // Payment results may arrive late, so the detail is fetched again after 2s and 5s
    private void refreshOrderAfterPay() {
        requestOrderDetail(true);
        // The delayed reloads run on countdownHandler, so onDestroy cancels them along with the
        // ticker.
        countdownHandler.postDelayed(() -> requestOrderDetail(true), 2000);
        countdownHandler.postDelayed(() -> requestOrderDetail(true), 5000);
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Alipay status "9000" shows success and any other status shows failure; the
                    // order is reloaded either way, so the screen follows the server state.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                    } else {
                        ToastUtil.show("支付失败");
                    }
                    refreshOrderAfterPay();
                    break;
                }
            }
        }
    };

    @Override
    public void tokenTimeOut(int requestCode) {
    }

    /**
     * Clearing and nulling payHandler drops any late Alipay result. Clearing countdownHandler
     * stops the ticker and the pending reloads before EventBus is unregistered.
     */
    @Override
    protected void onDestroy() {
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
        countdownHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
