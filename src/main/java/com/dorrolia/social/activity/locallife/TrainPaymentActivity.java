/*
 * Runs the payment screen for a train ticket order or, when a change number is passed, for the
 * extra charge on a ticket change. init reads the order from the Intent, starts a one-second
 * countdown on the main-thread handler and preloads the wallet balance. The confirm button opens a
 * payment-method dialog, and the chosen method becomes a pay request to the order or change
 * endpoint. The pay response starts balance confirmation, the WeChat SDK, an Alipay PayTask on a
 * worker thread, a second Alipay path or an in-app web page, and these routes lead back to an
 * order or change detail query. Only that detail query moves the screen into the paid state; until
 * then the paying, paymentSubmitted and paid flags block repeat taps.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.PayResult;
import com.dorrolia.social.bean.TrainTicketItem;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.logic.TrainTicketParser;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 火车票订单（含改签补款）支付页面。
 * <p>
 * 展示金额、车次、席别、乘车人数和支付倒计时，支持余额、微信、支付宝和 H5 支付，
 * 支付后回查订单或改签状态并展示结果。
 * </p>
 */
public class TrainPaymentActivity extends BaseActivity implements NetCallBack {
    /**
     * what tag of the Alipay result message; payHandler ignores any message with another tag.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Intent extra keys. The caller must pass a ticket and either orderNo or changeNo, or init
     * shows an error toast and finishes.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";
    public static final String EXTRA_CHANGE_NO = "changeNo";
    public static final String EXTRA_PAY_AMOUNT = "payAmount";
    public static final String EXTRA_TICKET = "ticket";
    public static final String EXTRA_PASSENGER_COUNT = "passengerCount";
    public static final String EXTRA_SEAT_NAMES = "seatNames";
    public static final String EXTRA_DEPART_DATE = "departDate";
    public static final String EXTRA_CONFIRM_DEADLINE = "confirmDeadline";
    /**
     * Read with a default of -1, so a missing extra is told apart from a real value of zero.
     */
    public static final String EXTRA_EXPIRE_REMAIN_SECONDS = "expireRemainSeconds";
    public static final String EXTRA_ORDER_CREATE_TIME = "orderCreateTime";

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_pay_countdown) TextView tvCountdown;
    @BindView(R.id.tv_pay_amount) TextView tvAmount;
    @BindView(R.id.tv_pay_route) TextView tvRoute;
    @BindView(R.id.tv_pay_detail) TextView tvDetail;
    @BindView(R.id.tv_pay_result) TextView tvResult;
    @BindView(R.id.btn_confirm_payment) TextView btnConfirm;

    /**
     * Main-looper handler that drives only the countdown, so onDestroy can clear it with
     * removeCallbacksAndMessages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdownRunnable = new Runnable() {
        @Override public void run() {
            // Decrements before rendering and clamps at zero. It reposts only while time remains
            // and the order is unpaid, so showPaidState or expiry stops the loop.
            countdownSeconds = Math.max(0, countdownSeconds - 1);
            renderCountdown();
            if (countdownSeconds > 0 && !paid) handler.postDelayed(this, 1000);
        }
    };

    private String orderNo;
    private String changeNo;
    private String payAmount;
    private TrainTicketItem ticket;
    private int passengerCount;
    private int payType;
    /**
     * Ten minutes, kept when the Intent carries no deadline, remaining seconds or create time.
     */
    private int countdownSeconds = 600;
    /**
     * paying means a request or SDK flow is in progress, paymentSubmitted means the screen waits
     * for the server to confirm, and paid is set only by showPaidState. confirmPayment checks
     * these flags to ignore repeat taps.
     */
    private boolean paying;
    private boolean paid;
    private boolean walletBalanceRequesting;
    private boolean paymentSubmitted;
    private boolean walletBalanceLoaded;
    /**
     * Shown in the pay dialog. It stays at this default when the balance query fails, because the
     * failure still marks the balance as loaded.
     */
    private String walletBalanceText = "0.00";
    /**
     * A non-empty value means a pay dialog is waiting for the balance response;
     * showPayDialogWithBalance clears it.
     */
    private String pendingPayDialogMoney = "";
    private IWXAPI wxapi;
    /**
     * Set when payment leaves for another app or screen, so the next onResume runs one status
     * query.
     */
    private boolean shouldRefreshOnResume;
    /**
     * Runs on the main looper, so the Alipay result from the worker thread updates views on the UI
     * thread. onDestroy sets it to null, and late results are then dropped.
     */
    private Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) return;
            // The toast follows the SDK status string ("9000" picks the success text). A failed
            // payment releases the button; a paid state only comes from the server status query.
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            ToastUtil.show(TextUtils.equals(result.getResultStatus(), "9000") ? "支付成功" : "支付失败");
            if (!TextUtils.equals(result.getResultStatus(), "9000")) resetPaymentState();
            refreshOrderAfterPay();
        }
    };

    @Override protected int getContentView() { return R.layout.activity_train_payment; }

    @Override protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false).navigationBarDarkIcon(true).init();
        tvTitle.setText("确认支付");
        EventBus.getDefault().register(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        changeNo = getIntent().getStringExtra(EXTRA_CHANGE_NO);
        payAmount = getIntent().getStringExtra(EXTRA_PAY_AMOUNT);
        ticket = (TrainTicketItem) getIntent().getSerializableExtra(EXTRA_TICKET);
        passengerCount = getIntent().getIntExtra(EXTRA_PASSENGER_COUNT, 0);
        // Without an order or change number there is nothing to pay, and without the ticket the
        // route line cannot be built.
        if ((TextUtils.isEmpty(orderNo) && TextUtils.isEmpty(changeNo)) || ticket == null) {
            ToastUtil.show("订单信息有误");
            finish();
            return;
        }
        String seatNames = getIntent().getStringExtra(EXTRA_SEAT_NAMES);
        String departDate = getIntent().getStringExtra(EXTRA_DEPART_DATE);
        String confirmDeadline = getIntent().getStringExtra(EXTRA_CONFIRM_DEADLINE);
        int remainSeconds = getIntent().getIntExtra(EXTRA_EXPIRE_REMAIN_SECONDS, -1);
        String orderCreateTime = getIntent().getStringExtra(EXTRA_ORDER_CREATE_TIME);
        // Picks the countdown source by priority. For a change, the confirm deadline wins; next
        // come the explicit remaining seconds, then ten minutes counted from the order create
        // time.
        if (!TextUtils.isEmpty(changeNo) && !TextUtils.isEmpty(confirmDeadline)) {
            countdownSeconds = secondsUntil(confirmDeadline);
        } else if (remainSeconds >= 0) {
            countdownSeconds = Math.max(0, remainSeconds);
        } else if (!TextUtils.isEmpty(orderCreateTime)) {
            countdownSeconds = paymentRemainSeconds(orderCreateTime);
        }
        // An empty payAmount is shown as zero here and on the button.
        tvAmount.setText("¥" + (TextUtils.isEmpty(payAmount) ? "0" : payAmount));
        tvRoute.setText(ticket.getTrainCode() + " · " + formatDate(departDate) + " " + ticket.getFromTime());
        tvDetail.setText(seatNames + " · " + passengerCount + "人");
        btnConfirm.setText("确认支付 ¥" + (TextUtils.isEmpty(payAmount) ? "0" : payAmount));
        renderCountdown();
        // renderCountdown has already drawn the starting value, so the first tick waits one
        // second.
        handler.postDelayed(countdownRunnable, 1000);
        // Preloads the balance so the first tap on the button can usually open the dialog at once.
        requestWalletBalance();
    }

    /**
     * Turns a yyyy-MM-dd date into the MM月dd日 form. Any input that does not parse is returned
     * unchanged.
     */
    private String formatDate(String source) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(source);
            if (date != null) return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
        } catch (Exception ignored) {}
        return source;
    }

    /**
     * For example, 125 seconds gives minute 2 and second 5, shown as 02:05.
     */
    private void renderCountdown() {
        int minute = countdownSeconds / 60;
        int second = countdownSeconds % 60;
        tvCountdown.setText(String.format(Locale.CHINA, "请在 %02d:%02d 内完成支付", minute, second));
    }

    @OnClick({R.id.ll_back, R.id.btn_confirm_payment}) public void onClick(View view) {
        if (view.getId() == R.id.ll_back) finish();
        else if (view.getId() == R.id.btn_confirm_payment) confirmPayment();
    }

    /**
     * Once paid, the button reads 完成 and simply closes the screen. While paying or confirming,
     * taps are ignored, and an expired countdown blocks new payments.
     */
    private void confirmPayment() {
        if (paid) { finish(); return; }
        if (paying || paymentSubmitted) return;
        if (countdownSeconds <= 0) {
            ToastUtil.show("订单已超时，请重新查询车票");
            return;
        }
        showPayDialog(payAmount);
    }

    /**
     * Skips the call while a balance query is in flight. The response goes to handleWalletBalance
     * through request code 1088.
     */
    private void requestWalletBalance() {
        if (walletBalanceRequesting) return;
        walletBalanceRequesting = true;
        Map<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.service-host.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * Stores the amount and, if the balance has not arrived yet, defers the dialog until
     * handleWalletBalance opens it. If a query is already in flight, that pending response opens
     * the dialog.
     */
    private void showPayDialog(String money) {
        pendingPayDialogMoney = TrainTicketParser.firstNotEmpty(money, "0.00");
        if (!walletBalanceLoaded) {
            requestWalletBalance();
            return;
        }
        showPayDialogWithBalance();
    }

    /**
     * Clears the pending amount first, so a later balance response does not open a second dialog.
     */
    private void showPayDialogWithBalance() {
        pendingPayDialogMoney = "";
        final ChoosePayTwoDialog dialog = new ChoosePayTwoDialog(this, R.style.ScreenTheme, 0,
                TrainTicketParser.firstNotEmpty(walletBalanceText, "0.00"));
        dialog.show();
        dialog.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
            @Override public void takeConfirm(int payType) {
                TrainPaymentActivity.this.payType = payType;
                // Maps the dialog choice to a platformId. Choice 0 asks for the pay password and
                // sends platformId 7, 1 sends 2, 2 sends 1 and 3 sends 5. Choice 4 only opens the
                // top-up screen without a request. payType keeps the choice for handlePayResponse.
                switch (payType) {
                    case 0: showPayPasswordIfNeeded(); break;
                    case 1: requestOrderPay(2, ""); break;
                    case 2: requestOrderPay(1, ""); break;
                    case 3: requestOrderPay(5, ""); break;
                    case 4: startActivity(new Intent(TrainPaymentActivity.this, ChargeActivity.class).putExtra("intentType", 1)); break;
                }
            }
        });
    }

    /**
     * The stored payAuthed flag must equal 1. Otherwise the user is sent to set a pay password and
     * no request is made.
     */
    private void showPayPasswordIfNeeded() {
        int payAuthed = (int) SharedPreferencesUtils.getParam(getApplicationContext(), "payAuthed", 0);
        if (payAuthed != 1) {
            startActivity(new Intent(this, SetPayPassActivity.class));
            return;
        }
        final InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        dialog.show();
        dialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override public void takeConfirm(String passwd) {
                // Only a six-character password dismisses the dialog and is sent. A shorter one
                // keeps the dialog open with a hint.
                if (passwd == null || passwd.length() != 6) {
                    ToastUtil.show("请输入6位密码");
                    return;
                }
                dialog.dismiss();
                requestOrderPay(7, passwd);
            }
        });
    }

    /**
     * Locks the button and shows progress before the call. The change endpoint and code 1381 are
     * used when changeNo is present; otherwise the order endpoint and code 1321. Only one of the
     * two numbers is sent, and non-balance methods send an empty password.
     */
    private void requestOrderPay(int platformId, String payPasswd) {
        paying = true;
        btnConfirm.setEnabled(false);
        btnConfirm.setText("处理中...");
        showProgress("");
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(changeNo)) {
            map.put("orderNo", orderNo);
        } else {
            map.put("changeNo", changeNo);
        }
        map.put("platformId", platformId);
        map.put("payPasswd", TextUtils.isEmpty(payPasswd) ? "" : payPasswd);
        postJson(map, TextUtils.isEmpty(changeNo)
                ? "https://api.service-host.example/uc/v1/localLife/order/pay"
                : "https://api.service-host.example/uc/v1/localLife/train/change/pay",
                TextUtils.isEmpty(changeNo) ? 1321 : 1381, this);
    }

    /**
     * Queries order detail (code 1372) or change detail (code 1382), using the same
     * orderNo/changeNo choice as requestOrderPay.
     */
    private void requestOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(changeNo)) {
            map.put("orderNo", orderNo);
            postJson(map, "https://api.service-host.example/uc/v1/localLife/train/order/detail", 1372, this);
        } else {
            map.put("changeNo", changeNo);
            postJson(map, "https://api.service-host.example/uc/v1/localLife/train/change/detail", 1382, this);
        }
    }

    /**
     * Routes each response by the request code given to postJson. Only the pay codes hide
     * progress, because only requestOrderPay shows it.
     */
    @Override public void onResponse(boolean success, int requestCode, String result) {
        if (requestCode == 1321 || requestCode == 1381) {
            hideProgress();
            handlePayResponse(success, result);
        } else if (requestCode == 1372) {
            handleOrderStatus(success, result);
        } else if (requestCode == 1382) {
            handleChangeStatus(success, result);
        } else if (requestCode == 1088) {
            handleWalletBalance(success, result);
        }
    }

    /** 登录失效时释放当前支付会话和余额查询状态。 */
    @Override public void tokenTimeOut(int requestCode) {
        // Only the pay codes release the payment lock. The balance flag is cleared for every code,
        // so a later requestWalletBalance is not blocked.
        if (requestCode == 1321 || requestCode == 1381) resetPaymentState();
        walletBalanceRequesting = false;
    }

    private void handleWalletBalance(boolean success, String result) {
        walletBalanceRequesting = false;
        // Marked loaded even on failure, so a pending dialog still opens with the last known
        // balance text.
        walletBalanceLoaded = true;
        if (success) {
            AccountBean account = GsonUtil.getObject(result, AccountBean.class);
            if (account != null && account.getRetcode() == 200 && account.getData() != null) {
                // Takes the first account entry whose currency is r; other entries are ignored.
                for (AccountBean.DataBean bean : account.getData()) {
                    if (bean != null && "r".equals(bean.getCurrency())) {
                        walletBalanceText = NumberUtil.moneyNoZero("" + bean.getMoney());
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(pendingPayDialogMoney)) showPayDialogWithBalance();
    }

    /**
     * A transport or business failure releases the lock and still queries status, so a payment
     * that went through on the server is still detected. On success, the payType stored by the
     * dialog decides how the returned parameters are used.
     */
    private void handlePayResponse(boolean success, String result) {
        if (!success) {
            resetPaymentState();
            refreshOrderAfterPay();
            return;
        }
        JsonObject root = TrainTicketParser.rootObject(result);
        if (!TrainTicketParser.isSuccess(root)) {
            resetPaymentState();
            ToastUtil.show(TrainTicketParser.responseMessage(root, "支付失败"));
            refreshOrderAfterPay();
            return;
        }
        JsonObject payment = paymentParams(root);
        if (payType == 0) {
            String payState = TrainTicketParser.getString(payment, "payState");
            // For balance payments, a missing payState, 1 or success in any letter case is treated
            // as accepted. Any other value releases the lock and shows the server msg.
            if (TextUtils.isEmpty(payState) || "1".equals(payState) || "success".equalsIgnoreCase(payState)) {
                setPaymentConfirming();
                ToastUtil.show("支付成功");
            } else {
                resetPaymentState();
                ToastUtil.show(TrainTicketParser.firstNotEmpty(TrainTicketParser.getString(payment, "msg"), "支付失败"));
            }
        } else if (payType == 1) {
            // WeChat handling returns early because payWx handles failure itself and waits for
            // PayEvent or onResume.
            payWx(GsonUtil.getGson().fromJson(payment, WXParams.class));
            return;
        } else if (payType == 2 && !TextUtils.isEmpty(TrainTicketParser.getString(payment, "aliPayOrderStr"))) {
            setPaymentConfirming();
            payAliV2(TrainTicketParser.getString(payment, "aliPayOrderStr"));
            return;
        } else if (payType == 2 && !TextUtils.isEmpty(TrainTicketParser.getString(payment, "prePayTn"))) {
            setPaymentConfirming();
            FastOrderLogic.alipay(this, TrainTicketParser.getString(payment, "prePayTn"));
            shouldRefreshOnResume = true;
            return;
        } else if (payType == 3 && !TextUtils.isEmpty(TrainTicketParser.getString(payment, "url"))) {
            setPaymentConfirming();
            openH5(TrainTicketParser.getString(payment, "url"));
            return;
        } else {
            // Reached when the chosen method's parameter is missing; the lock is released and
            // status is still queried below.
            resetPaymentState();
        }
        refreshOrderAfterPay();
    }

    /**
     * Looks for the payment parameters at data.paymentParams, then data.payment.paymentParams, and
     * falls back to data itself. A response without data gives an empty object.
     */
    private JsonObject paymentParams(JsonObject root) {
        JsonObject data = TrainTicketParser.dataObject(root);
        if (data == null) return new JsonObject();
        JsonObject nested = TrainTicketParser.getObject(data, "paymentParams");
        if (nested != null) return nested;
        nested = TrainTicketParser.getObject(TrainTicketParser.getObject(data, "payment"), "paymentParams");
        return nested != null ? nested : data;
    }

    /**
     * A null parameter object or an exception while calling the SDK releases the lock. After a
     * successful call, the screen waits for PayEvent or onResume to query status.
     */
    private void payWx(WXParams wxParams) {
        if (wxParams == null) {
            resetPaymentState();
            ToastUtil.show("微信支付参数有误");
            refreshOrderAfterPay();
            return;
        }
        try {
            PayUtils.doWechatPay(this, wxParams, wxapi);
            setPaymentConfirming();
            shouldRefreshOnResume = true;
        } catch (Exception e) {
            resetPaymentState();
            ToastUtil.show("微信支付调起失败");
            refreshOrderAfterPay();
        }
    }

    /**
     * payV2 blocks, so it runs on a new thread and hands its result map to payHandler.
     */
    private void payAliV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override public void run() {
                PayTask alipay = new PayTask(TrainPaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Reads the field once into a local, because onDestroy may set it to null while
                // the thread runs.
                Handler resultHandler = payHandler;
                if (resultHandler != null) resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Status is queried when the user returns from the web page, through onResume.
     */
    private void openH5(String url) {
        if (TextUtils.isEmpty(url)) {
            resetPaymentState();
            ToastUtil.show("跳转地址为空");
            return;
        }
        shouldRefreshOnResume = true;
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url));
    }

    /**
     * The only path to showPaidState goes through this detail query.
     */
    private void refreshOrderAfterPay() {
        requestOrderDetail();
    }

    /**
     * A failed query keeps the confirming state without releasing the lock. payStatus of at least
     * 2 or orderStatus of at least 20 counts as paid; otherwise a submitted payment stays in
     * confirming.
     */
    private void handleOrderStatus(boolean success, String result) {
        if (!success) {
            if (paymentSubmitted) setPaymentConfirming();
            return;
        }
        JsonObject data = TrainTicketParser.dataObject(TrainTicketParser.rootObject(result));
        JsonObject order = TrainTicketParser.getObject(data, "order");
        if (order == null) return;
        int payStatus = TrainTicketParser.getInt(order, "payStatus", 0);
        int orderStatus = TrainTicketParser.getInt(order, "orderStatus", 0);
        if (payStatus >= 2 || orderStatus >= 20) {
            showPaidState(orderStatus);
        } else if (paymentSubmitted) {
            setPaymentConfirming();
        }
    }

    /**
     * A missing providerStatus reads as -1. Any status other than 1, or a zero amount, enters the
     * paid state with 20, which selects the first-time text. The message is then replaced: status
     * 3 gives 改签成功, and other cases give the pending text.
     */
    private void handleChangeStatus(boolean success, String result) {
        if (!success) return;
        JsonObject data = TrainTicketParser.dataObject(TrainTicketParser.rootObject(result));
        JsonObject change = TrainTicketParser.getObject(data, "change");
        if (change == null) return;
        int providerStatus = TrainTicketParser.getInt(change, "providerStatus", -1);
        // This local shadows the payAmount field and holds the change's remaining amount from the
        // response.
        double payAmount = TrainTicketParser.getDouble(change, "payAmount", 0);
        if (providerStatus != 1 || payAmount <= 0) {
            showPaidState(20);
            tvResult.setText(providerStatus == 3 ? "改签成功" : "补款已提交，正在确认改签结果");
        } else if (paymentSubmitted) {
            setPaymentConfirming();
        }
    }

    /**
     * Tries the space and T forms in turn. For a deadline 90 seconds away it returns 90; a past
     * deadline gives 0, and an unparsable one falls back to 600.
     */
    private int secondsUntil(String deadline) {
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String format : formats) {
            try {
                Date date = new SimpleDateFormat(format, Locale.CHINA).parse(deadline);
                if (date != null) return (int) Math.max(0, (date.getTime() - System.currentTimeMillis()) / 1000);
            } catch (Exception ignored) {}
        }
        return 600;
    }

    /**
     * Counts ten minutes from creation. An order created 240 seconds ago leaves 600 - 240 = 360
     * seconds; an unparsable time gives the full 600.
     */
    private int paymentRemainSeconds(String createTime) {
        Date createDate = parseTime(createTime);
        if (createDate == null) return 10 * 60;
        return (int) Math.max(0, 10 * 60 - (System.currentTimeMillis() - createDate.getTime()) / 1000);
    }

    /**
     * Replacing T with a space lets the ISO-like form parse with the same patterns, with or
     * without seconds.
     */
    private Date parseTime(String value) {
        if (TextUtils.isEmpty(value)) return null;
        String normalized = value.replace('T', ' ');
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                Date date = new SimpleDateFormat(format, Locale.CHINA).parse(normalized);
                if (date != null) return date;
            } catch (Exception ignored) {}
        }
        return null;
    }

    /**
     * Keeps the button disabled with a confirming message. paymentSubmitted makes later detail
     * responses that are not yet paid keep this state.
     */
    private void setPaymentConfirming() {
        paying = true;
        paymentSubmitted = true;
        btnConfirm.setEnabled(false);
        btnConfirm.setText("支付结果确认中...");
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setText(TextUtils.isEmpty(changeNo)
                ? "正在确认服务端支付状态，请勿重复支付"
                : "正在确认服务端补款状态，请勿重复支付");
    }

    private void resetPaymentState() {
        paying = false;
        paymentSubmitted = false;
        // The flags are cleared even after payment, but the 完成 button and result text stay, so a
        // late failure cannot reopen payment.
        if (paid) return;
        btnConfirm.setEnabled(true);
        btnConfirm.setText("确认支付 ¥" + (TextUtils.isEmpty(payAmount) ? "0" : payAmount));
        tvResult.setVisibility(View.GONE);
    }

    /**
     * The only place paid becomes true. RESULT_OK informs the caller, the countdown stops, and the
     * button changes to 完成, which confirmPayment treats as close. An orderStatus of 30 or more
     * selects the accepted-and-issuing text.
     */
    private void showPaidState(int orderStatus) {
        paid = true;
        paying = false;
        paymentSubmitted = false;
        setResult(RESULT_OK);
        handler.removeCallbacks(countdownRunnable);
        tvCountdown.setText("支付完成");
        tvResult.setVisibility(View.VISIBLE);
        tvResult.setText(orderStatus >= 30
                ? "车票订单已受理，铁路系统正在出票"
                : "支付成功，正在等待铁路系统出票");
        btnConfirm.setEnabled(true);
        btnConfirm.setText("完成");
    }

    /**
     * Handles only events of type 2. Error code 0 shows the success toast but does not set paid;
     * the status query decides that.
     */
    @Subscribe public void onPayEvent(PayEvent event) {
        if (event == null || event.getType() != 2) return;
        ToastUtil.show(event.getErrorCode() == 0 ? "支付成功" : "支付失败");
        if (event.getErrorCode() != 0) resetPaymentState();
        refreshOrderAfterPay();
    }

    /**
     * The flag is cleared before querying, so each return from an external payment triggers one
     * query.
     */
    @Override protected void onResume() {
        super.onResume();
        if (shouldRefreshOnResume) {
            shouldRefreshOnResume = false;
            refreshOrderAfterPay();
        }
    }

    /**
     * Stops the countdown and drops pending Alipay messages. The EventBus check keeps unregister
     * from running when registration never happened, such as after the early finish in init.
     */
    @Override protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
