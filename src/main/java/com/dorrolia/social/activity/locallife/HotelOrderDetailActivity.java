/*
 * Shows one hotel booking in detail and lets the user pay for it or cancel it. The order number
 * from the launching Intent drives a detail request. Preview extras from the Intent, and loose
 * JSON fields in the response, fill any gaps the parsed bean leaves, and the screen is then
 * rebuilt from that merged data. Every network call goes through postJson with a numeric request
 * id, and onResponse routes each reply by that id. Paying waits for the wallet balance, hands off
 * to the wallet, WeChat, Alipay or a web page, and then polls the order again. A one-second
 * countdown runs while the order is payable and reloads the order when it reaches zero.
 */
package com.dorrolia.social.activity.locallife;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.logic.HotelDateUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NetCallBack so that every postJson here reports back to onResponse, which dispatches
 * on the request id passed with each call.
 */
public class HotelOrderDetailActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent extra holding the order number; if it is missing or empty, requestOrderDetail shows
     * an error toast and finishes the activity.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";

    /**
     * Boolean extra; when true, the pay dialog opens once, after the first detail load that finds
     * the order payable.
     */
    public static final String EXTRA_AUTO_PAY = "autoPay";
    private static final String CUSTOMER_SERVICE_URL = "https://en.fmkefu.com/n/KEFU_ID_PLACEHOLDER?name=";
    /**
     * Number dialled from the customer service dialog's service-phone row.
     */
    private static final String CUSTOMER_SERVICE_PHONE = "4000000000";
    /**
     * Message.what set by the Alipay worker thread so payHandler can recognise the result map it
     * carries.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Preview extras let the caller supply hotel and stay details. The render methods prefer
     * server bean values over these, while merged JSON only fills previews that are still empty.
     */
    public static final String EXTRA_HOTEL_NAME = "hotelName";
    public static final String EXTRA_CHECK_IN_DATE = "checkInDate";
    public static final String EXTRA_CHECK_OUT_DATE = "checkOutDate";
    public static final String EXTRA_ROOM_TYPE_NAME = "roomTypeName";
    public static final String EXTRA_BED_TYPE_NAME = "bedTypeName";
    public static final String EXTRA_BREAKFAST_DESC = "breakfastDesc";
    public static final String EXTRA_ROOM_NUM = "roomNum";
    public static final String EXTRA_GUEST_NAMES = "guestNames";
    public static final String EXTRA_CONTACT_NAME = "contactName";
    public static final String EXTRA_CONTACT_MOBILE = "contactMobile";
    public static final String EXTRA_ARRIVE_TIME = "arriveTime";
    public static final String EXTRA_CANCEL_POLICY_TYPE = "cancelPolicyType";
    public static final String EXTRA_CANCEL_DESC = "cancelDesc";
    public static final String EXTRA_HOTEL_PHONE = "hotelPhone";

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_customer_service)
    ImageView ivCustomerService;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_countdown)
    TextView tvCountdown;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_status_desc)
    TextView tvStatusDesc;

    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;

    @BindView(R.id.ll_stay_info)
    LinearLayout llStayInfo;

    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;

    @BindView(R.id.tv_check_out)
    TextView tvCheckOut;

    @BindView(R.id.tv_nights)
    TextView tvNights;

    @BindView(R.id.ll_hotel_rows)
    LinearLayout llHotelRows;

    @BindView(R.id.ll_policy_card)
    LinearLayout llPolicyCard;

    @BindView(R.id.tv_cancel_desc)
    TextView tvCancelDesc;

    @BindView(R.id.ll_info_rows)
    LinearLayout llInfoRows;

    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    @BindView(R.id.ll_refund_amount)
    LinearLayout llRefundAmount;

    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;

    @BindView(R.id.ll_bottom_actions)
    LinearLayout llBottomActions;

    @BindView(R.id.btn_cancel_order)
    TextView btnCancelOrder;

    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * Replaced by the Intent extra in init, and later by the server's order number when that is
     * non-empty.
     */
    private String orderNo = "";
    private boolean autoPay;
    /**
     * Set once the auto-pay dialog has been shown, so later reloads of the detail never reopen it.
     */
    private boolean autoPayConsumed;
    /**
     * Stops overlapping wallet queries; handleWalletBalance clears it.
     */
    private boolean walletBalanceRequesting;
    /**
     * Set by any wallet response, success or failure, so showPayDialog stops waiting; after a
     * failed query, walletBalanceText keeps its previous value ("0.00" at first).
     */
    private boolean walletBalanceLoaded;
    /**
     * Set after handing off to an outside payment flow (WeChat, the FastOrderLogic path or a web
     * page); onResume consumes it and starts refresh polling.
     */
    private boolean shouldRefreshOrderOnResume;
    /**
     * Blocks duplicate cancel requests until handleOrderCancel or tokenTimeOut clears it.
     */
    private boolean cancelRequesting;
    /**
     * Last order parsed successfully; it stays null until the first good detail response, and pay,
     * cancel and render checks all read it.
     */
    private LocalLifeOrderDetailBean.DataBean orderDetail;
    private String walletBalanceText = "0.00";
    /**
     * Non-empty while a pay dialog is waiting on the wallet balance; handleWalletBalance opens the
     * dialog when it finds a value here.
     */
    private String pendingPayDialogMoney = "";
    /**
     * Index the user picked in ChoosePayTwoDialog, not the platformId sent to the server;
     * handleOrderPay branches on this index to decide how to read paymentParams.
     */
    private int payType;
    /**
     * Seconds left to pay, clamped at zero and counted down by countdownRunnable.
     */
    private int countdownRemainSeconds;
    private IWXAPI wxapi;

    private String previewHotelName = "";
    private String previewCheckInDate = "";
    private String previewCheckOutDate = "";
    private String previewRoomTypeName = "";
    private String previewBedTypeName = "";
    private String previewBreakfastDesc = "";
    private String previewRoomNum = "";
    private String previewGuestNames = "";
    private String previewContactName = "";
    private String previewContactMobile = "";
    private String previewArriveTime = "";
    /**
     * Zero means unknown; canCancelOrder falls back to this value when the server reports policy
     * type 0.
     */
    private int previewCancelPolicyType;
    private String previewCancelDesc = "";
    private String previewHotelPhone = "";

    /**
     * refreshOrderAfterPay posts its delayed reloads here as well, so the
     * removeCallbacksAndMessages in onDestroy cancels both the countdown and pending refreshes.
     */
    private final Handler countdownHandler = new Handler();
    /**
     * Ticks once per second. Starting from 3 it shows 00:03, then 00:02, then 00:01, then hides
     * the line at 0. The next tick reloads the detail silently instead of rescheduling, so the
     * server decides the new status.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownRemainSeconds <= 0) {
                updatePayButtonState();
                requestOrderDetail(true);
                return;
            }
            countdownRemainSeconds--;
            updatePayButtonState();
            countdownHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Receives the Alipay result map on the main thread. Status "9000" is shown as success and
     * anything else as failure; either way the order is polled, because the server status drives
     * the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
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
    protected int getContentView() {
        return R.layout.activity_hotel_order_detail;
    }

    @Override
    protected void init() {
        // titleBarMarginTop pushes the title bar below the status bar, and the status bar takes
        // the hotel theme colour with light icons.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.hotel_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();

        // Registers for PayEvent posts handled in onRefreshData; onDestroy holds the matching
        // unregister.
        EventBus.getDefault().register(this);
        // Created and registered once here, then reused by payWx for every WeChat payment.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");

        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        autoPay = getIntent().getBooleanExtra(EXTRA_AUTO_PAY, false);
        // Read before the first detail request so the renderers and canCancelOrder already have
        // fallbacks.
        readPreviewExtras();

        tvTitle.setText("酒店订单详情");
        llBack.setOnClickListener(v -> finish());
        ivCustomerService.setOnClickListener(v -> showCustomerServiceDialog());
        // Pull-to-refresh reloads the balance and the order without a progress dialog;
        // handleOrderDetail ends the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestWalletBalance();
            requestOrderDetail(true);
        });
        btnCancelOrder.setOnClickListener(v -> confirmCancelOrder());
        btnPay.setOnClickListener(v -> handlePayAction());

        // Loading the balance up front usually lets the pay dialog open without waiting; the first
        // detail load shows a progress dialog.
        requestWalletBalance();
        requestOrderDetail(false);
    }

    /**
     * getStringExtra returns null for absent keys, so these fields can become null despite their
     * "" initialisers; firstNotEmpty and TextUtils.isEmpty treat null and "" alike.
     */
    private void readPreviewExtras() {
        Intent intent = getIntent();
        previewHotelName = intent.getStringExtra(EXTRA_HOTEL_NAME);
        previewCheckInDate = intent.getStringExtra(EXTRA_CHECK_IN_DATE);
        previewCheckOutDate = intent.getStringExtra(EXTRA_CHECK_OUT_DATE);
        previewRoomTypeName = intent.getStringExtra(EXTRA_ROOM_TYPE_NAME);
        previewBedTypeName = intent.getStringExtra(EXTRA_BED_TYPE_NAME);
        previewBreakfastDesc = intent.getStringExtra(EXTRA_BREAKFAST_DESC);
        previewRoomNum = intent.getStringExtra(EXTRA_ROOM_NUM);
        previewGuestNames = intent.getStringExtra(EXTRA_GUEST_NAMES);
        previewContactName = intent.getStringExtra(EXTRA_CONTACT_NAME);
        previewContactMobile = intent.getStringExtra(EXTRA_CONTACT_MOBILE);
        previewArriveTime = intent.getStringExtra(EXTRA_ARRIVE_TIME);
        previewCancelPolicyType = intent.getIntExtra(EXTRA_CANCEL_POLICY_TYPE, 0);
        previewCancelDesc = intent.getStringExtra(EXTRA_CANCEL_DESC);
        previewHotelPhone = intent.getStringExtra(EXTRA_HOTEL_PHONE);
    }

    /**
     * Re-parses the raw response as a JSON tree to find hotel fields the bean may not map. It
     * tries data, then data.hotelOrder, data.hotel_order and data.hotel in that order; each merge
     * only fills empty fields, so earlier sources win.
     */
    private void mergePreviewFromDetailResult(String result) {
        JsonObject root = parseRootObject(result);
        JsonObject data = getObject(root, "data");
        mergeHotelPreviewObject(data);
        mergeHotelPreviewObject(getObject(data, "hotelOrder"));
        mergeHotelPreviewObject(getObject(data, "hotel_order"));
        mergeHotelPreviewObject(getObject(data, "hotel"));
    }

    /**
     * Empty objects, which getObject returns for missing keys, are skipped. Each field accepts
     * camelCase or snake_case keys (the name also accepts product keys) and takes the first
     * non-empty one; a preview that is already set is never replaced.
     */
    private void mergeHotelPreviewObject(JsonObject hotel) {
        if (hotel == null || hotel.entrySet().isEmpty()) return;

        previewHotelName = firstNotEmpty(previewHotelName, getString(hotel, "hotelName", "hotel_name", "productName", "product_name"));
        previewCheckInDate = firstNotEmpty(previewCheckInDate, getString(hotel, "checkInDate", "check_in_date"));
        previewCheckOutDate = firstNotEmpty(previewCheckOutDate, getString(hotel, "checkOutDate", "check_out_date"));
        previewRoomTypeName = firstNotEmpty(previewRoomTypeName, getString(hotel, "roomTypeName", "room_type_name"));
        previewBedTypeName = firstNotEmpty(previewBedTypeName, getString(hotel, "bedTypeName", "bed_type_name"));
        previewBreakfastDesc = firstNotEmpty(previewBreakfastDesc, getString(hotel, "breakfastDesc", "breakfast_desc"));
        previewRoomNum = firstNotEmpty(previewRoomNum, getString(hotel, "roomNum", "room_num"));
        previewGuestNames = firstNotEmpty(previewGuestNames, getString(hotel, "guestNames", "guest_names"));
        previewContactName = firstNotEmpty(previewContactName, getString(hotel, "contactName", "contact_name"));
        previewContactMobile = firstNotEmpty(previewContactMobile, getString(hotel, "contactMobile", "contact_mobile"));
        previewArriveTime = firstNotEmpty(previewArriveTime, getString(hotel, "arriveTime", "arrive_time"));
        previewHotelPhone = firstNotEmpty(previewHotelPhone, getString(hotel, "hotelPhone", "hotel_phone"));
        // Fills in only while still 0, and getInt treats 0 as absent, so an explicit 0 in JSON
        // looks the same as a missing key.
        if (previewCancelPolicyType == 0) {
            previewCancelPolicyType = getInt(hotel, "cancelPolicyType", "cancel_policy_type", "cancelType", "cancel_type");
        }
        previewCancelDesc = firstNotEmpty(previewCancelDesc, getString(hotel, "cancelDesc", "cancel_desc"));
    }

    /**
     * silent=false shows a progress dialog; refreshes and polling pass true. An empty order number
     * finishes the activity, so this is also the exit path when the screen opens without one.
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
        // Request id 1322 routes the reply to handleOrderDetail.
        postJson(map, "https://api.service.example/uc/v1/localLife/order/detail", 1322, this);
    }

    /**
     * Skipped while a query is in flight; that in-flight response still opens any pending pay
     * dialog.
     */
    private void requestWalletBalance() {
        if (walletBalanceRequesting) return;
        walletBalanceRequesting = true;
        HashMap<String, Object> map = new HashMap<>();
        // The body sends no order-specific data, only one empty "default" entry.
        map.put("default", "");
        postJson(map, "https://api.service.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * This payType is the server platformId (7 for wallet, else 2, 1 or 5 by dialog choice), not
     * the payType field; non-wallet payments send an empty password.
     */
    private void requestOrderPay(int payType, String payPwd) {
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.getOrderNo())) {
            ToastUtil.show("订单信息有误，请刷新后重试");
            return;
        }
        showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderDetail.getOrderNo());
        map.put("platformId", payType);
        map.put("payPasswd", TextUtils.isEmpty(payPwd) ? "" : payPwd);
        postJson(map, "https://api.service.example/uc/v1/localLife/order/pay", 1321, this);
    }

    /**
     * Ignored while a cancel is pending. The same request serves both unpaid cancellation and
     * refund requests for booked orders; handleOrderCancel only picks the toast text.
     */
    private void requestOrderCancel() {
        if (cancelRequesting || TextUtils.isEmpty(orderNo)) return;
        cancelRequesting = true;
        showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        postJson(map, "https://api.service.example/uc/v1/localLife/hotel/order/cancel", 1365, this);
    }

    /**
     * Hides the progress dialog for every reply, whichever request opened it, before routing by
     * id.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestId, String result) throws Exception {
        hideProgress();
        switch (requestId) {
            case 1322:
                handleOrderDetail(isSuccess, result);
                break;
            case 1321:
                handleOrderPay(isSuccess, result);
                break;
            case 1365:
                handleOrderCancel(isSuccess, result);
                break;
            case 1088:
                handleWalletBalance(isSuccess, result);
                break;
        }
    }

    /**
     * Ends pull-to-refresh whatever the outcome. A failed or unsuccessful reply keeps the previous
     * orderDetail and screen unchanged, and shows the server msg when the bean has one.
     */
    private void handleOrderDetail(boolean isSuccess, String result) {
        finishRefreshIfNeeded();
        if (!isSuccess) {
            ToastUtil.show("订单详情加载失败");
            return;
        }
        LocalLifeOrderDetailBean bean = GsonUtil.getObject(result, LocalLifeOrderDetailBean.class);
        if (bean == null || !bean.isSuccess() || bean.getData() == null) {
            ToastUtil.show(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "订单详情加载失败");
            return;
        }
        orderDetail = bean.getData();
        // Keeps the local order number when the server's is empty, so later cancels and reloads
        // still have one.
        orderNo = firstNotEmpty(orderDetail.getOrderNo(), orderNo);
        // Previews are merged before rendering so every fallback is complete on the first draw.
        mergePreviewFromDetailResult(result);
        renderOrderDetail(orderDetail);
        // Auto-pay fires at most once, and only for a payable order.
        if (autoPay && !autoPayConsumed && canPayOrder(orderDetail)) {
            autoPayConsumed = true;
            showPayDialog(orderDetail.getPayAmount());
        }
    }

    private void finishRefreshIfNeeded() {
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout != null) {
            layout.finishRefresh();
        }
    }

    /**
     * Transport failures still start polling, so the screen shows whatever state the server holds.
     */
    private void handleOrderPay(boolean isSuccess, String result) {
        if (!isSuccess) {
            refreshOrderAfterPay();
            return;
        }
        JsonObject root = parseRootObject(result);
        if (root == null || !isSuccess(root)) {
            ToastUtil.show(getResponseMsg(root, "支付失败"));
            refreshOrderAfterPay();
            return;
        }
        // getPaymentParams never returns null (at worst an empty object), so the lookups below
        // always have an object to read.
        JsonObject paymentParams = getPaymentParams(root);

        // Choice 0 is the wallet. A missing payState, "1", or "success" in any case counts as
        // paid, so a reply without payState reads as success.
        if (payType == 0) {
            String payState = getString(paymentParams, "payState");
            if (TextUtils.isEmpty(payState) || "1".equals(payState) || "success".equalsIgnoreCase(payState)) {
                ToastUtil.show("支付成功");
            } else {
                ToastUtil.show(firstNotEmpty(getString(paymentParams, "msg"), "支付失败"));
            }
            refreshOrderAfterPay();
            return;
        }
        // Choice 1 (sent as platformId 2) is parsed as WeChat parameters and passed to payWx.
        if (payType == 1) {
            WXParams wxParams = GsonUtil.getGson().fromJson(paymentParams, WXParams.class);
            payWx(wxParams);
            return;
        }
        // Choice 2 (platformId 1) first tries an SDK order string for payAliV2, then a prePayTn
        // for FastOrderLogic, which is followed by a refresh on resume.
        if (payType == 2) {
            String alipayParams = getString(paymentParams, "aliPayOrderStr");
            if (!TextUtils.isEmpty(alipayParams)) {
                payAliV2(alipayParams);
                return;
            }
            String prePayTn = getString(paymentParams, "prePayTn");
            if (!TextUtils.isEmpty(prePayTn)) {
                FastOrderLogic.alipay(this, prePayTn);
                shouldRefreshOrderOnResume = true;
                return;
            }
        }
        // Choice 3 (platformId 5) opens the returned URL in the web view.
        if (payType == 3) {
            String url = getString(paymentParams, "url");
            if (!TextUtils.isEmpty(url)) {
                openH5(url);
                return;
            }
        }
        // Any choice whose expected parameter is missing falls through to a silent reload.
        requestOrderDetail(true);
    }

    /**
     * The cancel lock is cleared first so the user can retry after any reply. Failure shows the
     * server msg or a generic retry hint; either outcome reloads the order.
     */
    private void handleOrderCancel(boolean isSuccess, String result) {
        cancelRequesting = false;
        JsonObject root = parseRootObject(result);
        if (!isSuccess || root == null || !isSuccess(root)) {
            ToastUtil.show(getResponseMsg(root, "取消失败，请刷新后重试"));
            requestOrderDetail(true);
            return;
        }
        // Refund wording depends on orderDetail as it was before this reload, that is, on whether
        // the order was booked (status 50).
        ToastUtil.show(getResponseMsg(root, isRefundCancelOrder(orderDetail) ? "已提交退款" : "已取消"));
        requestOrderDetail(true);
    }

    /**
     * Any reply marks the balance as loaded so a pending dialog is never stuck. The balance comes
     * from the first account entry with currency "r", formatted by NumberUtil.moneyNoZero;
     * otherwise the old text stays.
     */
    private void handleWalletBalance(boolean isSuccess, String result) {
        walletBalanceRequesting = false;
        walletBalanceLoaded = true;
        if (isSuccess) {
            AccountBean bean = GsonUtil.getObject(result, AccountBean.class);
            if (bean != null && bean.getRetcode() == 200 && bean.getData() != null) {
                for (AccountBean.DataBean dataBean : bean.getData()) {
                    if (dataBean != null && "r".equals(dataBean.getCurrency())) {
                        walletBalanceText = NumberUtil.moneyNoZero(dataBean.getMoney() + "");
                        break;
                    }
                }
            }
        }
        // Completes a showPayDialog call that was waiting for the balance.
        if (!TextUtils.isEmpty(pendingPayDialogMoney)) {
            showPayDialogWithBalance();
        }
    }

    /**
     * Order matters: startCountdown sets countdownRemainSeconds before updateActionVisibility
     * calls updatePayButtonState.
     */
    private void renderOrderDetail(LocalLifeOrderDetailBean.DataBean data) {
        tvStatus.setText(getHotelStatusText(data));
        String statusDesc = getHotelStatusDesc(data);
        tvStatusDesc.setText(statusDesc);
        tvStatusDesc.setVisibility(TextUtils.isEmpty(statusDesc) ? View.GONE : View.VISIBLE);

        tvHotelName.setText(hotelNameText(data));
        renderStayInfo(data);
        renderHotelRows(data);
        renderPolicy(data);
        renderInfoRows(data);

        // Falls back to face value when the pay amount is empty, and shows "¥0" when both are
        // empty.
        tvPayAmount.setText(moneyWithSymbol(firstNotEmpty(data.getPayAmount(), data.getFaceValue())));
        String refundAmount = data.getRefundAmount();
        // The refund row appears only when the amount parses as a positive number; text that won't
        // parse hides it.
        boolean hasRefundAmount = moneyGreaterThanZero(refundAmount);
        llRefundAmount.setVisibility(hasRefundAmount ? View.VISIBLE : View.GONE);
        tvRefundAmount.setText(hasRefundAmount ? moneyWithSymbol(refundAmount) : "");
        startCountdown(data);
        updateActionVisibility(data);
    }

    /**
     * Hidden only when both dates are missing. With one missing date that side shows "--", and
     * HotelDateUtil computes the nights from both strings.
     */
    private void renderStayInfo(LocalLifeOrderDetailBean.DataBean data) {
        String checkInDate = firstNotEmpty(data.getCheckInDate(), previewCheckInDate);
        String checkOutDate = firstNotEmpty(data.getCheckOutDate(), previewCheckOutDate);
        boolean hasStayInfo = !TextUtils.isEmpty(checkInDate) || !TextUtils.isEmpty(checkOutDate);
        llStayInfo.setVisibility(hasStayInfo ? View.VISIBLE : View.GONE);
        if (!hasStayInfo) return;

        tvCheckIn.setText(formatDateLabel(checkInDate));
        tvCheckOut.setText(formatDateLabel(checkOutDate));
        tvNights.setText("共" + HotelDateUtil.nights(checkInDate, checkOutDate) + "晚");
    }

    /**
     * Rebuilt on every render, and removeAllViews stops rows piling up across refreshes. Empty
     * parts are dropped, so "Deluxe", no bed type and "Breakfast" give "Deluxe · Breakfast"; empty
     * rows are skipped.
     */
    private void renderHotelRows(LocalLifeOrderDetailBean.DataBean data) {
        llHotelRows.removeAllViews();
        String roomDesc = joinNonEmpty(" · ",
                firstNotEmpty(data.getRoomTypeName(), previewRoomTypeName),
                firstNotEmpty(data.getBedTypeName(), previewBedTypeName),
                firstNotEmpty(data.getBreakfastDesc(), previewBreakfastDesc));
        addSimpleRow(llHotelRows, "", roomDesc);
        addSimpleRow(llHotelRows, "房间数", roomNumText(firstNotEmpty(data.getRoomNum(), previewRoomNum)));
        // Raw guest names may be a list or a single value; guestNamesText joins a list with "、"
        // and falls back to the preview names.
        addSimpleRow(llHotelRows, "入住人", guestNamesText(data.getGuestNamesRaw(), previewGuestNames));
    }

    /**
     * Hidden when neither the server nor the preview has a cancellation description.
     */
    private void renderPolicy(LocalLifeOrderDetailBean.DataBean data) {
        String desc = firstNotEmpty(data.getCancelDesc(), previewCancelDesc);
        llPolicyCard.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        tvCancelDesc.setText(desc);
    }

    /**
     * Only the order-number row gets a copy icon; addDetailRow skips rows with empty values.
     */
    private void renderInfoRows(LocalLifeOrderDetailBean.DataBean data) {
        llInfoRows.removeAllViews();
        addDetailRow(llInfoRows, "订单号", orderNo, true);
        addDetailRow(llInfoRows, "联系人", joinNonEmpty("  ", firstNotEmpty(data.getContactName(), previewContactName), firstNotEmpty(data.getContactMobile(), previewContactMobile)), false);
        addDetailRow(llInfoRows, "到店时间", firstNotEmpty(data.getArriveTime(), previewArriveTime), false);
        addDetailRow(llInfoRows, "下单时间", data.getCreateTime(), false);
        addDetailRow(llInfoRows, "支付时间", data.getPayTime(), false);
        addDetailRow(llInfoRows, "支付方式", data.getPayPlatformName(), false);
    }

    /**
     * Removes any earlier tick first so repeated renders never run two countdowns. Negative
     * seconds clamp to 0, and ticking starts only for payable orders with time left.
     */
    private void startCountdown(LocalLifeOrderDetailBean.DataBean data) {
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownRemainSeconds = data != null ? Math.max(data.getExpireRemainSeconds(), 0) : 0;
        updatePayButtonState();
        if (canPayOrder(data) && countdownRemainSeconds > 0) {
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Shows the bottom bar only when at least one action applies, and adds the dp_10 gap only when
     * both buttons show, as for a status-10 order whose cancel isn't disabled.
     */
    private void updateActionVisibility(LocalLifeOrderDetailBean.DataBean data) {
        boolean canCancel = canCancelOrder(data);
        boolean canPay = canPayOrder(data);
        llBottomActions.setVisibility(canCancel || canPay ? View.VISIBLE : View.GONE);
        btnCancelOrder.setVisibility(canCancel ? View.VISIBLE : View.GONE);
        btnCancelOrder.setText(getCancelActionText(data));
        btnPay.setVisibility(canPay ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) btnCancelOrder.getLayoutParams();
        cancelParams.rightMargin = canCancel && canPay ? getResources().getDimensionPixelSize(R.dimen.dp_10) : 0;
        btnCancelOrder.setLayoutParams(cancelParams);
        updatePayButtonState();
    }

    /**
     * Hides the countdown for orders that are not payable. Otherwise it resets the pay button's
     * text, enabled state, alpha and background, so calling it on every tick is harmless.
     */
    private void updatePayButtonState() {
        if (orderDetail == null || !canPayOrder(orderDetail)) {
            tvCountdown.setVisibility(View.GONE);
            return;
        }
        boolean hasCountdown = countdownRemainSeconds > 0;
        tvCountdown.setVisibility(hasCountdown ? View.VISIBLE : View.GONE);
        tvCountdown.setText(hasCountdown ? "支付倒计时 " + formatCountdown(countdownRemainSeconds) : "");
        btnPay.setText("去支付");
        btnPay.setEnabled(true);
        btnPay.setAlpha(1f);
        btnPay.setBackgroundResource(R.drawable.bg_hotel_order_pay_action);
    }

    /**
     * Only status 10, which the status labels treat as awaiting payment, is payable.
     */
    private boolean canPayOrder(LocalLifeOrderDetailBean.DataBean data) {
        return data != null && data.getOrderStatus() == 10;
    }

    /**
     * Status 10 can cancel unless the server disables it. Status 50 follows the policy type, taken
     * from the preview when the server sends 0: 1 forbids, 2 or 3 allow, and any other value uses
     * the server's canCancel flag.
     */
    private boolean canCancelOrder(LocalLifeOrderDetailBean.DataBean data) {
        if (data == null) return false;
        int status = data.getOrderStatus();
        if (status == 10) {
            return !data.isCancelExplicitlyDisabled();
        }
        if (status != 50) return false;
        int policyType = data.getCancelPolicyType() == 0 ? previewCancelPolicyType : data.getCancelPolicyType();
        if (policyType == 1) return false;
        if (policyType == 2 || policyType == 3) return true;
        return data.isCanCancel();
    }

    /**
     * Status 50 turns cancel into a refund request in the button, the confirm dialog and the
     * success toast.
     */
    private boolean isRefundCancelOrder(LocalLifeOrderDetailBean.DataBean data) {
        return data != null && data.getOrderStatus() == 50;
    }

    private String getCancelActionText(LocalLifeOrderDetailBean.DataBean data) {
        return isRefundCancelOrder(data) ? "申请退款" : "取消订单";
    }

    /**
     * A server-provided status name wins; otherwise each known code maps to a fixed label, and
     * unknown codes get a generic "updating" label.
     */
    private String getHotelStatusText(LocalLifeOrderDetailBean.DataBean data) {
        String statusName = data == null ? "" : data.getOrderStatusName();
        if (!TextUtils.isEmpty(statusName)) return statusName;
        int status = data == null ? 0 : data.getOrderStatus();
        if (status == 10) return "待支付";
        if (status == 30 || status == 40) return "预订中";
        if (status == 50) return "预订成功";
        if (status == 60) return "预订失败";
        if (status == 70) return "退款中";
        if (status == 80) return "已退款";
        if (status == 90) return "客服核实中";
        if (status == 99) return "已关闭";
        return "状态更新中";
    }

    /**
     * The server description (or provider message) is used only when it differs from the title, so
     * the same text is never shown twice. Otherwise each code has a fixed hint; status 90 and
     * unknown codes give "", which hides the line.
     */
    private String getHotelStatusDesc(LocalLifeOrderDetailBean.DataBean data) {
        String desc = data == null ? "" : firstNotEmpty(data.getStatusDesc(), data.getProviderStatusMsg());
        if (!TextUtils.isEmpty(desc) && !TextUtils.equals(desc, getHotelStatusText(data))) return desc;
        int status = data == null ? 0 : data.getOrderStatus();
        if (status == 10) return "请在支付截止前完成付款，超时订单将自动取消";
        if (status == 30 || status == 40) return "正在为你预订，请耐心等待确认结果";
        if (status == 50) return "预订成功，可凭订单信息到店入住";
        if (status == 60) return "很抱歉预订失败，费用将原路退回";
        if (status == 70) return "退款处理中，请留意到账";
        if (status == 80) return "退款已完成";
        if (status == 99) return "订单已关闭";
        return "";
    }

    /**
     * When the held order isn't payable or hasn't loaded, tapping reloads it with a progress
     * dialog instead of paying.
     */
    private void handlePayAction() {
        if (!canPayOrder(orderDetail)) {
            requestOrderDetail(false);
            return;
        }
        showPayDialog(orderDetail.getPayAmount());
    }

    /**
     * If the balance hasn't arrived, the request is parked in pendingPayDialogMoney, and
     * handleWalletBalance opens the dialog later.
     */
    private void showPayDialog(String money) {
        pendingPayDialogMoney = firstNotEmpty(money, "0.00");
        if (!walletBalanceLoaded) {
            requestWalletBalance();
            return;
        }
        showPayDialogWithBalance();
    }

    /**
     * Clears the pending marker first so a later balance reply cannot open a second dialog.
     */
    private void showPayDialogWithBalance() {
        pendingPayDialogMoney = "";
        String balanceText = firstNotEmpty(walletBalanceText, "0.00");
        ChoosePayTwoDialog choosePayDialog = new ChoosePayTwoDialog(this, R.style.ScreenTheme, 0, balanceText);
        choosePayDialog.show();
        choosePayDialog.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int payType) {
                HotelOrderDetailActivity.this.payType = payType;
                switch (payType) {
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
                    case 4:
                        startActivity(new Intent(HotelOrderDetailActivity.this, ChargeActivity.class).putExtra("intentType", 1));
                        break;
                }
            }
        });
    }

    /**
     * Without payAuthed == 1 in shared preferences, the user is sent to set a pay password and no
     * payment starts. The password dialog stays open until exactly 6 characters are entered.
     */
    private void showPayPasswordIfNeeded() {
        int payAuthed = (int) SharedPreferencesUtils.getParam(getApplicationContext(), "payAuthed", 0);
        if (payAuthed != 1) {
            startActivity(new Intent(this, SetPayPassActivity.class));
            return;
        }
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        dialog.show();
        dialog.setOnChooseListener(password -> {
            if (password == null || password.length() != 6) {
                ToastUtil.show("请输入6位密码");
                return;
            }
            dialog.dismiss();
            requestOrderPay(7, password);
        });
    }

    /**
     * Switches to refund wording for booked orders; the cancel request is sent only after the
     * positive button.
     */
    private void confirmCancelOrder() {
        boolean refundOrder = isRefundCancelOrder(orderDetail);
        new AlertDialog.Builder(this)
                .setTitle(refundOrder ? "申请退款" : "取消订单")
                .setMessage(refundOrder ? "确认取消当前酒店预订订单并申请退款吗？" : "确认取消当前酒店预订订单吗？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("确认", (dialog, which) -> requestOrderCancel())
                .show();
    }

    /**
     * Bottom sheet offering the hotel phone, the service phone, online chat and a close row. The
     * hotel phone row and its divider are hidden when no digits remain after normalising.
     */
    private void showCustomerServiceDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_hotel_order_customer_service, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        String hotelPhone = orderDetail == null ? "" : orderDetail.getHotelPhone();
        hotelPhone = getHotelCallPhone(firstNotEmpty(hotelPhone, previewHotelPhone));
        TextView tvHotelPhone = (TextView) view.findViewById(R.id.tv_hotel_phone);
        View vHotelPhoneDivider = view.findViewById(R.id.v_hotel_phone_divider);
        if (TextUtils.isEmpty(hotelPhone)) {
            tvHotelPhone.setVisibility(View.GONE);
            vHotelPhoneDivider.setVisibility(View.GONE);
        } else {
            tvHotelPhone.setVisibility(View.VISIBLE);
            vHotelPhoneDivider.setVisibility(View.VISIBLE);
            tvHotelPhone.setText("拨打酒店电话 " + hotelPhone);
            String finalHotelPhone = hotelPhone;
            tvHotelPhone.setOnClickListener(v -> {
                dialog.dismiss();
                PhoneUtil.callPhoneStartActivity(this, finalHotelPhone);
            });
        }

        view.findViewById(R.id.tv_customer_phone).setOnClickListener(v -> {
            dialog.dismiss();
            PhoneUtil.callPhoneStartActivity(this, CUSTOMER_SERVICE_PHONE);
        });
        view.findViewById(R.id.tv_customer_online).setOnClickListener(v -> {
            dialog.dismiss();
            openOnlineCustomerService();
        });
        view.findViewById(R.id.tv_customer_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
        // Window styling is applied after show(): transparent background, bottom gravity, full
        // width and a 0.45 dim behind.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.45F;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Opens the web view with the service URL followed by the stored nickname and a desc=app
     * parameter.
     */
    private void openOnlineCustomerService() {
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("url", CUSTOMER_SERVICE_URL + SharedPreferencesUtils.getParam(this, "nickName", "") + "&desc=app"));
    }

    // Keeps only digits and drops a leading "86" country code from 13-digit numbers
    private String getHotelCallPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        phone = phone.replaceAll("[^0-9]", "");
        // For example, "+86 123 4567 8901" strips to "8612345678901" (13 digits) and becomes
        // "12345678901"; an "86…" number of any other length is kept whole.
        if (phone.startsWith("86") && phone.length() == 13) {
            return phone.substring(2);
        }
        return phone;
    }

    /**
     * Null parameters, or an exception while launching, show a toast and start polling at once; on
     * success, polling waits for onResume or a PayEvent.
     */
    private void payWx(WXParams wxParams) {
        if (wxParams == null) {
            ToastUtil.show("微信支付参数有误");
            refreshOrderAfterPay();
            return;
        }
        try {
            PayUtils.doWechatPay(this, wxParams, wxapi);
            shouldRefreshOrderOnResume = true;
        } catch (Exception e) {
            ToastUtil.show("微信支付调起失败");
            refreshOrderAfterPay();
        }
    }

    /**
     * payV2 runs on a new thread, and its result map comes back to the main thread through
     * payHandler. After onDestroy, payHandler is null and the result is dropped.
     */
    private void payAliV2(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(HotelOrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("hotelOrderDetailPay", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Handler handler = payHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Flags a refresh for the return trip before leaving for the web view.
     */
    private void openH5(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("跳转地址为空");
            return;
        }
        shouldRefreshOrderOnResume = true;
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url));
    }

    /**
     * Skipped entirely when the value is empty. Adds a row with an optional dp_70 label and a
     * value that fills the remaining width, with up to three lines ending in an ellipsis.
     */
    private void addSimpleRow(LinearLayout parent, String label, String value) {
        if (parent == null || TextUtils.isEmpty(value)) return;
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        parent.addView(row, rowParams);

        if (!TextUtils.isEmpty(label)) {
            TextView tvLabel = new TextView(this);
            tvLabel.setText(label);
            tvLabel.setTextColor(0xFF8A8F99);
            tvLabel.setTextSize(13);
            row.addView(tvLabel, new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_70),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        TextView tvValue = new TextView(this);
        tvValue.setText(value);
        tvValue.setTextColor(0xFF2C3038);
        tvValue.setTextSize(13);
        tvValue.setMaxLines(3);
        tvValue.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(tvValue, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
    }

    /**
     * Like addSimpleRow, but with a dp_78 label and right-aligned value (one line if copyable,
     * four otherwise). It adds an optional copy icon and then a 1-pixel divider to the parent.
     */
    private void addDetailRow(LinearLayout parent, String label, String value, boolean copyable) {
        if (parent == null || TextUtils.isEmpty(value)) return;
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_12),
                0, getResources().getDimensionPixelSize(R.dimen.dp_12));
        parent.addView(row, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextColor(0xFF8A8F99);
        tvLabel.setTextSize(13);
        row.addView(tvLabel, new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_78),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvValue = new TextView(this);
        tvValue.setText(value);
        tvValue.setTextColor(0xFF2C3038);
        tvValue.setTextSize(13);
        tvValue.setGravity(Gravity.RIGHT);
        tvValue.setMaxLines(copyable ? 1 : 4);
        tvValue.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(tvValue, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f));

        if (copyable) {
            ImageView ivCopy = new ImageView(this);
            ivCopy.setImageResource(R.drawable.ic_hotel_order_copy);
            ivCopy.setScaleType(ImageView.ScaleType.CENTER);
            ivCopy.setOnClickListener(v -> copyOrderNo(value));
            row.addView(ivCopy, new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_42),
                    getResources().getDimensionPixelSize(R.dimen.dp_30)));
        }

        View divider = new View(this);
        divider.setBackgroundColor(0xFFEFEFF4);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        parent.addView(divider, dividerParams);
    }

    /**
     * Server hotel name, then the preview name, then a generic order title.
     */
    private String hotelNameText(LocalLifeOrderDetailBean.DataBean data) {
        return firstNotEmpty(data == null ? "" : data.getHotelName(),
                firstNotEmpty(previewHotelName, "酒店预订订单"));
    }

    /**
     * Lists are joined with "、", skipping null and empty items, so ["A", null, "B"] gives "A、B".
     * An empty join or a null value falls back; any other object uses String.valueOf.
     */
    private String guestNamesText(Object guestNames, String fallback) {
        if (guestNames == null) return firstNotEmpty(fallback, "");
        if (guestNames instanceof List) {
            StringBuilder sb = new StringBuilder();
            for (Object item : (List<?>) guestNames) {
                String name = item == null ? "" : String.valueOf(item);
                if (TextUtils.isEmpty(name)) continue;
                if (sb.length() > 0) sb.append("、");
                sb.append(name);
            }
            return firstNotEmpty(sb.toString(), fallback);
        }
        return firstNotEmpty(String.valueOf(guestNames), fallback);
    }

    /**
     * Adds the room unit character unless already present: "2" becomes "2间", while "2间" is left as
     * is.
     */
    private String roomNumText(String roomNum) {
        if (TextUtils.isEmpty(roomNum)) return "";
        return roomNum.endsWith("间") ? roomNum : roomNum + "间";
    }

    private String formatDateLabel(String dateText) {
        if (TextUtils.isEmpty(dateText)) return "--";
        return HotelDateUtil.monthDayCn(dateText);
    }

    /**
     * For example, 125 seconds gives 2 minutes and 5 seconds, shown as "02:05"; minutes aren't
     * capped, so 3600 shows "60:00".
     */
    private String formatCountdown(int seconds) {
        if (seconds <= 0) return "00:00";
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Skips null and empty values so separators never double, so (" · ", "A", "", "B") gives "A ·
     * B".
     */
    private String joinNonEmpty(String separator, String... values) {
        StringBuilder sb = new StringBuilder();
        if (values == null) return "";
        for (String value : values) {
            if (TextUtils.isEmpty(value)) continue;
            if (sb.length() > 0) sb.append(separator);
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Text that doesn't parse counts as not positive.
     */
    private boolean moneyGreaterThanZero(String money) {
        try {
            return !TextUtils.isEmpty(money) && Double.parseDouble(money) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows "¥0" for an empty amount; otherwise it prefixes "¥" to the NumberUtil.moneyNoZero
     * result.
     */
    private String moneyWithSymbol(String money) {
        return TextUtils.isEmpty(money) ? "¥0" : "¥" + NumberUtil.moneyNoZero(money);
    }

    /**
     * Returns null for text that won't parse or a root that isn't an object; callers treat null as
     * failure.
     */
    private JsonObject parseRootObject(String result) {
        try {
            JsonElement element = new JsonParser().parse(result);
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * retcode takes precedence and must be 200. Otherwise code may be 0 or 200, and a body with
     * neither field counts as success.
     */
    private boolean isSuccess(JsonObject root) {
        if (root == null) return false;
        if (root.has("retcode")) return getInt(root, "retcode") == 200;
        if (root.has("code")) {
            int code = getInt(root, "code");
            return code == 0 || code == 200;
        }
        return true;
    }

    /**
     * Takes the first non-empty paymentParams from the top level, then data, then data.payment.
     * Failing all three it returns data itself, which is an empty object when absent.
     */
    private JsonObject getPaymentParams(JsonObject root) {
        if (root == null) return new JsonObject();
        JsonObject params = getObject(root, "paymentParams");
        if (!params.entrySet().isEmpty()) return params;
        JsonObject data = getObject(root, "data");
        params = getObject(data, "paymentParams");
        if (!params.entrySet().isEmpty()) return params;
        JsonObject payment = getObject(data, "payment");
        params = getObject(payment, "paymentParams");
        if (!params.entrySet().isEmpty()) return params;
        return data;
    }

    /**
     * Returns a fresh empty object, never null, for a missing, null or non-object value, so
     * lookups can be chained.
     */
    private JsonObject getObject(JsonObject parent, String key) {
        try {
            if (parent != null && parent.has(key) && parent.get(key).isJsonObject()) {
                return parent.getAsJsonObject(key);
            }
        } catch (Exception ignored) {
        }
        return new JsonObject();
    }

    private String getResponseMsg(JsonObject root, String defaultMsg) {
        return firstNotEmpty(getString(root, "msg"), defaultMsg);
    }

    /**
     * Missing or JSON-null values give "". Arrays are joined with "、", skipping nulls and empties;
     * a value that throws on getAsString, such as an object, also gives "".
     */
    private String getString(JsonObject object, String key) {
        try {
            if (object != null && object.has(key) && !object.get(key).isJsonNull()) {
                JsonElement element = object.get(key);
                if (element.isJsonArray()) {
                    StringBuilder sb = new StringBuilder();
                    for (JsonElement item : element.getAsJsonArray()) {
                        if (item == null || item.isJsonNull()) continue;
                        String value = item.getAsString();
                        if (TextUtils.isEmpty(value)) continue;
                        if (sb.length() > 0) sb.append("、");
                        sb.append(value);
                    }
                    return sb.toString();
                }
                return element.getAsString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns the first non-empty value, trying the keys in order.
     */
    private String getString(JsonObject object, String... keys) {
        if (keys == null) return "";
        for (String key : keys) {
            String value = getString(object, key);
            if (!TextUtils.isEmpty(value)) return value;
        }
        return "";
    }

    /**
     * A missing, null or non-numeric value returns 0.
     */
    private int getInt(JsonObject object, String key) {
        try {
            if (object != null && object.has(key) && !object.get(key).isJsonNull()) {
                return object.get(key).getAsInt();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Returns the first non-zero value; a real 0 is skipped like an absent key.
     */
    private int getInt(JsonObject object, String... keys) {
        if (keys == null) return 0;
        for (String key : keys) {
            int value = getInt(object, key);
            if (value != 0) return value;
        }
        return 0;
    }

    /**
     * Null counts as empty, so second is returned when first is null or "".
     */
    private String firstNotEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    /**
     * Copies as plain text labelled "orderNo"; the confirmation toast shows only when the
     * clipboard service exists.
     */
    private void copyOrderNo(String value) {
        if (TextUtils.isEmpty(value)) return;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("orderNo", value));
            ToastUtil.show("订单号已复制");
        }
    }

    /**
     * EventBus subscriber. Only type 2 is handled; error code 0 means success, and either result
     * starts polling.
     */
    @Subscribe
    public void onRefreshData(PayEvent event) {
        if (event == null) return;
        if (event.getType() == 2) {
            ToastUtil.show(event.getErrorCode() == 0 ? "支付成功" : "支付失败");
            refreshOrderAfterPay();
        }
    }

    /**
     * Clears the flag before polling, so one return starts one refresh series.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRefreshOrderOnResume) {
            shouldRefreshOrderOnResume = false;
            refreshOrderAfterPay();
        }
    }

    // Refreshes now and again after 2s and 5s
    private void refreshOrderAfterPay() {
        // Each call queues its own pair of delayed reloads on countdownHandler, so two triggers
        // send six requests; onDestroy cancels whatever is still queued.
        requestOrderDetail(true);
        countdownHandler.postDelayed(() -> requestOrderDetail(true), 2000);
        countdownHandler.postDelayed(() -> requestOrderDetail(true), 5000);
    }

    @Override
    public void tokenTimeOut(int requestId) {
        cancelRequesting = false;
    }

    @Override
    protected void onDestroy() {
        // Queues are cleared before unregistering so no countdown tick, delayed refresh or pay
        // result runs after destruction; nulling payHandler makes the Alipay thread drop its
        // message.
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
