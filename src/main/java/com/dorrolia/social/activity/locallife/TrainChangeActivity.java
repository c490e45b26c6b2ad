/*
 * Runs a train-ticket change screen. It loads the order's current tickets and lets the user select
 * tickets from a single trip. It then searches direct trains for a chosen date and submits a
 * change using one chosen train and seat. Tickets flow from requestCurrentTickets into
 * renderCurrentTickets, which builds one row per changeable ticket. toggleTicket fixes the
 * selected trip's stations and suggested date, queryTargets searches with them, and results are
 * drawn in batches. A seat tap sets selectedTarget and selectedSeat, which createChange posts with
 * the train's quote token. Every change of ticket or date goes through clearTargetSelection, whose
 * queryGeneration bump makes late search replies be dropped.
 */
package com.dorrolia.social.activity.locallife;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.TrainOrderDetailBean;
import com.dorrolia.social.bean.TrainTicketItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.TrainTicketParser;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 同城服务 · 火车票改签。 */
public class TrainChangeActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent extra with the order number; init finishes the screen when it is absent or empty.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";

    /**
     * Optional filter extras. A segment number of 0 (the default), or an empty train code or
     * departure time, means that field is not filtered; see matchSegmentFilter.
     */
    public static final String EXTRA_SEGMENT_NO = "segmentNo";
    public static final String EXTRA_TRAIN_CODE = "trainCode";
    public static final String EXTRA_DEPART_TIME = "departTime";

    /**
     * Number of target trains added per "show more" tap; with 75 results the list shows 30, then
     * 60, then 75.
     */
    private static final int TARGET_BATCH_SIZE = 30;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_train_change_state)
    TextView tvState;
    @BindView(R.id.card_train_change_tickets)
    View ticketCard;
    @BindView(R.id.ll_train_change_tickets)
    LinearLayout ticketContainer;
    @BindView(R.id.tv_train_change_filter_tip)
    TextView tvFilterTip;
    @BindView(R.id.card_train_change_date)
    View dateCard;
    @BindView(R.id.tv_train_change_date_value)
    TextView tvDate;
    @BindView(R.id.btn_query_train_change)
    TextView btnQuery;
    @BindView(R.id.tv_train_change_result_count)
    TextView tvResultCount;
    @BindView(R.id.ll_train_change_targets)
    LinearLayout targetContainer;
    @BindView(R.id.ll_train_change_actions)
    View actionBar;
    @BindView(R.id.btn_create_train_change)
    TextView btnCreate;

    /**
     * Rows built for changeable tickets in display order; cleared and rebuilt on every
     * order-detail reply.
     */
    private final List<ChangeTicket> tickets = new ArrayList<>();
    /**
     * Trains from the latest search that carry a quote token and at least one available seat;
     * every redraw of the target list reads from here.
     */
    private final List<TrainTicketItem> targetTrains = new ArrayList<>();
    /**
     * Date to search for; resetTime keeps its time fields at midnight so the picker and the
     * yyyy-MM-dd text agree.
     */
    private final Calendar changeDate = Calendar.getInstance();

    private String orderNo;

    private int filterSegmentNo;
    private String filterTrainCode;
    private String filterDepartTime;
    private String fromStation;
    private String toStation;
    /**
     * Key "segment_trainCode_departTime" of the first selected ticket; empty when nothing is
     * selected, and used to refuse mixing tickets from different trips.
     */
    private String selectedTripKey;
    private int selectedSegmentNo;
    /**
     * Busy flags for an in-flight search and an in-flight create request; each is cleared by
     * whichever callback answers.
     */
    private boolean querying;
    private boolean submitting;
    /**
     * Raised by every search and by clearTargetSelection; a search reply is applied only while its
     * captured value still equals this.
     */
    private int queryGeneration;
    /**
     * How many entries of targetTrains are currently drawn.
     */
    private int visibleTargetCount;
    /**
     * Compared by reference in addSeatOption, so the highlight follows only the exact objects
     * tapped in the current result list.
     */
    private TrainTicketItem selectedTarget;
    private TrainTicketItem.SeatOption selectedSeat;

    @Override
    protected int getContentView() {
        return R.layout.activity_train_change;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("火车票改签");
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        // A missing extra gives 0, so the filter tip below is shown only for a positive segment
        // number.
        filterSegmentNo = getIntent().getIntExtra(EXTRA_SEGMENT_NO, 0);
        filterTrainCode = getIntent().getStringExtra(EXTRA_TRAIN_CODE);
        filterDepartTime = getIntent().getStringExtra(EXTRA_DEPART_TIME);
        tvFilterTip.setText(filterSegmentNo > 0 ? "已筛选第" + filterSegmentNo + "程客票" : "");
        tvFilterTip.setVisibility(filterSegmentNo > 0 ? View.VISIBLE : View.GONE);
        // Time fields are cleared before rendering, so the default search date is today at
        // midnight.
        resetTime(changeDate);
        renderDate();
        // The date is rendered before this check, so the view is filled even when the screen
        // finishes right away.
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("订单信息有误");
            finish();
            return;
        }
        requestCurrentTickets();
    }

    private void requestCurrentTickets() {
        showProgress("可改签客票加载中");
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // Request code 1372 routes the reply to renderCurrentTickets in onResponse.
        postJson(params, "https://api.service.example/uc/v1/localLife/train/order/detail", 1372, this);
    }

    @Override
    public void onResponse(boolean success, int code, String result) {
        hideProgress();
        // For the create reply, the button is re-enabled and its label restored via
        // updateCreateAction before handleChangeCreated decides whether to leave the screen.
        if (code == 1372) {
            renderCurrentTickets(success, result);
        } else if (code == 1367) {
            querying = false;
            btnQuery.setEnabled(true);
            btnQuery.setText("查询直达车次");
            renderTargetTrains(success, result);
        } else if (code == 1380) {
            submitting = false;
            btnCreate.setEnabled(true);
            updateCreateAction();
            handleChangeCreated(success, result);
        }
    }

    @Override
    public void tokenTimeOut(int code) {
        // The code argument is ignored, so both busy flags and both buttons are reset whichever
        // request expired.
        hideProgress();
        querying = false;
        submitting = false;
        btnQuery.setEnabled(true);
        btnCreate.setEnabled(true);
        btnQuery.setText("查询直达车次");
        updateCreateAction();
    }

    private void renderCurrentTickets(boolean success, String result) {
        // A failed request or an unparsable body leaves response null and falls into the failure
        // message.
        TrainOrderDetailBean response = success ? GsonUtil.getObject(result, TrainOrderDetailBean.class) : null;
        if (response == null || !response.isSuccess() || response.getData() == null
                || response.getData().getOrder() == null) {
            tvState.setText("可改签客票加载失败，请返回重试");
            tvState.setVisibility(View.VISIBLE);
            return;
        }
        TrainOrderDetailBean.OrderBean order = response.getData().getOrder();
        // Order status 90 blocks the whole order with a message; no ticket rows are built.
        if (order.getOrderStatus() == 90) {
            tvState.setText("订单正在人工核实，暂不能改签");
            tvState.setVisibility(View.VISIBLE);
            return;
        }
        // Passengers indexed by id for name lookup; a duplicate id keeps the last entry.
        Map<String, TrainOrderDetailBean.PassengerBean> passengers = new HashMap<>();
        for (TrainOrderDetailBean.PassengerBean passenger : order.getPassengers()) {
            passengers.put(passenger.getId(), passenger);
        }
        // Both the list and the container are cleared so a reload, such as the one createChange
        // triggers, does not duplicate rows.
        tickets.clear();
        ticketContainer.removeAllViews();
        List<TrainOrderDetailBean.TicketBean> currentTickets =
                new ArrayList<>(response.getData().getCurrentTickets());
        // When the response has no separate current-ticket list, order tickets flagged current are
        // used instead.
        if (currentTickets.isEmpty()) {
            for (TrainOrderDetailBean.TicketBean ticket : order.getTickets()) {
                if (ticket.isCurrent()) {
                    currentTickets.add(ticket);
                }
            }
        }
        for (TrainOrderDetailBean.TicketBean ticket : currentTickets) {
            // A matching raw order ticket overrides the displayed ticket's changing state; the
            // successful-change flag is true if either ticket reports it.
            TrainOrderDetailBean.TicketBean rawTicket = findRawTicket(order, ticket);
            boolean changing = rawTicket != null ? rawTicket.isChanging() : ticket.isChanging();
            boolean successfulChange = ticket.hasSuccessfulChange()
                    || (rawTicket != null && rawTicket.hasSuccessfulChange());
            boolean changeable = ticket.canChange();
            // The displayed ticket's canChange value wins unless it carries none, in which case
            // the raw ticket decides.
            if (!ticket.hasCanChangeValue() && rawTicket != null) {
                changeable = rawTicket.canChange();
            }
            // A ticket is listed only if it is not mid-change, is changeable, has no successful
            // change and passes the intent filter.
            if (changing || !changeable || successfulChange || !matchSegmentFilter(ticket)) {
                continue;
            }
            ChangeTicket item = new ChangeTicket();
            item.ticket = ticket;
            item.passenger = passengers.get(ticket.getPassengerId());
            item.hasSuccessfulChange = successfulChange;
            item.canChange = changeable;
            // Tickets sharing this key belong to the same trip and may be changed together;
            // segment 1 on train G12 gives "1_G12_" followed by the raw departure time.
            item.tripKey = ticket.getSegmentNo() + "_" + ticket.getTrainCode()
                    + "_" + ticket.getDepartTime();
            item.row = LayoutInflater.from(this)
                    .inflate(R.layout.item_train_change_passenger, ticketContainer, false);
            // The displayed name falls back from the ticket, to the passenger record, to a generic
            // label.
            item.passengerName = fallback(
                    ticket.getPassengerName(),
                    item.passenger == null ? "乘车人" : fallback(item.passenger.getName(), "乘车人"));
            item.checkView = item.row.findViewById(R.id.tv_change_ticket_check);
            TextView name = item.row.findViewById(R.id.tv_change_ticket_name);
            TextView segment = item.row.findViewById(R.id.tv_change_ticket_route);
            name.setText(item.passengerName + " · 第" + ticket.getSegmentNo() + "程");
            segment.setText(fallback(ticket.getFromStation(), "--")
                    + " → " + fallback(ticket.getToStation(), "--")
                    + " · " + fallback(ticket.getTrainCode(), "车次待确认")
                    + " " + fallback(ticket.getSeatName(), "席位待分配"));
            // The divider is hidden only on the first row, because tickets is still empty while
            // that row is built.
            item.row.findViewById(R.id.v_change_ticket_divider)
                    .setVisibility(tickets.isEmpty() ? View.GONE : View.VISIBLE);
            item.row.setOnClickListener(v -> toggleTicket(item));
            ticketContainer.addView(item.row);
            tickets.add(item);
        }
        // With no rows, the card is hidden and the state text explains why.
        ticketCard.setVisibility(tickets.isEmpty() ? View.GONE : View.VISIBLE);
        tvState.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
        if (tickets.isEmpty()) {
            tvState.setText("当前没有可改签客票");
        }
    }

    /**
     * Returns true only if all three filters pass; an unset filter always passes.
     */
    private boolean matchSegmentFilter(TrainOrderDetailBean.TicketBean ticket) {
        if (filterSegmentNo > 0 && ticket.getSegmentNo() != filterSegmentNo) {
            return false;
        }
        if (!TextUtils.isEmpty(filterTrainCode)
                && !TextUtils.equals(ticket.getTrainCode(), filterTrainCode)) {
            return false;
        }
        // Departure times are compared on their first 16 characters, so "yyyy-MM-dd HH:mm:ss" and
        // "yyyy-MM-dd HH:mm" values of the same minute match.
        return TextUtils.isEmpty(filterDepartTime)
                || TextUtils.equals(dateTimeKey(ticket.getDepartTime()),
                dateTimeKey(filterDepartTime));
    }

    /**
     * Searches the order's current tickets for either an id match or the same passenger, segment,
     * train and departure minute; the first hit in list order wins.
     */
    private TrainOrderDetailBean.TicketBean findRawTicket(
            TrainOrderDetailBean.OrderBean order, TrainOrderDetailBean.TicketBean displayedTicket) {
        String ticketId = displayedTicket.getTicketId();
        for (TrainOrderDetailBean.TicketBean rawTicket : order.getTickets()) {
            if (!rawTicket.isCurrent()) {
                continue;
            }
            if (TextUtils.equals(rawTicket.getId(), ticketId)) {
                return rawTicket;
            }
            if (TextUtils.equals(rawTicket.getPassengerId(), displayedTicket.getPassengerId())
                    && rawTicket.getSegmentNo() == displayedTicket.getSegmentNo()
                    && TextUtils.equals(rawTicket.getTrainCode(), displayedTicket.getTrainCode())
                    && TextUtils.equals(dateTimeKey(rawTicket.getDepartTime()),
                    dateTimeKey(displayedTicket.getDepartTime()))) {
                return rawTicket;
            }
        }
        // With no match, the displayed ticket itself is returned if current, otherwise null so the
        // caller uses the displayed ticket's own flags.
        return displayedTicket.isCurrent() ? displayedTicket : null;
    }

    private String dateTimeKey(String value) {
        // Null gives an empty key, so two null times compare equal.
        return value == null ? "" : value.substring(0, Math.min(16, value.length()));
    }

    private void toggleTicket(ChangeTicket item) {
        // Selecting a ticket from a different trip is refused while another trip is selected;
        // deselecting is always allowed.
        if (!item.selected && !TextUtils.isEmpty(selectedTripKey)
                && !TextUtils.equals(selectedTripKey, item.tripKey)) {
            ToastUtil.show("不同当前车程的客票需要分别改签");
            return;
        }
        item.selected = !item.selected;
        updateTicketSelection(item);
        // The first selected ticket in list order defines the trip key, segment and stations used
        // by the search.
        List<ChangeTicket> selected = selectedTickets();
        if (selected.isEmpty()) {
            selectedTripKey = "";
            selectedSegmentNo = 0;
            fromStation = "";
            toStation = "";
        } else {
            ChangeTicket first = selected.get(0);
            selectedTripKey = first.tripKey;
            selectedSegmentNo = first.ticket.getSegmentNo();
            fromStation = first.ticket.getFromStation();
            toStation = first.ticket.getToStation();
            String departDate = dateValue(first.ticket.getDepartTime());
            // The trip's departure date is suggested only if it is today or later; yyyy-MM-dd
            // strings compare lexically in date order, and past dates keep the current choice.
            if (!TextUtils.isEmpty(departDate) && departDate.compareTo(today()) >= 0) {
                setDate(departDate);
            }
        }
        dateCard.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        // Any selection change discards search results and the chosen seat, since they belonged to
        // the previous trip.
        clearTargetSelection();
    }

    private void updateTicketSelection(ChangeTicket item) {
        item.checkView.setText(item.selected ? "✓" : "");
        item.checkView.setBackgroundResource(item.selected
                ? R.drawable.bg_train_change_check_active
                : R.drawable.bg_train_change_check_normal);
        // The accessibility description mirrors the check mark so screen readers announce the
        // selection state.
        item.row.setContentDescription((item.selected ? "已选择，" : "未选择，")
                + item.passengerName + "，第" + item.ticket.getSegmentNo() + "程");
    }

    private List<ChangeTicket> selectedTickets() {
        List<ChangeTicket> result = new ArrayList<>();
        for (ChangeTicket item : tickets) {
            if (item.selected) {
                result.add(item);
            }
        }
        return result;
    }

    @OnClick({R.id.ll_back, R.id.tv_train_change_date, R.id.btn_query_train_change,
            R.id.btn_create_train_change})
    public void onClick(View view) {
        // Any other bound id, which is the create button, falls through to createChange.
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.tv_train_change_date) {
            chooseDate();
        } else if (view.getId() == R.id.btn_query_train_change) {
            queryTargets();
        } else {
            createChange();
        }
    }

    private void chooseDate() {
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                (picker, year, month, day) -> {
                    // The picker's month is 0-based, matching Calendar.set, and a new date also
                    // discards results found for the old date.
                    changeDate.set(year, month, day);
                    resetTime(changeDate);
                    renderDate();
                    clearTargetSelection();
                },
                changeDate.get(Calendar.YEAR),
                changeDate.get(Calendar.MONTH),
                changeDate.get(Calendar.DAY_OF_MONTH));
        // The minimum date is today at midnight, so past days cannot be picked.
        Calendar min = Calendar.getInstance();
        resetTime(min);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.show();
    }

    private void queryTargets() {
        if (querying) {
            return;
        }
        List<ChangeTicket> selected = selectedTickets();
        if (selected.isEmpty()) {
            ToastUtil.show("请先选择需要改签的乘车人");
            return;
        }
        querying = true;
        // The generation is captured so the callback can tell whether a newer search or a clear
        // has happened since.
        final int requestGeneration = ++queryGeneration;
        selectedTarget = null;
        selectedSeat = null;
        visibleTargetCount = 0;
        btnQuery.setEnabled(false);
        btnQuery.setText("查询中...");
        tvState.setVisibility(View.VISIBLE);
        tvState.setText("新的直达车次加载中...");
        tvResultCount.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        // Old results and the action bar vanish at once, so nothing stale can be submitted while
        // waiting.
        targetContainer.removeAllViews();
        Map<String, Object> params = new HashMap<>();
        params.put("fromStation", fromStation);
        params.put("toStation", toStation);
        // The date is sent as yyyy-MM-dd from changeDate.
        params.put("fromDate", dateValue(changeDate));
        postJson(params, "https://api.service.example/uc/v1/localLife/train/ticket/query", 1367, new NetCallBack() {
            @Override
            public void onResponse(boolean success, int code, String result) {
                // Ignore responses of superseded queries
                if (requestGeneration != queryGeneration || isFinishing()) {
                    return;
                }
                querying = false;
                btnQuery.setEnabled(true);
                btnQuery.setText("查询直达车次");
                renderTargetTrains(success, result);
            }

            @Override
            public void tokenTimeOut(int code) {
                // A timeout applies the same stale check, so an expired superseded search leaves
                // the newer state untouched.
                if (requestGeneration != queryGeneration || isFinishing()) {
                    return;
                }
                querying = false;
                btnQuery.setEnabled(true);
                btnQuery.setText("查询直达车次");
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("改签车次查询失败，点击上方按钮重试");
            }
        });
    }

    private void renderTargetTrains(boolean success, String result) {
        targetTrains.clear();
        targetContainer.removeAllViews();
        // On failure, both lists stay empty and the retry hint is shown.
        if (!success) {
            tvResultCount.setVisibility(View.GONE);
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("改签车次查询失败，点击上方按钮重试");
            return;
        }
        for (TrainTicketItem train : TrainTicketParser.parseTicketList(result)) {
            // Only trains with a quote token, which createChange needs, and at least one available
            // seat are kept.
            if (!TextUtils.isEmpty(train.getQuoteToken()) && hasAvailableSeat(train)) {
                targetTrains.add(train);
            }
        }
        // The first batch is capped by both the batch size and the result count.
        visibleTargetCount = Math.min(TARGET_BATCH_SIZE, targetTrains.size());
        tvResultCount.setText("共查询到" + targetTrains.size() + "趟可改签车次");
        tvResultCount.setVisibility(targetTrains.isEmpty() ? View.GONE : View.VISIBLE);
        tvState.setVisibility(targetTrains.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is always set but visible only when no train qualified.
        tvState.setText("暂无可改签直达车次");
        renderTargetListFromMemory();
    }

    private boolean hasAvailableSeat(TrainTicketItem train) {
        for (TrainTicketItem.SeatOption seat : train.getSeats()) {
            if (seat.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the list from memory without a request; seat taps call it so the highlight moves to
     * the new choice.
     */
    private void renderTargetListFromMemory() {
        targetContainer.removeAllViews();
        String lastType = "";
        int displayCount = Math.min(visibleTargetCount, targetTrains.size());
        for (int i = 0; i < displayCount; i++) {
            TrainTicketItem train = targetTrains.get(i);
            // A group header is added each time matchType differs from the previous train, so a
            // type that recurs after another type gets a second header.
            if (!TextUtils.equals(lastType, train.getMatchType())) {
                View header = LayoutInflater.from(this)
                        .inflate(R.layout.item_train_match_group, targetContainer, false);
                // The value "city" gets the same-city label; any other value, including null, gets
                // the exact-match label.
                boolean cityType = "city".equals(train.getMatchType());
                ((TextView) header.findViewById(R.id.tv_match_group_title))
                        .setText(cityType ? "同城车次" : "精准匹配");
                ((TextView) header.findViewById(R.id.tv_match_group_desc))
                        .setText(cityType ? "同城其他车站" : "出发和到达车站完全一致");
                targetContainer.addView(header);
                lastType = train.getMatchType();
            }
            addTargetCard(train);
        }
        // The "show more" row appears only while some trains are not yet drawn.
        if (displayCount < targetTrains.size()) {
            TextView more = text("查看更多车次", 12, 0xFFFF6A00, false);
            more.setGravity(Gravity.CENTER);
            more.setBackgroundResource(R.drawable.bg_train_card);
            more.setOnClickListener(v -> {
                // With 45 trains, one tap raises 30 to min(60, 45) = 45, and the redraw then drops
                // this row.
                visibleTargetCount = Math.min(
                        visibleTargetCount + TARGET_BATCH_SIZE, targetTrains.size());
                renderTargetListFromMemory();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
            params.setMargins(dp(12), dp(8), dp(12), 0);
            targetContainer.addView(more, params);
        }
    }

    private void addTargetCard(TrainTicketItem train) {
        View card = LayoutInflater.from(this)
                .inflate(R.layout.item_train_change_target, targetContainer, false);
        setText(card, R.id.tv_change_target_code,
                fallback(train.getTrainCode(), "车次待确认"));
        TextView type = card.findViewById(R.id.tv_change_target_type);
        type.setText(train.getTrainTypeName());
        type.setVisibility(TextUtils.isEmpty(train.getTrainTypeName()) ? View.GONE : View.VISIBLE);
        // The duration uses runTime, or durationText when runTime is empty.
        setText(card, R.id.tv_change_target_duration,
                fallback(train.getRunTime(), train.getDurationText()));
        setText(card, R.id.tv_change_target_depart_time,
                fallback(train.getFromTime(), "--:--"));
        setText(card, R.id.tv_change_target_depart_station,
                fallback(train.getFromStation(), "--"));
        setText(card, R.id.tv_change_target_arrive_time,
                fallback(train.getToTime(), "--:--"));
        setText(card, R.id.tv_change_target_arrive_station,
                fallback(train.getToStation(), "--"));
        LinearLayout seatContainer = card.findViewById(R.id.ll_change_target_seats);
        List<TrainTicketItem.SeatOption> availableSeats = new ArrayList<>();
        for (TrainTicketItem.SeatOption seat : train.getSeats()) {
            if (seat.isAvailable()) {
                availableSeats.add(seat);
            }
        }
        // Two seat options per row
        for (int i = 0; i < availableSeats.size(); i += 2) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Every row after the first gets a 6dp top gap.
            if (i > 0) {
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = dp(6);
                seatContainer.addView(row, rowParams);
            } else {
                seatContainer.addView(row);
            }
            addSeatOption(row, train, availableSeats.get(i));
            if (i + 1 < availableSeats.size()) {
                addSeatOption(row, train, availableSeats.get(i + 1));
            } else {
                // An odd seat count gets a spacer with the same weight and margins in the last
                // row, keeping that seat at half width; 3 seats give rows [0, 1] and [2, spacer].
                Space placeholder = new Space(this);
                LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(
                        0, dp(48), 1);
                placeholderParams.setMargins(dp(3), 0, dp(3), 0);
                row.addView(placeholder, placeholderParams);
            }
        }
        targetContainer.addView(card);
    }

    private void addSeatOption(LinearLayout row, TrainTicketItem train, TrainTicketItem.SeatOption seat) {
        View seatView = LayoutInflater.from(this)
                .inflate(R.layout.item_train_change_seat, row, false);
        // Reference equality, so only the seat object tapped in this result list is highlighted.
        boolean selected = train == selectedTarget && seat == selectedSeat;
        seatView.setBackgroundResource(selected
                ? R.drawable.bg_train_change_seat_active
                : R.drawable.bg_train_change_seat_normal);
        setText(seatView, R.id.tv_change_seat_name,
                fallback(seat.getName(), "其他席别") + " " + fallback(seat.getLeftText(), "有票"));
        setText(seatView, R.id.tv_change_seat_price,
                "¥" + TrainTicketParser.money(seat.getPrice()));
        seatView.setContentDescription((selected ? "已选择，" : "")
                + seat.getName() + "，" + seat.getLeftText()
                + "，票价" + TrainTicketParser.money(seat.getPrice()) + "元");
        // A tap replaces the whole selection, redraws the list to move the highlight, and shows
        // the action bar.
        seatView.setOnClickListener(v -> {
            selectedTarget = train;
            selectedSeat = seat;
            renderTargetListFromMemory();
            updateCreateAction();
        });
        // Zero width with weight 1 splits each row equally between its two cells.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(48), 1);
        params.setMargins(dp(3), 0, dp(3), 0);
        row.addView(seatView, params);
    }

    private void createChange() {
        // Repeated taps during a submission are ignored.
        if (submitting) {
            return;
        }
        List<ChangeTicket> selected = selectedTickets();
        if (selected.isEmpty() || selectedTarget == null || selectedSeat == null) {
            ToastUtil.show("请选择当前客票、新车次和席别");
            return;
        }
        // Quotes expire after five minutes
        if (System.currentTimeMillis() - selectedTarget.getQuoteTime() >= 300_000L) {
            ToastUtil.show("改签报价已过期，请重新查询");
            clearTargetSelection();
            return;
        }
        // Passenger ids are collected in selection order; any ticket failing the flags aborts the
        // submission and reloads the tickets.
        List<String> passengerIds = new ArrayList<>();
        for (ChangeTicket item : selected) {
            if (!item.canChange || item.hasSuccessfulChange) {
                ToastUtil.show("已成功改签的客票不能再次改签");
                requestCurrentTickets();
                return;
            }
            passengerIds.add(item.ticket.getPassengerId());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("quoteToken", selectedTarget.getQuoteToken());
        params.put("passengerIds", passengerIds);
        // The segment comes from the first selected ticket; all selected tickets share one trip
        // key, so they share this segment.
        params.put("segmentNo", selectedSegmentNo);
        List<String> seatCodes = new ArrayList<>();
        // A single seat code is sent in the list whatever the number of passengers.
        seatCodes.add(selectedSeat.getSeatCode());
        params.put("seatCodes", seatCodes);
        // The flag is set only after validation, so the early returns above leave the button
        // usable.
        submitting = true;
        btnCreate.setEnabled(false);
        btnCreate.setText("提交中...");
        showProgress("改签单创建中");
        postJson(params, "https://api.service.example/uc/v1/localLife/train/change/create", 1380, this);
    }

    private void handleChangeCreated(boolean success, String result) {
        // The body is parsed even on failure so the server's message can be shown in the toast.
        JsonObject root = TrainTicketParser.rootObject(result);
        JsonObject data = TrainTicketParser.dataObject(root);
        String changeNo = TrainTicketParser.getString(data, "changeNo");
        if (!success || !TrainTicketParser.isSuccess(root) || TextUtils.isEmpty(changeNo)) {
            ToastUtil.show(TrainTicketParser.responseMessage(root, "创建改签单失败"));
            return;
        }
        // RESULT_OK is set for the caller before the detail screen opens and this one finishes.
        setResult(RESULT_OK);
        startActivity(new Intent(this, TrainChangeDetailActivity.class)
                .putExtra("changeNo", changeNo)
                .putExtra(EXTRA_ORDER_NO, orderNo));
        finish();
    }

    private void clearTargetSelection() {
        // Invalidate any query still in flight
        queryGeneration++;
        // Cleared so a new search can start at once even if a reply is still pending.
        querying = false;
        selectedTarget = null;
        selectedSeat = null;
        targetTrains.clear();
        targetContainer.removeAllViews();
        visibleTargetCount = 0;
        tvResultCount.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        btnQuery.setEnabled(true);
        btnQuery.setText("查询直达车次");
        btnCreate.setText("确认改签");
        // The date hint is shown only while some ticket is selected.
        tvState.setVisibility(selectedTickets().isEmpty() ? View.GONE : View.VISIBLE);
        tvState.setText("选择日期后查询新的直达车次");
    }

    private void renderDate() {
        tvDate.setText(dateValue(changeDate));
    }

    private void setDate(String value) {
        try {
            // Parse errors are swallowed, leaving both the date and its display unchanged; a
            // parsed date sits at midnight in the default time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(value);
            if (date != null) {
                changeDate.setTime(date);
            }
            renderDate();
        } catch (Exception ignored) {
        }
    }

    private String today() {
        // Same format as dateValue, so the lexical comparison in toggleTicket matches date order.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private String dateValue(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    private String dateValue(String value) {
        // Strings shorter than 10 characters give an empty result, which toggleTicket treats as no
        // suggested date.
        return value == null || value.length() < 10 ? "" : value.substring(0, 10);
    }

    private void resetTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Builds a plain centred TextView in code, as used for the "show more" row.
     */
    private TextView text(String value, float sizeSp, int color, boolean bold) {
        TextView textView = new TextView(this);
        textView.setText(value);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        return textView;
    }

    private void updateCreateAction() {
        // The action bar shows only when both a train and a seat are chosen, and the label adds
        // the seat name.
        actionBar.setVisibility(selectedTarget == null || selectedSeat == null
                ? View.GONE : View.VISIBLE);
        btnCreate.setText(submitting ? "提交中..." : selectedSeat == null
                ? "确认改签" : "确认改签 · " + fallback(selectedSeat.getName(), "席别"));
    }

    private void setText(View root, int id, String value) {
        // A missing view is skipped, and null text is shown as empty.
        TextView textView = root.findViewById(id);
        if (textView != null) {
            textView.setText(value == null ? "" : value);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding; 52dp at density 2.75 gives 143.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private String fallback(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Per-row state: selected toggles on tap, while canChange and hasSuccessfulChange are
     * snapshots from load that createChange checks again.
     */
    private static class ChangeTicket {
        String tripKey;
        boolean canChange;
        boolean hasSuccessfulChange;
        boolean selected;
        String passengerName;
        View row;
        TextView checkView;
        TrainOrderDetailBean.TicketBean ticket;
        TrainOrderDetailBean.PassengerBean passenger;
    }
}
