/*
 * Drives a hotel-search home screen. It restores a search condition (city, locate text, check-in
 * and check-out dates, room and adult counts) from shared preferences, shows it, and loads a paged
 * two-column list of recommended hotels for that condition. Changes to the condition come from the
 * calendar, the room picker, city or list screen results, destination cards, or a one-shot AMap
 * location fix; each updates the fields, re-renders, persists, and usually restarts recommendation
 * paging at page 1. Recommendation requests go out through postJson and come back in onResponse.
 * recommendLoading, recommendHasMore, recommendPageIndex and pendingRecommendReset coordinate
 * scroll-triggered page loads with resets that arrive while a request is in flight.
 */
package com.dorrolia.social.activity.locallife;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.HotelHomeRecommendAdapter;
import com.dorrolia.social.bean.HotelListItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.HotelDateUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.HotelCalendarDialog;
import com.dorrolia.social.widget.HotelRoomPickerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalLifeHotelBookingActivity extends BaseActivity implements NetCallBack {

  /**
   * Request codes for startActivityForResult; onActivityResult applies results from both screens
   * the same way.
   */
  private static final int REQUEST_LIST = 2101;
  private static final int REQUEST_CITY = 2102;
  /**
   * Page size sent to the server; a response with fewer raw items than this ends paging.
   */
  private static final int RECOMMEND_PAGE_SIZE = 10;
  private static final String KEY_CITY = "hotel_city";
  private static final String KEY_CURRENT_CITY = "hotel_current_city";
  private static final String KEY_LOCATE_TEXT = "hotel_locate_text";
  private static final String KEY_CHECK_IN = "hotel_check_in";
  private static final String KEY_CHECK_OUT = "hotel_check_out";
  private static final String KEY_ROOM_NUM = "hotel_room_num";
  private static final String KEY_ADULT_NUM = "hotel_adult_num";
  /**
   * Static, so it outlives recreation of the activity and resets only with the process; it limits
   * the silent automatic location request to the first init in a process.
   */
  private static boolean autoLocatedThisLaunch = false;

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_city)
  TextView tvCity;
  @BindView(R.id.tv_locate_text)
  TextView tvLocateText;
  @BindView(R.id.tv_check_in)
  TextView tvCheckIn;
  @BindView(R.id.tv_check_out)
  TextView tvCheckOut;
  @BindView(R.id.tv_night)
  TextView tvNight;
  @BindView(R.id.tv_room_num)
  TextView tvRoomNum;
  @BindView(R.id.tv_adult_num)
  TextView tvAdultNum;
  @BindView(R.id.et_keyword)
  EditText etKeyword;
  @BindView(R.id.hotel_home_scroll)
  androidx.core.widget.NestedScrollView hotelHomeScroll;
  @BindView(R.id.rv_recommendations)
  RecyclerView rvRecommendations;
  @BindView(R.id.tv_recommend_state)
  TextView tvRecommendState;

  /**
   * Dates are strings as produced by HotelDateUtil or returned by the calendar dialog, passed
   * unchanged to the search request and to the list and detail screens.
   */
  private String checkInDate;
  private String checkOutDate;
  /**
   * Loading and intent results clamp both counts to at least 1.
   */
  private int roomNum = 1;
  private int adultNum = 1;
  /**
   * Finer location label shown under the city; when empty or equal to the city it is hidden and
   * coordinates are not sent with searches.
   */
  private String locateText;
  /**
   * Whether a successful fix should toast; set on each requestLocation call that is not blocked by
   * locating.
   */
  private boolean showLocationResultToast;
  private AMapLocationClient locationClient;
  /**
   * Blocks a second location request while one is pending; cleared by the listener or when
   * starting fails.
   */
  private boolean locating;
  private HotelHomeRecommendAdapter recommendAdapter;
  /**
   * Backing list shared with recommendAdapter; it is mutated in place and the adapter notified
   * afterwards.
   */
  private final List<HotelListItem> recommendList = new ArrayList<>();
  /**
   * 1-based page of the next recommendation request; page 1 replaces the list, later pages append.
   */
  private int recommendPageIndex = 1;
  private boolean recommendLoading;
  private boolean recommendHasMore = true;
  /**
   * Set when a reset is asked for during an in-flight load; runPendingRecommendReset replays it
   * once the response arrives.
   */
  private boolean pendingRecommendReset;

  @Override
  protected int getContentView() {
    return R.layout.activity_local_life_hotel_booking;
  }

  @Override
  protected void init() {
    ImmersionBar.with(this)
        .titleBarMarginTop(R.id.rl_title)
        .statusBarColor(android.R.color.transparent)
        .statusBarDarkFont(false)
        .navigationBarDarkIcon(true)
        .init();
    tvTitle.setText("");
    loadCondition();
    renderCondition();
    setupDestinationCards();
    setupRecommendations();
    requestRecommendations(true);
    requestInitialLocationOnce();
  }

  /**
   * Enables outline clipping on each destination card; ids absent from the layout are skipped.
   */
  private void setupDestinationCards() {
    int[] ids = {
        R.id.tv_destination_beijing,
        R.id.tv_destination_shanghai,
        R.id.tv_destination_hangzhou,
        R.id.tv_destination_sanya,
        R.id.tv_destination_chengdu,
        R.id.tv_destination_chongqing
    };
    for (int id : ids) {
      View view = findViewById(id);
      if (view != null) {
        view.setClipToOutline(true);
      }
    }
  }

  /**
   * The grid sits inside a NestedScrollView, so the RecyclerView's own nested scrolling is
   * disabled and load-more is driven by the outer scroll position.
   */
  private void setupRecommendations() {
    recommendAdapter = new HotelHomeRecommendAdapter(R.layout.item_hotel_home_recommend,
        recommendList);
    rvRecommendations.setLayoutManager(new GridLayoutManager(this, 2));
    rvRecommendations.setAdapter(recommendAdapter);
    rvRecommendations.setNestedScrollingEnabled(false);
    recommendAdapter.setOnItemClickListener((adapter, view, position) -> openRecommendDetail(position));
    hotelHomeScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
      View child = v.getChildAt(0);
      // Skips while a page is loading or paging has ended, so repeated scroll events don't queue
      // duplicate requests.
      if (child == null || recommendLoading || !recommendHasMore) {
        return;
      }
      // Viewport bottom in content coordinates, compared with 160 dp above the content end.
      // Example: scrollY 1200 plus viewport 800 gives 2000; content 2300 px at density 2 gives
      // 2300 - 320 = 1980, so the next page is requested.
      int scrollDistance = scrollY + v.getHeight();
      int bottom = child.getHeight() - dp(160);
      if (scrollDistance >= bottom) {
        requestRecommendations(false);
      }
    });
  }

  private void requestInitialLocationOnce() {
    // The automatic request passes false, so a silent fix shows no success toast.
    if (autoLocatedThisLaunch) {
      return;
    }
    autoLocatedThisLaunch = true;
    requestLocation(false);
  }

  private void loadCondition() {
    // getParam returns an Object; a missing value yields the default city, and an empty stored
    // city falls back to it too.
    Object cityObj = SharedPreferencesUtils.getParam(this, KEY_CITY, "苏州");
    String city = String.valueOf(cityObj);
    if (TextUtils.isEmpty(city)) {
      city = "苏州";
    }
    tvCity.setText(city);
    locateText = String.valueOf(
        SharedPreferencesUtils.getParam(this, KEY_LOCATE_TEXT, "苏州市吴中区人民政府"));
    // Check-in is normalized first because normalizeCheckOut takes it as the reference for
    // check-out.
    checkInDate = HotelDateUtil.normalizeCheckIn(
        String.valueOf(SharedPreferencesUtils.getParam(this, KEY_CHECK_IN, "")));
    checkOutDate = HotelDateUtil.normalizeCheckOut(
        checkInDate,
        String.valueOf(SharedPreferencesUtils.getParam(this, KEY_CHECK_OUT, "")));
    // Stored counts may come back as Integer or String; toPositiveInt handles both through the
    // string form.
    roomNum = toPositiveInt(SharedPreferencesUtils.getParam(this, KEY_ROOM_NUM, 1), 1);
    adultNum = toPositiveInt(SharedPreferencesUtils.getParam(this, KEY_ADULT_NUM, 1), 1);
  }

  /**
   * Parsed values are clamped to at least 1, so "0" or "-3" become 1; defaultValue is returned
   * only when parsing fails, e.g. for "abc" or "null".
   */
  private int toPositiveInt(Object value, int defaultValue) {
    try {
      return Math.max(Integer.parseInt(String.valueOf(value)), 1);
    } catch (Exception ignored) {
      return defaultValue;
    }
  }

  private void renderCondition() {
    // Refreshes the condition views only; callers set the city text themselves.
    if (hasConcreteLocateText()) {
      tvLocateText.setVisibility(View.VISIBLE);
      tvLocateText.setText(locateText);
    } else {
      tvLocateText.setVisibility(View.GONE);
    }
    tvCheckIn.setText(HotelDateUtil.monthDay(checkInDate));
    tvCheckOut.setText(HotelDateUtil.monthDay(checkOutDate));
    // The night count is recomputed from both dates on every render, so it follows any date
    // change.
    tvNight.setText("共" + HotelDateUtil.nights(checkInDate, checkOutDate) + "晚");
    tvRoomNum.setText(roomNum + "间·");
    tvAdultNum.setText(adultNum + "成人");
  }

  /**
   * Stores an empty locate text when it adds nothing beyond the city, so loadCondition hides the
   * label on the next launch.
   */
  private void saveCondition() {
    SharedPreferencesUtils.setParam(this, KEY_CITY, getCity());
    SharedPreferencesUtils.setParam(this, KEY_CURRENT_CITY, getCity());
    SharedPreferencesUtils.setParam(this, KEY_LOCATE_TEXT, hasConcreteLocateText() ? locateText : "");
    SharedPreferencesUtils.setParam(this, KEY_CHECK_IN, checkInDate);
    SharedPreferencesUtils.setParam(this, KEY_CHECK_OUT, checkOutDate);
    SharedPreferencesUtils.setParam(this, KEY_ROOM_NUM, roomNum);
    SharedPreferencesUtils.setParam(this, KEY_ADULT_NUM, adultNum);
  }

  /**
   * The TextView is the only in-memory holder of the city; blank text falls back to the default
   * city.
   */
  private String getCity() {
    String city = tvCity.getText() == null ? "" : tvCity.getText().toString().trim();
    return TextUtils.isEmpty(city) ? "苏州" : city;
  }

  /**
   * Example: after a fix whose finest field is the city itself, locateText equals the city text
   * and this returns false, so the label is hidden and coordinates are withheld.
   */
  private boolean hasConcreteLocateText() {
    return !TextUtils.isEmpty(locateText) && !TextUtils.equals(locateText, getCity());
  }

  private void openCalendar() {
    // The dates are part of the search request, so the callback also restarts recommendations
    // after rendering and saving.
    HotelCalendarDialog.show(this, checkInDate, checkOutDate, (checkIn, checkOut) -> {
      checkInDate = checkIn;
      checkOutDate = checkOut;
      renderCondition();
      saveCondition();
      requestRecommendations(true);
    });
  }

  private void openRoomPicker() {
    // Room and adult counts are not in the recommendation request, so no reload follows.
    HotelRoomPickerDialog.show(this, roomNum, adultNum, (room, adult) -> {
      roomNum = room;
      adultNum = adult;
      renderCondition();
      saveCondition();
    });
  }

  private void openCitySelection() {
    // Saves first so the city screen and later launches read the current condition; the choice
    // returns through onActivityResult.
    saveCondition();
    startActivityForResult(new Intent(this, HotelCitySelectionActivity.class)
        .putExtra("city", getCity())
        .putExtra("locateText", locateText), REQUEST_CITY);
  }

  private void requestLocation() {
    requestLocation(true);
  }

  /**
   * Returns early while locating, so tapping relocate during a pending fix neither restarts the
   * client nor changes the toast flag. Denial shows a failure message; a grant calls
   * startLocation.
   */
  private void requestLocation(boolean showResultToast) {
    if (locating) {
      return;
    }
    showLocationResultToast = showResultToast;
    PermissionUtils.requestPermissionsWithPurpose(this,
        "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
        this::startLocation,
        () -> showMessage("定位失败，请检查定位权限"),
        new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
  }

  private void startLocation() {
    locating = true;
    try {
      // Privacy flags are updated before the client is built or started; the client is created
      // once on the application context and reused across relocations.
      AMapLocationClient.updatePrivacyShow(this, true, true);
      AMapLocationClient.updatePrivacyAgree(this, true);
      if (locationClient == null) {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
      }
      locationClient.setLocationOption(defaultLocationOption());
      locationClient.startLocation();
    } catch (Exception e) {
      locating = false;
      showMessage("定位失败");
    }
  }

  /**
   * A single high-accuracy fix with address fields, taking the latest of the first fixes, with a
   * 20-second network timeout; once-location means the listener fires once per start.
   */
  private AMapLocationClientOption defaultLocationOption() {
    AMapLocationClientOption option = new AMapLocationClientOption();
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    option.setNeedAddress(true);
    option.setOnceLocation(true);
    option.setOnceLocationLatest(true);
    option.setLocationCacheEnable(true);
    option.setHttpTimeOut(20000);
    return option;
  }

  private final AMapLocationListener locationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation location) {
      // Clears the guard and stops the client before checking the result, so failure paths also
      // leave it ready for the next request.
      locating = false;
      if (locationClient != null) {
        locationClient.stopLocation();
      }
      if (location == null || location.getErrorCode() != 0) {
        showMessage("定位失败");
        return;
      }
      // Prefers city, then province, then the default city; normalizeCity trims a trailing 市.
      String city = normalizeCity(firstNonEmpty(location.getCity(), location.getProvince(), "苏州"));
      tvCity.setText(city);
      // Falls back to the freshly set city when no finer address is available.
      String address = firstNonEmpty(
          location.getPoiName(),
          location.getAddress(),
          location.getDistrict(),
          getCity());
      locateText = address;
      // Written directly instead of through saveCondition so the locate text and coordinates are
      // stored even when locateText equals the city; coordinates are stored as strings that
      // prefString reads back.
      SharedPreferencesUtils.setParam(LocalLifeHotelBookingActivity.this, KEY_CITY, getCity());
      SharedPreferencesUtils.setParam(LocalLifeHotelBookingActivity.this, KEY_CURRENT_CITY, getCity());
      SharedPreferencesUtils.setParam(LocalLifeHotelBookingActivity.this, KEY_LOCATE_TEXT, locateText);
      SharedPreferencesUtils.setParam(LocalLifeHotelBookingActivity.this, "hotel_lat", String.valueOf(location.getLatitude()));
      SharedPreferencesUtils.setParam(LocalLifeHotelBookingActivity.this, "hotel_lng", String.valueOf(location.getLongitude()));
      renderCondition();
      // The reset picks up the new city and, when locateText is concrete, the stored coordinates.
      requestRecommendations(true);
      if (showLocationResultToast) {
        showMessage("定位成功");
      }
    }
  };

  /**
   * Example: " 苏州市 " becomes "苏州"; a lone "市" is kept because the length must exceed 1.
   */
  private String normalizeCity(String value) {
    String city = value == null ? "" : value.trim();
    if (city.endsWith("市") && city.length() > 1) {
      city = city.substring(0, city.length() - 1);
    }
    return city;
  }

  /**
   * Returns the first value that is neither null nor empty, or "" when none is or the array is
   * null.
   */
  private String firstNonEmpty(String... values) {
    if (values == null) {
      return "";
    }
    for (String value : values) {
      if (!TextUtils.isEmpty(value)) {
        return value;
      }
    }
    return "";
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled screens or absent data leave the condition unchanged.
    if (resultCode != RESULT_OK || data == null) {
      return;
    }
    if (requestCode == REQUEST_CITY || requestCode == REQUEST_LIST) {
      applyConditionResult(data);
    }
  }

  /**
   * Missing extras fall back: city to the current city, dates to the current dates, counts to
   * current values clamped to at least 1; a missing locateText clears the label.
   */
  private void applyConditionResult(Intent data) {
    String city = firstNonEmpty(data.getStringExtra("city"), data.getStringExtra("city"), getCity());
    String locate = firstNonEmpty(data.getStringExtra("locateText"), data.getStringExtra("locateText"), "");
    tvCity.setText(TextUtils.isEmpty(city) ? "苏州" : city);
    locateText = locate;
    checkInDate = HotelDateUtil.normalizeCheckIn(firstNonEmpty(data.getStringExtra("checkInDate"), checkInDate));
    checkOutDate = HotelDateUtil.normalizeCheckOut(checkInDate, firstNonEmpty(data.getStringExtra("checkOutDate"), checkOutDate));
    roomNum = Math.max(data.getIntExtra("roomNum", roomNum), 1);
    adultNum = Math.max(data.getIntExtra("adultNum", adultNum), 1);
    // Saved before rendering and reloading so the persisted state matches what is shown and
    // requested.
    saveCondition();
    renderCondition();
    requestRecommendations(true);
  }

  /**
   * Load-more calls (reset false) are dropped while loading or after the last page; a reset during
   * a load is deferred through pendingRecommendReset instead of being lost.
   */
  private void requestRecommendations(boolean reset) {
    if (recommendLoading) {
      if (reset) {
        pendingRecommendReset = true;
      }
      return;
    }
    if (!reset && !recommendHasMore) {
      return;
    }
    if (reset) {
      recommendPageIndex = 1;
      recommendHasMore = true;
      pendingRecommendReset = false;
    }
    recommendLoading = true;
    // The loading text shows only for an empty list, so appending a page doesn't hide existing
    // results.
    if (recommendList.isEmpty()) {
      tvRecommendState.setText("正在加载推荐酒店...");
      tvRecommendState.setVisibility(View.VISIBLE);
    }
    HashMap map = new HashMap<>();
    map.put("cityName", getCity());
    map.put("checkInDate", checkInDate);
    map.put("checkOutDate", checkOutDate);
    map.put("sort", 3);
    map.put("pageIndex", recommendPageIndex);
    map.put("pageSize", RECOMMEND_PAGE_SIZE);
    String lng = prefString("hotel_lng");
    String lat = prefString("hotel_lat");
    // Coordinates go out only with a concrete locate text; choosing a destination card clears
    // both, so that city is searched without coordinates.
    if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat) && hasConcreteLocateText()) {
      map.put("longitude", lng);
      map.put("latitude", lat);
      map.put("range", 0);
    }
    postJson(map, "https://api.hotel-app.example/uc/v1/localLife/hotel/search", 1361, this);
  }

  /**
   * String.valueOf turns null into "null"; that string, stored or produced, is treated as empty.
   */
  private String prefString(String key) {
    Object value = SharedPreferencesUtils.getParam(this, key, "");
    String s = value == null ? "" : String.valueOf(value);
    return "null".equals(s) ? "" : s;
  }

  /**
   * Returns an empty list when the payload has no hotelList array; non-object entries are skipped.
   */
  private List<HotelListItem> parseRecommendations(String result) {
    List<HotelListItem> items = new ArrayList<>();
    JsonObject data = HotelListActivity.getDataObject(result);
    JsonArray hotelList = data != null && data.has("hotelList") && data.get("hotelList").isJsonArray()
        ? data.get("hotelList").getAsJsonArray()
        : null;
    if (hotelList == null) {
      return items;
    }
    for (JsonElement element : hotelList) {
      if (element == null || !element.isJsonObject()) {
        continue;
      }
      items.add(HotelListItem.fromJson(element.getAsJsonObject()));
    }
    return items;
  }

  /**
   * The bounds check guards against stale positions; items without a hotelId cannot open detail.
   */
  private void openRecommendDetail(int position) {
    if (position < 0 || position >= recommendList.size()) {
      return;
    }
    HotelListItem item = recommendList.get(position);
    if (TextUtils.isEmpty(item.hotelId)) {
      showMessage("暂无酒店详情");
      return;
    }
    startActivity(new Intent(this, HotelDetailActivity.class)
        .putExtra("hotelId", item.hotelId)
        .putExtra("checkInDate", checkInDate)
        .putExtra("checkOutDate", checkOutDate)
        .putExtra("roomNum", roomNum)
        .putExtra("adultNum", adultNum)
        .putExtra("distanceText", item.distanceText));
  }

  /**
   * Saves before launching so the list screen and the next launch see the same condition; the list
   * screen may return an updated one under REQUEST_LIST.
   */
  private void openHotelList(String city, String keyword) {
    saveCondition();
    startActivityForResult(new Intent(this, HotelListActivity.class)
        .putExtra("city", city)
        .putExtra("locateText", locateText)
        .putExtra("keyword", keyword)
        .putExtra("checkInDate", checkInDate)
        .putExtra("checkOutDate", checkOutDate)
        .putExtra("roomNum", roomNum)
        .putExtra("adultNum", adultNum), REQUEST_LIST);
  }

  /**
   * The destination city comes from the view's tag; untagged cards do nothing. Clearing locateText
   * and the stored coordinates keeps the old location out of searches for the new city.
   */
  private void openDestination(View view) {
    Object tag = view.getTag();
    if (tag == null || TextUtils.isEmpty(String.valueOf(tag))) {
      return;
    }
    String city = String.valueOf(tag);
    tvCity.setText(city);
    locateText = "";
    SharedPreferencesUtils.setParam(this, "hotel_lat", "");
    SharedPreferencesUtils.setParam(this, "hotel_lng", "");
    renderCondition();
    // Recommendations reload for the new city while the list screen opens on top.
    requestRecommendations(true);
    openHotelList(city, "");
  }

  /**
   * Rounds to the nearest pixel: 160 dp at density 2.75 gives 440 + 0.5, truncated to 440.
   */
  private int dp(int value) {
    float density = getResources().getDisplayMetrics().density;
    return (int) (value * density + 0.5f);
  }

  @Override
  public void onResponse(boolean status, int requestCode, String result) throws Exception {
    // Only the recommendation request code is handled here.
    if (requestCode != 1361) {
      return;
    }
    // Cleared before branching so a failed response doesn't block further loads.
    recommendLoading = false;
    // On failure the page index and list stay as they were, so a later scroll retries the same
    // page.
    if (!status) {
      tvRecommendState.setText(recommendList.isEmpty() ? "推荐酒店加载失败" : "");
      tvRecommendState.setVisibility(recommendList.isEmpty() ? View.VISIBLE : View.GONE);
      runPendingRecommendReset();
      return;
    }
    // Items without hotelId are dropped for display, but hasMore uses the raw count: 10 returned
    // with 2 lacking ids shows 8, keeps paging and advances the page index.
    List<HotelListItem> currentItems = parseRecommendations(result);
    List<HotelListItem> filteredItems = new ArrayList<>();
    for (HotelListItem item : currentItems) {
      if (!TextUtils.isEmpty(item.hotelId)) {
        filteredItems.add(item);
      }
    }
    // Page 1 means a reset, so the old list is replaced rather than appended to.
    if (recommendPageIndex == 1) {
      recommendList.clear();
    }
    recommendList.addAll(filteredItems);
    recommendHasMore = currentItems.size() >= RECOMMEND_PAGE_SIZE;
    if (recommendHasMore) {
      recommendPageIndex++;
    }
    recommendAdapter.notifyDataSetChanged();
    tvRecommendState.setText(recommendList.isEmpty() ? "暂无推荐酒店" : "");
    tvRecommendState.setVisibility(recommendList.isEmpty() ? View.VISIBLE : View.GONE);
    // Replays a reset that arrived mid-request, now that loading is cleared.
    runPendingRecommendReset();
  }

  private void runPendingRecommendReset() {
    if (!pendingRecommendReset || recommendLoading) {
      return;
    }
    pendingRecommendReset = false;
    requestRecommendations(true);
  }

  @Override
  public void tokenTimeOut(int requestCode) {
  }

  @OnClick({
      R.id.ll_back,
      R.id.ll_city_block,
      R.id.iv_relocate,
      R.id.ll_check_in,
      R.id.ll_check_out,
      R.id.ll_room_condition,
      R.id.btn_search,
      R.id.tv_destination_beijing,
      R.id.tv_destination_shanghai,
      R.id.tv_destination_hangzhou,
      R.id.tv_destination_sanya,
      R.id.tv_destination_chengdu,
      R.id.tv_destination_chongqing
  })
  public void onViewClicked(View view) {
    int i = view.getId();
    if (i == R.id.ll_back) {
      finish();
    } else if (i == R.id.ll_city_block) {
      openCitySelection();
    } else if (i == R.id.iv_relocate) {
      // Relocate clears the keyword and requests a location that toasts on success.
      etKeyword.setText("");
      requestLocation();
    } else if (i == R.id.ll_check_in || i == R.id.ll_check_out) {
      openCalendar();
    } else if (i == R.id.ll_room_condition) {
      openRoomPicker();
    } else if (i == R.id.btn_search) {
      openHotelList(getCity(), etKeyword.getText() == null ? "" : etKeyword.getText().toString().trim());
    } else if (i == R.id.tv_destination_beijing || i == R.id.tv_destination_shanghai
        || i == R.id.tv_destination_hangzhou || i == R.id.tv_destination_sanya
        || i == R.id.tv_destination_chengdu || i == R.id.tv_destination_chongqing) {
      openDestination(view);
    }
  }

  @Override
  protected void onDestroy() {
    // Stops and releases the location client and drops the reference before the activity is torn
    // down.
    if (locationClient != null) {
      locationClient.stopLocation();
      locationClient.onDestroy();
      locationClient = null;
    }
    super.onDestroy();
  }

}
