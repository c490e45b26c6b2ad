/*
 * Shows paged hotel search results and lets the user change the search condition without leaving
 * the screen. init reads the city, locate text, dates and room counts from the launching intent,
 * wires the keyword box, the list and its scroll listener, then runs the first search. Every
 * search goes through requestHotels, which builds the request from the shared condition fields and
 * filter indexes and posts it under a fresh request code. onResponse ignores any reply without the
 * latest code, then either replaces or extends the list. Condition edits come back through
 * dialogs, the city picker and the map picker, and both back paths return the condition as the
 * activity result.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.DragLocationViewMap;
import com.dorrolia.social.adapter.HotelListAdapter;
import com.dorrolia.social.bean.HotelListItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.HotelDateUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.HotelCalendarDialog;
import com.dorrolia.social.widget.HotelRoomPickerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Hotel search results for a city, dates and rooms, with sort, distance and price filters. Going
 * back hands the edited condition to the caller.
 */
public class HotelListActivity extends BaseActivity implements NetCallBack {

    /**
     * Base of the search request codes; each search posts with this plus activeRequestCode, so
     * every search gets its own code.
     */
    private static final int REQUEST_SEARCH_BASE = 136200;
    /**
     * Request codes for the city and map pickers, matched in onActivityResult.
     */
    private static final int REQUEST_CITY = 2111;
    private static final int REQUEST_MAP = 2112;
    /**
     * Rows asked for per page; a reply with fewer rows than this ends paging.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * SORT_LABELS and SORT_VALUES are parallel by index: sortIndex picks both the label shown and
     * the value sent as sort, so index 1 shows the second label and sends 1.
     */
    private static final String[] SORT_LABELS = {"推荐排序", "距离优先", "低价优先", "好评优先"};
    private static final int[] SORT_VALUES = {3, 1, 2, 4};
    /**
     * Parallel to RANGE_VALUES, which are in metres; index 0 sends a range of 0.
     */
    private static final String[] RANGE_LABELS = {"不限", "1公里", "3公里", "5公里", "10公里"};
    private static final int[] RANGE_VALUES = {0, 1000, 3000, 5000, 10000};
    /**
     * PRICE_MIN and PRICE_MAX are parallel to these labels, and a bound of 0 is left out of the
     * request. Index 2 sends minPrice 150 and maxPrice 300, index 1 sends only maxPrice 150, index
     * 4 sends only minPrice 600, and index 0 sends neither.
     */
    private static final String[] PRICE_LABELS = {"不限", "¥150以下", "¥150-300", "¥300-600", "¥600以上"};
    private static final int[] PRICE_MIN = {0, 0, 150, 300, 600};
    private static final int[] PRICE_MAX = {0, 150, 300, 600, 0};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to the first entry.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_condition_city) TextView tvConditionCity;
    @BindView(R.id.tv_condition_check_in) TextView tvConditionCheckIn;
    @BindView(R.id.tv_condition_check_out) TextView tvConditionCheckOut;
    @BindView(R.id.et_keyword) EditText etKeyword;
    @BindView(R.id.ll_condition_panel) LinearLayout llConditionPanel;
    @BindView(R.id.tv_panel_city) TextView tvPanelCity;
    @BindView(R.id.tv_panel_check_in_label) TextView tvPanelCheckInLabel;
    @BindView(R.id.tv_panel_check_in_date) TextView tvPanelCheckInDate;
    @BindView(R.id.tv_panel_check_in_week) TextView tvPanelCheckInWeek;
    @BindView(R.id.tv_panel_check_out_date) TextView tvPanelCheckOutDate;
    @BindView(R.id.tv_panel_check_out_week) TextView tvPanelCheckOutWeek;
    @BindView(R.id.tv_panel_night) TextView tvPanelNight;
    @BindView(R.id.tv_panel_room) TextView tvPanelRoom;
    @BindView(R.id.tv_sort_filter) TextView tvSortFilter;
    @BindView(R.id.tv_range_filter) TextView tvRangeFilter;
    @BindView(R.id.tv_price_filter) TextView tvPriceFilter;
    @BindView(R.id.ll_filter_panel) LinearLayout llFilterPanel;
    @BindView(R.id.v_filter_mask) View vFilterMask;
    @BindView(R.id.v_condition_mask) View vConditionMask;
    @BindView(R.id.rv_hotels) RecyclerView rvHotels;
    @BindView(R.id.tv_empty) TextView tvEmpty;

    /**
     * Backing list shared with the adapter; onResponse changes it in place and then notifies the
     * adapter.
     */
    private final List<HotelListItem> hotels = new ArrayList<>();
    private HotelListAdapter adapter;
    /**
     * city, locateText, the dates and the counts form the search condition. They are read from the
     * intent, edited through the pickers and handed back in finishWithCondition.
     */
    private String city;
    private String locateText;
    private String checkInDate;
    private String checkOutDate;
    private int roomNum;
    private int adultNum;
    /**
     * Indexes into the parallel filter arrays; all start at 0, the first entry.
     */
    private int sortIndex;
    private int rangeIndex;
    private int priceIndex;
    /** Which filter the panel shows: 0 none, 1 sort, 2 range, 3 price. */
    private int openFilter;
    /**
     * Page to request next; search resets it to 1, and onResponse advances it only when a full
     * page arrived.
     */
    private int pageIndex = 1;
    /**
     * hasMore and loading gate the scroll listener, so only one page request runs at a time and
     * none runs after the last page.
     */
    private boolean hasMore;
    private boolean loading;
    /**
     * Incremented before each post; only the reply whose code equals REQUEST_SEARCH_BASE plus this
     * value is handled.
     */
    private int activeRequestCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_hotel_list;
    }

    @Override
    protected void init() {
        // Keeps the title bar below the status bar and uses dark status and navigation icons over
        // the white bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        Intent intent = getIntent();
        // A missing or empty extra falls back to a default city and an empty locate text.
        city = firstNotEmpty(intent.getStringExtra("city"), "苏州");
        locateText = firstNotEmpty(intent.getStringExtra("locateText"), "");
        // Check-out is normalized against the already normalized check-in, so these two lines must
        // stay in this order.
        checkInDate = HotelDateUtil.normalizeCheckIn(intent.getStringExtra("checkInDate"));
        checkOutDate = HotelDateUtil.normalizeCheckOut(checkInDate, intent.getStringExtra("checkOutDate"));
        // A count below 1 is raised to 1; a missing extra already defaults to 1.
        roomNum = Math.max(intent.getIntExtra("roomNum", 1), 1);
        adultNum = Math.max(intent.getIntExtra("adultNum", 1), 1);
        etKeyword.setText(intent.getStringExtra("keyword"));
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Either IME action starts a new search from page 1; returning true consumes the
            // event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search();
                return true;
            }
            return false;
        });
        adapter = new HotelListAdapter(R.layout.item_hotel_list, hotels);
        rvHotels.setLayoutManager(new LinearLayoutManager(this));
        rvHotels.setAdapter(adapter);
        // The adapter position is checked against the list inside openDetail before it is used.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openDetail(position));
        rvHotels.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only when scrolling down and the list cannot scroll any
                // further, more pages exist, and no request is running.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    requestHotels();
                }
            }
        });
        // Filters and condition are drawn before the first search so the labels match what is
        // requested.
        renderFilters();
        renderCondition();
        search();
    }

    /** Root JSON object of a response, or null when the text is not a JSON object. */
    public static JsonObject getRootObject(String json) {
        try {
            // Any parse failure, including malformed text, is caught below and yields null instead
            // of an exception.
            JsonElement element = new JsonParser().parse(json);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The response's "data" object; a supplier payload wrapped once more in "data" is unwrapped. */
    public static JsonObject getDataObject(String json) {
        // For {"data":{"data":{...}}} the inner object is returned. For
        // {"data":{"hotelList":[...]}} there is no inner object, so the outer one is returned. The
        // result is null when there is no data object at all.
        JsonObject data = child(getRootObject(json), "data");
        JsonObject nested = child(data, "data");
        return nested != null ? nested : data;
    }

    private static JsonObject child(JsonObject object, String key) {
        // A null parent, a missing key or a non-object value all give null, which lets
        // getDataObject chain two lookups without checks.
        return object != null && object.has(key) && object.get(key).isJsonObject()
                ? object.get(key).getAsJsonObject() : null;
    }

    private void renderCondition() {
        // Updates both the summary bar and the condition panel from the shared fields; called
        // after every condition change.
        tvTitle.setText(city);
        tvConditionCity.setText(city);
        tvConditionCheckIn.setText("住 " + HotelDateUtil.monthDay(checkInDate));
        tvConditionCheckOut.setText("离 " + HotelDateUtil.monthDay(checkOutDate));
        // The locate text is shown next to the city only when hasConcreteLocateText holds.
        tvPanelCity.setText(hasConcreteLocateText() ? city + " · " + locateText : city);
        // The check-in label changes when the check-in date equals today's date as HotelDateUtil
        // formats it.
        tvPanelCheckInLabel.setText(TextUtils.equals(checkInDate, HotelDateUtil.today()) ? "今天入住" : "入住");
        tvPanelCheckInDate.setText(HotelDateUtil.monthDayCn(checkInDate));
        tvPanelCheckInWeek.setText(week(checkInDate));
        tvPanelCheckOutDate.setText(HotelDateUtil.monthDayCn(checkOutDate));
        tvPanelCheckOutWeek.setText(week(checkOutDate));
        tvPanelNight.setText("共" + HotelDateUtil.nights(checkInDate, checkOutDate) + "晚");
        tvPanelRoom.setText(roomNum + "间 " + adultNum + "成人");
    }

    private String week(String date) {
        // A date that cannot be parsed gives an empty weekday instead of a wrong one.
        Date parsed = HotelDateUtil.parse(date);
        if (parsed == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // DAY_OF_WEEK runs from 1 to 7 starting with Sunday; subtracting 1 gives indexes 0 to 6
        // into WEEK.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private void renderFilters() {
        tvSortFilter.setText(SORT_LABELS[sortIndex]);
        // Index 0 shows the filter's own name instead of the no-limit option label.
        tvRangeFilter.setText(rangeIndex == 0 ? "位置距离" : RANGE_LABELS[rangeIndex]);
        tvPriceFilter.setText(priceIndex == 0 ? "价格" : PRICE_LABELS[priceIndex]);
    }

    private boolean hasConcreteLocateText() {
        // True only for a non-empty locate text that differs from the city name; a locate text
        // equal to the city counts as no specific position.
        return !TextUtils.isEmpty(locateText) && !TextUtils.equals(locateText, city);
    }

    private void search() {
        // Resetting pageIndex makes onResponse clear the list before adding the reply. Setting
        // hasMore to false keeps the scroll listener idle until that reply arrives.
        pageIndex = 1;
        hasMore = false;
        requestHotels();
    }

    private void requestHotels() {
        // Set before posting so the scroll listener cannot start a second page request in the
        // meantime.
        loading = true;
        // Only the first page shows the progress indicator; later pages load silently at the end
        // of the list.
        if (pageIndex == 1) {
            showProgress("");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityName", city);
        map.put("checkInDate", checkInDate);
        map.put("checkOutDate", checkOutDate);
        map.put("sort", SORT_VALUES[sortIndex]);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", PAGE_SIZE);
        // The keyword is trimmed and sent only when it is not empty.
        String keyword = etKeyword.getText() == null ? "" : etKeyword.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        // The coordinates are the values saved from a map picker result.
        String lng = prefString("hotel_lng");
        String lat = prefString("hotel_lat");
        // Position and range are sent together, and only when both coordinates exist and the
        // locate text names a specific place; otherwise the range filter has no effect on the
        // request.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat) && hasConcreteLocateText()) {
            map.put("longitude", lng);
            map.put("latitude", lat);
            map.put("range", RANGE_VALUES[rangeIndex]);
        }
        if (PRICE_MIN[priceIndex] > 0) {
            map.put("minPrice", PRICE_MIN[priceIndex]);
        }
        if (PRICE_MAX[priceIndex] > 0) {
            map.put("maxPrice", PRICE_MAX[priceIndex]);
        }
        // A fresh code per request lets onResponse drop replies to searches that were replaced.
        activeRequestCode++;
        postJson(map, "https://api.hotel-app.example/uc/v1/localLife/hotel/search",
                REQUEST_SEARCH_BASE + activeRequestCode, this);
    }

    private String prefString(String key) {
        // A missing value and a value stored as the text "null" both become an empty string, so
        // callers can test the result with isEmpty.
        Object value = SharedPreferencesUtils.getParam(this, key, "");
        String s = value == null ? "" : String.valueOf(value);
        return "null".equals(s) ? "" : s;
    }

    @Override
    public void onResponse(boolean status, int requestCode, String result) throws Exception {
        // Replies to replaced searches return here without touching the progress indicator or the
        // loading flag, which belong to the latest request.
        if (requestCode != REQUEST_SEARCH_BASE + activeRequestCode) {
            return;
        }
        hideProgress();
        loading = false;
        // A failed status leaves this page empty, so on page 1 the list ends up cleared and the
        // failure text is shown.
        List<HotelListItem> page = new ArrayList<>();
        if (status) {
            JsonObject data = getDataObject(result);
            // A missing or non-array hotelList counts as an empty page, and elements that are not
            // objects are skipped.
            JsonArray list = data != null && data.has("hotelList") && data.get("hotelList").isJsonArray()
                    ? data.get("hotelList").getAsJsonArray() : new JsonArray();
            for (JsonElement element : list) {
                if (element != null && element.isJsonObject()) {
                    page.add(HotelListItem.fromJson(element.getAsJsonObject()));
                }
            }
        }
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            hotels.clear();
        }
        hotels.addAll(page);
        // A full page means more may follow: 20 rows move pageIndex to the next page, while 13
        // rows end paging.
        hasMore = status && page.size() >= PAGE_SIZE;
        if (hasMore) {
            pageIndex++;
        }
        adapter.notifyDataSetChanged();
        // The text depends on the status, but it is visible only when the whole list is empty.
        tvEmpty.setText(status ? "暂无符合条件的酒店" : "酒店加载失败，请稍后重试");
        tvEmpty.setVisibility(hotels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        // Clears the progress indicator and the loading flag so a later scroll or search can run
        // again.
        hideProgress();
        loading = false;
    }

    private void openDetail(int position) {
        // Guards against a position from a click that arrives after the list has changed.
        if (position < 0 || position >= hotels.size()) {
            return;
        }
        HotelListItem item = hotels.get(position);
        // An item without a hotel id opens nothing and only shows a message.
        if (TextUtils.isEmpty(item.hotelId)) {
            showMessage("暂无酒店详情");
            return;
        }
        // The detail screen receives the hotel id and the item's distance text along with the
        // current dates and counts.
        startActivity(new Intent(this, HotelDetailActivity.class)
                .putExtra("hotelId", item.hotelId)
                .putExtra("checkInDate", checkInDate)
                .putExtra("checkOutDate", checkOutDate)
                .putExtra("roomNum", roomNum)
                .putExtra("adultNum", adultNum)
                .putExtra("distanceText", item.distanceText));
    }

    private void toggleFilter(int filter) {
        // Only one panel is open at a time, so the condition panel is closed first.
        hideConditionPanel();
        // Tapping the filter that is already open closes it.
        if (openFilter == filter) {
            hideFilterPanel();
            return;
        }
        openFilter = filter;
        // Filter 1 is sort, 2 is range, and any other value is price; the panel is rebuilt on each
        // open from the matching labels and current index.
        String[] labels = filter == 1 ? SORT_LABELS : filter == 2 ? RANGE_LABELS : PRICE_LABELS;
        int selected = filter == 1 ? sortIndex : filter == 2 ? rangeIndex : priceIndex;
        llFilterPanel.removeAllViews();
        // Converts 14 dp to pixels, for example 42 px at a density of 3.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.length; i++) {
            TextView option = new TextView(this);
            option.setText(labels[i]);
            option.setTextSize(14);
            option.setGravity(Gravity.CENTER_VERTICAL);
            option.setPadding(padding, padding, padding, padding);
            // The current choice is shown in the highlight colour.
            option.setTextColor(i == selected ? Color.parseColor("#FF5E32") : Color.parseColor("#333333"));
            // Copied into a final local so each click handler keeps its own index.
            final int index = i;
            option.setOnClickListener(v -> selectFilter(filter, index));
            llFilterPanel.addView(option, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        llFilterPanel.setVisibility(View.VISIBLE);
        vFilterMask.setVisibility(View.VISIBLE);
    }

    private void selectFilter(int filter, int index) {
        if (filter == 1) {
            sortIndex = index;
        } else if (filter == 2) {
            rangeIndex = index;
            // The range is still stored and a search still runs, but requestHotels leaves the
            // range out until a specific position exists, so the user is prompted to pick one.
            if (index > 0 && !hasConcreteLocateText()) {
                showMessage("请先在地图上选择位置");
            }
        } else {
            priceIndex = index;
        }
        // Any choice closes the panel, redraws the labels and restarts from page 1.
        hideFilterPanel();
        renderFilters();
        search();
    }

    private void hideFilterPanel() {
        // Resetting openFilter lets the next tap on the same filter open it again instead of
        // closing it.
        openFilter = 0;
        llFilterPanel.setVisibility(View.GONE);
        vFilterMask.setVisibility(View.GONE);
    }

    private void showConditionPanel() {
        hideFilterPanel();
        // Redraws before showing so the panel reflects the current fields.
        renderCondition();
        llConditionPanel.setVisibility(View.VISIBLE);
        vConditionMask.setVisibility(View.VISIBLE);
    }

    private void hideConditionPanel() {
        llConditionPanel.setVisibility(View.GONE);
        vConditionMask.setVisibility(View.GONE);
    }

    private void openCalendar() {
        // Picked dates are normalized as at start, and the list refreshes only when the panel's
        // done button is pressed.
        HotelCalendarDialog.show(this, checkInDate, checkOutDate, (checkIn, checkOut) -> {
            checkInDate = HotelDateUtil.normalizeCheckIn(checkIn);
            checkOutDate = HotelDateUtil.normalizeCheckOut(checkInDate, checkOut);
            renderCondition();
        });
    }

    private void openRoomPicker() {
        HotelRoomPickerDialog.show(this, roomNum, adultNum, (room, adult) -> {
            // Counts are kept at 1 or more and, like the dates, take effect on the next search.
            roomNum = Math.max(room, 1);
            adultNum = Math.max(adult, 1);
            renderCondition();
        });
    }

    private void openMapPicker() {
        Intent intent = new Intent(this, DragLocationViewMap.class)
                .putExtra(DragLocationViewMap.EXTRA_SELECT_MODE, true)
                .putExtra(DragLocationViewMap.EXTRA_LOCATION_NAME, locateText)
                .putExtra(DragLocationViewMap.EXTRA_CITY_NAME, city);
        // Parsing fails on an empty saved value, so the map receives a start position only when
        // both coordinates were saved.
        try {
            double lat = Double.parseDouble(prefString("hotel_lat"));
            double lng = Double.parseDouble(prefString("hotel_lng"));
            intent.putExtra(DragLocationViewMap.EXTRA_LATITUDE, lat).putExtra(DragLocationViewMap.EXTRA_LONGITUDE, lng);
        } catch (Exception ignored) {
            // No saved position: the map starts from its own location.
        }
        startActivityForResult(intent, REQUEST_MAP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CITY) {
            // Keeps the old city when none comes back, but clears the locate text when none comes
            // back. No search runs until done is pressed.
            city = firstNotEmpty(data.getStringExtra("city"), city);
            locateText = firstNotEmpty(data.getStringExtra("locateText"), "");
            renderCondition();
        } else if (requestCode == REQUEST_MAP) {
            double lat = data.getDoubleExtra(DragLocationViewMap.EXTRA_LATITUDE, 0);
            double lng = data.getDoubleExtra(DragLocationViewMap.EXTRA_LONGITUDE, 0);
            // A zero coordinate is treated as no valid pick and leaves everything unchanged.
            if (lat == 0 || lng == 0) {
                return;
            }
            // Stored as strings so requestHotels and openMapPicker can read them back through
            // prefString.
            SharedPreferencesUtils.setParam(this, "hotel_lat", String.valueOf(lat));
            SharedPreferencesUtils.setParam(this, "hotel_lng", String.valueOf(lng));
            String cityName = firstNotEmpty(data.getStringExtra(DragLocationViewMap.EXTRA_CITY_NAME), "");
            // A trailing 市 is removed, so a three-character name ending in it keeps two
            // characters; a lone 市 stays because the length must exceed 1.
            if (cityName.endsWith("市") && cityName.length() > 1) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            // An empty name keeps the current city.
            city = firstNotEmpty(cityName, city);
            // Falls back to the address when the picked location has no name.
            locateText = firstNotEmpty(data.getStringExtra(DragLocationViewMap.EXTRA_LOCATION_NAME),
                    data.getStringExtra(DragLocationViewMap.EXTRA_LOCATION_ADDRESS));
            renderCondition();
            // Unlike the other pickers, a map pick searches at once.
            search();
        }
    }

    private void finishWithCondition() {
        // Returns the edited condition without the keyword or filter choices; both back paths end
        // here.
        setResult(RESULT_OK, new Intent()
                .putExtra("city", city)
                .putExtra("locateText", locateText)
                .putExtra("checkInDate", checkInDate)
                .putExtra("checkOutDate", checkOutDate)
                .putExtra("roomNum", roomNum)
                .putExtra("adultNum", adultNum));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first and leaves the screen only when neither panel is open.
        if (llConditionPanel.getVisibility() == View.VISIBLE) {
            hideConditionPanel();
        } else if (llFilterPanel.getVisibility() == View.VISIBLE) {
            hideFilterPanel();
        } else {
            finishWithCondition();
        }
    }

    private static String firstNotEmpty(String value, String fallback) {
        // Null and empty both count as empty, and a null fallback becomes an empty string, so the
        // result is never null.
        return TextUtils.isEmpty(value) ? (fallback == null ? "" : fallback) : value;
    }

    @OnClick({R.id.tv_sort_filter, R.id.tv_range_filter, R.id.tv_price_filter, R.id.v_filter_mask,
            R.id.v_condition_mask, R.id.ll_back, R.id.ll_condition, R.id.ll_condition_city_row,
            R.id.ll_condition_date_row, R.id.ll_condition_room_row, R.id.btn_condition_done,
            R.id.fl_sort_filter, R.id.fl_range_filter, R.id.fl_price_filter, R.id.iv_map_picker})
    public void onViewClicked(View view) {
        // Sort, range and price each respond to both their label and their frame.
        int id = view.getId();
        if (id == R.id.ll_back) {
            finishWithCondition();
        } else if (id == R.id.tv_sort_filter || id == R.id.fl_sort_filter) {
            toggleFilter(1);
        } else if (id == R.id.tv_range_filter || id == R.id.fl_range_filter) {
            toggleFilter(2);
        } else if (id == R.id.tv_price_filter || id == R.id.fl_price_filter) {
            toggleFilter(3);
        } else if (id == R.id.v_filter_mask) {
            hideFilterPanel();
        } else if (id == R.id.v_condition_mask) {
            hideConditionPanel();
        } else if (id == R.id.ll_condition) {
            // The condition bar toggles the panel open and closed.
            if (llConditionPanel.getVisibility() == View.VISIBLE) {
                hideConditionPanel();
            } else {
                showConditionPanel();
            }
        } else if (id == R.id.ll_condition_city_row) {
            // The picked city comes back through onActivityResult under REQUEST_CITY.
            startActivityForResult(new Intent(this, HotelCitySelectionActivity.class)
                    .putExtra("city", city)
                    .putExtra("locateText", locateText), REQUEST_CITY);
        } else if (id == R.id.ll_condition_date_row) {
            openCalendar();
        } else if (id == R.id.ll_condition_room_row) {
            openRoomPicker();
        } else if (id == R.id.btn_condition_done) {
            // Done applies the edited condition: it redraws and starts a new search from page 1.
            hideConditionPanel();
            renderCondition();
            search();
        } else if (id == R.id.iv_map_picker) {
            openMapPicker();
        }
    }
}
