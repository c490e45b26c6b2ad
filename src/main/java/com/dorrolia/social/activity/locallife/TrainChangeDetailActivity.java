/*
 * Shows one train-ticket change order fetched by its change number and lets the user pay the extra
 * fare before a deadline sent by the server. init reads the change and order numbers from the
 * intent, then requests the wallet balance and the change detail. onResponse sends each reply, by
 * request code, to the detail renderer, the wallet handler or the pay handler. renderDetail
 * decides from providerStatus and payAmount whether the pay button shows, and it starts a
 * once-a-second countdown that reloads the detail when time runs out. Paying goes through a
 * chooser dialog and a pay request, then the wallet password, WeChat, Alipay or a web page. The
 * flags requesting, paying, paymentSubmitted and walletBalanceLoaded are shared by these paths and
 * keep requests and payments from overlapping.
 */
package com.dorrolia.social.activity.locallife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
 * Implementing NetCallBack means each postJson reply and each token timeout comes back to
 * onResponse or tokenTimeOut with the request code it was sent with, so both methods branch on
 * that code.
 */
public class TrainChangeDetailActivity extends BaseActivity implements NetCallBack {

    /**
     * Besides naming the intent extras, EXTRA_CHANGE_NO is reused as the body key that carries the
     * change number in the detail and pay requests.
     */
    public static final String EXTRA_CHANGE_NO = "changeNo";
    public static final String EXTRA_ORDER_NO = "orderNo";

    /**
     * Tags the Alipay result message that the background pay thread posts to payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.refresh_train_change_detail)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_train_change_detail_status)
    View statusContainer;
    @BindView(R.id.tv_train_change_detail_status)
    TextView tvStatus;
    @BindView(R.id.tv_train_change_detail_desc)
    TextView tvDesc;
    @BindView(R.id.tv_train_change_detail_route)
    TextView tvRoute;
    @BindView(R.id.tv_train_change_depart_date)
    TextView tvDepartDate;
    @BindView(R.id.tv_train_change_depart_time)
    TextView tvDepartTime;
    @BindView(R.id.tv_train_change_from_station)
    TextView tvFromStation;
    @BindView(R.id.tv_train_change_arrive_date)
    TextView tvArriveDate;
    @BindView(R.id.tv_train_change_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_train_change_to_station)
    TextView tvToStation;
    @BindView(R.id.tv_train_change_detail_train)
    TextView tvTrain;
    @BindView(R.id.tv_train_change_detail_seat)
    TextView tvSeat;
    @BindView(R.id.tv_train_change_detail_passengers)
    TextView tvPassengers;
    /**
     * Emptied and rebuilt on every renderDetail call, so passenger cards never pile up across
     * refreshes.
     */
    @BindView(R.id.ll_train_change_ticket_snapshots)
    LinearLayout ticketSnapshotContainer;
    @BindView(R.id.tv_train_change_detail_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.row_train_change_refund_amount)
    View refundAmountRow;
    @BindView(R.id.tv_train_change_detail_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.row_train_change_order_no_12306)
    View orderNo12306Row;
    @BindView(R.id.tv_train_change_order_no_12306)
    TextView tvOrderNo12306;
    @BindView(R.id.row_train_change_detail_deadline)
    View deadlineRow;
    @BindView(R.id.tv_train_change_detail_deadline)
    TextView tvDeadline;
    /**
     * Shown only while the change is payable, meaning status 1, a positive amount, nothing already
     * submitted and the deadline still ahead.
     */
    @BindView(R.id.btn_pay_train_change)
    TextView btnPay;

    /**
     * Main-thread handler shared by the countdown and the delayed second refresh; onPause removes
     * only the countdown, and onDestroy clears everything.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String changeNo;
    private String orderNo;
    /**
     * Last change object that parsed successfully. It stays null until the first good reply, and
     * that null blocks openPayment, requestChangePay and resetPaymentState. It also decides
     * whether a failed reload shows error text in the header or only a toast.
     */
    private JsonObject changeData;
    private IWXAPI wxapi;

    /**
     * Index picked in the pay chooser (0 to 4), not the platformId sent to the server;
     * handlePayResponse reads it to know how to use the returned payment params.
     */
    private int payType;
    /**
     * Stops detail requests from overlapping; it is cleared by the detail reply or by that
     * request's token timeout.
     */
    private boolean requesting;
    /**
     * True between onResume and onPause. Detail replies that arrive while it is false are dropped
     * after the spinners are cleared, and the countdown stops reposting itself.
     */
    private boolean visible;
    /**
     * True from sending the pay request until a result or a hand-off to an external payer; while
     * set, the button is disabled and openPayment does nothing.
     */
    private boolean paying;
    private boolean walletBalanceRequesting;
    /**
     * Set after any finished balance attempt, even a failed or timed-out one, so a waiting dialog
     * can still open with the last known text. Choosing to top up clears it so the next dialog
     * fetches the balance again.
     */
    private boolean walletBalanceLoaded;
    /**
     * Set when payment leaves the app (WeChat, the FastOrderLogic Alipay route or the web page);
     * onResume consumes it to clear paying.
     */
    private boolean shouldRefreshAfterExternalPay;
    /**
     * 补款已提交、等待服务端确认时为 true，期间隐藏补款按钮以避免重复支付。
     */
    private boolean paymentSubmitted;
    /**
     * Deadline as epoch milliseconds; a missing or unparsable value gives 0, which is always in
     * the past, so the change is never payable then.
     */
    private long deadlineMillis;
    private String walletBalanceText = "0.00";
    /**
     * A non-empty value means a pay dialog is waiting for the balance reply; only whether it is
     * empty is checked before that dialog opens.
     */
    private String pendingPayDialogMoney = "";

    /**
     * Receives the Alipay SDK result on the main thread. A result status of "9000" counts as
     * success and sets paymentSubmitted, so the next render shows the confirming text instead of
     * the button. Any other status clears the flag so the button can come back.
     */
    private Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                PayResult payResult = new PayResult(map);
                boolean ok = TextUtils.equals(payResult.getResultStatus(), "9000");
                paymentSubmitted = ok;
                paying = false;
                ToastUtil.show(ok ? "支付成功" : "支付失败");
                refreshChangeAfterPay();
            }
        }
    };

    /**
     * Countdown tick. When the screen is hidden it returns without reposting, and the onResume
     * reload posts it again through renderDetail. Once the deadline passes it hides the button and
     * reloads silently instead of scheduling another tick.
     */
    private final Runnable deadlineRunnable = new Runnable() {
        @Override
        public void run() {
            if (!visible) {
                return;
            }
            renderDeadline();
            if (deadlineMillis > System.currentTimeMillis()) {
                handler.postDelayed(this, 1000);
            } else {
                btnPay.setVisibility(View.GONE);
                requestDetail(true);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_train_change_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
        // Needed so onPayEvent receives WeChat results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The same IWXAPI instance is later passed to PayUtils for every WeChat payment from this
        // screen.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");

        tvTitle.setText("改签详情");
        changeNo = getIntent().getStringExtra(EXTRA_CHANGE_NO);
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        // Without a change number no request can be built, so the screen closes, and the return
        // skips the listener setup and both requests.
        if (TextUtils.isEmpty(changeNo)) {
            ToastUtil.show("改签单信息有误");
            finish();
            return;
        }
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads both the balance and the detail; the silent flag avoids a
        // progress dialog on top of the refresh header.
        refreshLayout.setOnRefreshListener(refresh -> {
            requestWalletBalance();
            requestDetail(true);
        });
        requestWalletBalance();
        // The only non-silent detail load. If onResume runs while it is still pending, the
        // requesting flag turns that refresh into a no-op.
        requestDetail(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // The user is coming back from WeChat, Alipay or the web page, so paying is cleared before
        // the reload below renders the button enabled again.
        if (shouldRefreshAfterExternalPay) {
            shouldRefreshAfterExternalPay = false;
            paying = false;
        }
        // Every resume reloads the detail; that render is also what restarts the countdown that
        // onPause removed.
        if (!requesting) {
            requestDetail(true);
        }
    }

    @Override
    protected void onPause() {
        visible = false;
        // Stops the ticks while hidden; deadlineRunnable also checks visible in case a tick was
        // already queued.
        handler.removeCallbacks(deadlineRunnable);
        super.onPause();
    }

    private void requestDetail(boolean silent) {
        // One request is already in flight and its reply will render, so this only ends the
        // pull-refresh animation.
        if (requesting) {
            refreshLayout.finishRefresh();
            return;
        }
        requesting = true;
        if (!silent) {
            showProgress("改签详情加载中");
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put(EXTRA_CHANGE_NO, changeNo);
        postJson(data, "https://api.service.example/uc/v1/localLife/train/change/detail", 1382, this);
    }

    @Override
    public void onResponse(boolean flag, int requestCode, String response) {
        // Balance replies (1088) and pay replies (1381) are handled first; any code other than the
        // detail code 1382 is ignored.
        if (requestCode == 1088) {
            handleWalletBalance(flag, response);
            return;
        }
        if (requestCode == 1381) {
            hideProgress();
            handlePayResponse(flag, response);
            return;
        }
        if (requestCode != 1382) {
            return;
        }
        // The flag and spinners are reset before the visibility check, so a reply that arrives
        // while the screen is hidden cannot leave requesting stuck at true.
        requesting = false;
        hideProgress();
        refreshLayout.finishRefresh();
        if (!visible) {
            return;
        }
        JsonObject root = TrainTicketParser.rootObject(response);
        JsonObject data = TrainTicketParser.dataObject(root);
        JsonObject change = TrainTicketParser.getObject(data, "change");
        // A reply fails if the transport failed, the server did not report success, or there is no
        // change object with a changeNo. The first load then writes the error into the header,
        // while later reloads keep the old render and only show a toast.
        if (!flag || !TrainTicketParser.isSuccess(root) || change == null
                || TextUtils.isEmpty(TrainTicketParser.getString(change, "changeNo"))) {
            if (changeData == null) {
                tvStatus.setText("改签详情加载失败");
                tvDesc.setText("请返回后重新进入，或稍后再试");
            } else {
                ToastUtil.show("改签状态刷新失败");
            }
            return;
        }
        changeData = change;
        // The server's orderNo is preferred; the intent value is kept when the reply has none.
        orderNo = TrainTicketParser.firstNotEmpty(TrainTicketParser.getString(change, "orderNo"), orderNo);
        renderDetail(data, change);
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        // Each request code resets only its own flags. A timed-out balance still counts as loaded,
        // so a waiting pay dialog opens with the last known balance text.
        if (requestCode == 1382) {
            requesting = false;
            hideProgress();
            refreshLayout.finishRefresh();
        } else if (requestCode == 1088) {
            walletBalanceRequesting = false;
            walletBalanceLoaded = true;
            showPendingPayDialog();
        } else if (requestCode == 1381) {
            hideProgress();
            resetPaymentState();
        }
    }

    private void renderDetail(JsonObject data, JsonObject change) {
        int status = TrainTicketParser.getInt(change, "providerStatus", -1);
        String[] statusInfo = statusInfo(status);
        // Status 4 (failed) and 9 (cancelled) get the failure background; every other status,
        // including the -1 default, uses the theme color.
        statusContainer.setBackgroundResource(status == 4 || status == 9
                ? R.drawable.bg_train_change_status_failed
                : R.color.train_theme);
        JsonObject provider = TrainTicketParser.getObject(data, "provider");
        String reason = TrainTicketParser.getString(provider, "unFinishedReason");
        // 待补款状态且补款金额大于 0 时需要用户补款
        boolean actionRequired = status == 1 && TrainTicketParser.getDouble(change, "payAmount", 0) > 0;
        // Example: after a wallet payment sets paymentSubmitted, the server may still report
        // status 1 with payAmount 50, so the screen says the result is being confirmed. The button
        // stays hidden because payable below also needs the flag to be false.
        if (paymentSubmitted && actionRequired) {
            tvStatus.setText("补款结果确认中");
            tvDesc.setText("正在确认服务端补款状态，请勿重复支付");
        } else {
            if (!actionRequired) {
                // Once the server no longer asks for payment, the flag is dropped so a later
                // payment demand can show the button again.
                paymentSubmitted = false;
            }
            tvStatus.setText(statusInfo[0]);
            tvDesc.setText(TextUtils.isEmpty(reason) ? statusInfo[1] : reason);
        }

        JsonObject target = TrainTicketParser.getObject(change, "targetSegment");
        String fromStation = TrainTicketParser.getString(target, "fromStation");
        String toStation = TrainTicketParser.getString(target, "toStation");
        tvRoute.setText("改签目标");
        tvDepartDate.setText(dateValue(TrainTicketParser.getString(target, "departTime")));
        tvDepartTime.setText(clock(TrainTicketParser.getString(target, "departTime")));
        tvFromStation.setText(fallback(fromStation, "--"));
        tvArriveDate.setText(dateValue(TrainTicketParser.getString(target, "arriveTime")));
        tvArriveTime.setText(clock(TrainTicketParser.getString(target, "arriveTime")));
        tvToStation.setText(fallback(toStation, "--"));

        JsonArray passengerIds = TrainTicketParser.getArray(change, "passengerIds");
        JsonArray passengers = TrainTicketParser.getArray(change, "passengers");
        // The passengers array size wins when it has entries; otherwise the size of passengerIds
        // is used, or 0 when both are missing.
        int passengerCount = passengers != null && passengers.size() != 0
                ? passengers.size()
                : passengerIds == null ? 0 : passengerIds.size();
        tvTrain.setText(fallback(TrainTicketParser.getString(target, "trainCode"), "--"));
        tvSeat.setText(fallback(TrainTicketParser.getString(target, "seatName"), "席别待确认"));
        tvPassengers.setText(passengerCount + "位乘车人");
        renderChangePassengers(passengers, status);

        double payAmount = TrainTicketParser.getDouble(change, "payAmount", 0);
        double refundAmount = TrainTicketParser.getDouble(change, "refundAmount", 0);
        // A negative amount is shown as 0.00 here, while the button text below formats the raw
        // value.
        tvPayAmount.setText("¥" + TrainTicketParser.money(Math.max(payAmount, 0)));
        refundAmountRow.setVisibility(refundAmount > 0 ? View.VISIBLE : View.GONE);
        tvRefundAmount.setText(refundAmount > 0 ? "¥" + TrainTicketParser.money(refundAmount) : "");

        String orderNo12306 = TrainTicketParser.getString(change, "orderNo12306");
        tvOrderNo12306.setText(orderNo12306);
        orderNo12306Row.setVisibility(TextUtils.isEmpty(orderNo12306) ? View.GONE : View.VISIBLE);

        deadlineMillis = parseDeadline(TrainTicketParser.getString(change, "confirmDeadline"));
        // Example: status 1, payAmount 30.5, deadline one minute ahead and nothing submitted make
        // the button show with the amount and start the countdown. A missing deadline gives 0 and
        // hides it.
        boolean payable = actionRequired && !paymentSubmitted && deadlineMillis > System.currentTimeMillis();
        btnPay.setVisibility(payable ? View.VISIBLE : View.GONE);
        // Enabled state follows paying even during a re-render in the middle of a payment, so a
        // refresh cannot re-enable the button too early.
        btnPay.setEnabled(!paying);
        btnPay.setAlpha(paying ? 0.55f : 1f);
        btnPay.setText(paying ? "处理中..." : "补款 ¥" + TrainTicketParser.money(payAmount));
        // Any earlier tick is removed before posting, so repeated renders never run two countdowns
        // at once.
        handler.removeCallbacks(deadlineRunnable);
        if (payable) {
            handler.post(deadlineRunnable);
        } else {
            tvDeadline.setText("");
            deadlineRow.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one card with a title, then for each passenger a name line, an optional ID line, and
     * old and new ticket boxes; entries that are not JSON objects are skipped.
     */
    private void renderChangePassengers(JsonArray passengers, int status) {
        ticketSnapshotContainer.removeAllViews();
        if (passengers == null || passengers.size() == 0) {
            ticketSnapshotContainer.setVisibility(View.GONE);
            return;
        }

        ticketSnapshotContainer.setVisibility(View.VISIBLE);
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(14), dp(14), dp(14), dp(12));
        card.setBackgroundResource(R.drawable.bg_train_card);
        ticketSnapshotContainer.addView(card, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = label("乘车人及客票", 15, 0xFF1F2430, true);
        card.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        for (JsonElement itemElement : passengers) {
            if (itemElement == null || !itemElement.isJsonObject()) {
                continue;
            }
            JsonObject item = itemElement.getAsJsonObject();
            JsonObject passenger = TrainTicketParser.getObject(item, "passenger");
            JsonObject sourceTicket = TrainTicketParser.getObject(item, "sourceTicket");
            JsonObject newTicket = TrainTicketParser.getObject(item, "newTicket");

            LinearLayout itemView = new LinearLayout(this);
            itemView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = dp(14);
            card.addView(itemView, itemParams);

            String passengerNo = TrainTicketParser.getString(passenger, "cardNo");
            String passengerCardType = cardTypeText(TrainTicketParser.getString(passenger, "cardType"));
            TextView name = label(fallback(TrainTicketParser.getString(passenger, "name"), "乘车人"),
                    14, 0xFF25292F, true);
            itemView.addView(name);
            // The ID line appears only when a card number exists; the type falls back to the
            // generic label through cardTypeText.
            if (!TextUtils.isEmpty(passengerNo)) {
                TextView cardView = label(passengerCardType + " " + passengerNo, 12, 0xFF8A9098, false);
                cardView.setPadding(0, dp(3), 0, 0);
                itemView.addView(cardView);
            }

            itemView.addView(ticketSnapshotView("原客票", sourceTicket, "原票信息同步中", false));
            // The placeholder for the new ticket depends on status, for example "未生成新票" after
            // failure or cancellation.
            itemView.addView(ticketSnapshotView("新客票", newTicket, newTicketEmptyText(status), true));
        }
    }

    /**
     * The new-ticket box gets a warm tint and the old one grey. Without snapshot data it returns
     * just the title and the empty text, and otherwise it adds train, route, time, seat and an
     * optional ticket number.
     */
    private View ticketSnapshotView(String title, JsonObject ticket, String emptyText, boolean newTicket) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(10), dp(10), dp(10), dp(10));
        box.setBackgroundColor(newTicket ? 0xFFFFF6EF : 0xFFF7F8FA);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        box.setLayoutParams(params);

        TextView titleView = label(title, 11, 0xFF737981, false);
        box.addView(titleView);

        if (!hasTicketSnapshot(ticket)) {
            TextView emptyView = label(emptyText, 12, 0xFF8A9098, false);
            emptyView.setPadding(0, dp(7), 0, 0);
            box.addView(emptyView);
            return box;
        }

        String trainCode = fallback(TrainTicketParser.getString(ticket, "trainCode"), "--");
        TextView trainView = label(trainCode, 16, 0xFF25292F, true);
        trainView.setPadding(0, dp(7), 0, 0);
        box.addView(trainView);

        String route = fallback(TrainTicketParser.getString(ticket, "fromStation"), "--") + " → "
                + fallback(TrainTicketParser.getString(ticket, "toStation"), "--");
        box.addView(label(route, 12, 0xFF5F6670, false));

        String time = ticketTimeText(ticket);
        box.addView(label(time, 12, 0xFF5F6670, false));

        String seat = ticketSeatText(ticket);
        box.addView(label(seat, 12, 0xFF343940, true));

        String ticketNo = TrainTicketParser.getString(ticket, "ticketNo");
        if (!TextUtils.isEmpty(ticketNo)) {
            box.addView(label("票号 " + ticketNo, 12, 0xFF5F6670, false));
        }
        return box;
    }

    /**
     * A ticket counts as present when any one of id, trainCode or departTime is non-empty, so
     * partial data still renders, with "--" fallbacks.
     */
    private boolean hasTicketSnapshot(JsonObject ticket) {
        if (ticket == null) {
            return false;
        }
        return !TextUtils.isEmpty(TrainTicketParser.getString(ticket, "id"))
                || !TextUtils.isEmpty(TrainTicketParser.getString(ticket, "trainCode"))
                || !TextUtils.isEmpty(TrainTicketParser.getString(ticket, "departTime"));
    }

    /**
     * When both times share a date, the arrival date is left out, as in "date 08:30 - 12:45".
     * Otherwise the arrival date is repeated after the dash, with "--" for missing dates.
     */
    private String ticketTimeText(JsonObject ticket) {
        String departTime = TrainTicketParser.getString(ticket, "departTime");
        String arriveTime = TrainTicketParser.getString(ticket, "arriveTime");
        String departDate = dateValue(departTime);
        String arriveDate = dateValue(arriveTime);
        String departText = fallback(departDate, "--") + " " + clock(departTime);
        if (TextUtils.equals(departDate, arriveDate)) {
            return departText + " - " + clock(arriveTime);
        }
        return departText + " - " + fallback(arriveDate, "--") + " " + clock(arriveTime);
    }

    /**
     * Example: seatName 二等座, carriageNo 05 and seatNo 12F give "二等座 · 05车 · 12F". berthName is
     * appended only when the seatNo text does not already contain it, and a result with no parts
     * becomes "席位待分配".
     */
    private String ticketSeatText(JsonObject ticket) {
        StringBuilder seat = new StringBuilder();
        appendPart(seat, TrainTicketParser.getString(ticket, "seatName"));
        String carriageNo = TrainTicketParser.getString(ticket, "carriageNo");
        if (!TextUtils.isEmpty(carriageNo)) {
            appendPart(seat, carriageNo + "车");
        }
        appendPart(seat, TrainTicketParser.getString(ticket, "seatNo"));
        String berthName = TrainTicketParser.getString(ticket, "berthName");
        String seatNo = TrainTicketParser.getString(ticket, "seatNo");
        if (!TextUtils.isEmpty(berthName) && !seatNo.contains(berthName)) {
            appendPart(seat, berthName);
        }
        return seat.length() == 0 ? "席位待分配" : seat.toString();
    }

    /**
     * Empty parts are skipped, and the separator is written only between two parts, never at the
     * start.
     */
    private void appendPart(StringBuilder builder, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(" · ");
        }
        builder.append(part);
    }

    /**
     * Maps the four known ID type codes to labels; null or any other code gets the generic "证件".
     */
    private String cardTypeText(String cardType) {
        if ("ID_CARD".equals(cardType)) {
            return "身份证";
        }
        if ("PASSPORT".equals(cardType)) {
            return "护照";
        }
        if ("HK_MACAO_PERMIT".equals(cardType)) {
            return "港澳通行证";
        }
        if ("TAIWAN_PERMIT".equals(cardType)) {
            return "台湾通行证";
        }
        return "证件";
    }

    private void renderDeadline() {
        // Remaining time is truncated to whole seconds and clamped at 0. Minutes do not wrap into
        // hours, so 3725 seconds displays as "62:05".
        long seconds = Math.max(0, (deadlineMillis - System.currentTimeMillis()) / 1000);
        deadlineRow.setVisibility(View.VISIBLE);
        tvDeadline.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @OnClick({2131297625, 2131296648, 2131296659})
    public void onClick(View view) {
        // The back and return views close the screen; every other bound view, the pay button among
        // them, starts payment.
        if (view.getId() == R.id.ll_back || view.getId() == R.id.btn_return_train_order) {
            finish();
            return;
        }
        openPayment();
    }

    private void openPayment() {
        // Ignores taps before the first detail load, while the button is hidden and while a
        // payment is running.
        if (changeData == null || btnPay.getVisibility() != View.VISIBLE || paying) {
            return;
        }
        // The deadline may pass between ticks, so it is checked again here and the detail reloaded
        // instead of opening the dialog.
        if (deadlineMillis <= System.currentTimeMillis()) {
            ToastUtil.show("补款时间已结束，请刷新改签状态");
            requestDetail(true);
            return;
        }
        showPayDialog(TrainTicketParser.getDouble(changeData, "payAmount", 0));
    }

    private void requestWalletBalance() {
        // Only one balance request runs at a time; a caller that arrives during it relies on the
        // pending pay dialog being opened by the reply.
        if (walletBalanceRequesting) {
            return;
        }
        walletBalanceRequesting = true;
        HashMap<String, Object> data = new HashMap<>();
        data.put("default", "");
        postJson(data, "https://api.service.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    private void showPayDialog(double amount) {
        pendingPayDialogMoney = TrainTicketParser.money(Math.max(amount, 0));
        // With no balance yet, the amount is stored as the pending marker and a spinner is shown;
        // handleWalletBalance or the balance timeout later opens the dialog.
        if (!walletBalanceLoaded) {
            showProgress("支付方式加载中");
            requestWalletBalance();
            return;
        }
        showPayDialogWithBalance();
    }

    private void showPendingPayDialog() {
        // Background balance loads, such as the one from init, open nothing unless a dialog is
        // actually waiting.
        if (TextUtils.isEmpty(pendingPayDialogMoney)) {
            return;
        }
        hideProgress();
        showPayDialogWithBalance();
    }

    private void showPayDialogWithBalance() {
        // The marker is cleared first so a later balance reply cannot open a second dialog.
        pendingPayDialogMoney = "";
        ChoosePayTwoDialog dialog = new ChoosePayTwoDialog(this, R.style.ScreenTheme,
                0, TrainTicketParser.firstNotEmpty(walletBalanceText, "0.00"));
        dialog.show();
        dialog.setOnChooseListener(payType -> {
            TrainChangeDetailActivity.this.payType = payType;
            // Choice 0 is the wallet with a password. Choices 1, 2 and 3 send their own platformId
            // and are later handled in handlePayResponse as WeChat, Alipay and a web page. Choice
            // 4 opens top-up.
            switch (payType) {
                case 0:
                    showPayPasswordIfNeeded();
                    break;
                case 1:
                    requestChangePay(2, "");
                    break;
                case 2:
                    requestChangePay(1, "");
                    break;
                case 3:
                    requestChangePay(5, "");
                    break;
                case 4:
                    // After a top-up the cached balance is stale, so the next dialog fetches it
                    // again.
                    walletBalanceLoaded = false;
                    startActivity(new Intent(TrainChangeDetailActivity.this, ChargeActivity.class)
                            .putExtra("intentType", 1));
                    break;
                default:
                    break;
            }
        });
    }

    private void showPayPasswordIfNeeded() {
        // payAuthed is read from shared preferences, and only the value 1 counts as a set pay
        // password; anything else sends the user to set one instead of paying.
        int authed = (int) SharedPreferencesUtils.getParam(getApplicationContext(), "payAuthed", 0);
        if (authed != 1) {
            startActivity(new Intent(this, SetPayPassActivity.class));
            return;
        }
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, R.style.ScreenTheme, 0);
        dialog.show();
        dialog.setOnChooseListener(inputText -> {
            // The dialog stays open until exactly six characters are entered, and only then is it
            // dismissed and the wallet request sent.
            if (inputText == null || inputText.length() != 6) {
                ToastUtil.show("请输入6位密码");
                return;
            }
            dialog.dismiss();
            requestChangePay(7, inputText);
        });
    }

    private void requestChangePay(int platformId, String payPasswd) {
        // The chooser may stay open past the deadline, so it is checked once more before any money
        // request is sent.
        if (changeData == null || deadlineMillis <= System.currentTimeMillis()) {
            ToastUtil.show("改签补款状态已更新，请刷新后重试");
            requestDetail(true);
            return;
        }
        // The button is locked here rather than in the callbacks, so a second tap during the round
        // trip cannot send a second payment.
        paying = true;
        btnPay.setEnabled(false);
        btnPay.setAlpha(0.55f);
        btnPay.setText("处理中...");
        showProgress("");
        HashMap<String, Object> data = new HashMap<>();
        data.put(EXTRA_CHANGE_NO, changeNo);
        data.put("platformId", platformId);
        data.put("payPasswd", TextUtils.isEmpty(payPasswd) ? "" : payPasswd);
        postJson(data, "https://api.service.example/uc/v1/localLife/train/change/pay", 1381, this);
    }

    private void handleWalletBalance(boolean flag, String response) {
        // The balance counts as loaded even when the reply failed. Only the first entry with
        // currency "r" updates walletBalanceText; otherwise the previous text stays.
        walletBalanceRequesting = false;
        walletBalanceLoaded = true;
        if (flag) {
            AccountBean accountBean = GsonUtil.getObject(response, AccountBean.class);
            if (accountBean != null && accountBean.getRetcode() == 200
                    && accountBean.getData() != null) {
                for (AccountBean.DataBean bean : accountBean.getData()) {
                    if (bean != null && "r".equals(bean.getCurrency())) {
                        walletBalanceText = NumberUtil.moneyNoZero("" + bean.getMoney());
                        break;
                    }
                }
            }
        }
        showPendingPayDialog();
    }

    private void handlePayResponse(boolean flag, String response) {
        if (!flag) {
            resetPaymentState();
            ToastUtil.show("补款请求失败，请重试");
            refreshChangeAfterPay();
            return;
        }
        JsonObject root = TrainTicketParser.rootObject(response);
        if (!TrainTicketParser.isSuccess(root)) {
            resetPaymentState();
            ToastUtil.show(TrainTicketParser.responseMessage(root, "补款失败"));
            refreshChangeAfterPay();
            return;
        }

        JsonObject params = paymentParams(root);
        // For the wallet (payType 0) the result is final. An empty payState, "1" or "success" in
        // any letter case counts as paid, and any other value shows the server msg or "支付失败".
        if (payType == 0) {
            String payState = TrainTicketParser.getString(params, "payState");
            boolean ok = TextUtils.isEmpty(payState) || "1".equals(payState) || "success".equalsIgnoreCase(payState);
            paymentSubmitted = ok;
            ToastUtil.show(ok ? "支付成功" : TrainTicketParser.firstNotEmpty(
                    TrainTicketParser.getString(params, "msg"), "支付失败"));
            resetPaymentState();
            refreshChangeAfterPay();
            return;
        }
        if (payType == 1) {
            payWx(GsonUtil.getGson().fromJson(params, WXParams.class));
            return;
        }
        if (payType == 2) {
            String payInfo = TrainTicketParser.getString(params, "aliPayOrderStr");
            if (!TextUtils.isEmpty(payInfo)) {
                // paying is cleared before the SDK opens because the outcome arrives later through
                // payHandler; the same applies to the other external routes below.
                paying = false;
                payAliV2(payInfo);
                return;
            }
            String prePayTn = TrainTicketParser.getString(params, "prePayTn");
            if (!TextUtils.isEmpty(prePayTn)) {
                paying = false;
                FastOrderLogic.alipay(this, prePayTn);
                // This route has no callback here, so the outcome is picked up by onResume's
                // reload.
                shouldRefreshAfterExternalPay = true;
                return;
            }
        }
        if (payType == 3) {
            String paySignStr = TrainTicketParser.getString(params, "url");
            if (!TextUtils.isEmpty(paySignStr)) {
                paying = false;
                openPaymentH5(paySignStr);
                return;
            }
        }
        // Reached when an Alipay or web-page reply lacks the expected field, or for any other
        // payType.
        resetPaymentState();
        ToastUtil.show("支付参数有误，请更换支付方式");
        refreshChangeAfterPay();
    }

    /**
     * Looks for data.paymentParams, then data.payment.paymentParams, and otherwise uses data
     * itself. A reply without data yields an empty object, so later field lookups find nothing and
     * fall into the error branch.
     */
    private JsonObject paymentParams(JsonObject root) {
        JsonObject data = TrainTicketParser.dataObject(root);
        if (data == null) {
            return new JsonObject();
        }
        JsonObject params = TrainTicketParser.getObject(data, "paymentParams");
        if (params != null) {
            return params;
        }
        JsonObject nested = TrainTicketParser.getObject(TrainTicketParser.getObject(data, "payment"), "paymentParams");
        if (nested != null) {
            return nested;
        }
        return data;
    }

    private void payWx(WXParams wxParams) {
        if (wxParams == null) {
            resetPaymentState();
            ToastUtil.show("微信支付参数有误");
            return;
        }
        // Not throwing only means WeChat was launched; the real outcome comes through onPayEvent
        // or the reload on resume.
        try {
            PayUtils.doWechatPay(this, wxParams, wxapi);
            paying = false;
            shouldRefreshAfterExternalPay = true;
        } catch (Exception e) {
            resetPaymentState();
            ToastUtil.show("微信支付调起失败");
        }
    }

    private void payAliV2(String payInfo) {
        // PayTask.payV2 blocks until the user finishes, so it runs on its own thread and hands the
        // result to payHandler. The null check covers the case where onDestroy has already cleared
        // the handler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(TrainChangeDetailActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);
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

    private void openPaymentH5(String paySignStr) {
        if (TextUtils.isEmpty(paySignStr)) {
            resetPaymentState();
            ToastUtil.show("跳转地址为空");
            return;
        }
        // Set before launching so the return from the web page clears paying and reloads the
        // detail.
        shouldRefreshAfterExternalPay = true;
        Intent intent = new Intent(TrainChangeDetailActivity.this, WebViewActivity.class);
        intent.putExtra("url", paySignStr);
        startActivity(intent);
    }

    private void refreshChangeAfterPay() {
        // RESULT_OK tells the caller something changed. Two reloads are made because server state
        // may lag; the second, two seconds later, is skipped if the first is still in flight.
        setResult(Activity.RESULT_OK);
        requestDetail(true);
        handler.postDelayed(() -> requestDetail(true), 2000);
    }

    /**
     * paying is always cleared, but the button is touched only once detail data exists. A
     * submitted payment keeps it hidden; otherwise it is re-enabled with the current amount, and
     * its visibility is left as it was.
     */
    private void resetPaymentState() {
        paying = false;
        if (changeData == null) {
            return;
        }
        if (paymentSubmitted) {
            btnPay.setVisibility(View.GONE);
            return;
        }
        double amount = TrainTicketParser.getDouble(changeData, "payAmount", 0);
        btnPay.setEnabled(true);
        btnPay.setAlpha(1f);
        btnPay.setText("补款 ¥" + TrainTicketParser.money(amount));
    }

    @Subscribe
    public void onPayEvent(PayEvent payEvent) {
        // Only events of type 2 are handled here, and errorCode 0 counts as success, with the same
        // follow-up as the Alipay handler.
        if (payEvent == null || payEvent.getType() != 2) {
            return;
        }
        boolean ok = payEvent.getErrorCode() == 0;
        paymentSubmitted = ok;
        paying = false;
        ToastUtil.show(ok ? "支付成功" : "支付失败");
        refreshChangeAfterPay();
    }

    /**
     * Returns the header title and description. Codes outside 0 to 4 and 9, including the -1 used
     * when the field is missing, get the generic "updating" text.
     */
    private String[] statusInfo(int status) {
        switch (status) {
            case 0:
                return new String[]{"改签提交中", "正在向铁路系统提交改签申请"};
            case 1:
                return new String[]{"待补款或确认", "请在截止时间前完成补款"};
            case 2:
                return new String[]{"改签处理中", "铁路系统正在处理改签"};
            case 3:
                return new String[]{"改签成功", "新客票已生成，请返回订单查看"};
            case 4:
                return new String[]{"改签失败", "已支付补款将按服务端状态自动退回"};
            case 9:
                return new String[]{"改签已取消", "已支付补款将按服务端状态自动退回"};
            default:
                return new String[]{"状态更新中", "请稍后刷新查看改签结果"};
        }
    }

    private String newTicketEmptyText(int status) {
        if (status == 3) {
            return "新票信息同步中";
        }
        if (status == 4 || status == 9) {
            return "未生成新票";
        }
        return "改签成功后展示新票";
    }

    private long parseDeadline(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // Accepts a space or a "T" between date and time, in the device time zone; the first
        // pattern that parses wins, and 0 means no deadline.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
                if (date != null) {
                    return date.getTime();
                }
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    private String clock(String value) {
        // Replacing "T" lets both timestamp forms share one slice: characters 11 to 16 are HH:mm.
        // Shorter non-empty text is shown as is, and empty text shows "--:--".
        String text = value == null ? "" : value.replace('T', ' ');
        return text.length() >= 16 ? text.substring(11, 16) : fallback(text, "--:--");
    }

    private String dateValue(String value) {
        // Keeps the first ten characters as the date part, or an empty string for null or shorter
        // values, which callers replace with "--".
        return value == null || value.length() < 10 ? "" : value.substring(0, 10);
    }

    private String fallback(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * setTextSize without a unit takes scaled pixels, so the sizes passed in follow the user's
     * font scale.
     */
    private TextView label(String text, float textSize, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text == null ? "" : text);
        view.setTextSize(textSize);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, rounded to the nearest whole pixel.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDestroy() {
        // Clears the pending countdown and the delayed reload. Setting payHandler to null makes a
        // late Alipay result from the pay thread get dropped.
        handler.removeCallbacksAndMessages(null);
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
