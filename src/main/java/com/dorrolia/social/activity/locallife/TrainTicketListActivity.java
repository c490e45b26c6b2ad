/*
 * Shows the trains between two stations on a chosen day, either as direct trains or as transfer
 * journeys, and lets the user filter, sort and open an order screen for one of them. Control
 * starts in init, which reads the intent extras, builds the seven-day date strip and calls
 * requestTickets. Each query gets its own callback that checks ticketRequestId, so only the newest
 * query's response reaches handleTicketResponse. That method fills sourceItems, and
 * applyFiltersAndSort then builds visibleItems and visibleRows, which TrainAdapter binds. The
 * filter sheet edits copies of the filter fields and writes them back only on confirm. In transfer
 * mode, further pages are fetched by result index as the user scrolls near the end of the list.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.bean.TrainTicketItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.TrainTicketParser;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.widget.TrainCalendarDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * 车次列表页：直达与中转车次查询，承载高级筛选、排序与订单跳转。
 */
public class TrainTicketListActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent keys shared with the screens that start this one and with TrainOrderActivity;
     * EXTRA_DEPART_DATE is also the key of the result Intent that reports the chosen date back to
     * the caller.
     */
    public static final String EXTRA_FROM_STATION = "fromStation";
    public static final String EXTRA_TO_STATION = "toStation";
    public static final String EXTRA_DEPART_DATE = "departDate";
    public static final String EXTRA_HIGH_SPEED_FIRST = "highSpeedFirst";
    public static final String EXTRA_TICKET = "ticket";
    /**
     * Request code for the order screen; onActivityResult refreshes the list only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_TRAIN_ORDER = 2604;

    /**
     * The values 1 to 6 double as option indexes in the filter sheet, where index 0 is "不限" and
     * index i shows TRAIN_TYPE_LABELS[i - 1]. For example, option 1 is "高铁/动车" and maps to
     * TRAIN_TYPE_HIGH_SPEED_BULLET, so the constants and the label order must stay aligned.
     */
    private static final int TRAIN_TYPE_HIGH_SPEED_BULLET = 1;
    private static final int TRAIN_TYPE_HIGH_SPEED = 2;
    private static final int TRAIN_TYPE_BULLET = 3;
    private static final int TRAIN_TYPE_EXPRESS = 4;
    private static final int TRAIN_TYPE_FAST = 5;
    private static final int TRAIN_TYPE_OTHER = 6;
    private static final String[] TRAIN_TYPE_LABELS = {"高铁/动车", "高铁", "动车", "特快", "快速", "其他"};
    /**
     * Index i + 1 of these labels is the period number that inTimePeriod tests; period 0 means no
     * time limit.
     */
    private static final String[] TRAIN_TIME_LABELS = {"00:00-08:00", "08:00-14:00", "14:00-19:00", "19:00-24:00"};

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.ll_date_strip) LinearLayout dateStrip;
    @BindView(R.id.tv_date_more) TextView tvDateMore;
    @BindView(R.id.tv_direct_tab) TextView tvDirect;
    @BindView(R.id.tv_transfer_tab) TextView tvTransfer;
    @BindView(R.id.v_direct_indicator) View directIndicator;
    @BindView(R.id.v_transfer_indicator) View transferIndicator;
    @BindView(R.id.rv_trains) RecyclerView rvTrains;
    @BindView(R.id.tv_train_state) TextView tvState;
    @BindView(R.id.ll_filter_bar) LinearLayout filterBar;
    @BindView(R.id.ll_sort_depart) LinearLayout llSortDepart;
    @BindView(R.id.ll_sort_duration) LinearLayout llSortDuration;
    @BindView(R.id.ll_sort_price) LinearLayout llSortPrice;
    @BindView(R.id.ll_filter_advanced) LinearLayout llAdvanced;
    @BindView(R.id.iv_sort_depart) ImageView ivSortDepart;
    @BindView(R.id.iv_sort_duration) ImageView ivSortDuration;
    @BindView(R.id.iv_sort_price) ImageView ivSortPrice;
    @BindView(R.id.iv_filter_advanced) ImageView ivAdvanced;
    @BindView(R.id.tv_sort_depart) TextView tvSortDepart;
    @BindView(R.id.tv_sort_duration) TextView tvSortDuration;
    @BindView(R.id.tv_sort_price) TextView tvSortPrice;
    @BindView(R.id.tv_filter_advanced) TextView tvAdvanced;

    /**
     * Created in init before the first requestTickets call, which needs it for
     * notifyDataSetChanged.
     */
    private TrainAdapter adapter;
    /**
     * Every parsed result for the current query, with later transfer pages appended. The filter
     * options are built from this list, so they stay the same while filters are applied.
     */
    private final List<TrainTicketItem> sourceItems = new ArrayList<>();
    /**
     * The subset of sourceItems that passes the filters, in sorted order. visibleRows adds group
     * header rows between these items and is what the adapter actually reads.
     */
    private final List<TrainTicketItem> visibleItems = new ArrayList<>();
    private final List<TrainRow> visibleRows = new ArrayList<>();
    /**
     * An empty selection list means that filter is off; a non-empty list keeps only items whose
     * value is in the list.
     */
    private final List<String> selectedDepartStations = new ArrayList<>();
    private final List<String> selectedArriveStations = new ArrayList<>();
    private final List<String> selectedSeatNames = new ArrayList<>();
    private String fromStation;
    private String toStation;
    private String departDate;
    /**
     * True while the transfer tab is active. It turns off local filtering, sorting and grouping,
     * hides the filter bar and selects the transfer endpoint.
     */
    private boolean transferMode;
    /**
     * Sent to the server as onlyHasTickets on direct queries and also applied locally, so changing
     * it triggers a new request rather than a plain re-filter.
     */
    private boolean onlyTickets;
    private boolean filterBarHidden;
    /**
     * 0 means no type filter; otherwise one of the TRAIN_TYPE_* values. departPeriod and
     * arrivePeriod use 0 to 4 in the same way.
     */
    private int selectedTrainType;
    private int departPeriod;
    private int arrivePeriod;
    /**
     * Paging cursor for transfer queries, taken from the server's resultIndex; it is reset to 0 by
     * every fresh query.
     */
    private int transferResultIndex;
    /**
     * Increased only by fresh queries. Load-more requests reuse the current value, so their
     * responses stay valid until the next fresh query replaces them.
     */
    private int ticketRequestId;
    /**
     * True only when the server reported canQuery and moved the cursor forward.
     * transferLoadingMore blocks a second page request while one is in flight.
     */
    private boolean transferCanQuery;
    private boolean transferLoadingMore;

    private SortMode sortMode = SortMode.DEFAULT;
    /**
     * Each scroll event removes and reposts this runnable with a 220 ms delay, so the filter bar
     * reappears 220 ms after the last scroll movement.
     */
    private final Runnable showFilterBarRunnable = () -> setFilterBarHidden(false, true);

    @Override
    protected int getContentView() {
        return R.layout.activity_train_ticket_list;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
        // Missing or empty extras fall back to fixed stations and to today's date, so the screen
        // can always send a query.
        fromStation = safeExtra(EXTRA_FROM_STATION, "苏州");
        toStation = safeExtra(EXTRA_TO_STATION, "上海");
        departDate = safeExtra(EXTRA_DEPART_DATE, today());
        // The high-speed-first flag preselects the combined high-speed/bullet filter.
        // updateFilterLabel counts it, and applyFiltersAndSort applies it from the first response
        // on.
        selectedTrainType = getIntent().getBooleanExtra(EXTRA_HIGH_SPEED_FIRST, false)
                ? TRAIN_TYPE_HIGH_SPEED_BULLET
                : 0;
        tvTitle.setText(fromStation + " → " + toStation);
        adapter = new TrainAdapter();
        rvTrains.setLayoutManager(new LinearLayoutManager(this));
        rvTrains.setAdapter(adapter);
        rvTrains.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll checks whether another transfer page should load;
                // maybeLoadMoreTransfer does nothing outside transfer mode.
                if (dy > 0) {
                    maybeLoadMoreTransfer();
                }
                // Transfer mode has no filter bar, so the hide and show logic below is skipped
                // there, as are zero-distance callbacks.
                if (transferMode || dy == 0) {
                    return;
                }
                recyclerView.removeCallbacks(showFilterBarRunnable);
                // Moves of 2 px or less in either direction do not change the bar, which avoids
                // flicker from small jitter. Reaching the top of the list always shows it.
                if (dy > 2) {
                    setFilterBarHidden(true, true);
                } else if (dy < -2 || !recyclerView.canScrollVertically(-1)) {
                    setFilterBarHidden(false, true);
                }
                recyclerView.postDelayed(showFilterBarRunnable, 220);
            }
        });
        // These calls paint the initial tab, icon and filter-label state before requestTickets
        // shows the loading text.
        setupTopIcons();
        setupDateStrip();
        renderTabs();
        updateFilterLabel();
        requestTickets();
    }

    /**
     * Treats null and empty the same, so an extra passed as "" still gets the default value.
     */
    private String safeExtra(String key, String defaultValue) {
        String value = getIntent().getStringExtra(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Rebuilds seven date cells starting up to two days before departDate, but never before today.
     * For example, a departDate 5 days ahead starts the strip 3 days ahead, while one 1 day ahead
     * starts it today. The cell equal to departDate is shown as selected.
     */
    private void setupDateStrip() {
        dateStrip.removeAllViews();
        Calendar base = parseDate(departDate);
        Calendar start = (Calendar) base.clone();
        start.add(Calendar.DATE, -Math.min(2, daysFromToday(base)));
        for (int i = 0; i < 7; i++) {
            Calendar day = (Calendar) start.clone();
            day.add(Calendar.DATE, i);
            String value = dateValue(day);
            TextView item = new TextView(this);
            item.setGravity(Gravity.CENTER);
            item.setMinWidth(dp(54));
            item.setIncludeFontPadding(false);
            item.setText(dateLabel(day));
            item.setTextSize(11);
            item.setLineSpacing(0, 0.9f);
            // The selected cell gets white bold text on its selected background, and the others
            // get dark normal text.
            item.setTextColor(TextUtils.equals(value, departDate) ? 0xffffffff : 0xff30353c);
            item.setTypeface(Typeface.DEFAULT, TextUtils.equals(value, departDate) ? Typeface.BOLD : Typeface.NORMAL);
            item.setSelected(TextUtils.equals(value, departDate));
            item.setBackgroundResource(R.drawable.bg_train_date_item);
            // Tapping the selected day does nothing. Any other day updates departDate, reports it
            // to the caller, rebuilds the strip around the new date and runs a fresh query.
            item.setOnClickListener(v -> {
                if (TextUtils.equals(departDate, value)) {
                    return;
                }
                departDate = value;
                notifyHomeDepartDateChanged();
                setupDateStrip();
                requestTickets();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(56), dp(44));
            params.setMargins(dp(1), 0, dp(1), 0);
            dateStrip.addView(item, params);
        }
    }

    /**
     * The date chosen in the calendar dialog goes through the same steps as a tap on a strip cell.
     */
    private void showDatePicker() {
        TrainCalendarDialog.show(this, parseDate(departDate), day -> {
            departDate = dateValue(day);
            notifyHomeDepartDateChanged();
            setupDateStrip();
            requestTickets();
        });
    }

    /**
     * The result is overwritten on every date change, so the caller gets the last chosen date once
     * this screen finishes.
     */
    private void notifyHomeDepartDateChanged() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEPART_DATE, departDate));
    }

    /**
     * A null or unparsable value leaves the calendar at the current time, so callers always get a
     * usable date.
     */
    private Calendar parseDate(String value) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(value);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception ignored) {
        }
        return calendar;
    }

    /**
     * Both days are set to midnight before subtracting, so the result counts whole calendar days:
     * tomorrow at any hour gives 1. Past days are clamped to 0.
     */
    private int daysFromToday(Calendar day) {
        Calendar today = Calendar.getInstance();
        resetTime(today);
        Calendar targetDay = (Calendar) day.clone();
        resetTime(targetDay);
        return Math.max(0, (int) ((targetDay.getTimeInMillis() - today.getTimeInMillis()) / 86400000L));
    }

    private void resetTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private String dateValue(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /**
     * Days 0, 1 and 2 after today get relative names, and later days get a weekday name. The
     * second line is MM/dd, so a day 10 days ahead shows its weekday above its month and day.
     */
    private String dateLabel(Calendar day) {
        String prefix = week(day);
        long offset = daysFromToday(day);
        if (offset == 0) {
            prefix = "今天";
        } else if (offset == 1) {
            prefix = "明天";
        } else if (offset == 2) {
            prefix = "后天";
        }
        return prefix + "\n" + new SimpleDateFormat("MM/dd", Locale.CHINA).format(day.getTime());
    }

    private String week(Calendar day) {
        String[] values = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes this Sunday-first array.
        return values[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private void requestTickets() {
        requestTickets(false);
    }

    /**
     * A fresh query (loadMore false) clears all results, resets the paging state, shows the
     * loading text and takes a new request id. A load-more query keeps the list and reuses the
     * current id. The mode and cursor are captured as locals so the response is handled with the
     * values the request was sent with.
     */
    private void requestTickets(boolean loadMore) {
        // Load-more is allowed only in transfer mode, only when the server offered another page
        // and only when no page request is already pending.
        if (loadMore && (!transferMode || !transferCanQuery || transferLoadingMore)) {
            return;
        }
        boolean requestTransferMode = transferMode;
        int requestResultIndex = loadMore ? transferResultIndex : 0;
        int requestId = loadMore ? ticketRequestId : ++ticketRequestId;
        if (loadMore) {
            // Set before the request goes out and cleared in handleTicketResponse or
            // handleTicketTokenTimeout, so scrolling cannot send the same page twice.
            transferLoadingMore = true;
        } else {
            sourceItems.clear();
            visibleItems.clear();
            visibleRows.clear();
            transferResultIndex = 0;
            transferCanQuery = false;
            transferLoadingMore = false;
            adapter.notifyDataSetChanged();
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("车次加载中...");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("fromStation", fromStation);
        params.put("toStation", toStation);
        params.put("fromDate", departDate);
        // Each request gets its own callback with the captured requestId, so a response or token
        // timeout for a replaced query is dropped without touching the UI.
        NetCallBack callBack = new NetCallBack() {
            @Override
            public void onResponse(boolean isSuccess, int requestCode, String result) {
                // Ignore responses belonging to a request that has since been replaced
                if (requestId != ticketRequestId) {
                    return;
                }
                handleTicketResponse(isSuccess, requestCode, result, requestTransferMode, loadMore, requestResultIndex);
            }

            @Override
            public void tokenTimeOut(int requestCode) {
                if (requestId != ticketRequestId) {
                    return;
                }
                handleTicketTokenTimeout(loadMore);
            }
        };
        // Transfer queries send the paging cursor, and direct queries send the only-with-tickets
        // flag. Each path uses its own request code, which handleTicketResponse uses to pick the
        // parser.
        if (requestTransferMode) {
            params.put("resultIndex", requestResultIndex);
            postJson(params, "https://api.social-app.example/uc/v1/localLife/train/transfer/query", 1369, callBack);
        } else {
            if (onlyTickets) {
                params.put("onlyHasTickets", true);
            }
            postJson(params, "https://api.social-app.example/uc/v1/localLife/train/ticket/query", 1367, callBack);
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) {
        // The activity's own callback treats request code 1369 as transfer and always handles the
        // response as a first page. It has no request-id check, unlike the per-request callbacks
        // above.
        handleTicketResponse(isSuccess, requestCode, result, requestCode == 1369,
                false, transferResultIndex);
    }

    // requestCode 1367: direct ticket query, 1369: transfer query
    private void handleTicketResponse(boolean isSuccess, int requestCode, String result, boolean requestTransferMode,
            boolean loadMore, int requestResultIndex) {
        if (requestCode != 1367 && requestCode != 1369) {
            return;
        }
        // Drops a response whose mode no longer matches the active tab, for example a direct
        // result that arrives after the user switched to transfers.
        if (transferMode != requestTransferMode) {
            return;
        }
        // Cleared before any early return, so a failed page does not block the next scroll from
        // retrying.
        transferLoadingMore = false;
        if (!isSuccess) {
            // Failure text is shown only for a first page. A failed load-more leaves the already
            // shown trains as they are.
            if (!loadMore) {
                tvState.setText("车次加载失败，点击日期重新加载");
            }
            return;
        }
        JsonObject root = TrainTicketParser.rootObject(result);
        if (!TrainTicketParser.isSuccess(root)) {
            if (!loadMore) {
                tvState.setText(TrainTicketParser.responseMessage(root, "车次查询失败"));
            }
            return;
        }
        JsonObject data = TrainTicketParser.dataObject(root);
        // A nested data.success of false counts as a failure even when the outer envelope
        // succeeded, and its msg becomes the state text.
        if (data != null && data.has("success") && !TrainTicketParser.getBoolean(data, "success", false)) {
            if (!loadMore) {
                tvState.setText(TrainTicketParser.firstNotEmpty(TrainTicketParser.getString(data, "msg"), "车次查询失败"));
            }
            return;
        }
        List<TrainTicketItem> parsed = requestCode == 1369
                ? TrainTicketParser.parseTransferList(result)
                : TrainTicketParser.parseTicketList(result);
        if (requestCode == 1369) {
            JsonObject transferData = trainDataObject(root);
            // Keeps the requested cursor when the server sends no resultIndex. More pages are
            // offered only if the cursor actually advanced: a request at 0 answered with
            // resultIndex 20 and canQuery true allows a next page at 20, while an answer of 0
            // stops paging so the same page is not requested in a loop.
            transferResultIndex = transferData != null && transferData.has("resultIndex")
                    ? TrainTicketParser.getInt(transferData, "resultIndex", requestResultIndex)
                    : requestResultIndex;
            transferCanQuery = transferData != null
                    && TrainTicketParser.getBoolean(transferData, "canQuery", false)
                    && transferResultIndex != requestResultIndex;
        } else {
            transferResultIndex = 0;
            transferCanQuery = false;
        }
        // A first page replaces sourceItems, and later pages are appended to it.
        if (!loadMore) {
            sourceItems.clear();
        }
        sourceItems.addAll(parsed);
        // Passing loadMore keeps the scroll position when a page is appended; a first page scrolls
        // back to the top.
        applyFiltersAndSort(loadMore);
        // An empty page adds no rows, so no scroll would reach the threshold again. The next page
        // is requested at once, and transferLoadingMore has already been cleared so the guard lets
        // it through.
        if (requestCode == 1369 && parsed.isEmpty() && transferCanQuery) {
            requestTickets(true);
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        handleTicketTokenTimeout(false);
    }

    /**
     * Like a failed response, this clears the in-flight flag and changes the state text only for a
     * first page.
     */
    private void handleTicketTokenTimeout(boolean loadMore) {
        transferLoadingMore = false;
        if (!loadMore) {
            tvState.setText("登录状态已过期，请重新登录后查询");
        }
    }

    private void applyFiltersAndSort() {
        applyFiltersAndSort(false);
    }

    /**
     * In transfer mode the server order is kept and no filter applies. In direct mode each filter
     * that is set removes non-matching items, and then the chosen sort runs. Collections.sort is
     * stable, so DEFAULT keeps server order and items that compare equal keep their relative
     * order.
     */
    private void applyFiltersAndSort(boolean preserveScrollPosition) {
        visibleItems.clear();
        if (transferMode) {
            visibleItems.addAll(sourceItems);
        } else {
            for (TrainTicketItem item : sourceItems) {
                // Every filter with its value unset (0 or an empty list) is skipped, so an item is
                // dropped only by a filter that is actually active.
                if (selectedTrainType != 0 && !matchesTrainType(item, selectedTrainType)) {
                    continue;
                }
                if (onlyTickets && !hasAvailableSeat(item)) {
                    continue;
                }
                if (departPeriod != 0 && !inTimePeriod(item.getFromTime(), departPeriod)) {
                    continue;
                }
                if (arrivePeriod != 0 && !inTimePeriod(item.getToTime(), arrivePeriod)) {
                    continue;
                }
                if (!selectedDepartStations.isEmpty() && !selectedDepartStations.contains(item.getFromStation())) {
                    continue;
                }
                if (!selectedArriveStations.isEmpty() && !selectedArriveStations.contains(item.getToStation())) {
                    continue;
                }
                if (!selectedSeatNames.isEmpty() && !hasSelectedSeat(item)) {
                    continue;
                }
                visibleItems.add(item);
            }
            if (sortMode == SortMode.DEPART_ASC || sortMode == SortMode.DEPART_DESC) {
                // Every comparator orders by match type first and only then by its key, which
                // keeps the exact, city and other groups together for buildVisibleRows. Reversing
                // the key for DESC does not reverse the group order.
                Collections.sort(visibleItems, new Comparator<TrainTicketItem>() {
                    @Override
                    public int compare(TrainTicketItem left, TrainTicketItem right) {
                        int groupCompare = compareMatchType(left, right);
                        if (groupCompare != 0) {
                            return groupCompare;
                        }
                        // Start times are compared as strings, which matches time order for
                        // fixed-width values such as "08:05" before "14:30".
                        int result = left.getFromTime().compareTo(right.getFromTime());
                        return sortMode == SortMode.DEPART_DESC ? -result : result;
                    }
                });
            } else if (sortMode == SortMode.PRICE_ASC || sortMode == SortMode.PRICE_DESC) {
                Collections.sort(visibleItems, new Comparator<TrainTicketItem>() {
                    @Override
                    public int compare(TrainTicketItem left, TrainTicketItem right) {
                        int groupCompare = compareMatchType(left, right);
                        if (groupCompare != 0) {
                            return groupCompare;
                        }
                        int result = Double.compare(left.getLowestPrice(), right.getLowestPrice());
                        return sortMode == SortMode.PRICE_DESC ? -result : result;
                    }
                });
            } else if (sortMode == SortMode.DURATION_ASC || sortMode == SortMode.DURATION_DESC) {
                Collections.sort(visibleItems, new Comparator<TrainTicketItem>() {
                    @Override
                    public int compare(TrainTicketItem left, TrainTicketItem right) {
                        int groupCompare = compareMatchType(left, right);
                        if (groupCompare != 0) {
                            return groupCompare;
                        }
                        // An unparsable run time counts as Integer.MAX_VALUE, so those trains sort
                        // last when ascending and first when descending.
                        int result = Integer.compare(durationMinutes(left.getRunTime()), durationMinutes(right.getRunTime()));
                        return sortMode == SortMode.DURATION_DESC ? -result : result;
                    }
                });
            }
        }
        buildVisibleRows();
        adapter.notifyDataSetChanged();
        // The empty text tells apart a query that returned nothing from results that the filters
        // removed.
        tvState.setVisibility(visibleItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (visibleItems.isEmpty()) {
            tvState.setText(sourceItems.isEmpty() ? "暂无符合条件的车次" : "没有符合筛选条件的车次");
        }
        // A fresh or filter-driven rebuild jumps to the top and shows the filter bar again;
        // appended pages keep the scroll position.
        if (!preserveScrollPosition) {
            rvTrains.scrollToPosition(0);
            setFilterBarHidden(false, true);
        }
        updateSortLabels();
    }

    /**
     * Returns the object nested under data.data when it exists, and otherwise data itself, so the
     * paging fields are found either way.
     */
    private JsonObject trainDataObject(JsonObject root) {
        JsonObject data = TrainTicketParser.dataObject(root);
        if (data == null) {
            return null;
        }
        JsonObject inner = TrainTicketParser.getObject(data, "data");
        return inner == null ? data : inner;
    }

    /**
     * Requests the next transfer page once the last visible row is among the final three. For
     * example, with 20 rows it fires when row 17 or later is on screen.
     */
    private void maybeLoadMoreTransfer() {
        if (!transferMode || !transferCanQuery || transferLoadingMore || adapter == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = rvTrains.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= adapter.getItemCount() - 3) {
            requestTickets(true);
        }
    }

    /**
     * Ranks "exact" as 0, "city" as 1 and anything else as 2, so lower ranks come first. In
     * transfer mode every pair counts as equal, so grouping never reorders transfers.
     */
    private int compareMatchType(TrainTicketItem left, TrainTicketItem right) {
        if (transferMode || TextUtils.equals(left.getMatchType(), right.getMatchType())) {
            return 0;
        }
        int leftRank = "exact".equals(left.getMatchType()) ? 0 : ("city".equals(left.getMatchType()) ? 1 : 2);
        int rightRank = "exact".equals(right.getMatchType()) ? 0 : ("city".equals(right.getMatchType()) ? 1 : 2);
        return Integer.compare(leftRank, rightRank);
    }

    /**
     * Inserts a header row each time the match type changes from the previous item. With a sort,
     * each type appears in one block; under DEFAULT the server order is kept, so a header appears
     * at every change in that order. Transfer mode adds no headers.
     */
    private void buildVisibleRows() {
        visibleRows.clear();
        String activeMatch = "";
        for (TrainTicketItem item : visibleItems) {
            if (!transferMode && !TextUtils.equals(activeMatch, item.getMatchType())) {
                activeMatch = item.getMatchType();
                visibleRows.add(TrainRow.group(activeMatch));
            }
            visibleRows.add(TrainRow.ticket(item));
        }
    }

    /**
     * A transfer journey counts as having tickets only if every segment has an available seat, and
     * a journey without parsed segments counts as having none. A direct train needs just one
     * available seat.
     */
    private boolean hasAvailableSeat(TrainTicketItem item) {
        if (!item.isDirect()) {
            List<TrainTicketItem> segments = TrainTicketParser.parseSegments(item);
            if (segments.isEmpty()) {
                return false;
            }
            for (TrainTicketItem segment : segments) {
                if (!hasAvailableSeat(segment)) {
                    return false;
                }
            }
            return true;
        }
        for (TrainTicketItem.SeatOption seat : item.getSeats()) {
            if (seat.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasAvailableSeat, one segment with a selected seat class is enough for a transfer
     * journey. When onlyTickets is on, that seat must also be available.
     */
    private boolean hasSelectedSeat(TrainTicketItem item) {
        if (item == null) {
            return false;
        }
        if (!item.isDirect()) {
            for (TrainTicketItem segment : TrainTicketParser.parseSegments(item)) {
                if (hasSelectedSeat(segment)) {
                    return true;
                }
            }
            return false;
        }
        for (TrainTicketItem.SeatOption seat : item.getSeats()) {
            if (selectedSeatNames.contains(seat.getName()) && (!onlyTickets || seat.isAvailable())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The combined type 1 matches both high-speed and bullet trains; every other value must match
     * the category exactly.
     */
    private boolean matchesTrainType(TrainTicketItem item, int trainType) {
        int category = trainTypeCategory(item);
        if (trainType == TRAIN_TYPE_HIGH_SPEED_BULLET) {
            return category == TRAIN_TYPE_HIGH_SPEED || category == TRAIN_TYPE_BULLET;
        }
        return category == trainType;
    }

    /**
     * Checks are done in a fixed order and the first hit wins, using either the train code prefix
     * or the type name. For example, code "C1234" gives bullet, and a code with no known prefix
     * but a name containing "特快" gives express. Anything else falls into other.
     */
    private int trainTypeCategory(TrainTicketItem item) {
        if (item == null) {
            return TRAIN_TYPE_OTHER;
        }
        String code = TrainTicketParser.firstNotEmpty(item.getTrainCode(), "").toUpperCase(Locale.ROOT);
        String name = TrainTicketParser.firstNotEmpty(item.getTrainTypeName(), "");
        if (code.startsWith("G") || name.contains("高铁")) {
            return TRAIN_TYPE_HIGH_SPEED;
        }
        if (code.startsWith("D") || code.startsWith("C") || name.contains("动车") || name.contains("城际")) {
            return TRAIN_TYPE_BULLET;
        }
        if (code.startsWith("T") || name.contains("特快")) {
            return TRAIN_TYPE_EXPRESS;
        }
        if (code.startsWith("K") || name.contains("快速")) {
            return TRAIN_TYPE_FAST;
        }
        return TRAIN_TYPE_OTHER;
    }

    /**
     * Reads the part before the first colon as the hour. A null or unparsable time becomes 0,
     * which places it in the first period.
     */
    private int hour(String time) {
        try {
            return Integer.parseInt((time == null ? "0" : time).split(":")[0]);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Each period is half-open, so a 14:00 departure counts as period 3, not 2. An unknown period
     * number matches everything.
     */
    private boolean inTimePeriod(String time, int period) {
        int hour = hour(time);
        if (period == 1) {
            return hour >= 0 && hour < 8;
        }
        if (period == 2) {
            return hour >= 8 && hour < 14;
        }
        if (period == 3) {
            return hour >= 14 && hour < 19;
        }
        if (period == 4) {
            return hour >= 19 && hour < 24;
        }
        return true;
    }

    /**
     * Converts "H:MM" to minutes, so "1:25" gives 85. An empty value, a value without exactly one
     * colon or non-numeric parts give Integer.MAX_VALUE.
     */
    private int durationMinutes(String runTime) {
        if (TextUtils.isEmpty(runTime)) {
            return Integer.MAX_VALUE;
        }
        try {
            String[] parts = runTime.split(":");
            if (parts.length == 2) {
                return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
            }
        } catch (Exception ignored) {
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Resets the filter bar directly instead of through setFilterBarHidden, which does nothing in
     * transfer mode or while the bar is not visible. The bottom padding leaves 68dp for the bar in
     * direct mode and 10dp in transfer mode.
     */
    private void renderTabs() {
        tvDirect.setTextColor(transferMode ? 0xff73777f : 0xffff6a00);
        tvDirect.setTypeface(Typeface.DEFAULT, transferMode ? Typeface.NORMAL : Typeface.BOLD);
        tvTransfer.setTextColor(transferMode ? 0xffff6a00 : 0xff73777f);
        tvTransfer.setTypeface(Typeface.DEFAULT, transferMode ? Typeface.BOLD : Typeface.NORMAL);
        directIndicator.setVisibility(transferMode ? View.GONE : View.VISIBLE);
        transferIndicator.setVisibility(transferMode ? View.VISIBLE : View.GONE);
        rvTrains.removeCallbacks(showFilterBarRunnable);
        filterBar.animate().cancel();
        filterBarHidden = false;
        filterBar.setTranslationY(0f);
        filterBar.setClickable(true);
        llAdvanced.setEnabled(true);
        llSortDepart.setEnabled(true);
        llSortDuration.setEnabled(true);
        llSortPrice.setEnabled(true);
        filterBar.setVisibility(transferMode ? View.GONE : View.VISIBLE);
        rvTrains.setPadding(rvTrains.getPaddingLeft(), rvTrains.getPaddingTop(), rvTrains.getPaddingRight(),
                dp(transferMode ? 10 : 68));
    }

    /**
     * Switching to the tab that is already active does nothing. Otherwise the tab changes and a
     * fresh query runs, because each mode uses its own endpoint.
     */
    private void switchMode(boolean transfer) {
        if (transferMode == transfer) {
            return;
        }
        transferMode = transfer;
        renderTabs();
        requestTickets();
    }

    /**
     * The sheet edits copies of every filter field, using single-element arrays so the lambdas can
     * write to them. Closing without confirm discards the changes. The option lists merge the
     * stations and seats found in the current results with values already selected, so a selection
     * missing from the new results can still be seen and removed.
     */
    private void showFilterSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View content = getLayoutInflater().inflate(R.layout.dialog_train_filter, null);
        CheckBox cbOnlyTicket = content.findViewById(R.id.cb_only_ticket);
        TextView tvTicketUnlimited = content.findViewById(R.id.tv_ticket_unlimited);
        LinearLayout typeContainer = content.findViewById(R.id.ll_train_type_options_container);
        LinearLayout departTimeContainer = content.findViewById(R.id.ll_depart_time_options_container);
        LinearLayout arriveTimeContainer = content.findViewById(R.id.ll_arrive_time_options_container);
        LinearLayout departStationContainer = content.findViewById(R.id.ll_depart_station_options_container);
        LinearLayout arriveStationContainer = content.findViewById(R.id.ll_arrive_station_options_container);
        LinearLayout seatContainer = content.findViewById(R.id.ll_seat_options_container);
        List<String> departStationOptions = mergeSelectedOptions(collectStationOptions(true), selectedDepartStations);
        List<String> arriveStationOptions = mergeSelectedOptions(collectStationOptions(false), selectedArriveStations);
        List<String> seatOptions = mergeSelectedOptions(collectSeatOptions(), selectedSeatNames);
        final int[] chosenType = {selectedTrainType};
        final int[] chosenDepartPeriod = {departPeriod};
        final int[] chosenArrivePeriod = {arrivePeriod};
        final List<String> chosenDepartStations = new ArrayList<>(selectedDepartStations);
        final List<String> chosenArriveStations = new ArrayList<>(selectedArriveStations);
        final List<String> chosenSeatNames = new ArrayList<>(selectedSeatNames);
        content.findViewById(R.id.tv_filter_category_ticket).setSelected(true);
        cbOnlyTicket.setChecked(onlyTickets);
        tvTicketUnlimited.setSelected(!onlyTickets);
        renderSingleSelectOptions(typeContainer, TRAIN_TYPE_LABELS, chosenType[0],
                value -> chosenType[0] = value);
        renderSingleSelectOptions(departTimeContainer, TRAIN_TIME_LABELS, chosenDepartPeriod[0],
                value -> chosenDepartPeriod[0] = value);
        renderSingleSelectOptions(arriveTimeContainer, TRAIN_TIME_LABELS, chosenArrivePeriod[0],
                value -> chosenArrivePeriod[0] = value);
        renderOptionChips(departStationContainer, departStationOptions, chosenDepartStations);
        renderOptionChips(arriveStationContainer, arriveStationOptions, chosenArriveStations);
        renderOptionChips(seatContainer, seatOptions, chosenSeatNames);
        // The "不限" ticket chip mirrors the checkbox: it is selected whenever the checkbox is
        // unchecked, and tapping it unchecks the box.
        cbOnlyTicket.setOnCheckedChangeListener((buttonView, isChecked) -> tvTicketUnlimited.setSelected(!isChecked));
        tvTicketUnlimited.setOnClickListener(v -> cbOnlyTicket.setChecked(false));
        // Kept in the same order as the group ids in showFilterGroup; each category tap selects
        // its own tab and shows only its option group.
        int[] categoryIds = {R.id.tv_filter_category_ticket, R.id.tv_filter_category_train_type,
                R.id.tv_filter_category_depart_time, R.id.tv_filter_category_arrive_time,
                R.id.tv_filter_category_depart_station, R.id.tv_filter_category_arrive_station,
                R.id.tv_filter_category_seat};
        content.findViewById(R.id.tv_filter_category_ticket).setOnClickListener(v ->
                showFilterGroup(content, categoryIds, R.id.tv_filter_category_ticket, R.id.ll_filter_ticket_options));
        content.findViewById(R.id.tv_filter_category_train_type).setOnClickListener(v ->
                showFilterGroup(content, categoryIds, R.id.tv_filter_category_train_type, R.id.ll_filter_train_type_options));
        content.findViewById(R.id.tv_filter_category_depart_time).setOnClickListener(v ->
                showFilterGroup(content, categoryIds, R.id.tv_filter_category_depart_time, R.id.ll_filter_depart_options));
        content.findViewById(R.id.tv_filter_category_arrive_time).setOnClickListener(v ->
                showFilterGroup(content, categoryIds, R.id.tv_filter_category_arrive_time, R.id.ll_filter_arrive_options));
        content.findViewById(R.id.tv_filter_category_depart_station).setOnClickListener(v ->
                showFilterGroup(content, categoryIds, R.id.tv_filter_category_depart_station,
                        R.id.ll_filter_depart_station_options));
        content.findViewById(R.id.tv_filter_category_arrive_station).setOnClickListener(v ->
                showFilterGroup(content, categoryIds, R.id.tv_filter_category_arrive_station,
                        R.id.ll_filter_arrive_station_options));
        content.findViewById(R.id.tv_filter_category_seat).setOnClickListener(v ->
                showFilterGroup(content, categoryIds, R.id.tv_filter_category_seat, R.id.ll_filter_seat_options));
        content.findViewById(R.id.iv_filter_close).setOnClickListener(v -> dialog.dismiss());
        // Clearing resets the sheet copies and redraws the chips. Nothing changes on the page
        // until confirm is tapped.
        content.findViewById(R.id.btn_filter_clear).setOnClickListener(v -> {
            cbOnlyTicket.setChecked(false);
            chosenType[0] = 0;
            chosenDepartPeriod[0] = 0;
            chosenArrivePeriod[0] = 0;
            chosenDepartStations.clear();
            chosenArriveStations.clear();
            chosenSeatNames.clear();
            renderSingleSelectOptions(typeContainer, TRAIN_TYPE_LABELS, chosenType[0],
                    value -> chosenType[0] = value);
            renderSingleSelectOptions(departTimeContainer, TRAIN_TIME_LABELS, chosenDepartPeriod[0],
                    value -> chosenDepartPeriod[0] = value);
            renderSingleSelectOptions(arriveTimeContainer, TRAIN_TIME_LABELS, chosenArrivePeriod[0],
                    value -> chosenArrivePeriod[0] = value);
            renderOptionChips(departStationContainer, departStationOptions, chosenDepartStations);
            renderOptionChips(arriveStationContainer, arriveStationOptions, chosenArriveStations);
            renderOptionChips(seatContainer, seatOptions, chosenSeatNames);
        });
        // Copies the sheet state into the real filter fields and updates the label. A change to
        // only-with-tickets needs a new query because it is a server parameter; any other change
        // only filters sourceItems again.
        content.findViewById(R.id.btn_filter_confirm).setOnClickListener(v -> {
            boolean nextOnlyTickets = cbOnlyTicket.isChecked();
            boolean ticketStateChanged = onlyTickets != nextOnlyTickets;
            onlyTickets = nextOnlyTickets;
            selectedTrainType = chosenType[0];
            departPeriod = chosenDepartPeriod[0];
            arrivePeriod = chosenArrivePeriod[0];
            selectedDepartStations.clear();
            selectedDepartStations.addAll(chosenDepartStations);
            selectedArriveStations.clear();
            selectedArriveStations.addAll(chosenArriveStations);
            selectedSeatNames.clear();
            selectedSeatNames.addAll(chosenSeatNames);
            updateFilterLabel();
            dialog.dismiss();
            if (ticketStateChanged) {
                requestTickets();
            } else {
                applyFiltersAndSort();
            }
        });
        dialog.setContentView(content);
        dialog.show();
        // After show(), the content's parent is the bottom-sheet container. It is sized to 88% of
        // the screen height and forced to the expanded state.
        View sheet = (View) content.getParent();
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = Math.round(getResources().getDisplayMetrics().heightPixels * 0.88f);
        sheet.setLayoutParams(params);
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The view at selectedCategoryId is marked selected and the view at selectedGroupId is shown;
     * all other category tabs are unselected and all other groups hidden.
     */
    private void showFilterGroup(View content, int[] categoryIds, int selectedCategoryId, int selectedGroupId) {
        for (int id : categoryIds) {
            content.findViewById(id).setSelected(id == selectedCategoryId);
        }
        int[] groupIds = {R.id.ll_filter_ticket_options, R.id.ll_filter_train_type_options,
                R.id.ll_filter_depart_options, R.id.ll_filter_arrive_options,
                R.id.ll_filter_depart_station_options, R.id.ll_filter_arrive_station_options,
                R.id.ll_filter_seat_options};
        for (int id : groupIds) {
            content.findViewById(id).setVisibility(id == selectedGroupId ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Converts the label array to a list and uses the list overload, so both paths build the same
     * layout.
     */
    private void renderSingleSelectOptions(LinearLayout container, String[] labels, int selectedType,
            FilterValueChangeListener listener) {
        if (container == null) {
            return;
        }
        List<String> labelList = new ArrayList<>();
        for (String label : labels) {
            labelList.add(label);
        }
        renderSingleSelectOptions(container, labelList, selectedType, listener);
    }

    /**
     * Lays out "不限" plus the labels two per row, where option i reports value i. For example, 6
     * labels make 7 options in 4 rows, with a spacer in the last one. A tap reports the value and
     * rebuilds the whole container, so exactly one option stays selected.
     */
    private void renderSingleSelectOptions(LinearLayout container, List<String> labels, int selectedType,
            FilterValueChangeListener listener) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        int total = labels == null ? 0 : labels.size();
        LinearLayout row = null;
        int optionCount = total + 1;
        for (int i = 0; i < optionCount; i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
                // Only rows after the first get a top margin.
                if (container.getChildCount() > 0) {
                    rowParams.setMargins(0, dp(8), 0, 0);
                }
                container.addView(row, rowParams);
            }
            final int optionIndex = i;
            String text = i == 0 ? "不限" : labels.get(i - 1);
            TextView item = createFilterOptionView(text, selectedType == i);
            item.setOnClickListener(v -> {
                listener.onChanged(optionIndex);
                renderSingleSelectOptions(container, labels, optionIndex, listener);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            if (i % 2 == 0) {
                params.setMargins(0, 0, dp(4), 0);
            } else {
                params.setMargins(dp(4), 0, 0, 0);
            }
            row.addView(item, params);
        }
        // An odd option count leaves the last row with one cell, so an empty weighted spacer keeps
        // that cell at half width.
        if (optionCount % 2 == 1 && row != null) {
            View spacer = new View(this);
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            spacerParams.setMargins(dp(4), 0, 0, 0);
            row.addView(spacer, spacerParams);
        }
    }

    /**
     * Multi-select version of the grid. Tapping a chip adds it to or removes it from
     * selectedValues, which is the sheet's copy, and "不限" clears the list. "不限" shows as selected
     * whenever the list is empty, and the container is rebuilt after each tap.
     */
    private void renderOptionChips(LinearLayout container, List<String> options, List<String> selectedValues) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        int total = options == null ? 0 : options.size();
        LinearLayout row = null;
        int optionCount = total + 1;
        for (int i = 0; i < optionCount; i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
                if (container.getChildCount() > 0) {
                    rowParams.setMargins(0, dp(8), 0, 0);
                }
                container.addView(row, rowParams);
            }
            boolean all = i == 0;
            String text = all ? "不限" : options.get(i - 1);
            TextView item = createFilterOptionView(text, all
                    ? selectedValues.isEmpty()
                    : selectedValues.contains(text));
            item.setOnClickListener(v -> {
                if (all) {
                    selectedValues.clear();
                } else {
                    if (selectedValues.contains(text)) {
                        selectedValues.remove(text);
                    } else {
                        selectedValues.add(text);
                    }
                }
                renderOptionChips(container, options, selectedValues);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            if (i % 2 == 0) {
                params.setMargins(0, 0, dp(4), 0);
            } else {
                params.setMargins(dp(4), 0, 0, 0);
            }
            row.addView(item, params);
        }
        if (optionCount % 2 == 1 && row != null) {
            View spacer = new View(this);
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            spacerParams.setMargins(dp(4), 0, 0, 0);
            row.addView(spacer, spacerParams);
        }
    }

    interface FilterValueChangeListener {
        void onChanged(int value);
    }

    /**
     * Selection is shown through the selected state, which the background drawable and the text
     * color state list are expected to react to.
     */
    private TextView createFilterOptionView(String text, boolean selected) {
        TextView item = new TextView(this);
        item.setBackgroundResource(R.drawable.bg_train_filter_option);
        item.setClickable(true);
        item.setFocusable(true);
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setGravity(Gravity.CENTER);
        item.setIncludeFontPadding(false);
        item.setMaxLines(1);
        item.setPadding(dp(8), 0, dp(8), 0);
        item.setSelected(selected);
        item.setText(text);
        item.setTextColor(getResources().getColorStateList(R.color.train_filter_option_text));
        item.setTextSize(13);
        return item;
    }

    /**
     * Collects distinct non-empty stations in first-seen order from the unfiltered results, so the
     * choices do not shrink as filters are applied.
     */
    private List<String> collectStationOptions(boolean fromStation) {
        LinkedHashSet<String> options = new LinkedHashSet<>();
        for (TrainTicketItem item : sourceItems) {
            String station = fromStation ? item.getFromStation() : item.getToStation();
            if (!TextUtils.isEmpty(station)) {
                options.add(station);
            }
        }
        return new ArrayList<>(options);
    }

    /**
     * Result options come first and selected values not among them are added at the end, each only
     * once.
     */
    private List<String> mergeSelectedOptions(List<String> baseOptions, List<String> selectedValues) {
        LinkedHashSet<String> options = new LinkedHashSet<>();
        if (baseOptions != null) {
            for (String value : baseOptions) {
                if (!TextUtils.isEmpty(value)) {
                    options.add(value);
                }
            }
        }
        for (String value : selectedValues) {
            if (!TextUtils.isEmpty(value)) {
                options.add(value);
            }
        }
        return new ArrayList<>(options);
    }

    private List<String> collectSeatOptions() {
        LinkedHashSet<String> options = new LinkedHashSet<>();
        for (TrainTicketItem item : sourceItems) {
            collectSeatOptions(options, item);
        }
        return new ArrayList<>(options);
    }

    /**
     * For transfer journeys, seat names are gathered from each parsed segment; for direct trains,
     * from the train's own seats. Empty names are skipped.
     */
    private void collectSeatOptions(LinkedHashSet<String> options, TrainTicketItem item) {
        if (item == null) {
            return;
        }
        if (!item.isDirect()) {
            for (TrainTicketItem segment : TrainTicketParser.parseSegments(item)) {
                collectSeatOptions(options, segment);
            }
            return;
        }
        for (TrainTicketItem.SeatOption seat : item.getSeats()) {
            if (!TextUtils.isEmpty(seat.getName())) {
                options.add(seat.getName());
            }
        }
    }

    /**
     * Each active single-value filter counts 1, and each selected station or seat counts 1. For
     * example, only-with-tickets plus two seat classes shows "筛选(3)", and the label and icon turn
     * to the highlight color.
     */
    private void updateFilterLabel() {
        int count = (onlyTickets ? 1 : 0) + (selectedTrainType == 0 ? 0 : 1)
                + (departPeriod == 0 ? 0 : 1) + (arrivePeriod == 0 ? 0 : 1)
                + selectedDepartStations.size() + selectedArriveStations.size()
                + selectedSeatNames.size();
        tvAdvanced.setText(count == 0 ? "高级筛选" : "筛选(" + count + ")");
        tvAdvanced.setTextColor(count == 0 ? 0xff4f555e : 0xffff6a00);
        applyBottomIcon(ivAdvanced, R.drawable.ic_train_bottom_filter, count == 0 ? 0xff4f555e : 0xffff6a00);
    }

    /**
     * Tapping the active sort key flips it between ascending and descending, and tapping another
     * key starts it ascending. No tap returns to DEFAULT.
     */
    private void chooseSort(SortMode mode) {
        if (mode == SortMode.DEPART_ASC) {
            sortMode = sortMode == SortMode.DEPART_ASC ? SortMode.DEPART_DESC : SortMode.DEPART_ASC;
        } else if (mode == SortMode.DURATION_ASC) {
            sortMode = sortMode == SortMode.DURATION_ASC ? SortMode.DURATION_DESC : SortMode.DURATION_ASC;
        } else if (mode == SortMode.PRICE_ASC) {
            sortMode = sortMode == SortMode.PRICE_ASC ? SortMode.PRICE_DESC : SortMode.PRICE_ASC;
        }
        reloadSortedListFromFirstPage();
    }

    /**
     * Stops the scroll, empties the shown rows and shows the filter bar. The re-sort is posted to
     * run on a later pass of the main loop.
     */
    private void reloadSortedListFromFirstPage() {
        rvTrains.removeCallbacks(showFilterBarRunnable);
        rvTrains.stopScroll();
        visibleItems.clear();
        visibleRows.clear();
        adapter.notifyDataSetChanged();
        setFilterBarHidden(false, true);
        rvTrains.post(() -> applyFiltersAndSort(true));
    }

    /**
     * Each key's label names its current direction, and only the active key is shown in the
     * highlight color.
     */
    private void updateSortLabels() {
        boolean departActive = sortMode == SortMode.DEPART_ASC || sortMode == SortMode.DEPART_DESC;
        boolean durationActive = sortMode == SortMode.DURATION_ASC || sortMode == SortMode.DURATION_DESC;
        boolean priceActive = sortMode == SortMode.PRICE_ASC || sortMode == SortMode.PRICE_DESC;
        tvSortDepart.setText(sortMode == SortMode.DEPART_DESC ? "出发最晚" : "出发最早");
        tvSortDuration.setText(sortMode == SortMode.DURATION_DESC ? "耗时最长" : "耗时最短");
        tvSortPrice.setText(sortMode == SortMode.PRICE_DESC ? "价格最高" : "价格最低");
        tvSortDepart.setTextColor(departActive ? 0xffff6a00 : 0xff4f555e);
        tvSortDuration.setTextColor(durationActive ? 0xffff6a00 : 0xff4f555e);
        tvSortPrice.setTextColor(priceActive ? 0xffff6a00 : 0xff4f555e);
        applyBottomIcon(ivSortDepart, R.drawable.ic_train_bottom_sort_time,
                departActive ? 0xffff6a00 : 0xff4f555e);
        applyBottomIcon(ivSortDuration, R.drawable.ic_train_bottom_sort_duration,
                durationActive ? 0xffff6a00 : 0xff4f555e);
        applyBottomIcon(ivSortPrice, R.drawable.ic_train_bottom_sort_price,
                priceActive ? 0xffff6a00 : 0xff4f555e);
    }

    private void setupTopIcons() {
        applyTopIcon(tvDateMore, R.drawable.ic_train_calendar, 0xffff6a00);
        applyBottomIcon(ivAdvanced, R.drawable.ic_train_bottom_filter, 0xff4f555e);
        applyBottomIcon(ivSortDepart, R.drawable.ic_train_bottom_sort_time, 0xff4f555e);
        applyBottomIcon(ivSortDuration, R.drawable.ic_train_bottom_sort_duration, 0xff4f555e);
        applyBottomIcon(ivSortPrice, R.drawable.ic_train_bottom_sort_price, 0xff4f555e);
    }

    /**
     * mutate() gives this view its own drawable state, so the tint does not change other users of
     * the same resource. The icon is drawn at 20dp above the text.
     */
    private void applyTopIcon(TextView view, int resId, int tintColor) {
        Drawable drawable = getResources().getDrawable(resId).mutate();
        int size = dp(20);
        drawable.setBounds(0, 0, size, size);
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        view.setCompoundDrawables(null, drawable, null, null);
    }

    private void applyBottomIcon(ImageView view, int resId, int tintColor) {
        view.setImageResource(resId);
        view.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Does nothing in transfer mode, while the bar is not visible or when the state would not
     * change. A hidden bar also disables its buttons so it cannot be tapped off screen. Before
     * layout (height 0) the position is set directly, because an animation to height 0 would not
     * move it.
     */
    private void setFilterBarHidden(boolean hidden, boolean animated) {
        if (transferMode || filterBar.getVisibility() != View.VISIBLE || filterBarHidden == hidden) {
            return;
        }
        filterBarHidden = hidden;
        filterBar.setClickable(!hidden);
        llAdvanced.setEnabled(!hidden);
        llSortDepart.setEnabled(!hidden);
        llSortDuration.setEnabled(!hidden);
        llSortPrice.setEnabled(!hidden);
        filterBar.animate().cancel();
        float targetY = hidden ? filterBar.getHeight() : 0f;
        if (!animated || filterBar.getHeight() == 0) {
            filterBar.setTranslationY(targetY);
            return;
        }
        filterBar.animate()
                .translationY(targetY)
                .setDuration(220)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Login is checked before the item, so a logged-out user goes to login even for a null item. A
     * missing quote token stops the order and shows a toast.
     */
    private void openOrder(TrainTicketItem item) {
        if (!SharedPreferencesUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getQuoteToken())) {
            ToastUtil.show("车次报价无效，请重新查询");
            return;
        }
        startActivityForResult(new Intent(this, TrainOrderActivity.class)
                        .putExtra(EXTRA_TICKET, item)
                        .putExtra(EXTRA_DEPART_DATE, departDate),
                REQUEST_TRAIN_ORDER);
    }

    /**
     * Returning from a finished order reruns the query so seat counts are up to date.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRAIN_ORDER && resultCode == RESULT_OK) {
            requestTickets();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed show so it cannot run after the views are gone.
        rvTrains.removeCallbacks(showFilterBarRunnable);
        super.onDestroy();
    }

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel; for example 56
     * at density 3.0 gives 168.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @OnClick({R.id.ll_back, R.id.tv_date_more, R.id.tv_direct_tab, R.id.tv_transfer_tab,
            R.id.ll_filter_advanced, R.id.ll_sort_depart, R.id.ll_sort_duration, R.id.ll_sort_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_filter_advanced:
                showFilterSheet();
                break;
            case R.id.ll_sort_depart:
                chooseSort(SortMode.DEPART_ASC);
                break;
            case R.id.ll_sort_duration:
                chooseSort(SortMode.DURATION_ASC);
                break;
            case R.id.ll_sort_price:
                chooseSort(SortMode.PRICE_ASC);
                break;
            case R.id.tv_date_more:
                showDatePicker();
                break;
            case R.id.tv_direct_tab:
                switchMode(false);
                break;
            case R.id.tv_transfer_tab:
                switchMode(true);
                break;
            default:
                break;
        }
    }

    /**
     * Each sortable key has an ASC and a DESC value; DEFAULT keeps the order the server sent.
     */
    private enum SortMode {
        DEFAULT, DEPART_ASC, DEPART_DESC, DURATION_ASC, DURATION_DESC, PRICE_ASC, PRICE_DESC
    }

    /**
     * Reads visibleRows directly, so every change to that list must be followed by a notify call.
     * A row with no ticket is a match-group header, and every other row is a train card.
     */
    private class TrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_GROUP = 1;
        private static final int VIEW_TYPE_TICKET = 2;

        @Override
        public int getItemViewType(int position) {
            return visibleRows.get(position).ticket == null ? VIEW_TYPE_GROUP : VIEW_TYPE_TICKET;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_GROUP) {
                return new MatchGroupViewHolder(inflater.inflate(R.layout.item_train_match_group, parent, false));
            }
            return new TrainViewHolder(inflater.inflate(R.layout.item_train_ticket, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TrainRow row = visibleRows.get(position);
            if (holder instanceof MatchGroupViewHolder) {
                MatchGroupViewHolder groupHolder = (MatchGroupViewHolder) holder;
                // Any header that is not "city" shows the exact-match text, including headers for
                // unknown match types.
                boolean cityMatch = "city".equals(row.matchType);
                groupHolder.title.setText(cityMatch ? "同城车次" : "精准匹配");
                groupHolder.desc.setText(cityMatch ? "同城其他车站" : "出发和到达车站完全一致");
                return;
            }
            TrainViewHolder item = (TrainViewHolder) holder;
            TrainTicketItem train = row.ticket;
            item.departTime.setText(train.getFromTime());
            item.arriveTime.setText(train.getToTime());
            item.fromStation.setText(train.getFromStation());
            item.toStation.setText(train.getToStation());
            // Segments are parsed once per bind and shared by the arrival-day label and the
            // transfer summary.
            List<TrainTicketItem> segments = train.isDirect() ? Collections.<TrainTicketItem>emptyList()
                    : TrainTicketParser.parseSegments(train);
            renderArrivalDay(item, train, segments);
            item.price.setText(priceText(train));
            // Uses the same availability rule as the only-with-tickets filter, so a transfer
            // journey shows "有票" only when every segment has a seat.
            item.ticketState.setText(hasAvailableSeat(train) ? "有票" : "无票");
            item.ticketState.setTextColor(0xff8d939b);
            item.directRoute.setVisibility(train.isDirect() ? View.VISIBLE : View.GONE);
            item.transferRoute.setVisibility(train.isDirect() ? View.GONE : View.VISIBLE);
            item.directSeats.setVisibility(train.isDirect() ? View.VISIBLE : View.GONE);
            item.transferSegments.setVisibility(train.isDirect() ? View.GONE : View.VISIBLE);
            if (train.isDirect()) {
                item.duration.setText(train.getDurationText());
                item.trainCode.setText(train.getTrainCode());
                item.trainTypeTag.setText(train.getTrainTypeName());
                item.trainTypeTag.setVisibility(TextUtils.isEmpty(train.getTrainTypeName()) ? View.GONE : View.VISIBLE);
                renderSeatSummary(item, train);
            } else {
                renderTransferSummary(item, train, segments);
            }
            item.itemView.setOnClickListener(v -> openOrder(train));
        }

        @Override
        public int getItemCount() {
            return visibleRows.size();
        }

        /**
         * Fills up to four seat slots in seat order; further seats are not shown. Unused slots
         * become INVISIBLE, so they keep their space in the layout. A train with no seats shows a
         * placeholder in the first slot.
         */
        private void renderSeatSummary(TrainViewHolder holder, TrainTicketItem train) {
            for (int i = 0; i < holder.seatSummaries.length; i++) {
                TextView seatView = holder.seatSummaries[i];
                if (i < train.getSeats().size()) {
                    setSeatText(seatView, train.getSeats().get(i));
                    seatView.setVisibility(View.VISIBLE);
                } else {
                    seatView.setText("");
                    seatView.setVisibility(View.INVISIBLE);
                }
            }
            if (train.getSeats().isEmpty()) {
                holder.seatSummaries[0].setText("余票待确认");
                holder.seatSummaries[0].setVisibility(View.VISIBLE);
                for (int i = 1; i < holder.seatSummaries.length; i++) {
                    holder.seatSummaries[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Falls back to a generic one-transfer text when the transfer station or the stop time is
         * missing. At most two segment rows are shown, and each has up to four seat slots, filled
         * the same way as for direct trains.
         */
        private void renderTransferSummary(TrainViewHolder holder, TrainTicketItem train, List<TrainTicketItem> segments) {
            holder.transferDuration.setText("全程" + train.getDurationText());
            String station = train.getTransferStation();
            if (TextUtils.isEmpty(station)) {
                station = "换乘1次";
            }
            holder.transferStation.setText(station);
            String stopTime = formatTransferStopText(train.getTransferStopTime());
            if (TextUtils.isEmpty(stopTime)) {
                stopTime = TextUtils.isEmpty(train.getTransferWay()) ? "换乘1次" : train.getTransferWay();
            }
            holder.transferWait.setText(stopTime);
            for (int i = 0; i < holder.segmentRows.length; i++) {
                if (i >= segments.size()) {
                    holder.segmentRows[i].setVisibility(View.GONE);
                    continue;
                }
                holder.segmentRows[i].setVisibility(View.VISIBLE);
                TrainTicketItem segment = segments.get(i);
                holder.segmentTypes[i].setText(TrainTicketParser.firstNotEmpty(segment.getTrainTypeName(), segment.getTrainCode()));
                for (int seatIndex = 0; seatIndex < holder.segmentSeats[i].length; seatIndex++) {
                    TextView seatView = holder.segmentSeats[i][seatIndex];
                    if (seatIndex < segment.getSeats().size()) {
                        setSeatText(seatView, segment.getSeats().get(seatIndex));
                        seatView.setVisibility(View.VISIBLE);
                    } else {
                        seatView.setText("");
                        seatView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * Normalizes the stop time to "停" plus hours and minutes. "停01:25" gives "停1小时25分钟",
         * "0:90" gives "停1小时30分钟" and "0:00" gives "停0分钟". With three parts the third is ignored.
         * Text without a colon or with non-numeric parts is returned with only the prefix added.
         */
        private String formatTransferStopText(String stopTime) {
            String text = stopTime == null ? "" : stopTime.trim();
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            if (text.startsWith("停")) {
                text = text.substring(1).trim();
            }
            String[] parts = text.replace("：", ":").split(":");
            if (parts.length != 2 && parts.length != 3) {
                return "停" + text;
            }
            try {
                int totalMinutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
                int hours = totalMinutes / 60;
                int minutes = totalMinutes % 60;
                StringBuilder builder = new StringBuilder("停");
                if (hours > 0) {
                    builder.append(hours).append("小时");
                }
                if (minutes > 0) {
                    builder.append(minutes).append("分钟");
                }
                return builder.length() > 1 ? builder.toString() : "停0分钟";
            } catch (Exception ignored) {
                return "停" + text;
            }
        }

        /**
         * Only the part after the name and space is colored: green when the seat is available,
         * grey otherwise. Missing values get placeholder words.
         */
        private void setSeatText(TextView view, TrainTicketItem.SeatOption seat) {
            String name = TrainTicketParser.firstNotEmpty(seat.getName(), "席别");
            String left = TrainTicketParser.firstNotEmpty(seat.getLeftText(), "待确认");
            SpannableString content = new SpannableString(name + " " + left);
            content.setSpan(new ForegroundColorSpan(seat.isAvailable() ? 0xff2e9f67 : 0xffa5aab0),
                    name.length() + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(content);
        }

        /**
         * The leading currency sign is drawn at 12sp and the trailing "起" at 9sp; the amount keeps
         * the view's own size.
         */
        private CharSequence priceText(TrainTicketItem train) {
            String price = TrainTicketParser.money(train.getLowestPrice());
            SpannableString content = new SpannableString("¥" + price + "起");
            content.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new AbsoluteSizeSpan(9, true), content.length() - 1, content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return content;
        }

        /**
         * An offset of 1 shows "次日" and 2 shows "第3日". When the label is shown, the arrival time
         * shrinks to 18sp and gets right padding to make room; otherwise the label is hidden and
         * the time goes back to 22sp.
         */
        private void renderArrivalDay(TrainViewHolder holder, TrainTicketItem train, List<TrainTicketItem> segments) {
            int dayOffset = journeyDayOffset(train, segments);
            if (dayOffset <= 0) {
                holder.arriveDay.setText("");
                holder.arriveDay.setVisibility(View.GONE);
                holder.arriveTime.setTextSize(22);
                holder.arriveTime.setPadding(0, 0, 0, 0);
                return;
            }
            holder.arriveTime.setTextSize(18);
            holder.arriveTime.setPadding(0, 0, dp(16), 0);
            holder.arriveDay.setText(dayOffset == 1 ? "次日" : "第" + (dayOffset + 1) + "日");
            holder.arriveDay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the title and description of a match-group header row.
     */
    private static class MatchGroupViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        MatchGroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_match_group_title);
            desc = itemView.findViewById(R.id.tv_match_group_desc);
        }
    }

    /**
     * One layout holds both the direct and transfer versions of the card; onBindViewHolder shows
     * one and hides the other. The array sizes set how many seats and segments can be shown.
     */
    private static class TrainViewHolder extends RecyclerView.ViewHolder {
        final TextView departTime;
        final TextView arriveTime;
        final TextView arriveDay;
        final TextView fromStation;
        final TextView toStation;
        final TextView duration;
        final TextView trainCode;
        final TextView trainTypeTag;
        final TextView price;
        final TextView ticketState;
        final View directRoute;
        final View transferRoute;
        final TextView transferDuration;
        final TextView transferStation;
        final TextView transferWait;
        final View directSeats;
        final TextView[] seatSummaries;
        final View transferSegments;
        final View[] segmentRows;
        final TextView[] segmentTypes;
        final TextView[][] segmentSeats;

        TrainViewHolder(View itemView) {
            super(itemView);
            departTime = itemView.findViewById(R.id.tv_depart_time);
            arriveTime = itemView.findViewById(R.id.tv_arrive_time);
            arriveDay = itemView.findViewById(R.id.tv_arrive_day);
            fromStation = itemView.findViewById(R.id.tv_from_station);
            toStation = itemView.findViewById(R.id.tv_to_station);
            duration = itemView.findViewById(R.id.tv_duration);
            trainCode = itemView.findViewById(R.id.tv_train_code);
            trainTypeTag = itemView.findViewById(R.id.tv_train_type_tag);
            price = itemView.findViewById(R.id.tv_price);
            ticketState = itemView.findViewById(R.id.tv_ticket_state);
            directRoute = itemView.findViewById(R.id.ll_direct_route);
            transferRoute = itemView.findViewById(R.id.ll_transfer_route);
            transferDuration = itemView.findViewById(R.id.tv_transfer_duration);
            transferStation = itemView.findViewById(R.id.tv_transfer_station);
            transferWait = itemView.findViewById(R.id.tv_transfer_wait);
            directSeats = itemView.findViewById(R.id.ll_direct_seats);
            seatSummaries = new TextView[]{
                    itemView.findViewById(R.id.tv_seat_1),
                    itemView.findViewById(R.id.tv_seat_2),
                    itemView.findViewById(R.id.tv_seat_3),
                    itemView.findViewById(R.id.tv_seat_4)
            };
            transferSegments = itemView.findViewById(R.id.ll_transfer_segments);
            segmentRows = new View[]{
                    itemView.findViewById(R.id.ll_transfer_segment_1),
                    itemView.findViewById(R.id.ll_transfer_segment_2)
            };
            segmentTypes = new TextView[]{
                    itemView.findViewById(R.id.tv_segment_1_type),
                    itemView.findViewById(R.id.tv_segment_2_type)
            };
            segmentSeats = new TextView[][]{
                    {
                            itemView.findViewById(R.id.tv_segment_1_seat_1),
                            itemView.findViewById(R.id.tv_segment_1_seat_2),
                            itemView.findViewById(R.id.tv_segment_1_seat_3),
                            itemView.findViewById(R.id.tv_segment_1_seat_4)
                    },
                    {
                            itemView.findViewById(R.id.tv_segment_2_seat_1),
                            itemView.findViewById(R.id.tv_segment_2_seat_2),
                            itemView.findViewById(R.id.tv_segment_2_seat_3),
                            itemView.findViewById(R.id.tv_segment_2_seat_4)
                    }
            };
        }
    }

    /**
     * Use the factories: group rows have a null ticket, which is what getItemViewType checks, and
     * ticket rows carry an empty matchType.
     */
    private static class TrainRow {
        final String matchType;
        final TrainTicketItem ticket;

        private TrainRow(String matchType, TrainTicketItem ticket) {
            this.matchType = matchType;
            this.ticket = ticket;
        }

        static TrainRow group(String matchType) {
            return new TrainRow(matchType, null);
        }

        static TrainRow ticket(TrainTicketItem ticket) {
            return new TrainRow("", ticket);
        }
    }

    /**
     * Counts calendar days between the first ten characters (yyyy-MM-dd) of the departure and
     * arrival date-times, so two dates one day apart give 1. Rounding a float absorbs days that
     * are an hour short or long. When the dates are missing, too short, unparsable or reversed, it
     * uses arriveDays instead (from the last segment for transfer journeys), clamped to 0.
     */
    private int journeyDayOffset(TrainTicketItem train, List<TrainTicketItem> segments) {
        if (train == null) {
            return 0;
        }
        int fallbackOffset = train.getArriveDays();
        if (!train.isDirect() && segments != null && !segments.isEmpty()) {
            fallbackOffset = segments.get(segments.size() - 1).getArriveDays();
        }
        if (TextUtils.isEmpty(train.getFromDateTime()) || TextUtils.isEmpty(train.getToDateTime())
                || train.getFromDateTime().length() < 10 || train.getToDateTime().length() < 10) {
            return Math.max(0, fallbackOffset);
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date fromDate = format.parse(train.getFromDateTime().substring(0, 10));
            Date toDate = format.parse(train.getToDateTime().substring(0, 10));
            if (fromDate == null || toDate == null || toDate.before(fromDate)) {
                return Math.max(0, fallbackOffset);
            }
            return Math.round((toDate.getTime() - fromDate.getTime()) / 86400000f);
        } catch (Exception ignored) {
            return Math.max(0, fallbackOffset);
        }
    }
}
