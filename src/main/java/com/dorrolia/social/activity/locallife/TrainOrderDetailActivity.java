/*
 * Shows one train-ticket order, loaded from the detail endpoint by the order number in the intent,
 * and lets the user pay, cancel, open refunds or changes per journey, view stop stations and reach
 * customer service. Replies to requests that use this activity as callback arrive in onResponse,
 * which routes them by request code; the detail reply is stored in detail, and renderDetail
 * redraws every card from it. Flags such as requesting, paying and cancelRequesting block
 * duplicate calls and set the button states. Payment runs as a chain: balance fetch, method
 * dialog, optional password, pay request, then an in-app result or a hand-off to WeChat, Alipay or
 * a web page, followed by reloads. A one-second countdown tracks the payment deadline and reloads
 * the order when it ends.
 */
package com.dorrolia.social.activity.locallife;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.dorrolia.social.bean.TrainOrderDetailBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.logic.TrainTicketParser;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own NetCallBack, so the detail, wallet, pay and cancel requests all report to
 * onResponse and tokenTimeOut here, told apart only by their request codes 1372, 1088, 1321 and
 * 1325.
 */
public class TrainOrderDetailActivity extends BaseActivity implements NetCallBack {
    /**
     * Intent extra naming the order to show; the same key is reused as the request parameter name
     * sent to the detail, pay and cancel endpoints.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";
    /**
     * When true, the payment dialog opens by itself after the first detail load that finds the
     * order payable; autoPayConsumed limits this to once.
     */
    public static final String EXTRA_AUTO_PAY = "autoPay";

    /**
     * Request code for the change detail screen; a RESULT_OK return from it triggers a silent
     * reload in onActivityResult.
     */
    private static final int REQUEST_TRAIN_CHANGE_DETAIL = 2606;

    /**
     * Message.what used by the Alipay worker thread to hand its result to payHandler; payHandler
     * ignores messages with any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final String CUSTOMER_SERVICE_PHONE = "4000000000";
    private static final String CUSTOMER_SERVICE_URL = "https://en.fmkefu.com/n/YOUR_KEFU_ID?name=";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.refresh_train_order_detail)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_train_detail_status)
    TextView tvStatus;
    @BindView(R.id.tv_train_detail_status_desc)
    TextView tvStatusDesc;
    @BindView(R.id.tv_train_detail_provider)
    TextView tvProvider;
    @BindView(R.id.tv_train_detail_countdown)
    TextView tvCountdown;
    @BindView(R.id.ll_train_detail_journeys)
    LinearLayout journeyContainer;
    @BindView(R.id.ll_train_refund_card)
    LinearLayout refundCard;
    @BindView(R.id.ll_train_refund_records)
    LinearLayout refundRecords;
    @BindView(R.id.ll_train_change_card)
    LinearLayout changeCard;
    @BindView(R.id.ll_train_change_records)
    LinearLayout changeRecords;
    @BindView(R.id.row_train_ticket_amount)
    View ticketAmountRow;
    @BindView(R.id.tv_train_ticket_amount)
    TextView tvTicketAmount;
    @BindView(R.id.row_train_service_fee)
    View serviceFeeRow;
    @BindView(R.id.tv_train_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.row_train_actual_amount)
    View actualAmountRow;
    @BindView(R.id.tv_train_actual_amount)
    TextView tvActualAmount;
    @BindView(R.id.row_train_ticket_price_refund)
    View ticketPriceRefundRow;
    @BindView(R.id.tv_train_ticket_price_refund)
    TextView tvTicketPriceRefund;
    @BindView(R.id.tv_train_detail_order_no)
    TextView tvOrderNo;
    @BindView(R.id.row_train_order_no_12306)
    View orderNo12306Row;
    @BindView(R.id.tv_train_order_no_12306)
    TextView tvOrderNo12306;
    @BindView(R.id.tv_train_detail_contact)
    TextView tvContact;
    @BindView(R.id.tv_train_detail_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_train_detail_create_time)
    TextView tvCreateTime;

    @BindView(R.id.ll_train_detail_actions)
    LinearLayout actionBar;
    @BindView(R.id.btn_train_cancel_pay)
    TextView btnCancelPay;
    @BindView(R.id.btn_train_detail_pay)
    TextView btnPay;
    @BindView(R.id.btn_train_change_pay)
    TextView btnChangePay;
    @BindView(R.id.btn_train_refund)
    TextView btnRefund;
    @BindView(R.id.btn_train_change)
    TextView btnChange;

    /**
     * Last successfully parsed detail payload; null until the first good reply, and every render
     * and pay check reads from it.
     */
    private TrainOrderDetailBean.DataBean detail;
    /**
     * Starts as the intent extra and is overwritten with the order number the server returns,
     * which later requests, the refund and change screens and the copy button use.
     */
    private String orderNo;
    /**
     * Lets onResume skip its first call, because init has already started the first load.
     */
    private boolean hasShown;
    /**
     * True while a detail request is in flight; requestDetail drops new calls until the 1372 reply
     * or its token timeout clears it.
     */
    private boolean requesting;
    private boolean autoPay;
    private boolean autoPayConsumed;
    /**
     * True from the pay request until a result arrives or payment moves to an external app; it
     * disables the pay button and switches its label to the busy text.
     */
    private boolean paying;
    /**
     * Set when payment moved to WeChat, the Alipay prepay path or a payment web page; the next
     * onResume clears paying and reloads so the returned user sees the server's state.
     */
    private boolean shouldRefreshAfterExternalPay;
    /**
     * True while a cancel request runs; it disables the cancel button and makes
     * requestCancelPayOrder drop repeats.
     */
    private boolean cancelRequesting;
    /**
     * Recomputed on each render from the refund records; while any refund is still processing,
     * refund and change buttons are greyed and their clicks only show a message and reload.
     */
    private boolean afterSaleDisabled;
    /**
     * Payment deadline as wall-clock milliseconds, 0 when unknown or not payable; the countdown
     * and canPay both derive the remaining seconds from it.
     */
    private long paymentExpireAtMillis;
    /**
     * Change number of the first change awaiting an extra payment, or empty; a non-empty value
     * shows the change-pay button in the bottom bar.
     */
    private String pendingChangePayNo = "";
    /**
     * Choice picked in the pay method dialog; handlePayResponse reads it to decide how to treat
     * the pay reply.
     */
    private int payType;
    /**
     * Formatted wallet balance shown in the pay dialog; keeps its last value when a balance
     * request fails.
     */
    private String walletBalanceText = "0.00";
    /**
     * Non-empty only while a pay dialog is waiting for the wallet balance; showPendingPayDialog
     * opens the dialog only then.
     */
    private String pendingPayDialogMoney = "";
    private boolean walletBalanceRequesting;
    /**
     * Set once a balance reply or token timeout arrives, even a failed one, so a waiting pay
     * dialog is not held back; cleared after the top-up choice to force a fresh fetch.
     */
    private boolean walletBalanceLoaded;
    /**
     * Runs the delayed second reload after payment; onDestroy removes its callbacks.
     */
    private final Handler paymentRefreshHandler = new Handler(Looper.getMainLooper());
    private final Handler paymentCountdownHandler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once a second while time remains. On the tick that finds zero seconds it redraws the
     * bottom bar, which now hides the pay and cancel buttons because canPay fails, and reloads the
     * order to pick up the server's new status.
     */
    private final Runnable paymentCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            renderPaymentCountdown();
            if (currentPaymentRemainSeconds() > 0L) {
                paymentCountdownHandler.postDelayed(this, 1000L);
                return;
            }
            if (detail != null && detail.getOrder() != null) {
                renderActions(detail.getOrder());
                requestDetail(true);
            }
        }
    };

    private IWXAPI wxapi;
    /**
     * Receives Alipay results on the main thread from the worker started in payAliV2. A result
     * status of "9000" is shown as success and anything else as failure; either way the pay button
     * is released and the order reloaded, so the server's record decides what the screen shows.
     */
    private Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            ToastUtil.show(TextUtils.equals(payResult.getResultStatus(), "9000") ? "支付成功" : "支付失败");
            paying = false;
            refreshOrderAfterPay();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_train_order_detail;
    }

    /**
     * Sets up the status bar, EventBus for pay events and the WeChat API before reading the
     * intent. An empty order number closes the screen at once. Otherwise pull-to-refresh reloads
     * both balance and detail silently, and only this first detail load shows a progress dialog.
     */
    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
        EventBus.getDefault().register(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        tvTitle.setText("火车票订单详情");
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        autoPay = getIntent().getBooleanExtra(EXTRA_AUTO_PAY, false);
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("订单信息有误");
            finish();
            return;
        }
        // Only pull-down refresh is used; loading more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            requestWalletBalance();
            requestDetail(true);
        });
        requestWalletBalance();
        requestDetail(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows init, which has already requested the detail, so it only
        // records that the screen has been shown.
        if (!hasShown) {
            hasShown = true;
            return;
        }
        // No reload when one is already running or the order number is missing.
        if (requesting || TextUtils.isEmpty(orderNo)) {
            return;
        }
        // Back from an external payment app or web page: the pay button is released here, and the
        // reload below shows whatever the server now reports.
        if (shouldRefreshAfterExternalPay) {
            shouldRefreshAfterExternalPay = false;
            paying = false;
        }
        requestDetail(true);
    }

    /**
     * Posts the detail request under request code 1372 with this activity as callback. silent
     * skips the progress dialog; refreshes after actions use it, while the first load in init
     * passes false.
     */
    private void requestDetail(boolean silent) {
        if (requesting) {
            return;
        }
        requesting = true;
        if (!silent) {
            showProgress("订单加载中");
        }
        Map<String, Object> params = new HashMap<>();
        params.put(EXTRA_ORDER_NO, orderNo);
        postJson(params, "https://api.service.example/uc/v1/localLife/train/order/detail", 1372, this);
    }

    /**
     * Routes replies by request code. The wallet, pay and cancel branches return before the detail
     * branch, so within this method only a 1372 reply clears requesting and stops the
     * pull-to-refresh animation; other codes are ignored.
     */
    @Override
    public void onResponse(boolean success, int requestCode, String result) {
        if (requestCode == 1088) {
            handleWalletBalance(success, result);
            return;
        }
        if (requestCode == 1321) {
            hideProgress();
            handlePayResponse(success, result);
            return;
        }
        if (requestCode == 1325) {
            hideProgress();
            handleOrderCancel(success, result);
            return;
        }
        if (requestCode != 1372) {
            return;
        }
        requesting = false;
        hideProgress();
        refreshLayout.finishRefresh();
        // A failed request leaves the previously rendered detail on screen unchanged.
        if (!success) {
            ToastUtil.show("订单详情加载失败，请下拉重试");
            return;
        }
        TrainOrderDetailBean response = GsonUtil.getObject(result, TrainOrderDetailBean.class);
        // A reply is accepted only if it reports success and carries an order with a non-empty
        // order number; otherwise the server message, or a default text when it has none, is
        // shown.
        if (response == null || !response.isSuccess() || response.getData() == null || response.getData().getOrder() == null
                || TextUtils.isEmpty(response.getData().getOrder().getOrderNo())) {
            ToastUtil.show(response == null || TextUtils.isEmpty(response.getMsg()) ? "订单详情数据为空" : response.getMsg());
            return;
        }
        detail = response.getData();
        // Adopt the order number as the server returns it, so later requests use that value.
        orderNo = detail.getOrder().getOrderNo();
        renderDetail();
        // Auto-pay runs at most once per screen, and only when the freshly rendered order is
        // payable; if the payment window has closed, the dialog does not open.
        if (autoPay && !autoPayConsumed && canPay(detail.getOrder())) {
            autoPayConsumed = true;
            openPayment();
        }
    }

    /**
     * Mirrors each request's normal completion so no flag stays stuck: the detail flags and
     * refresh animation are cleared, a waiting pay dialog opens with the balance already known,
     * the pay button is released, and a timed-out cancel clears its flag and reloads.
     */
    @Override
    public void tokenTimeOut(int code) {
        if (code == 1372) {
            requesting = false;
            hideProgress();
            refreshLayout.finishRefresh();
        } else if (code == 1088) {
            walletBalanceRequesting = false;
            walletBalanceLoaded = true;
            showPendingPayDialog();
        } else if (code == 1321) {
            hideProgress();
            resetPaymentState();
        } else if (code == 1325) {
            hideProgress();
            cancelRequesting = false;
            requestDetail(true);
        }
    }

    /**
     * Redraws the whole screen from detail. Step order matters: the payment deadline and
     * afterSaleDisabled are set before the journeys, whose buttons read the flag, and
     * renderChanges fills pendingChangePayNo before renderActions decides whether to show the
     * change-pay button.
     */
    private void renderDetail() {
        TrainOrderDetailBean.OrderBean order = detail.getOrder();
        String[] status = statusInfo(order.getOrderStatus());
        // A provider's unfinished reason, when present, replaces the generic status description.
        String reason = detail.getProvider() == null ? "" : detail.getProvider().getUnFinishedReason();
        tvStatus.setText(status[0]);
        tvStatusDesc.setText(TextUtils.isEmpty(reason) ? status[1] : reason);
        // The provider's status name takes precedence; the order status code supplies text only
        // when that name is empty.
        String orderProviderStatus = TextUtils.isEmpty(order.getProviderStatusName())
                ? orderProgressText(order.getOrderStatus()) : order.getProviderStatusName();
        tvProvider.setText("订单进度：" + orderProviderStatus);
        tvProvider.setVisibility(View.VISIBLE);
        // Recomputed on every render, so a new server countdown replaces the old deadline.
        paymentExpireAtMillis = resolvePaymentExpireAtMillis(order);
        afterSaleDisabled = hasProcessingRefund();
        renderJourneys(order);
        renderRefunds(detail.getRefunds());
        renderChanges(detail.getChanges());
        renderAmounts(order);
        renderOrderInfo(order);
        startPaymentCountdown();
        renderActions(order);
    }

    /**
     * Builds one card per journey from the tickets now in force rather than from the order's
     * segment list. Two passengers on segment 1 with the same train code and departure time give
     * the same key and one card; a ticket with another departure time gives a second card. Only
     * when there are no current tickets does the order's own segment list drive the cards.
     */
    private void renderJourneys(TrainOrderDetailBean.OrderBean order) {
        journeyContainer.removeAllViews();
        List<TrainOrderDetailBean.TicketBean> currentTickets = currentDisplayTickets(order);
        List<TrainOrderDetailBean.SegmentBean> segments = new ArrayList<>();
        // one journey per distinct segment number, train code and departure time
        Set<String> segmentKeys = new LinkedHashSet<>();
        for (TrainOrderDetailBean.TicketBean ticket : currentTickets) {
            String key = ticket.getSegmentNo() + "_" + fallback(ticket.getTrainCode(), "") + "_"
                    + fallback(ticket.getDepartTime(), "");
            // LinkedHashSet.add returns false for a repeated key, and the set keeps the first-seen
            // order of the cards.
            if (segmentKeys.add(key)) {
                segments.add(segmentFromTicket(ticket));
            }
        }
        if (segments.isEmpty()) {
            segments.addAll(order.getSegments());
        }
        for (int index = 0; index < segments.size(); index++) {
            addJourney(order, currentTickets, segments.get(index));
        }
    }

    /**
     * Prefers the separate current-ticket list from the payload; if that is empty, it falls back
     * to the order's tickets flagged current. The result is a new list, so adding fallback tickets
     * never changes the payload's list.
     */
    private List<TrainOrderDetailBean.TicketBean> currentDisplayTickets(TrainOrderDetailBean.OrderBean order) {
        List<TrainOrderDetailBean.TicketBean> source =
                new ArrayList<>(detail.getCurrentTickets());
        if (!source.isEmpty()) {
            return source;
        }
        for (TrainOrderDetailBean.TicketBean ticket : order.getTickets()) {
            if (ticket.isCurrent()) {
                source.add(ticket);
            }
        }
        return source;
    }

    /**
     * Builds a display segment from a ticket's fields; trainNo is not copied, which is why
     * addJourney looks up stop data in the order's own segments.
     */
    private TrainOrderDetailBean.SegmentBean segmentFromTicket(TrainOrderDetailBean.TicketBean ticket) {
        TrainOrderDetailBean.SegmentBean segment = new TrainOrderDetailBean.SegmentBean();
        segment.setSegmentNo(ticket.getSegmentNo());
        segment.setTrainCode(ticket.getTrainCode());
        segment.setFromStation(ticket.getFromStation());
        segment.setToStation(ticket.getToStation());
        segment.setDepartTime(ticket.getDepartTime());
        segment.setArriveTime(ticket.getArriveTime());
        return segment;
    }

    /**
     * Inflates one journey card, fills times and stations, then adds a passenger row for each
     * ticket whose key matches this segment's key, built the same way as in renderJourneys. It
     * also merges the tickets' flags: the segment gets a refund button if any matching ticket is
     * not changing and may be refunded, and a change button if any such ticket may be changed and
     * has no successful change yet.
     */
    private void addJourney(TrainOrderDetailBean.OrderBean order, List<TrainOrderDetailBean.TicketBean> source,
                            TrainOrderDetailBean.SegmentBean segment) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_train_order_journey, journeyContainer, false);
        // Connecting trips show the segment number; every other trip type is labelled direct.
        setText(row, R.id.tv_journey_type, "TRANSFER".equalsIgnoreCase(order.getTripType()) ? "联程 · 第" + segment.getSegmentNo() + "程" : "直达");
        setText(row, R.id.tv_journey_train_code, fallback(segment.getTrainCode(), "车次待确认"));
        TextView tvStop = row.findViewById(R.id.tv_journey_stop);
        // The stop button needs the order segment's trainNo, which a segment built from a ticket
        // lacks.
        TrainOrderDetailBean.SegmentBean stopSegment = findStopSegment(order, segment);
        if (stopSegment != null && !TextUtils.isEmpty(stopSegment.getTrainNo())) {
            tvStop.setVisibility(View.VISIBLE);
            tvStop.setOnClickListener(view -> showStopSheet(stopSegment));
            tvStop.setContentDescription(segment.getTrainCode() + "，查看经停站信息");
        } else {
            tvStop.setVisibility(View.GONE);
        }
        setText(row, R.id.tv_journey_depart_date, datePart(segment.getDepartTime()));
        setText(row, R.id.tv_journey_arrive_date, datePart(segment.getArriveTime()));
        setText(row, R.id.tv_journey_depart_time, clockPart(segment.getDepartTime()));
        setText(row, R.id.tv_journey_arrive_time, clockPart(segment.getArriveTime()));
        setText(row, R.id.tv_journey_from_station, fallback(segment.getFromStation(), "--"));
        setText(row, R.id.tv_journey_to_station, fallback(segment.getToStation(), "--"));
        setText(row, R.id.tv_journey_duration, durationText(segment.getDepartTime(), segment.getArriveTime()));
        LinearLayout passengerBox = row.findViewById(R.id.ll_journey_passengers);
        String segmentKey = segment.getSegmentNo() + "_" + fallback(segment.getTrainCode(), "") + "_"
                + fallback(segment.getDepartTime(), "");
        boolean canRefundSegment = false;
        boolean canChangeSegment = false;
        for (TrainOrderDetailBean.TicketBean ticket : source) {
            String ticketKey = ticket.getSegmentNo() + "_" + fallback(ticket.getTrainCode(), "") + "_"
                    + fallback(ticket.getDepartTime(), "");
            if (!TextUtils.equals(segmentKey, ticketKey)) {
                continue;
            }
            TrainOrderDetailBean.TicketBean rawTicket = findRawTicket(order, ticket);
            addPassengerTicket(passengerBox, order, ticket, rawTicket);
            // The raw order ticket's changing flag takes precedence over the display ticket's.
            boolean ticketChanging = rawTicket != null ? rawTicket.isChanging() : ticket.isChanging();
            boolean successFulChange = ticket.hasSuccessfulChange()
                    || (rawTicket != null && rawTicket.hasSuccessfulChange());
            // the display ticket's flags win; the raw ticket fills in missing values
            boolean displayCanRefund = ticket.canRefund();
            if (!ticket.hasCanRefundValue() && rawTicket != null) {
                displayCanRefund = rawTicket.canRefund();
            }
            boolean displayCanChange = ticket.canChange();
            if (!ticket.hasCanChangeValue() && rawTicket != null) {
                displayCanChange = rawTicket.canChange();
            }
            canRefundSegment = canRefundSegment || (!ticketChanging && displayCanRefund);
            canChangeSegment = canChangeSegment || (!ticketChanging && displayCanChange && !successFulChange);
        }
        renderJourneyActions(row, order, segment, canRefundSegment, canChangeSegment);
        journeyContainer.addView(row);
    }

    /**
     * Refund shows only when the order is not in status 90 (labelled manual review by statusInfo),
     * has a railway order number and a refundable ticket; change needs only the status and a
     * changeable ticket. The action box hides when neither shows.
     */
    private void renderJourneyActions(View row, TrainOrderDetailBean.OrderBean order,
                                      TrainOrderDetailBean.SegmentBean segment,
                                      boolean canRefundSegment, boolean canChangeSegment) {
        LinearLayout actionBox = row.findViewById(R.id.ll_journey_actions);
        TextView refund = row.findViewById(R.id.btn_journey_refund);
        TextView change = row.findViewById(R.id.btn_journey_change);
        boolean open = order.getOrderStatus() != 90;
        boolean showRefund = open && !TextUtils.isEmpty(order.getOrderNo12306()) && canRefundSegment;
        boolean showChange = open && canChangeSegment;
        actionBox.setVisibility(showRefund || showChange ? View.VISIBLE : View.GONE);
        refund.setVisibility(showRefund ? View.VISIBLE : View.GONE);
        change.setVisibility(showChange ? View.VISIBLE : View.GONE);
        // While a refund is processing, visible buttons are greyed and disabled rather than
        // hidden.
        renderAfterSaleButtonState(refund, showRefund && afterSaleDisabled);
        renderAfterSaleButtonState(change, showChange && afterSaleDisabled);
        // The click handler reads the flag again at click time and reloads instead of opening the
        // refund screen while a refund is processing.
        refund.setOnClickListener(view -> {
            if (afterSaleDisabled) {
                ToastUtil.show("退票处理中，请稍后查询");
                requestDetail(true);
                return;
            }
            openRefund(segment);
        });
        change.setOnClickListener(view -> {
            if (afterSaleDisabled) {
                ToastUtil.show("退票处理中，暂不能改签");
                requestDetail(true);
                return;
            }
            openChange(segment);
        });
    }

    /**
     * Finds the order ticket behind a display ticket, looking only at tickets flagged current. A
     * ticket whose id equals the display ticket's ticketId matches at once; otherwise a match
     * needs the same passenger, segment number, train code and departure time to the minute. With
     * no match, the display ticket itself is returned if it is current, else null, and callers
     * then use the display ticket's own flags.
     */
    private TrainOrderDetailBean.TicketBean findRawTicket(TrainOrderDetailBean.OrderBean order,
                                                          TrainOrderDetailBean.TicketBean displayTicket) {
        String target = displayTicket.getTicketId();
        for (TrainOrderDetailBean.TicketBean ticket : order.getTickets()) {
            if (!ticket.isCurrent()) {
                continue;
            }
            if (TextUtils.equals(ticket.getId(), target)) {
                return ticket;
            }
            if (TextUtils.equals(ticket.getPassengerId(), displayTicket.getPassengerId())
                    && ticket.getSegmentNo() == displayTicket.getSegmentNo()
                    && TextUtils.equals(ticket.getTrainCode(), displayTicket.getTrainCode())
                    && TextUtils.equals(dateTimeKey(ticket.getDepartTime()), dateTimeKey(displayTicket.getDepartTime()))) {
                return ticket;
            }
        }
        return displayTicket.isCurrent() ? displayTicket : null;
    }

    /**
     * Returns the first order segment with the same segment number and train code, or null.
     */
    private TrainOrderDetailBean.SegmentBean findStopSegment(TrainOrderDetailBean.OrderBean order,
                                                             TrainOrderDetailBean.SegmentBean source) {
        for (TrainOrderDetailBean.SegmentBean segment : order.getSegments()) {
            if (segment.getSegmentNo() == source.getSegmentNo()
                    && TextUtils.equals(segment.getTrainCode(), source.getTrainCode())) {
                return segment;
            }
        }
        return null;
    }

    /**
     * Queries the stop list for one segment under request code 1368 with its own callback, so the
     * reply never reaches onResponse. All five parameters must be non-empty; the date is the first
     * ten characters of the departure time. The reply fails if the transport fails, the envelope
     * is not successful, or the inner data object carries a false success flag; stations are read
     * as an array under data.data.
     */
    private void showStopSheet(TrainOrderDetailBean.SegmentBean segment) {
        String fromDate = dateValue(segment.getDepartTime());
        if (TextUtils.isEmpty(segment.getTrainCode()) || TextUtils.isEmpty(segment.getTrainNo())
                || TextUtils.isEmpty(fromDate) || TextUtils.isEmpty(segment.getFromStation())
                || TextUtils.isEmpty(segment.getToStation())) {
            ToastUtil.show("当前车次暂无经停站数据");
            return;
        }
        showProgress("经停站加载中");
        Map<String, Object> params = new HashMap<>();
        params.put("trainCode", segment.getTrainCode());
        params.put("trainNo", segment.getTrainNo());
        params.put("fromDate", fromDate);
        params.put("fromStation", segment.getFromStation());
        params.put("toStation", segment.getToStation());
        postJson(params, "https://api.service.example/uc/v1/localLife/train/stop/query", 1368, new NetCallBack() {
            @Override
            public void onResponse(boolean success, int requestCode, String result) {
                hideProgress();
                JsonObject root = TrainTicketParser.rootObject(result);
                JsonObject data = TrainTicketParser.dataObject(root);
                if (!success || !TrainTicketParser.isSuccess(root) || (data != null && data.has("success")
                        && !TrainTicketParser.getBoolean(data, "success", false))) {
                    ToastUtil.show(TrainTicketParser.responseMessage(root, "经停站查询失败"));
                    return;
                }
                JsonElement items = data == null ? null : data.get("data");
                if (items == null || !items.isJsonArray()) {
                    ToastUtil.show("暂无经停站数据");
                    return;
                }
                renderStopSheet(segment, items.getAsJsonArray());
            }

            // On token timeout only the progress dialog is closed.
            @Override
            public void tokenTimeOut(int code) {
                hideProgress();
            }
        });
    }

    /**
     * Lists the stops in a bottom sheet, skipping array entries that are not objects.
     * boardingIndex is the first stop named like the departure station and arrivalIndex the last
     * stop named like the arrival station; bindStopStation greys stops outside that range.
     */
    private void renderStopSheet(TrainOrderDetailBean.SegmentBean segment, JsonArray source) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_train_stop, null);
        ((TextView) view.findViewById(R.id.tv_train_stop_title)).setText(segment.getTrainCode() + " 经停站信息");
        view.findViewById(R.id.btn_train_stop_close).setOnClickListener(item -> dialog.dismiss());
        LinearLayout stations = view.findViewById(R.id.ll_train_stop_stations);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : source) {
            if (item != null && item.isJsonObject()) {
                rows.add(item.getAsJsonObject());
            }
        }
        int boardingIndex = -1;
        int arrivalIndex = -1;
        for (int index = 0; index < rows.size(); index++) {
            String name = TrainTicketParser.getString(rows.get(index), "stationName");
            if (boardingIndex < 0 && TextUtils.equals(name, segment.getFromStation())) {
                boardingIndex = index;
            }
            if (TextUtils.equals(name, segment.getToStation())) {
                arrivalIndex = index;
            }
        }
        for (int index = 0; index < rows.size(); index++) {
            View stationRow = getLayoutInflater().inflate(R.layout.item_train_stop_station, stations, false);
            bindStopStation(stationRow, rows.get(index), index, rows.size(), boardingIndex, arrivalIndex, segment);
            stations.addView(stationRow);
        }
        dialog.setContentView(view);
        dialog.show();
        // The sheet container exists only after show, as the parent of the content view; it is
        // made transparent, sized to 84% of the screen height and opened fully with the collapsed
        // state skipped.
        View sheet = (View) view.getParent();
        sheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = Math.round(getResources().getDisplayMetrics().heightPixels * 0.84f);
        sheet.setLayoutParams(params);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Styles one stop row: the boarding and arrival stops get the highlight colour and bold type,
     * stops outside the passenger's ride a muted colour, all others the normal colour. With
     * boardingIndex 2 and arrivalIndex 5, rows 0, 1 and 6 onward are muted; if either station was
     * not found, or arrival comes before boarding, nothing is muted.
     */
    private void bindStopStation(View row, JsonObject source, int index, int total, int boardingIndex,
                                 int arrivalIndex, TrainOrderDetailBean.SegmentBean segment) {
        String name = TrainTicketParser.getString(source, "stationName");
        boolean terminal = TextUtils.equals(name, segment.getFromStation()) || TextUtils.equals(name, segment.getToStation());
        // stations outside the passenger's own ride are greyed out
        boolean outOfRange = boardingIndex >= 0 && arrivalIndex >= boardingIndex
                && (index < boardingIndex || index > arrivalIndex);
        int textColor = terminal ? 0xFFFF6A00 : outOfRange ? 0xFFA4A9AF : 0xFF454B53;
        TextView tvName = row.findViewById(R.id.tv_train_stop_station);
        TextView tvArrive = row.findViewById(R.id.tv_train_stop_arrive);
        TextView tvDepart = row.findViewById(R.id.tv_train_stop_depart);
        TextView tvInterval = row.findViewById(R.id.tv_train_stop_interval);
        tvName.setText(fallback(name, "--"));
        tvArrive.setText(fallback(TrainTicketParser.getString(source, "arriveTime"), "--"));
        tvDepart.setText(fallback(TrainTicketParser.getString(source, "startTime"), "--"));
        tvInterval.setText(fallback(TrainTicketParser.getString(source, "interval"), "--"));
        for (TextView textView : new TextView[]{tvName, tvArrive, tvDepart, tvInterval}) {
            textView.setTextColor(textColor);
            textView.setTypeface(Typeface.DEFAULT, terminal ? Typeface.BOLD : Typeface.NORMAL);
        }
        TextView mark = row.findViewById(R.id.tv_train_stop_mark);
        // The badge shows the stationId, or the 1-based row position when that is empty, padded to
        // two digits, so "7" becomes "07"; the boarding and arrival stops show 上 and 下 instead.
        String stopIndex = TrainTicketParser.getString(source, "stationId");
        if (TextUtils.isEmpty(stopIndex)) {
            stopIndex = String.valueOf(index + 1);
        }
        if (stopIndex.length() == 1) {
            stopIndex = "0" + stopIndex;
        }
        if (TextUtils.equals(name, segment.getFromStation())) {
            stopIndex = "上";
        } else if (TextUtils.equals(name, segment.getToStation())) {
            stopIndex = "下";
        }
        mark.setText(stopIndex);
        mark.setTextColor(terminal ? 0xFFFFFFFF : (outOfRange ? 0xFFA4A9AF : 0xFF9CA2AA));
        mark.setBackgroundResource(terminal ? R.drawable.bg_train_stop_mark_endpoint : R.drawable.bg_train_stop_mark_normal);
        // The axis line above the first stop and below the last stop is hidden, so the timeline
        // begins and ends at the outer stops.
        row.findViewById(R.id.view_train_stop_axis_top).setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
        row.findViewById(R.id.view_train_stop_axis_bottom)
                .setVisibility(index == total - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Adds one passenger row. The name comes from the ticket, then the passenger record, then a
     * generic label; the price and ticket number come only from the raw order ticket, so without
     * one the price shows "--" and the ticket number row hides.
     */
    private void addPassengerTicket(LinearLayout box, TrainOrderDetailBean.OrderBean order,
                                    TrainOrderDetailBean.TicketBean source, TrainOrderDetailBean.TicketBean rawTicket) {
        TrainOrderDetailBean.PassengerBean passenger = findPassenger(order, source.getPassengerId());
        View row = LayoutInflater.from(this).inflate(R.layout.item_train_order_passenger, box, false);
        setText(row, R.id.tv_order_passenger_name, fallback(source.getPassengerName(), passenger != null ? fallback(passenger.getName(), "乘车人") : "乘车人"));
        setText(row, R.id.tv_order_passenger_type, passenger != null && passenger.getPassengerType() == 2 ? "儿童票" : "成人票");
        setText(row, R.id.tv_order_ticket_status, ticketStatusText(source.getTicketStatus()));
        setText(row, R.id.tv_order_passenger_card, passengerCardText(passenger));
        setText(row, R.id.tv_order_passenger_seat, fallback(source.getSeatName(), "席位待分配") + "  " + (
                rawTicket == null ? "--" : money(rawTicket.getTicketPrice())));
        TextView face = row.findViewById(R.id.tv_order_ticket_face);
        List<String> faceParts = new ArrayList<>();
        if (!TextUtils.isEmpty(source.getCarriageNo())) {
            faceParts.add("车厢 " + source.getCarriageNo());
        }
        if (!TextUtils.isEmpty(source.getSeatNo())) {
            faceParts.add("座位 " + source.getSeatNo());
        }
        if (!TextUtils.isEmpty(source.getBerthName())) {
            faceParts.add("铺位 " + source.getBerthName());
        }
        // The check-in gate entry appears for ticket status 2 or 5, when any carriage, seat or
        // berth is known, or when the gate itself is known; without a gate it shows a placeholder
        // text.
        if (source.getTicketStatus() == 2 || source.getTicketStatus() == 5
                || !faceParts.isEmpty() || !TextUtils.isEmpty(source.getTicketEntrance())) {
            faceParts.add("检票口 " + fallback(source.getTicketEntrance(), "待铁路部门公布"));
        }
        // Parts are joined with three spaces into one line, for example carriage, seat and gate;
        // the line hides when no part exists.
        face.setText(TextUtils.join("   ", faceParts));
        face.setVisibility(faceParts.isEmpty() ? View.GONE : View.VISIBLE);
        TextView ticketNo = row.findViewById(R.id.tv_order_ticket_no);
        String value = rawTicket == null ? "" : rawTicket.getTicketNo();
        ticketNo.setText(!TextUtils.isEmpty(value) ? "票号 " + value : "");
        ticketNo.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        // The changing badge and the successful-change badge never show together; changing takes
        // precedence.
        boolean changing = rawTicket != null ? rawTicket.isChanging() : source.isChanging();
        row.findViewById(R.id.tv_order_ticket_changing).setVisibility(changing ? View.VISIBLE : View.GONE);
        boolean changed = source.hasSuccessfulChange()
                || (rawTicket != null && rawTicket.hasSuccessfulChange());
        row.findViewById(R.id.tv_order_ticket_successful_change)
                .setVisibility(!changing && changed ? View.VISIBLE : View.GONE);
        box.addView(row);
    }

    /**
     * Linear search by id; returns null if the ticket's passenger is not in the order's passenger
     * list.
     */
    private TrainOrderDetailBean.PassengerBean findPassenger(TrainOrderDetailBean.OrderBean order, String passengerId) {
        for (TrainOrderDetailBean.PassengerBean item : order.getPassengers()) {
            if (TextUtils.equals(passengerId, item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Lists refund records with a title from the money status: 2 and 9 get their own titles and
     * any other value reads as processing, the same split hasProcessingRefund uses to disable
     * after-sale buttons. The card hides when the list is empty.
     */
    private void renderRefunds(List<TrainOrderDetailBean.RefundBean> source) {
        refundRecords.removeAllViews();
        refundCard.setVisibility(source.isEmpty() ? View.GONE : View.VISIBLE);
        for (TrainOrderDetailBean.RefundBean item : source) {
            String title = item.getMoneyStatus() == 2 ? "退款已到账"
                    : item.getMoneyStatus() == 9 ? "退款失败" : "处理中";
            addRecord(refundRecords, title, item.getRefundNo(), item.getCreateTime());
        }
    }

    /**
     * Lists change records and picks the change-pay target. The status checks run in sequence, so
     * a later match overrides an earlier one; only provider status 1 with a pay amount above zero
     * marks a record as awaiting an extra payment, and only the first such record is kept in
     * pendingChangePayNo. Each row opens the change detail screen.
     */
    private void renderChanges(List<TrainOrderDetailBean.ChangeBean> source) {
        changeRecords.removeAllViews();
        // Cleared on each render so a change that has since been paid no longer shows the
        // change-pay button.
        pendingChangePayNo = "";
        changeCard.setVisibility(source.isEmpty() ? View.GONE : View.VISIBLE);
        for (TrainOrderDetailBean.ChangeBean item : source) {
            String status = "处理中";
            // the first change still waiting for an extra payment drives the "change pay" button
            if (item.getProviderStatus() == 1
                    && value(item.getPayAmount()) > 0D) {
                status = "待补款";
                if (TextUtils.isEmpty(pendingChangePayNo)) {
                    pendingChangePayNo = item.getChangeNo();
                }
            }
            if (item.getProviderStatus() == 3) {
                status = "改签成功";
            }
            if (item.getProviderStatus() == 4) {
                status = "改签失败";
            }
            if (item.getProviderStatus() == 9) {
                status = "已取消";
            }
            String trainCode = item.getTargetSegment() == null ? "" : item.getTargetSegment().getTrainCode();
            View row = addRecord(changeRecords, status + (TextUtils.isEmpty(trainCode) ? "" : " · " + trainCode),
                    item.getChangeNo(), item.getCreateTime());
            row.findViewById(R.id.tv_train_record_arrow).setVisibility(View.VISIBLE);
            row.setClickable(true);
            row.setFocusable(true);
            row.setContentDescription(status + "，" + fallback(trainCode, "目标车次待确认") + "，查看改签详情");
            row.setOnClickListener(view -> openChangeDetail(item.getChangeNo()));
        }
    }

    /**
     * Overload for records without a creation time; the time view then hides.
     */
    private View addRecord(LinearLayout box, String title, String requestNo) {
        return addRecord(box, title, requestNo, "");
    }

    /**
     * Inflates a record row; the amount view is always hidden and the creation time shows only
     * when non-empty. The row is returned so callers can add click handling.
     */
    private View addRecord(LinearLayout box, String title, String requestNo, String createTime) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_train_order_record, box, false);
        setText(row, R.id.tv_train_record_title, title);
        setText(row, R.id.tv_train_record_no, fallback(requestNo, "--"));
        TextView createTimeView = row.findViewById(R.id.tv_train_record_create_time);
        if (createTimeView != null) {
            createTimeView.setVisibility(TextUtils.isEmpty(createTime) ? View.GONE : View.VISIBLE);
            createTimeView.setText(TextUtils.isEmpty(createTime) ? "" : createTime);
        }
        row.findViewById(R.id.tv_train_record_amount).setVisibility(View.GONE);
        box.addView(row);
        return row;
    }

    /**
     * Opens the change detail screen for a result; an empty change number stops here with a
     * message.
     */
    private void openChangeDetail(String changeNo) {
        if (TextUtils.isEmpty(changeNo)) {
            ToastUtil.show("改签单信息有误");
            return;
        }
        startActivityForResult(new Intent(this, TrainChangeDetailActivity.class)
                .putExtra("changeNo", changeNo)
                .putExtra("orderNo", orderNo), REQUEST_TRAIN_CHANGE_DETAIL);
    }

    /**
     * Only a RESULT_OK from the change detail screen reloads silently; any other result leaves the
     * screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRAIN_CHANGE_DETAIL && resultCode == RESULT_OK) {
            requestDetail(true);
        }
    }

    /**
     * Fills the price rows, hiding any whose amount is null. The ticket amount falls back to sale
     * amount minus service fee, so 105.00 and 5.00 give 100.00, but only when both are present;
     * the paid amount falls back to the sale amount.
     */
    private void renderAmounts(TrainOrderDetailBean.OrderBean order) {
        Double ticketAmount = order.getTotalPreTicketPriceAmount();
        if (ticketAmount == null && order.getSaleAmount() != null && order.getServiceFee() != null) {
            ticketAmount = order.getSaleAmount() - order.getServiceFee();
        }
        bindOptionalAmount(ticketAmountRow, tvTicketAmount, ticketAmount);
        bindOptionalAmount(serviceFeeRow, tvServiceFee, order.getServiceFee());
        Double actualAmount = order.getTotalTicketPriceAmount();
        if (actualAmount == null) {
            actualAmount = order.getSaleAmount();
        }
        bindOptionalAmount(actualAmountRow, tvActualAmount, actualAmount);
        bindOptionalText(ticketPriceRefundRow, tvTicketPriceRefund,
                ticketPriceRefundText(order.getTicketPriceRefund()));
    }

    private void bindOptionalAmount(View row, TextView view, Double amount) {
        row.setVisibility(amount == null ? View.GONE : View.VISIBLE);
        view.setText(amount == null ? "" : money(amount));
    }

    private void bindOptionalText(View row, TextView view, String text) {
        row.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Turns the ticket price refund status into one line of text; null, empty, NONE and unknown
     * statuses give an empty string, which hides the row. Amounts are appended only when present.
     */
    private String ticketPriceRefundText(TrainOrderDetailBean.TicketPriceRefundBean refund) {
        if (refund == null || TextUtils.isEmpty(refund.getStatus()) || "NONE".equals(refund.getStatus())) {
            return "";
        }
        switch (refund.getStatus()) {
            case "WAIT_PROVIDER_CONFIRM":
                return refund.getExpectedAmount() == null
                        ? "预计退还，等待铁路确认"
                        : "预计退还 " + refundMoney(refund.getExpectedAmount()) + "，等待铁路确认";
            case "WAIT_REFUND":
                return "铁路已确认，等待退款";
            case "REFUNDING":
                return "退款处理中";
            case "REFUNDED":
                return refund.getConfirmedAmount() == null
                        ? "已退还" : "已退还 " + refundMoney(refund.getConfirmedAmount());
            default:
                return "";
        }
    }

    /**
     * Contact shows name and mobile separated by two spaces, or whichever one exists, or "--". Pay
     * status 0 and 1 have their own texts; any other value reads as paid.
     */
    private void renderOrderInfo(TrainOrderDetailBean.OrderBean order) {
        tvOrderNo.setText(order.getOrderNo());
        tvOrderNo12306.setText(order.getOrderNo12306());
        orderNo12306Row.setVisibility(TextUtils.isEmpty(order.getOrderNo12306()) ? View.GONE : View.VISIBLE);
        String contact = fallback(order.getContactName(), "");
        if (!TextUtils.isEmpty(order.getContactMobile())) {
            contact = TextUtils.isEmpty(contact) ? order.getContactMobile() : contact + "  " + order.getContactMobile();
        }
        tvContact.setText(fallback(contact, "--"));
        tvPayStatus.setText(order.getPayStatus() == 0 ? "待支付" : order.getPayStatus() == 1 ? "支付确认中" : "已支付");
        tvCreateTime.setText(fallback(order.getCreateTime(), "--"));
    }

    /**
     * Drives the bottom bar. Pay and cancel appear only while canPay holds, and each is dimmed and
     * disabled while its own request runs; the change-pay button depends only on
     * pendingChangePayNo. The order-wide refund and change buttons are always hidden here, as
     * those actions are offered per journey. The bar hides when nothing in it shows.
     */
    private void renderActions(TrainOrderDetailBean.OrderBean order) {
        boolean payable = canPay(order);
        boolean changePayable = !TextUtils.isEmpty(pendingChangePayNo);
        btnCancelPay.setVisibility(payable ? View.VISIBLE : View.GONE);
        btnCancelPay.setEnabled(payable && !cancelRequesting);
        btnCancelPay.setAlpha(payable && !cancelRequesting ? 1f : 0.55f);
        btnPay.setVisibility(payable ? View.VISIBLE : View.GONE);
        btnPay.setEnabled(payable && !paying);
        btnPay.setAlpha(payable && !paying ? 1f : 0.55f);
        btnPay.setText(paying ? "处理中..." : "去支付");
        btnChangePay.setVisibility(changePayable ? View.VISIBLE : View.GONE);
        btnRefund.setVisibility(View.GONE);
        btnChange.setVisibility(View.GONE);
        actionBar.setVisibility(payable || changePayable ? View.VISIBLE : View.GONE);
    }

    /**
     * Greys a journey button when disabled and restores the theme colour otherwise.
     */
    private void renderAfterSaleButtonState(TextView view, boolean disabled) {
        view.setEnabled(!disabled);
        view.setAlpha(disabled ? 0.55f : 1f);
        view.setTextColor(disabled ? 0xFF8A8F99 : getResources().getColor(R.color.train_theme));
    }

    /**
     * True if any refund record has a money status other than 2 or 9; false before the first load.
     */
    private boolean hasProcessingRefund() {
        if (detail == null) {
            return false;
        }
        for (TrainOrderDetailBean.RefundBean refund : detail.getRefunds()) {
            if (refund.getMoneyStatus() != 2 && refund.getMoneyStatus() != 9) {
                return true;
            }
        }
        return false;
    }

    /**
     * Payable means order status 10, pay status 0 and time left. The deadline is computed here
     * when still unset, so a caller that runs before renderDetail has set it still gets a correct
     * answer.
     */
    private boolean canPay(TrainOrderDetailBean.OrderBean order) {
        if (order == null || order.getOrderStatus() != 10
                || order.getPayStatus() != 0) {
            return false;
        }
        if (paymentExpireAtMillis <= 0L) {
            paymentExpireAtMillis = resolvePaymentExpireAtMillis(order);
        }
        return currentPaymentRemainSeconds() > 0L;
    }

    /**
     * Returns 0 unless the order has status 10 and pay status 0. A positive server countdown wins:
     * 300 seconds give now plus 300000 ms. Otherwise the deadline is the creation time plus ten
     * minutes, and an unparseable creation time gives 0, which makes the order unpayable.
     */
    private long resolvePaymentExpireAtMillis(TrainOrderDetailBean.OrderBean order) {
        if (order == null || order.getOrderStatus() != 10
                || order.getPayStatus() != 0) {
            return 0L;
        }
        long base;
        long ttl;
        if (order.getExpireRemainSeconds() > 0) {
            base = System.currentTimeMillis();
            ttl = order.getExpireRemainSeconds() * 1000L;
        } else {
            // without a server countdown, allow ten minutes from the order creation time
            Date created = parseTime(order.getCreateTime());
            if (created == null) {
                return 0L;
            }
            base = created.getTime();
            ttl = 10 * 60 * 1000L;
        }
        return base + ttl;
    }

    /**
     * Rounds up, so 1500 ms left shows as 2 seconds and the last partial second still counts; a
     * deadline already past gives 0.
     */
    private long currentPaymentRemainSeconds() {
        if (paymentExpireAtMillis <= 0L) {
            return 0L;
        }
        long diff = paymentExpireAtMillis - System.currentTimeMillis();
        return Math.max(0L, (long) Math.ceil(diff / 1000.0));
    }

    /**
     * Removes any pending tick before rendering, so repeated renders never run two countdowns at
     * once.
     */
    private void startPaymentCountdown() {
        paymentCountdownHandler.removeCallbacks(paymentCountdownRunnable);
        renderPaymentCountdown();
        if (currentPaymentRemainSeconds() > 0L) {
            paymentCountdownHandler.postDelayed(paymentCountdownRunnable, 1000L);
        }
    }

    private void renderPaymentCountdown() {
        long remainSeconds = currentPaymentRemainSeconds();
        if (remainSeconds <= 0L) {
            tvCountdown.setVisibility(View.GONE);
            tvCountdown.setText("");
            return;
        }
        tvCountdown.setVisibility(View.VISIBLE);
        tvCountdown.setText("支付剩余 " + countdownText(remainSeconds));
    }

    /**
     * Minutes may exceed 59: 125 seconds give 02:05 and 3700 seconds give 61:40.
     */
    private String countdownText(long remainSeconds) {
        long minute = remainSeconds / 60L;
        long second = remainSeconds % 60L;
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * Checks payability against the stored detail first, so a tap after the deadline reloads
     * instead of paying; a tap while a payment is in flight is ignored. The sale amount goes to
     * the pay dialog.
     */
    private void openPayment() {
        if (detail == null || !canPay(detail.getOrder())) {
            ToastUtil.show("订单已超过支付期限或状态已更新");
            requestDetail(true);
            return;
        }
        if (paying) {
            return;
        }
        showPayDialog(detail.getOrder().getSaleAmount());
    }

    /**
     * Checks payability again before asking, because only an order still awaiting payment can be
     * cancelled from this button; the request is sent only after the user confirms.
     */
    private void confirmCancelPay() {
        if (detail == null || detail.getOrder() == null || !canPay(detail.getOrder())) {
            ToastUtil.show("订单已超过支付期限或状态已更新");
            requestDetail(true);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("取消订单")
                .setMessage("确认取消当前火车票订单吗？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("确认", (dialog, which) -> requestCancelPayOrder())
                .show();
    }

    /**
     * Marks the cancel as running and redraws, so the cancel button is disabled before the request
     * leaves under request code 1325; repeated confirmations are dropped while it runs.
     */
    private void requestCancelPayOrder() {
        if (cancelRequesting || detail == null || detail.getOrder() == null
                || TextUtils.isEmpty(detail.getOrder().getOrderNo())) {
            return;
        }
        cancelRequesting = true;
        renderActions(detail.getOrder());
        showProgress("");
        Map<String, Object> params = new HashMap<>();
        params.put(EXTRA_ORDER_NO, detail.getOrder().getOrderNo());
        params.put("cancelReason", 1);
        postJson(params, "https://api.service.example/uc/v1/localLife/order/cancel", 1325, this);
    }

    /**
     * Every outcome clears the running flag and reloads. On success the countdown stops and the
     * deadline is zeroed, so the pay and cancel buttons stay hidden even before the reload
     * returns.
     */
    private void handleOrderCancel(boolean success, String result) {
        cancelRequesting = false;
        JsonObject root = TrainTicketParser.rootObject(result);
        if (!success || !TrainTicketParser.isSuccess(root)) {
            ToastUtil.show(TrainTicketParser.responseMessage(root, "取消失败"));
            requestDetail(true);
            return;
        }
        ToastUtil.show(TrainTicketParser.responseMessage(root, "已取消"));
        paymentCountdownHandler.removeCallbacks(paymentCountdownRunnable);
        paymentExpireAtMillis = 0L;
        paying = false;
        requestDetail(true);
    }

    /**
     * Fetches wallet accounts under request code 1088; a request already in flight is not
     * repeated.
     */
    private void requestWalletBalance() {
        if (walletBalanceRequesting) {
            return;
        }
        walletBalanceRequesting = true;
        Map<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.service.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * Records the amount and, if the balance has not arrived yet, shows progress and waits;
     * handleWalletBalance or the token timeout then opens the dialog through showPendingPayDialog.
     */
    private void showPayDialog(Double amount) {
        pendingPayDialogMoney = amount == null ? "0.00" : TrainTicketParser.money(amount);
        if (!walletBalanceLoaded) {
            showProgress("支付方式加载中");
            requestWalletBalance();
            return;
        }
        showPayDialogWithBalance();
    }

    /**
     * Does nothing unless a dialog is waiting, so balance refreshes from init or pull-to-refresh
     * do not pop up a dialog.
     */
    private void showPendingPayDialog() {
        if (TextUtils.isEmpty(pendingPayDialogMoney)) {
            return;
        }
        hideProgress();
        showPayDialogWithBalance();
    }

    /**
     * Clears the pending marker, then shows the method chooser with the current balance text.
     * Choice 0 goes through the pay password; choices 1, 2 and 3 send the pay request with
     * platform ids 2, 1 and 5; choice 4 opens the top-up screen and clears walletBalanceLoaded so
     * the next pay attempt fetches the new balance. The choice is kept in payType for
     * handlePayResponse.
     */
    private void showPayDialogWithBalance() {
        pendingPayDialogMoney = "";
        ChoosePayTwoDialog dialog = new ChoosePayTwoDialog(this, R.style.ScreenTheme,
                0, TrainTicketParser.firstNotEmpty(walletBalanceText, "0.00"));
        dialog.show();
        dialog.setOnChooseListener(choose -> {
            payType = choose;
            switch (choose) {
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
                    walletBalanceLoaded = false;
                    startActivity(new Intent(this, ChargeActivity.class).putExtra("intentType", 1));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Unless the stored payAuthed flag equals 1, the user is sent to set a password instead of
     * paying. The entry must be exactly six characters; a null or shorter entry keeps the dialog
     * open with a hint.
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
     * Checks payability again, then sets paying and redraws so the pay button shows the busy label
     * before the request goes out under request code 1321. An empty password is sent as an empty
     * string.
     */
    private void requestOrderPay(int platformId, String payPassword) {
        if (detail == null || detail.getOrder() == null || !canPay(detail.getOrder())) {
            ToastUtil.show("订单状态已更新，请刷新后重试");
            requestDetail(true);
            return;
        }
        paying = true;
        renderActions(detail.getOrder());
        showProgress("");
        Map<String, Object> params = new HashMap<>();
        params.put(EXTRA_ORDER_NO, detail.getOrder().getOrderNo());
        params.put("platformId", platformId);
        params.put("payPasswd", TextUtils.isEmpty(payPassword) ? "" : payPassword);
        postJson(params, "https://api.service.example/uc/v1/localLife/order/pay", 1321, this);
    }

    /**
     * Takes the money of the first account whose currency is "r" and formats it; a failed request,
     * a retcode other than 200 or no matching account leaves the previous text, which starts at
     * 0.00. The balance counts as loaded either way, so a waiting dialog can open.
     */
    private void handleWalletBalance(boolean success, String result) {
        walletBalanceRequesting = false;
        walletBalanceLoaded = true;
        if (!success) {
            showPendingPayDialog();
            return;
        }
        AccountBean bean = GsonUtil.getObject(result, AccountBean.class);
        if (bean != null && bean.getRetcode() == 200 && bean.getData() != null) {
            for (AccountBean.DataBean item : bean.getData()) {
                if (item != null && "r".equals(item.getCurrency())) {
                    walletBalanceText = NumberUtil.moneyNoZero(item.getMoney() + "");
                    break;
                }
            }
        }
        showPendingPayDialog();
    }

    /**
     * Acts on the pay reply according to payType. A failed request or an unsuccessful envelope
     * resets the button and reloads. Choice 0 settles in the reply itself; choice 1 launches
     * WeChat; choice 2 uses an Alipay order string through the SDK, or a prepay number through
     * FastOrderLogic; choice 3 opens a payment page. A case that finds no usable parameter falls
     * through to the final error, which resets and reloads.
     */
    private void handlePayResponse(boolean success, String result) {
        if (!success) {
            resetPaymentState();
            ToastUtil.show("支付请求失败，请重试");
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
        JsonObject paymentParams = paymentParams(root);
        if (payType == 0) {
            String payState = TrainTicketParser.getString(paymentParams, "payState");
            // An empty pay state counts as success, as do "1" and "success" in any letter case.
            boolean successPay = TextUtils.isEmpty(payState) || "1".equals(payState) || "success".equalsIgnoreCase(payState);
            ToastUtil.show(successPay ? "支付成功"
                    : TrainTicketParser.firstNotEmpty(TrainTicketParser.getString(paymentParams, "msg"), "支付失败"));
            resetPaymentState();
            refreshOrderAfterPay();
            return;
        } else if (payType == 1) {
            payWx(GsonUtil.getGson().fromJson(paymentParams, WXParams.class));
            return;
        } else if (payType == 2) {
            String aliOrderStr = TrainTicketParser.getString(paymentParams, "aliPayOrderStr");
            if (!TextUtils.isEmpty(aliOrderStr)) {
                // The button is released before the SDK runs; payHandler reports the outcome and
                // reloads.
                paying = false;
                payAliV2(aliOrderStr);
                return;
            }
            String aliTn = TrainTicketParser.getString(paymentParams, "prePayTn");
            if (!TextUtils.isEmpty(aliTn)) {
                paying = false;
                FastOrderLogic.alipay(this, aliTn);
                // The reload is left to onResume, when the user returns from the payment app.
                shouldRefreshAfterExternalPay = true;
                return;
            }
        }
        if (payType == 3) {
            String url = TrainTicketParser.getString(paymentParams, "url");
            if (!TextUtils.isEmpty(url)) {
                paying = false;
                openPaymentH5(url);
                return;
            }
        }
        resetPaymentState();
        ToastUtil.show("支付参数有误，请更换支付方式");
        refreshOrderAfterPay();
    }

    /**
     * Looks for the payment parameters in three places in turn: data.paymentParams,
     * data.payment.paymentParams, then data itself. With no data object an empty object is
     * returned rather than null, so the callers' getString lookups find nothing.
     */
    private JsonObject paymentParams(JsonObject root) {
        JsonObject data = TrainTicketParser.dataObject(root);
        if (data == null) {
            return new JsonObject();
        }
        JsonObject paymentParams = TrainTicketParser.getObject(data, "paymentParams");
        if (paymentParams != null) {
            return paymentParams;
        }
        JsonObject payment = TrainTicketParser.getObject(data, "payment");
        paymentParams = TrainTicketParser.getObject(payment, "paymentParams");
        return paymentParams != null ? paymentParams : data;
    }

    /**
     * A null parameter set or a launch that throws resets the pay button; a successful launch
     * releases it and leaves the reload to onResume.
     */
    private void payWx(WXParams params) {
        if (params == null) {
            resetPaymentState();
            ToastUtil.show("微信支付参数有误");
            return;
        }
        try {
            PayUtils.doWechatPay(this, params, wxapi);
            paying = false;
            shouldRefreshAfterExternalPay = true;
        } catch (Exception e) {
            resetPaymentState();
            ToastUtil.show("微信支付调起失败");
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its
     * result map to payHandler. If the screen was destroyed in the meantime, payHandler is null
     * and the result is dropped.
     */
    private void payAliV2(String payStr) {
        Runnable payRunnable = () -> {
            Map<String, String> result = new PayTask(TrainOrderDetailActivity.this).payV2(payStr, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            if (payHandler != null) {
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Opens the payment page in the in-app web view and marks the return for a reload in onResume;
     * an empty address only resets the pay button.
     */
    private void openPaymentH5(String url) {
        if (TextUtils.isEmpty(url)) {
            resetPaymentState();
            ToastUtil.show("跳转地址为空");
            return;
        }
        shouldRefreshAfterExternalPay = true;
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url));
    }

    /**
     * Reloads now and again two seconds later, since the server may record the payment after the
     * first reply; if a load is already running, requestDetail's guard drops the immediate call.
     */
    private void refreshOrderAfterPay() {
        requestDetail(true);
        paymentRefreshHandler.postDelayed(() -> requestDetail(true), 2000L);
    }

    /**
     * Releases the pay button and redraws the bar when detail exists; otherwise only the flag is
     * cleared.
     */
    private void resetPaymentState() {
        paying = false;
        if (detail != null && detail.getOrder() != null) {
            renderActions(detail.getOrder());
        }
    }

    /**
     * Shows a title-less dialog with phone, online chat and cancel choices. Window settings are
     * applied after show, pinning the dialog to the bottom at full width with a 0.45 dim behind
     * it.
     */
    private void showCustomerServiceDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_train_order_customer_service, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.tv_train_customer_phone).setOnClickListener(v -> {
            dialog.dismiss();
            PhoneUtil.callPhoneStartActivity(this, CUSTOMER_SERVICE_PHONE);
        });
        view.findViewById(R.id.tv_train_customer_online).setOnClickListener(v -> {
            dialog.dismiss();
            openOnlineCustomerService();
        });
        view.findViewById(R.id.tv_train_customer_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.45f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Appends the stored nickname, URI-encoded, as the name parameter and opens the chat page in
     * the in-app web view.
     */
    private void openOnlineCustomerService() {
        String nick_name = (String) SharedPreferencesUtils.getParam(TrainOrderDetailActivity.this, "nickName", "");
        String customerServiceUrl = CUSTOMER_SERVICE_URL + Uri.encode(nick_name) + "&desc=app";
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", customerServiceUrl));
    }

    /**
     * Handles the fixed buttons. The order-wide refund and change handlers pass no segment, so the
     * next screen gets no segment filter, and both apply the same processing-refund guard as the
     * journey buttons.
     */
    @OnClick({R.id.ll_back, R.id.btn_train_service, R.id.tv_train_copy_order_no, R.id.btn_train_cancel_pay,
            R.id.btn_train_detail_pay, R.id.btn_train_change_pay, R.id.btn_train_refund, R.id.btn_train_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_train_copy_order_no:
                copyOrderNo();
                break;
            case R.id.btn_train_cancel_pay:
                confirmCancelPay();
                break;
            case R.id.btn_train_detail_pay:
                openPayment();
                break;
            case R.id.btn_train_change_pay:
                // Opens the detail of the first change awaiting an extra payment; its RESULT_OK
                // return reloads this screen.
                openChangeDetail(pendingChangePayNo);
                break;
            case R.id.btn_train_refund:
                if (afterSaleDisabled) {
                    ToastUtil.show("退票处理中，请稍后查询");
                    requestDetail(true);
                    return;
                }
                openRefund(null);
                break;
            case R.id.btn_train_change:
                if (afterSaleDisabled) {
                    ToastUtil.show("退票处理中，暂不能改签");
                    requestDetail(true);
                    return;
                }
                openChange(null);
                break;
            case R.id.btn_train_service:
                showCustomerServiceDialog();
                break;
            default:
                break;
        }
    }

    private void openRefund(TrainOrderDetailBean.SegmentBean segment) {
        Intent intent = new Intent(this, TrainRefundActivity.class)
                .putExtra(EXTRA_ORDER_NO, orderNo);
        putSegmentFilter(intent, segment);
        startActivity(intent);
    }

    private void openChange(TrainOrderDetailBean.SegmentBean segment) {
        Intent intent = new Intent(this, TrainChangeActivity.class)
                .putExtra(EXTRA_ORDER_NO, orderNo);
        putSegmentFilter(intent, segment);
        startActivity(intent);
    }

    /**
     * Adds segment number, train code and departure time so the refund or change screen can narrow
     * to one journey; a null segment adds nothing.
     */
    private void putSegmentFilter(Intent intent, TrainOrderDetailBean.SegmentBean segment) {
        if (intent == null || segment == null) {
            return;
        }
        intent.putExtra("segmentNo", segment.getSegmentNo());
        intent.putExtra("trainCode", fallback(segment.getTrainCode(), ""));
        intent.putExtra("departTime", fallback(segment.getDepartTime(), ""));
    }

    /**
     * Copies the current order number as plain text; without a clipboard service or order number
     * nothing happens and no message shows.
     */
    private void copyOrderNo() {
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (manager != null && !TextUtils.isEmpty(orderNo)) {
            manager.setPrimaryClip(ClipData.newPlainText("orderNo", orderNo));
            ToastUtil.show("订单号已复制");
        }
    }

    /**
     * Only PayEvent type 2 is handled; an error code of 0 is reported as success. Either way the
     * pay button is released and the order reloaded twice through refreshOrderAfterPay.
     */
    @Subscribe
    public void onPayEvent(PayEvent event) {
        if (event == null || event.getType() != 2) {
            return;
        }
        paying = false;
        ToastUtil.show(event.getErrorCode() == 0 ? "支付成功" : "支付失败");
        refreshOrderAfterPay();
    }

    /**
     * Maps the order status to a title and a description; unknown codes get a generic updating
     * text. renderDetail may replace the description with the provider's reason.
     */
    private String[] statusInfo(int status) {
        switch (status) {
            case 10:
                return new String[]{"待支付", "请在订单有效期内完成支付"};
            case 20:
                return new String[]{"已支付待采购", "支付已完成，正在等待提交铁路系统"};
            case 30:
                return new String[]{"出票中", "正在为你出票，请耐心等待"};
            case 40:
                return new String[]{"已出票", "请携带购票所用有效证件进站乘车"};
            case 50:
                return new String[]{"出票失败", "出票失败，费用将按服务端状态原路退回"};
            case 60:
                return new String[]{"退票中", "退票处理中，退款到账前请耐心等待"};
            case 70:
                return new String[]{"部分退票", "部分客票已退，其余有效客票仍可正常使用"};
            case 80:
                return new String[]{"已退票", "当前订单客票已全部退票"};
            case 90:
                return new String[]{"人工核实中", "订单正在人工核实，请勿重复支付或提交售后"};
            case 99:
                return new String[]{"已关闭", "订单已取消或关闭"};
            default:
                return new String[]{"处理中", "订单状态正在更新，可返回后重新进入刷新"};
        }
    }

    /**
     * Fallback progress text used when the provider gives no status name.
     */
    private String orderProgressText(int status) {
        switch (status) {
            case 10:
                return "待支付";
            case 20:
                return "支付成功";
            case 30:
                return "出票中";
            case 40:
                return "出票成功";
            case 50:
                return "出票失败";
            case 60:
                return "退票中";
            case 70:
                return "部分退票";
            case 80:
                return "退票成功";
            case 90:
                return "人工核实中";
            case 99:
                return "已关闭";
            default:
                return "状态更新中";
        }
    }

    /**
     * Ticket status labels; statuses 2 and 5 also make addPassengerTicket show the check-in gate.
     */
    private String ticketStatusText(int status) {
        switch (status) {
            case 1:
                return "待出票";
            case 2:
                return "出票成功";
            case 3:
                return "出票失败";
            case 4:
                return "改签中";
            case 5:
                return "改签成功";
            case 99:
                return "已退票";
            default:
                return "状态更新中";
        }
    }

    /**
     * Labels the four known card types and uses a generic label otherwise; a missing passenger or
     * card number gives a syncing text.
     */
    private String passengerCardText(TrainOrderDetailBean.PassengerBean passenger) {
        if (passenger == null || TextUtils.isEmpty(passenger.getCardNo())) {
            return "证件信息同步中";
        }
        String label = "ID_CARD".equals(passenger.getCardType()) ? "身份证"
                : "PASSPORT".equals(passenger.getCardType()) ? "护照"
                : "HK_MACAO_PERMIT".equals(passenger.getCardType()) ? "港澳通行证"
                : "TAIWAN_PERMIT".equals(passenger.getCardType()) ? "台湾通行证" : "证件";
        return label + " " + passenger.getCardNo();
    }

    /**
     * Needs the first ten characters in yyyy-MM-dd form and returns month and day with Chinese
     * units, as MM月dd日; shorter input gives "--".
     */
    private String datePart(String time) {
        String value = dateValue(time);
        return value.length() == 10 ? value.substring(5, 7) + "月" + value.substring(8, 10) + "日" : "--";
    }

    /**
     * Returns the first ten characters, or empty when the input is null or shorter.
     */
    private String dateValue(String time) {
        if (time == null) {
            time = "";
        }
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    /**
     * Cuts to the first sixteen characters so departure times compare to the minute, ignoring
     * seconds; shorter strings are kept whole.
     */
    private String dateTimeKey(String time) {
        return time == null ? "" : time.substring(0, Math.min(16, time.length()));
    }

    /**
     * Accepts a space or T between date and time and returns characters 11 to 15, the HH:mm part;
     * shorter input gives --:--.
     */
    private String clockPart(String time) {
        String value = time == null ? "" : time.replace('T', ' ');
        return value.length() >= 16 ? value.substring(11, 16) : "--:--";
    }

    /**
     * Whole minutes between departure and arrival, truncated. 125 minutes give 2小时5分钟, 120 give
     * 2小时 alone and 45 give 45分钟; an unparseable time or an arrival before departure gives an
     * empty string.
     */
    private String durationText(String departTime, String arriveTime) {
        Date depart = parseTime(departTime);
        Date arrive = parseTime(arriveTime);
        if (depart == null || arrive == null || arrive.before(depart)) {
            return "";
        }
        long minutes = (arrive.getTime() - depart.getTime()) / 60000L;
        return (minutes / 60L > 0 ? (minutes / 60L) + "小时" : "")
                + (minutes % 60L > 0 || minutes < 60 ? (minutes % 60L) + "分钟" : "");
    }

    /**
     * Turns T into a space, then tries the pattern with seconds before the one without; input
     * matching neither gives null.
     */
    private Date parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        time = time.replace('T', ' ');
        String[] patterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Null shows as "--"; otherwise ¥ is prefixed to TrainTicketParser's formatting.
     */
    private String money(Double value) {
        return value == null ? "--" : "¥" + TrainTicketParser.money(value);
    }

    /**
     * Two decimals with a ¥ prefix; null gives an empty string, and both callers check for null
     * before calling.
     */
    private String refundMoney(Double value) {
        return value == null ? "" : "¥" + String.format(Locale.CHINA, "%.2f", value);
    }

    /**
     * Treats a missing amount as zero, so a change with no pay amount never counts as awaiting
     * payment.
     */
    private double value(Double value) {
        return value == null ? 0D : value;
    }

    /**
     * Empty strings fall back as well as null.
     */
    private String fallback(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Skips views missing from the layout and shows null as empty.
     */
    private void setText(View root, int resId, String value) {
        TextView textView = root.findViewById(resId);
        if (textView != null) {
            textView.setText(value == null ? "" : value);
        }
    }

    /**
     * Drops pending reloads and countdown ticks so none run against a destroyed screen, nulls
     * payHandler so a late Alipay result is discarded, and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        paymentRefreshHandler.removeCallbacksAndMessages(null);
        paymentCountdownHandler.removeCallbacksAndMessages(null);
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
