/*
 * Runs an AMap-based location picker in two modes chosen by the EXTRA_SELECT_MODE extra. In send
 * mode the confirm button posts the chosen point to the chat screen over EventBus. In select mode
 * it returns the point, address and city as result extras. A single location fix, a tap, a
 * finished camera move or a chosen list row sets the shared lat/lng/lp fields and calls
 * getAddress. The reverse-geocode callback then updates the address and city fields, redraws the
 * centre marker and starts a nearby POI search or an input-tip request. The POI results refill the
 * address list. A set of one-shot boolean flags changes what the next reverse-geocode callback
 * does, so the order in which they are set and cleared matters.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.base.bean.CustomAddressActiveMessage;
import com.android.base.event.ChatFragmentEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.PoiItemDragAdapter;
import com.dorrolia.social.bean.PoiDragItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The activity is its own listener for map, location, geocode, POI and input-tip callbacks, so
 * every asynchronous result arrives here and reads or writes the same fields.
 */
public class DragLocationViewMap extends BaseActivity implements
        AMap.OnMarkerClickListener,// 添加marker覆盖物的点击事件
        AMap.InfoWindowAdapter,// 信息窗口的监听器接口类
        AMap.OnMapLoadedListener,// 增加地图加载完毕回调
        AMap.OnMapClickListener,//地图点击事件回调接口
        LocationSource,// 定位资源接口 提供定位请求的代理
        AMapLocationListener, //实现定位回调监听接口
        GeocodeSearch.OnGeocodeSearchListener,// 提供了将地址转换成经纬度点、经纬度点转换成地址的功能
        AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    /**
     * Keys for this screen's Intent. Select mode reads the location keys as the starting point and
     * writes them back with setResult when the user confirms.
     */
    public static final String EXTRA_SELECT_MODE = "selectMode";
    public static final String EXTRA_LOCATION_NAME = "locationName";
    public static final String EXTRA_LOCATION_ADDRESS = "locationAddress";
    /**
     * A latitude or longitude of 0 is treated as "no location", both when reading the starting
     * point and when building the result.
     */
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    /**
     * Filled with the same ad code as EXTRA_AD_CODE in finishWithSelectedLocation.
     */
    public static final String EXTRA_CITY_ID = "cityId";
    public static final String EXTRA_CITY_NAME = "cityName";
    public static final String EXTRA_AD_CODE = "adCode";
    /**
     * Zoom used when focusing on a single point in select mode. Send mode starts at zoom 19
     * instead.
     */
    private static final float SELECT_MAP_ZOOM = 17F;
    /**
     * Wider zoom used after picking a whole city from the city panel, so that more than the city
     * centre is visible.
     */
    private static final float SELECT_CITY_ZOOM = 13.5F;
    private MapView mMapView;//地图
    private AMap mAMap;//高德地图
    //声明AMapLocationClient类对象，定位发起端
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The one centre marker. setMarket removes it and adds a new one each time, so at most one
     * exists.
     */
    private Marker mGPSMarker;//标记
    private MarkerOptions markOptions;//标记选项

    /**
     * Set by activate() and cleared by deactivate(). onLocationChanged treats a null listener as a
     * failed fix.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private String actualAddr;//定位的详细地址
    private String custAddr;//定位选择的详细地址
    private Double actualLon;//定位的经度
    private Double actualLat;//定位的纬度
    private Double custLon;//定位选择的经度
    private Double custLat;//定位选择的纬度
    /**
     * The last location fix. onMapClick and a send-mode row tap overwrite its coordinates so the
     * blue dot can be moved to the chosen point.
     */
    private AMapLocation location;
    /**
     * The point last passed to getAddress. onRegeocodeSearched uses this field, not the query, for
     * the marker and the centre item, so it reflects the most recent request.
     */
    private LatLng latLng;
    private BottomSheetDialog addressDialog;
    private RecyclerView rv_address;
    private ImageView img_back;
    private TextView tv_cancel;
    private TextView tv_send;
    private ImageView iv_reset;
    private EditText edit_search;
    private LinearLayout llSelectHeader;
    private LinearLayout llBottomSearch;
    private LinearLayout llBottom;
    private LinearLayout llCityPanel;
    private LinearLayout llCurrentCity;
    private LinearLayout llCityIndex;
    private RecyclerView rvSearchSuggestions;
    private RecyclerView rvCityList;
    private EditText etSelectKeyword;
    private EditText etCityKeyword;
    private TextView tvSelectCity;
    private TextView tvSelectClear;
    private TextView tvCurrentCity;
    private TextView tvCityCancel;
    private TextView tvRelocateCity;
    private ImageView ivSelectBack;
    private ImageView ivSelectCityArrow;
    private ImageView ivCityBack;

    /**
     * Display title of the chosen place, not a city. Send mode posts it as the message title, and
     * select mode returns it as EXTRA_LOCATION_NAME.
     */
    private String cityName = "";
    /**
     * The chosen point, used by the send button and the result. A value of 0 counts as unset.
     */
    private double lat;//搜索的纬度
    private double lng;//搜索的经度
    /**
     * Centre of the next POI search. doSearchQuery does nothing while it is null, and getAddress
     * refreshes it on every call.
     */
    private LatLonPoint lp;//搜索的经纬度点
    private String city;//城市名称
    private PoiSearch poiSearch;//POI检索
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类
    private GeocodeSearch geocoderSearch;
    private String addressName;
    private PoiItemDragAdapter poiItemAdapter;
    private PoiItemDragAdapter searchSuggestionAdapter;
    /**
     * Set when a send-mode list row is tapped. The next successful reverse-geocode result is then
     * ignored once, so the tapped title and the list stay as they are.
     */
    private boolean isClickAdapter = false;
    private boolean selectMode = false;
    /**
     * True while the select-mode suggestion list is open. onGetInputtips drops results while it is
     * false, and while it is true the reverse-geocode callback re-requests tips instead of
     * searching nearby.
     */
    private boolean showingSearchSuggestions = false;
    /**
     * When true, edits to the select-mode keyword box are ignored by its watcher.
     */
    private boolean suppressKeywordChange = false;
    /**
     * Set by selectCity so that the reverse geocode at the city centre does not replace the search
     * city the user just picked. It is cleared by that callback.
     */
    private boolean keepSearchCityOnNextRegeocode = false;
    /**
     * Set together with the next flag after a tip or the starting point is applied. The next
     * reverse-geocode result then skips the keyword and suggestion handling and runs one
     * empty-keyword nearby search of 2000 m.
     */
    private boolean skipNextRegeocodeNearbySearch = false;
    private boolean searchAroundAfterSkippedRegeocode = false;
    /**
     * True when the Intent carried a starting point. While it is true, a location fix only updates
     * the located city and does not move the chosen point.
     */
    private boolean hasInitialSelectedLocation = false;
    /**
     * Guards moveToInitialSelectedLocationIfNeeded so the starting point is applied once, even
     * though three callers reach it. Relocating, picking a city, a tip or a POI resets both flags.
     */
    private boolean initialSelectedLocationApplied = false;
    /**
     * selected* is the city of the currently chosen point, search* is the city that limits keyword
     * and POI searches, and located* comes from the device fix. Ad codes are preferred over names
     * wherever these are combined.
     */
    private String selectedAdCode = "";
    private String selectedCityName = "";
    private String searchCityCode = "";
    private String searchCityName = "";
    private String locatedAdCode = "";
    private String locatedCityName = "";
    private String locatedAddress = "";
    /**
     * Fallback keyword returned by currentSelectKeyword when the select-mode box is empty. The
     * reverse-geocode callback resets it to "".
     */
    private String pendingSelectKeyword = "";
    private double locatedLat;
    private double locatedLng;
    private Inputtips inputtips;
    /**
     * Rebuilt from each applied reverse-geocode result. In select mode it is placed first in the
     * address list.
     */
    private PoiDragItem centerAddressItem;
    /**
     * Loaded once from the asset file plus the three popular cities, sorted by spell.
     */
    private final List<CityItem> allCities = new ArrayList<>();
    /**
     * Backing list of cityAdapter, shared by reference. It is cleared and refilled in place, then
     * the adapter is notified.
     */
    private final List<CityRow> cityRows = new ArrayList<>();
    /**
     * One entry per header in cityRows, in the same order, used to build the side index.
     */
    private final List<String> cityIndexLetters = new ArrayList<>();
    /**
     * Backing list of searchSuggestionAdapter, refilled in place by onGetInputtips.
     */
    private final List<PoiDragItem> tipItems = new ArrayList<>();


    /**
     * Backing list of poiItemAdapter. It is only cleared and refilled, never replaced, so the
     * adapter keeps showing the current rows.
     */
    private List<PoiDragItem> poiItems = new ArrayList<>();// poi数据
    /**
     * Raw first page of the last accepted POI result, converted into poiItems.
     */
    private List<PoiItem> poiItemsList = new ArrayList<>();// poi数据

    /**
     * Layout for this screen, handed to the base class.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_drag_location_view_map;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read directly from the Intent because the selectMode field is only set later in initMap.
        // Select mode sets its own status bar in setupSelectModeUi.
        boolean isSelectMode = getIntent() != null && getIntent().getBooleanExtra(EXTRA_SELECT_MODE, false);
        if (!isSelectMode) {
            ImmersionBar.with(this)
                    .titleBarMarginTop(R.id.rl_title)
                    .statusBarColor(R.color.transparent10)
                    .statusBarDarkFont(false)
                    .navigationBarDarkIcon(false)
                    .init();
        }
        // The privacy consent calls are made before initMap creates the map view and search
        // objects.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        // If initMap throws, the error is only printed and the back button below is still wired.
        try {
            initMap(savedInstanceState);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 初始化AMap对象
     */
    private void initMap(Bundle savedInstanceState) throws AMapException {
        //mapview
        mMapView = findViewById(R.id.map_view);
        rv_address = findViewById(R.id.rv_address);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_send = findViewById(R.id.tv_send);
        iv_reset = findViewById(R.id.iv_reset);
        edit_search = findViewById(R.id.edit_search);
        llSelectHeader = findViewById(R.id.ll_select_header);
        llBottomSearch = findViewById(R.id.ll_bottom_search);
        llBottom = findViewById(R.id.ll_bottom);
        llCityPanel = findViewById(R.id.ll_city_panel);
        llCurrentCity = findViewById(R.id.ll_current_city);
        llCityIndex = findViewById(R.id.ll_city_index);
        rvSearchSuggestions = findViewById(R.id.rv_search_suggestions);
        rvCityList = findViewById(R.id.rv_city_list);
        etSelectKeyword = findViewById(R.id.et_select_keyword);
        etCityKeyword = findViewById(R.id.et_city_keyword);
        tvSelectCity = findViewById(R.id.tv_select_city);
        tvSelectClear = findViewById(R.id.tv_select_clear);
        tvCurrentCity = findViewById(R.id.tv_current_city);
        tvCityCancel = findViewById(R.id.tv_city_cancel);
        tvRelocateCity = findViewById(R.id.tv_relocate_city);
        ivSelectBack = findViewById(R.id.iv_select_back);
        ivSelectCityArrow = findViewById(R.id.iv_select_city_arrow);
        ivCityBack = findViewById(R.id.iv_city_back);
        // Must be set before readInitialSelectedLocation, which returns early outside select mode,
        // and before the select-mode layout is built.
        selectMode = getIntent() != null && getIntent().getBooleanExtra(EXTRA_SELECT_MODE, false);
        readInitialSelectedLocation();
        if (selectMode) {
            setupSelectModeUi();
        }
        // The MapView has to receive onCreate before getMap is used. The lifecycle overrides
        // further down forward the remaining events.
        mMapView.onCreate(savedInstanceState);
        //获取到地图对象
        geocoderSearch = new GeocodeSearch(this);
        mAMap = mMapView.getMap();
        //地图加载完成后回调
        mAMap.setOnMapLoadedListener(this);
        //设置点击事件监听器
        mAMap.setOnMarkerClickListener(this);
        //设置自定义InfoWindow样式
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnMapClickListener(this);
        //设置定位监听
        mAMap.setLocationSource(this);
        mAMap.setOnCameraChangeListener(this);//对amap添加移动地图事件监听器
        //设置逆地理编码监听
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 自定义定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle
                .myLocationIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_address_center));
        // 设置圆形的填充颜色

        myLocationStyle.radiusFillColor(Color.argb(40, 254, 150, 51));
        //设置圆形的边框宽度
        myLocationStyle.strokeWidth(0);
        //设置定位图标的锚点
        myLocationStyle.anchor(0.5f, 0.5f);
        mAMap.setMyLocationStyle(myLocationStyle);
        //地图缩放级别
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(selectMode ? SELECT_MAP_ZOOM : 19));
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.radius(20);
        mAMap.addCircle(circleOptions);
        //设置UI控制
        UiSettings mUiSettings = mAMap.getUiSettings();
        //隐藏高德的定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        //显示我的位置
        mAMap.setMyLocationEnabled(true);
        //将logo移出可见区域
        mUiSettings.setLogoBottomMargin(-100);
        //不显示放大缩小按钮
        mUiSettings.setZoomControlsEnabled(false);
        // Posted so that it runs after the map view is laid out. The applied flag stops it
        // repeating if onMapLoaded or a location fix applies the starting point first.
        if (selectMode) {
            mMapView.post(new Runnable() {
                @Override
                public void run() {
                    moveToInitialSelectedLocationIfNeeded();
                }
            });
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In send mode this posts the last chosen lat/lng with cityName as the title as a JSON
        // custom message to the chat screen, then closes. Select mode returns the choice instead.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    finishWithSelectedLocation();
                    return;
                }
                LogUtil.e("map", "" + lat + lng + cityName);
                Gson gson = new Gson();
                CustomAddressActiveMessage activeMessage = new CustomAddressActiveMessage();
                activeMessage.setBusinessID("locationSend");
                activeMessage.setLat(lat + "");
                activeMessage.setLon(lng + "");
                activeMessage.setTitle(cityName);
                activeMessage.setCustomType("locationSend");
                String customAddress = gson.toJson(activeMessage);
                EventBus.getDefault().post(new ChatFragmentEvent("message", customAddress, "位置"));
                finish();
            }
        });
        // Clearing both flags makes the next fix count as a new chosen point. Without a location
        // client the press does nothing.
        iv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasInitialSelectedLocation = false;
                initialSelectedLocationApplied = false;
                if (mLocationClient != null) {
                    mLocationClient.startLocation();
                }
            }
        });
        // Send-mode search box. Each non-empty edit starts a keyword POI search within 5000 m of
        // lp.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    doSearchQuery(edit_search.getText().toString()); //点击搜索
                }
            }
        });

        // Returns true, so every editor action from this box counts as handled, not only search.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearchQuery(edit_search.getText().toString()); //点击搜索
                }
                return true;
            }
        });

    }

    /**
     * Swaps the layout for select mode. The title bar is hidden, the select header is shown, the
     * map is fixed at 320 dp below the header, and the address list fills the rest. The suggestion
     * and city adapters are created here, so outside select mode they stay null.
     */
    private void setupSelectModeUi() {
        View titleBar = findViewById(R.id.rl_title);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        llSelectHeader.setVisibility(View.VISIBLE);
        llSelectHeader.bringToFront();
        applySelectHeaderStatusBar();
        if (llBottomSearch != null) {
            llBottomSearch.setVisibility(View.GONE);
        }

        // Converted to pixels. For example, at density 3 the map is 960 px tall.
        int mapHeight = dp(320);
        RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                mapHeight
        );
        mapParams.addRule(RelativeLayout.BELOW, R.id.ll_select_header);
        mMapView.setLayoutParams(mapParams);

        if (llBottom != null) {
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            bottomParams.addRule(RelativeLayout.BELOW, R.id.map_view);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llBottom.setLayoutParams(bottomParams);
        }

        ViewGroup.LayoutParams addressParams = rv_address.getLayoutParams();
        addressParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rv_address.setLayoutParams(addressParams);

        searchSuggestionAdapter = new PoiItemDragAdapter(R.layout.item_poi_address_drag, tipItems);
        rvSearchSuggestions.setLayoutManager(new LinearLayoutManager(DragLocationViewMap.this));
        rvSearchSuggestions.setAdapter(searchSuggestionAdapter);
        // Bounds are checked because tipItems can be cleared between drawing a row and tapping it.
        searchSuggestionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < 0 || position >= tipItems.size()) {
                return;
            }
            selectInputTip(tipItems.get(position));
        });
        // The adapter has to exist before renderCityList, which returns early while it is null.
        // loadCityList fills allCities first.
        cityAdapter = new CityAdapter(cityRows);
        rvCityList.setLayoutManager(new LinearLayoutManager(DragLocationViewMap.this));
        rvCityList.setAdapter(cityAdapter);
        cityAdapter.setOnCityClickListener(item -> selectCity(item));
        loadCityList();
        renderCityList("");

        View.OnClickListener showCityListener = view -> showCityPanel();
        tvSelectCity.setOnClickListener(showCityListener);
        ivSelectCityArrow.setOnClickListener(showCityListener);
        ivSelectBack.setOnClickListener(view -> finish());
        ivCityBack.setOnClickListener(view -> hideCityPanel());
        tvCityCancel.setOnClickListener(view -> hideCityPanel());
        llCurrentCity.setOnClickListener(view -> selectCurrentLocatedCity());
        // Shows the placeholder and asks for a new fix. onLocationChanged then fills the
        // current-city label and moves the map.
        tvRelocateCity.setOnClickListener(view -> {
            hasInitialSelectedLocation = false;
            initialSelectedLocationApplied = false;
            tvCurrentCity.setText("定位中...");
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        });
        tvSelectClear.setOnClickListener(view -> {
            etSelectKeyword.setText("");
            hideSearchSuggestions();
        });

        etSelectKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (suppressKeywordChange) {
                    return;
                }
                String keyword = s == null ? "" : s.toString().trim();
                tvSelectClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(keyword)) {
                    hideSearchSuggestions();
                    return;
                }
                showingSearchSuggestions = true;
                rvSearchSuggestions.setVisibility(View.VISIBLE);
                requestInputTips(keyword);
            }
        });
        // Pressing the IME search key resends the current keyword. Like the send-mode box, it
        // consumes every action.
        etSelectKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = etSelectKeyword.getText() == null
                        ? ""
                        : etSelectKeyword.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    showingSearchSuggestions = true;
                    rvSearchSuggestions.setVisibility(View.VISIBLE);
                    requestInputTips(keyword);
                }
            }
            return true;
        });
        // Filters the city list on each edit. renderCityList trims and uppercases the text.
        etCityKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                renderCityList(s == null ? "" : s.toString());
            }
        });
        // Shows the starting city from the Intent, or the placeholder, until a fix arrives.
        updateCityLabels();
    }

    /**
     * The flag is cleared first so that tip results arriving later are dropped instead of
     * reopening the list.
     */
    private void hideSearchSuggestions() {
        showingSearchSuggestions = false;
        tipItems.clear();
        notifyTipAdapter();
        if (rvSearchSuggestions != null) {
            rvSearchSuggestions.setVisibility(View.GONE);
        }
    }

    /**
     * Closes suggestions, raises the panel above the map and resets the filter. The setText("")
     * call already re-renders through the watcher, and the explicit call renders the full list
     * too.
     */
    private void showCityPanel() {
        hideSearchSuggestions();
        if (llCityPanel != null) {
            llCityPanel.setVisibility(View.VISIBLE);
            llCityPanel.bringToFront();
        }
        applyCityPanelStatusBar();
        if (etCityKeyword != null) {
            etCityKeyword.setText("");
        }
        renderCityList("");
    }

    /**
     * Restores the status bar spacing for the select header.
     */
    private void hideCityPanel() {
        if (llCityPanel != null) {
            llCityPanel.setVisibility(View.GONE);
        }
        applySelectHeaderStatusBar();
    }

    /**
     * Both status bar helpers pad the given nav bar below the status bar with a white, dark-icon
     * bar. They differ only in which view is padded.
     */
    private void applySelectHeaderStatusBar() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_select_nav)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(false)
                .init();
    }

    private void applyCityPanelStatusBar() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_city_nav)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * Needs a fix first: an empty city or a zero coordinate means none has arrived yet. Unlike
     * selectCity it does not set keepSearchCityOnNextRegeocode, so the following reverse geocode
     * may replace the search city with the geocoded one.
     */
    private void selectCurrentLocatedCity() {
        if (TextUtils.isEmpty(locatedCityName) || locatedLat == 0 || locatedLng == 0) {
            return;
        }
        hasInitialSelectedLocation = false;
        initialSelectedLocationApplied = false;
        selectedCityName = locatedCityName;
        selectedAdCode = locatedAdCode;
        searchCityName = selectedCityName;
        searchCityCode = selectedAdCode;
        cityName = locatedAddress;
        addressName = locatedAddress;
        lat = locatedLat;
        lng = locatedLng;
        lp = new LatLonPoint(locatedLat, locatedLng);
        hideCityPanel();
        updateCityLabels();
        LatLng latLng = new LatLng(locatedLat, locatedLng);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, SELECT_MAP_ZOOM));
        getAddress(latLng);
    }

    /**
     * Makes the picked city both the selected and the search city, and centres the map on the
     * city's coordinates at zoom 13.5. The keep flag protects the search city from the reverse
     * geocode that follows.
     */
    private void selectCity(CityItem item) {
        if (item == null) {
            return;
        }
        hasInitialSelectedLocation = false;
        initialSelectedLocationApplied = false;
        selectedCityName = item.name;
        selectedAdCode = item.adcode;
        searchCityName = selectedCityName;
        searchCityCode = selectedAdCode;
        keepSearchCityOnNextRegeocode = true;
        hideCityPanel();
        updateCityLabels();
        LatLng latLng = new LatLng(item.lat, item.lng);
        lat = item.lat;
        lng = item.lng;
        lp = new LatLonPoint(item.lat, item.lng);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, SELECT_CITY_ZOOM));
        getAddress(latLng);
    }

    /**
     * The picker label prefers the selected city, then the located one, then the placeholder. The
     * current-city row shows only the located city.
     */
    private void updateCityLabels() {
        String pickerCity = firstNotEmpty(selectedCityName, locatedCityName, "定位中...");
        if (tvSelectCity != null) {
            tvSelectCity.setText(pickerCity);
        }
        if (tvCurrentCity != null) {
            tvCurrentCity.setText(firstNotEmpty(locatedCityName, "定位中..."));
        }
    }

    /**
     * Applies a list row as the chosen point. Select-mode row taps pass finishAfterMove=true,
     * which returns the result at once without a reverse geocode. Otherwise getAddress refreshes
     * the address. A row without a point shows a toast and changes nothing.
     */
    private void moveToPoi(PoiDragItem item, boolean finishAfterMove) {
        if (item == null || item.getLatLonPoint() == null) {
            ToastUtil.show("请选择有效地址");
            return;
        }
        hasInitialSelectedLocation = false;
        initialSelectedLocationApplied = false;
        lat = item.getLatLonPoint().getLatitude();
        lng = item.getLatLonPoint().getLongitude();
        cityName = item.getTitle();
        if (!TextUtils.isEmpty(item.getSnippet())) {
            addressName = item.getSnippet();
        }
        if (!TextUtils.isEmpty(item.getAdCode())) {
            selectedAdCode = item.getAdCode();
        }
        if (!TextUtils.isEmpty(item.getCityName())) {
            selectedCityName = item.getCityName();
        }
        updateCityLabels();

        // Only one row stays highlighted: all are cleared before the chosen one is marked.
        for (int i = 0; i < poiItems.size(); i++) {
            poiItems.get(i).setSelected(false);
        }
        item.setSelected(true);
        notifyPoiAdapters();

        LatLng latLng = new LatLng(lat, lng);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, SELECT_MAP_ZOOM));
        setMarket(latLng, currentLocationCity(), item.getTitle());
        if (finishAfterMove) {
            finishWithSelectedLocation();
        } else {
            getAddress(latLng);
        }
    }

    private void notifyPoiAdapters() {
        if (poiItemAdapter != null) {
            poiItemAdapter.notifyDataSetChanged();
        }
    }

    private void notifyTipAdapter() {
        if (searchSuggestionAdapter != null) {
            searchSuggestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The city limit is the first non-empty of search, selected and located ad codes, then the
     * same three names. For example, an empty searchCityCode and a selectedAdCode of "320500" give
     * "320500" with the city limit on. If all six are empty the query is unrestricted. A new
     * Inputtips object is made for each call.
     */
    private void requestInputTips(String keyword) {
        if (keyword == null) {
            keyword = "";
        }
        keyword = keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            hideSearchSuggestions();
            return;
        }
        // The privacy calls are repeated before each search service object is created, as in
        // doSearchQuery.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        String cityLimit = firstNotEmpty(
                searchCityCode,
                selectedAdCode,
                locatedAdCode,
                searchCityName,
                selectedCityName,
                locatedCityName
        );
        InputtipsQuery query = new InputtipsQuery(keyword, cityLimit);
        query.setCityLimit(!TextUtils.isEmpty(cityLimit));
        inputtips = new Inputtips(this, query);
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    /**
     * Applies a suggestion as the chosen point and as the search city. Suggestions are hidden
     * first, so the reverse-geocode callback does not re-request tips. The two skip flags then
     * make that callback run a single 2000 m nearby search around the tip.
     */
    private void selectInputTip(PoiDragItem item) {
        if (item == null || item.getLatLonPoint() == null) {
            ToastUtil.show("请选择有效地址");
            return;
        }
        hasInitialSelectedLocation = false;
        initialSelectedLocationApplied = false;
        hideSearchSuggestions();
        lat = item.getLatLonPoint().getLatitude();
        lng = item.getLatLonPoint().getLongitude();
        lp = item.getLatLonPoint();
        cityName = item.getTitle();
        addressName = firstNotEmpty(item.getSnippet(), item.getTitle());
        if (!TextUtils.isEmpty(item.getAdCode())) {
            selectedAdCode = item.getAdCode();
            searchCityCode = item.getAdCode();
        }
        if (!TextUtils.isEmpty(item.getCityName())) {
            selectedCityName = item.getCityName();
            searchCityName = item.getCityName();
        }
        updateCityLabels();

        LatLng latLng = new LatLng(lat, lng);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, SELECT_MAP_ZOOM));
        setMarket(latLng, currentLocationCity(), item.getTitle());
        skipNextRegeocodeNearbySearch = true;
        searchAroundAfterSkippedRegeocode = true;
        getAddress(latLng);
    }

    /**
     * Runs once: a non-empty allCities returns at once. The asset is one JSON object whose values
     * are city objects, and entries without a name are skipped. A parse failure keeps the cities
     * read so far, and the popular cities are still ensured afterwards.
     */
    private void loadCityList() {
        if (!allCities.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(readAssetText("location_city.json"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                JSONObject cityJson = json.optJSONObject(keys.next());
                if (cityJson == null) {
                    continue;
                }
                CityItem item = new CityItem();
                item.adcode = cityJson.optString("adcode");
                item.name = cityJson.optString("name");
                item.spell = cityJson.optString("spell");
                // optDouble gives NaN when a key is missing, so such a city would carry NaN
                // coordinates.
                item.lng = cityJson.optDouble("lng");
                item.lat = cityJson.optDouble("lat");
                if (!TextUtils.isEmpty(item.name)) {
                    allCities.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The arguments are adcode, name, spell, lng, lat, in that order, matching addPopularCity.
        addPopularCity("320500", "苏州市", "Suzhou", 120.619585, 31.299379);
        addPopularCity("320100", "南京市", "Nanjing", 118.767413, 32.041544);
        addPopularCity("310000", "上海市", "Shanghai", 121.472644, 31.231706);
        // Sorted case-insensitively by spell. renderCityList relies on this order to emit each
        // letter header once, and the sort also moves the popular cities inserted at index 0.
        Collections.sort(allCities, new Comparator<CityItem>() {
            @Override
            public int compare(CityItem left, CityItem right) {
                return safeString(left.spell).compareToIgnoreCase(safeString(right.spell));
            }
        });
    }

    /**
     * A city that already exists, matched by ad code or name, is only flagged popular. Only the
     * first match is flagged. Otherwise a new popular entry is built from the arguments.
     */
    private void addPopularCity(String adcode, String name, String spell, double lng, double lat) {
        for (CityItem item : allCities) {
            if (TextUtils.equals(item.adcode, adcode) || TextUtils.equals(item.name, name)) {
                item.popular = true;
                return;
            }
        }
        CityItem item = new CityItem();
        item.adcode = adcode;
        item.name = name;
        item.spell = spell;
        item.lng = lng;
        item.lat = lat;
        item.popular = true;
        allCities.add(0, item);
    }

    /**
     * A non-empty keyword gives a flat list of matches without headers, so the index bar is
     * emptied. Names are matched against the uppercased keyword as they are, and spells after
     * uppercasing: "su" becomes "SU" and matches the spell "Suzhou". An empty keyword gives the
     * popular block followed by one section per first letter.
     */
    private void renderCityList(String keyword) {
        if (cityAdapter == null) {
            return;
        }
        if (keyword == null) {
            keyword = "";
        }
        keyword = keyword.trim().toUpperCase(Locale.CHINA);
        cityRows.clear();
        cityIndexLetters.clear();
        if (!TextUtils.isEmpty(keyword)) {
            for (CityItem item : allCities) {
                if (item == null) {
                    continue;
                }
                if (safeString(item.name).contains(keyword)
                        || safeString(item.spell).toUpperCase(Locale.CHINA).contains(keyword)) {
                    cityRows.add(CityRow.city(item));
                }
            }
            cityAdapter.notifyDataSetChanged();
            buildCityIndex();
            return;
        }

        // The popular block follows the call order below, not the spell order, and is indexed
        // under "#".
        List<CityItem> popularCities = new ArrayList<>();
        addPopularRow(popularCities, "苏州市");
        addPopularRow(popularCities, "南京市");
        addPopularRow(popularCities, "上海市");
        if (!popularCities.isEmpty()) {
            cityRows.add(CityRow.header("热门城市"));
            cityIndexLetters.add("#");
            for (CityItem item : popularCities) {
                cityRows.add(CityRow.city(item));
            }
        }

        String lastSection = "";
        // Popular cities are skipped here, so they appear only in the popular block.
        for (CityItem item : allCities) {
            if (item.popular) {
                continue;
            }
            // The first letter of the spell. An empty spell or one that starts with a non-letter
            // falls under "#".
            String section = safeString(item.spell).substring(0, Math.min(1, safeString(item.spell).length()))
                    .toUpperCase(Locale.CHINA);
            if (!section.matches("[A-Z]")) {
                section = "#";
            }
            if (!TextUtils.equals(lastSection, section)) {
                cityRows.add(CityRow.header(section));
                cityIndexLetters.add(section);
                lastSection = section;
            }
            cityRows.add(CityRow.city(item));
        }
        cityAdapter.notifyDataSetChanged();
        buildCityIndex();
    }

    /**
     * Adds the first popular city with this exact name. A missing one is skipped, which can leave
     * the popular block empty.
     */
    private void addPopularRow(List<CityItem> popularCities, String name) {
        for (CityItem item : allCities) {
            if (item.popular && TextUtils.equals(item.name, name)) {
                popularCities.add(item);
                return;
            }
        }
    }

    /**
     * Rebuilds the side index with one equal-weight TextView per header, so the letters share the
     * bar's height. "#" is drawn in red like the popular header.
     */
    private void buildCityIndex() {
        if (llCityIndex == null) {
            return;
        }
        llCityIndex.removeAllViews();
        for (String letter : cityIndexLetters) {
            TextView textView = new TextView(this);
            textView.setText(letter);
            textView.setTextSize(10);
            textView.setTextColor(TextUtils.equals(letter, "#") ? 0xFFE33244 : 0xFF111111);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(view -> scrollCityToSection(letter));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1
            );
            llCityIndex.addView(textView, params);
        }
    }

    /**
     * "#" maps to the popular header title, and other letters map to their own headers. The first
     * matching header wins.
     */
    private void scrollCityToSection(String letter) {
        for (int i = 0; i < cityRows.size(); i++) {
            CityRow row = cityRows.get(i);
            if (row.header && TextUtils.equals(row.title, TextUtils.equals(letter, "#") ? "热门城市" : letter)) {
                rvCityList.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Reads the asset in 4 KB chunks until read() returns 0 or less, then decodes the bytes as
     * UTF-8.
     */
    private String readAssetText(String fileName) throws Exception {
        InputStream inputStream = getAssets().open(fileName);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        return outputStream.toString("UTF-8");
    }

    /**
     * Rounds to the nearest pixel. For example, 14 dp at density 2.75 is 38.5, which rounds to 39
     * px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Both info-window hooks return the same custom view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return createMarkerInfoWindow(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return createMarkerInfoWindow(marker);
    }

    /**
     * Returns null when both texts are blank, which happens for every select-mode marker because
     * setMarket blanks them there. The width is min(310 dp, screen width − 40 dp). For example, a
     * 1080 px screen at density 3 gives min(930, 960) = 930 px. Title and snippet go on separate
     * lines when both are present.
     */
    private View createMarkerInfoWindow(Marker marker) {
        if (marker == null) {
            return null;
        }
        String title = cleanInfoText(marker.getTitle());
        String snippet = cleanInfoText(marker.getSnippet());
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(snippet)) {
            return null;
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int textWidth = Math.min(dp(310), screenWidth - dp(40));
        String text = TextUtils.isEmpty(title)
                ? firstNotEmpty(snippet, title)
                : (TextUtils.isEmpty(snippet) ? title : title + "\n" + snippet);
        TextView textView = createInfoTextView(text, "#222222", 14, textWidth);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(dp(1), Color.parseColor("#D9DEE7"));
        background.setCornerRadius(dp(6));
        textView.setBackground(background);
        return textView;
    }

    /**
     * The width is forced through setWidth, min and max together. The text is limited to four
     * lines and ellipsized at the end.
     */
    private TextView createInfoTextView(String text, String textColor, int textSize, int textWidth) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(dp(2), 1f);
        textView.setPadding(dp(14), dp(10), dp(14), dp(10));
        textView.setWidth(textWidth);
        textView.setMaxWidth(textWidth);
        textView.setMinWidth(textWidth);
        textView.setSingleLine(false);
        textView.setMaxLines(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(wrapInfoText(text));
        textView.setTextColor(Color.parseColor(textColor));
        textView.setTextSize(textSize);
        return textView;
    }

    /**
     * Inserts a break every 18 characters, but only for text longer than 18 that has no break yet.
     * A 40-character text becomes lines of 18, 18 and 4. Joined title and snippet already contain
     * a break, so they are left as they are.
     */
    private String wrapInfoText(String text) {
        String safeText = cleanInfoText(text);
        if (safeText.length() <= 18 || safeText.contains("\n")) {
            return safeText;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < safeText.length(); i++) {
            if (i > 0 && i % 18 == 0) {
                builder.append('\n');
            }
            builder.append(safeText.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Trims the text and drops blank lines. For example, "  a \n\n b " becomes "a\nb". Null or
     * blank input gives "".
     */
    private String cleanInfoText(String value) {
        String safeValue = safeString(value).trim();
        if (TextUtils.isEmpty(safeValue)) {
            return "";
        }

        String[] lines = safeValue.split("\\n");
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            String safeLine = safeString(line).trim();
            if (TextUtils.isEmpty(safeLine)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(safeLine);
        }
        return builder.toString();
    }

    /**
     * Returns "" rather than null when nothing qualifies, so callers can pass the result on
     * without null checks.
     */
    private String firstNotEmpty(String... values) {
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

    /**
     * Only in select mode, and only when both coordinates are non-zero. The name prefers
     * EXTRA_LOCATION_NAME and the address prefers EXTRA_LOCATION_ADDRESS, each falling back on the
     * other. The passed city also becomes the search city, so later searches start out limited to
     * it.
     */
    private void readInitialSelectedLocation() {
        if (!selectMode || getIntent() == null) {
            return;
        }
        double initialLat = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
        double initialLng = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);
        if (initialLat == 0 || initialLng == 0) {
            return;
        }
        hasInitialSelectedLocation = true;
        lat = initialLat;
        lng = initialLng;
        lp = new LatLonPoint(initialLat, initialLng);
        addressName = firstNotEmpty(
                getIntent().getStringExtra(EXTRA_LOCATION_ADDRESS),
                getIntent().getStringExtra(EXTRA_LOCATION_NAME)
        );
        cityName = firstNotEmpty(
                getIntent().getStringExtra(EXTRA_LOCATION_NAME),
                addressName
        );
        selectedAdCode = safeString(getIntent().getStringExtra(EXTRA_AD_CODE));
        selectedCityName = safeString(getIntent().getStringExtra(EXTRA_CITY_NAME));
        searchCityCode = selectedAdCode;
        searchCityName = selectedCityName;
    }

    /**
     * Reached from the posted runnable, onMapLoaded and onLocationChanged. The applied flag makes
     * the first one that finds the map win. The camera jumps without animation, and the skip flags
     * turn the next reverse-geocode result into a single 2000 m nearby search.
     */
    private void moveToInitialSelectedLocationIfNeeded() {
        if (!selectMode || !hasInitialSelectedLocation || initialSelectedLocationApplied || mAMap == null) {
            return;
        }
        initialSelectedLocationApplied = true;
        LatLng latLng = new LatLng(lat, lng);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, SELECT_MAP_ZOOM));
        setMarket(latLng, currentLocationCity(), firstNotEmpty(cityName, addressName));
        skipNextRegeocodeNearbySearch = true;
        searchAroundAfterSkippedRegeocode = true;
        getAddress(latLng);
    }

    /**
     * Prefers the trimmed text in the box and falls back to pendingSelectKeyword.
     */
    private String currentSelectKeyword() {
        if (etSelectKeyword != null && etSelectKeyword.getText() != null) {
            String keyword = etSelectKeyword.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                return keyword;
            }
        }
        return pendingSelectKeyword;
    }

    /**
     * Zero coordinates fall back to the last fix. For example, lat 0 with a fix at (31.3, 120.6)
     * returns the fix coordinates. The ad code and city fall back from the selected values to the
     * located ones, then to the fix. If both coordinates are still zero, a toast is shown and the
     * screen stays open.
     */
    private void finishWithSelectedLocation() {
        double selectedLat = lat;
        double selectedLng = lng;
        if ((selectedLat == 0 || selectedLng == 0) && location != null) {
            selectedLat = location.getLatitude();
            selectedLng = location.getLongitude();
        }
        String adCode = selectedAdCode;
        if (TextUtils.isEmpty(adCode)) {
            adCode = locatedAdCode;
        }
        if (TextUtils.isEmpty(adCode) && location != null) {
            adCode = location.getAdCode();
        }
        String city = selectedCityName;
        if (TextUtils.isEmpty(city)) {
            city = locatedCityName;
        }
        if (TextUtils.isEmpty(city) && location != null) {
            city = firstNotEmpty(location.getCity(), location.getProvince(), location.getDistrict());
        }
        if (selectedLat == 0 || selectedLng == 0) {
            ToastUtil.show("请选择位置");
            return;
        }
        // The name prefers cityName, then addressName, then the fix's address. The returned
        // address prefers addressName.
        String locationName = !TextUtils.isEmpty(cityName) ? cityName : addressName;
        if (TextUtils.isEmpty(locationName) && location != null) {
            locationName = location.getAddress();
        }
        String locationAddress = firstNotEmpty(addressName, locationName);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LOCATION_NAME, locationName);
        intent.putExtra(EXTRA_LOCATION_ADDRESS, locationAddress);
        intent.putExtra(EXTRA_LATITUDE, selectedLat);
        intent.putExtra(EXTRA_LONGITUDE, selectedLng);
        intent.putExtra(EXTRA_AD_CODE, adCode);
        intent.putExtra(EXTRA_CITY_ID, adCode);
        intent.putExtra(EXTRA_CITY_NAME, city);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The fix is stored even when it is unusable. A null listener (after deactivate) or a null fix
     * shows the failure toast. A non-zero error code is ignored without a toast, and location is
     * not stopped.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        location = amapLocation;
        if (mListener == null || amapLocation == null) {
            ToastUtil.show("定位失败");
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            locatedCityName = firstNotEmpty(
                    location.getCity(),
                    location.getProvince(),
                    location.getDistrict()
            );
            locatedAdCode = location.getAdCode();
            locatedAddress = location.getAddress();
            locatedLat = location.getLatitude();
            locatedLng = location.getLongitude();
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            actualAddr = location.getAddress();
            actualLon = location.getLongitude();
            actualLat = location.getLatitude();
            // With no starting point, the fix fills any empty city fields, becomes the marker and
            // the address, and supplies lat/lng only if no point was chosen yet. With a starting
            // point, only the located fields above change.
            if (!hasInitialSelectedLocation) {
                if (TextUtils.isEmpty(selectedAdCode)) {
                    selectedAdCode = locatedAdCode;
                }
                if (TextUtils.isEmpty(selectedCityName)) {
                    selectedCityName = locatedCityName;
                }
                if (TextUtils.isEmpty(searchCityCode)) {
                    searchCityCode = locatedAdCode;
                }
                if (TextUtils.isEmpty(searchCityName)) {
                    searchCityName = locatedCityName;
                }
                mListener.onLocationChanged(location);//显示系统小蓝点
                setMarket(point, locatedCityName, location.getAddress());
                addressName = location.getAddress();
                cityName = location.getAddress();
                if (lat == 0 || lng == 0) {
                    lat = locatedLat;
                    lng = locatedLng;
                }
                lp = new LatLonPoint(locatedLat, locatedLng);
                if (selectMode && mAMap != null) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, SELECT_MAP_ZOOM));
                }
            }
            updateCityLabels();
            // Without a starting point, the fix is reverse geocoded, which leads on to the nearby
            // search. Otherwise the starting point is applied, if that has not happened yet.
            if (!hasInitialSelectedLocation) {
                //获取所在地址名称
                getAddress(point);
            } else {
                moveToInitialSelectedLocationIfNeeded();
            }
            //停止定位
            mLocationClient.stopLocation();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        //初始化定位
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = getDefaultOption();
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 获取配置定位参数默认值
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    /**
     * 取消定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
        }
    }

    /**
     * 地图点击事件回调
     */
    @Override
    public void onMapClick(LatLng latLng) {
        LatLng latLngCurr = new LatLng(latLng.latitude, latLng.longitude);
        if (!TextUtils.isEmpty(latLngCurr.toString())) {
            lat = latLng.latitude;
            lng = latLng.longitude;
            if (location != null) {
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);
                if (mListener != null) {
                    mListener.onLocationChanged(location);//通过地址定位小蓝点
                }
            }
            getAddress(latLngCurr);
        } else {
            ToastUtil.show("拜访地址获取失败");
        }
    }

    /**
     * 地图加载完成回调
     */
    @Override
    public void onMapLoaded() {
        moveToInitialSelectedLocationIfNeeded();
    }


    /**
     * 点击事件回调
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return false;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The location client is released before the map view is destroyed.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
        }
        mMapView.onDestroy();
    }


    /**
     * 在地图中心放置标记
     */
    private void setMarket(LatLng latLng, String city, String address) {
        if (mGPSMarker != null) {
            mGPSMarker.remove();
        }
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth() / 2;
        int height = wm.getDefaultDisplay().getHeight() / 2 - 80;
        if (selectMode && mMapView != null && mMapView.getWidth() > 0 && mMapView.getHeight() > 0) {
            width = mMapView.getWidth() / 2;
            height = mMapView.getHeight() / 2;
        }

        markOptions = new MarkerOptions();
        markOptions.draggable(true);//设置Marker可拖动
        markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_address_yellow)));
        markOptions.anchor(0.5f, 1f);
        mGPSMarker = mAMap.addMarker(markOptions);
        mGPSMarker.setPosition(latLng);
        // Blank texts in select mode make createMarkerInfoWindow return null, so no bubble appears
        // there.
        if (selectMode) {
            mGPSMarker.setTitle("");
            mGPSMarker.setSnippet("");
        } else {
            mGPSMarker.setTitle(cleanInfoText(city));
            mGPSMarker.setSnippet(cleanInfoText(address));
        }
        // Fixes the marker at these screen pixels after the map position has been set.
        mGPSMarker.setPositionByPixels(width, height);
        if (!selectMode && !TextUtils.isEmpty(address)) {
            mGPSMarker.showInfoWindow();
        }
        mMapView.invalidate();// 刷新地图
    }

    /**
     * The first non-empty of the selected city, the located city and the fix's city, province or
     * district. The last resort is cityName.
     */
    private String currentLocationCity() {
        if (!TextUtils.isEmpty(selectedCityName)) {
            return selectedCityName;
        }
        if (!TextUtils.isEmpty(locatedCityName)) {
            return locatedCityName;
        }
        if (location != null) {
            return firstNotEmpty(location.getCity(), location.getProvince(), location.getDistrict());
        }
        return cityName;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Every finished camera move becomes the chosen point and is reverse geocoded. This is how
     * dragging the map under the fixed marker picks a place.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        latLng = cameraPosition.target;
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        LogUtil.e("latitude", latitude + "");
        LogUtil.e("longitude", longitude + "");
        lat = latitude;
        lng = longitude;
        getAddress(latLng);
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLng latLng) {
        this.latLng = latLng;
        lp = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(lp, 5000f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                if (isClickAdapter) {
                    isClickAdapter = false;
                } else {
                    addressName = result.getRegeocodeAddress().getFormatAddress();
                    LogUtil.e("逆地理编码回调  得到的地址：", addressName);
                    cityName = addressName;
                    centerAddressItem = buildCenterAddressItem(result.getRegeocodeAddress(), latLng);
                    String adCode = result.getRegeocodeAddress().getAdCode();
                    String city = firstNotEmpty(
                            result.getRegeocodeAddress().getCity(),
                            result.getRegeocodeAddress().getProvince(),
                            result.getRegeocodeAddress().getDistrict()
                    );
                    selectedAdCode = adCode;
                    selectedCityName = city;
                    if (keepSearchCityOnNextRegeocode) {
                        keepSearchCityOnNextRegeocode = false;
                    } else {
                        searchCityCode = adCode;
                        searchCityName = city;
                    }
                    updateCityLabels();
                    setMarket(latLng, currentLocationCity(), addressName);
                    if (skipNextRegeocodeNearbySearch) {
                        skipNextRegeocodeNearbySearch = false;
                        if (searchAroundAfterSkippedRegeocode) {
                            searchAroundAfterSkippedRegeocode = false;
                            doSearchQuery("", 2000);
                        }
                        return;
                    }
                    if (selectMode && showingSearchSuggestions) {
                        requestInputTips(currentSelectKeyword());
                        return;
                    }
                    pendingSelectKeyword = "";
                    doSearchQuery("");//点击搜索
                }
            }
        }
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String key) {
        doSearchQuery(key, selectMode ? 2000 : 5000);
    }

    /**
     * In select mode a non-empty key is routed to input tips, so only empty-key nearby searches
     * reach PoiSearch. The first page of up to 20 results is requested within radiusMeter of lp,
     * sorted by distance. The query is kept in a field so onPoiSearched can drop results that
     * belong to an older query.
     */
    private void doSearchQuery(String key, int radiusMeter) {
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        if (key == null) {
            key = "";
        }
        if (selectMode && !TextUtils.isEmpty(key)) {
            requestInputTips(key);
            return;
        }
        if (lp == null) {
            return;
        }
        // Only select mode limits POI searches to a city, using the first non-empty of the search,
        // selected and located ad codes.
        String limitCityCode = selectMode
                ? firstNotEmpty(searchCityCode, selectedAdCode, locatedAdCode)
                : "";
        query = new PoiSearch.Query(key, "", limitCityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        query.setCityLimit(selectMode && !TextUtils.isEmpty(limitCityCode));
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以lp点为圆心，其周围radiusMeter米范围
        poiSearch.setBound(new PoiSearch.SearchBound(lp, radiusMeter, true));
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Results whose query does not equal the latest one are dropped. poiItems is rebuilt with the
     * centre item first in select mode, then each POI that isSamePoi does not match to it. The
     * list is then sorted by distance and the centre item moved back to the top.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        hideProgress();
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItemsList = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    poiItems.clear();
                    addCenterAddressItemIfNeeded();
                    if (poiItemsList != null && poiItemsList.size() > 0) {
                        for (int i = 0; i < poiItemsList.size(); i++) {
                            PoiItem item = poiItemsList.get(i);
                            PoiDragItem poiDragItem = new PoiDragItem(
                                    item.getTitle(),
                                    item.getSnippet(),
                                    item.getLatLonPoint(),
                                    false,
                                    item.getAdCode(),
                                    item.getCityName(),
                                    item.getDistance()
                            );
                            if (!isSamePoi(centerAddressItem, poiDragItem)) {
                                poiItems.add(poiDragItem);
                            }
                        }
                    }
                    sortPoiItemsByDistance();
                    promoteCenterAddressItemIfNeeded();

                    //搜索周边
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的城市返回
                    // A non-empty list is bound through initAddress. An empty one is only redrawn
                    // while suggestions are open, and otherwise the adapter keeps its old rows.
                    if (poiItems != null && poiItems.size() > 0) {
                        initAddress();
                    } else if (showingSearchSuggestions) {
                        notifyPoiAdapters();
                    } else if (suggestionCities != null) {
                        suggestionCities.size();
                    }
                }
            }
        }
    }

    /**
     * Ignored outside select mode or once the suggestion list is closed. Tips without a point or a
     * name are dropped. Each row gets the current selected or located city name, not a city from
     * the tip, and an empty result hides the list.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (!selectMode || !showingSearchSuggestions) {
            return;
        }
        tipItems.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && list != null) {
            String currentCityName = firstNotEmpty(selectedCityName, locatedCityName);
            for (Tip tip : list) {
                if (tip == null || tip.getPoint() == null || TextUtils.isEmpty(tip.getName())) {
                    continue;
                }
                String snippet = firstNotEmpty(tip.getAddress(), tip.getDistrict());
                tipItems.add(new PoiDragItem(
                        tip.getName(),
                        snippet,
                        tip.getPoint(),
                        false,
                        tip.getAdcode(),
                        currentCityName
                ));
            }
        }
        if (rvSearchSuggestions != null) {
            rvSearchSuggestions.setVisibility(tipItems.isEmpty() ? View.GONE : View.VISIBLE);
        }
        notifyTipAdapter();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * Uses the first POI of the reverse-geocode result when it has a title, filling gaps from the
     * address fields and the map centre, with the distance clamped to at least 0. Otherwise it
     * falls back to the formatted address, township or district at the centre with distance 0. It
     * returns null when none of these has text.
     */
    private PoiDragItem buildCenterAddressItem(RegeocodeAddress regeocodeAddress, LatLng centerLatLng) {
        if (regeocodeAddress == null || centerLatLng == null) {
            return null;
        }
        List<PoiItem> pois = regeocodeAddress.getPois();
        if (pois != null && !pois.isEmpty()) {
            PoiItem nearestPoi = pois.get(0);
            if (nearestPoi != null && !TextUtils.isEmpty(nearestPoi.getTitle())) {
                return new PoiDragItem(
                        nearestPoi.getTitle(),
                        firstNotEmpty(nearestPoi.getSnippet(), regeocodeAddress.getFormatAddress()),
                        firstNotNull(
                                nearestPoi.getLatLonPoint(),
                                new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude)
                        ),
                        false,
                        firstNotEmpty(nearestPoi.getAdCode(), regeocodeAddress.getAdCode()),
                        firstNotEmpty(
                                nearestPoi.getCityName(),
                                regeocodeAddress.getCity(),
                                regeocodeAddress.getProvince(),
                                regeocodeAddress.getDistrict()
                        ),
                        Math.max(nearestPoi.getDistance(), 0)
                );
            }
        }

        String title = firstNotEmpty(
                regeocodeAddress.getFormatAddress(),
                regeocodeAddress.getTownship(),
                regeocodeAddress.getDistrict()
        );
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return new PoiDragItem(
                title,
                firstNotEmpty(regeocodeAddress.getTownship(), regeocodeAddress.getDistrict()),
                new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude),
                false,
                regeocodeAddress.getAdCode(),
                firstNotEmpty(
                        regeocodeAddress.getCity(),
                        regeocodeAddress.getProvince(),
                        regeocodeAddress.getDistrict()
                ),
                0
        );
    }

    /**
     * Only select mode shows the centre item, and only when it has a point.
     */
    private void addCenterAddressItemIfNeeded() {
        if (!selectMode || centerAddressItem == null || centerAddressItem.getLatLonPoint() == null) {
            return;
        }
        poiItems.add(centerAddressItem);
    }

    /**
     * Walks backwards so removals do not shift the indices still to visit. Every match, including
     * the centre item itself, is removed, then the item is reinserted once at index 0.
     */
    private void promoteCenterAddressItemIfNeeded() {
        if (!selectMode || centerAddressItem == null || poiItems.isEmpty()) {
            return;
        }
        for (int i = poiItems.size() - 1; i >= 0; i--) {
            if (isSamePoi(centerAddressItem, poiItems.get(i))) {
                poiItems.remove(i);
            }
        }
        poiItems.add(0, centerAddressItem);
    }

    /**
     * Two items are the same place when they have equal non-empty titles, or when both latitude
     * and longitude differ by less than 0.00001 degrees, about a metre in latitude.
     */
    private boolean isSamePoi(PoiDragItem left, PoiDragItem right) {
        if (left == null || right == null) {
            return false;
        }
        if (!TextUtils.isEmpty(left.getTitle()) && TextUtils.equals(left.getTitle(), right.getTitle())) {
            return true;
        }
        LatLonPoint leftPoint = left.getLatLonPoint();
        LatLonPoint rightPoint = right.getLatLonPoint();
        return leftPoint != null
                && rightPoint != null
                && Math.abs(leftPoint.getLatitude() - rightPoint.getLatitude()) < 0.00001d
                && Math.abs(leftPoint.getLongitude() - rightPoint.getLongitude()) < 0.00001d;
    }

    /**
     * Returns the first non-null point, or null when there is none.
     */
    private LatLonPoint firstNotNull(LatLonPoint... points) {
        if (points == null) {
            return null;
        }
        for (LatLonPoint point : points) {
            if (point != null) {
                return point;
            }
        }
        return null;
    }

    /**
     * A negative distance or a null item sorts last as Integer.MAX_VALUE. Collections.sort is
     * stable, so ties keep their earlier order.
     */
    private void sortPoiItemsByDistance() {
        Collections.sort(poiItems, new Comparator<PoiDragItem>() {
            @Override
            public int compare(PoiDragItem left, PoiDragItem right) {
                int leftDistance = left == null || left.getDistance() < 0 ? Integer.MAX_VALUE : left.getDistance();
                int rightDistance = right == null || right.getDistance() < 0 ? Integer.MAX_VALUE : right.getDistance();
                return Integer.compare(leftDistance, rightDistance);
            }
        });
    }

    /**
     * 初始化地址列表及其点击事件
     */
    private void initAddress() {
        if (poiItemAdapter == null) {
            rv_address.setLayoutManager(new LinearLayoutManager(DragLocationViewMap.this));
            poiItemAdapter = new PoiItemDragAdapter(R.layout.item_poi_address_drag, poiItems);
            rv_address.setAdapter(poiItemAdapter);
        }
        poiItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || position >= poiItems.size()) {
                    return;
                }
                if (selectMode) {
                    moveToPoi(poiItems.get(position), true);
                    return;
                }
                lat = poiItems.get(position).getLatLonPoint().getLatitude();
                lng = poiItems.get(position).getLatLonPoint().getLongitude();
                cityName = poiItems.get(position).getTitle();
                if (!TextUtils.isEmpty(poiItems.get(position).getAdCode())) {
                    selectedAdCode = poiItems.get(position).getAdCode();
                }
                if (!TextUtils.isEmpty(poiItems.get(position).getCityName())) {
                    selectedCityName = poiItems.get(position).getCityName();
                }
                for (int i = 0; i < poiItems.size(); i++) {
                    poiItems.get(i).setSelected(false);
                }
                poiItems.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                isClickAdapter = true;
                if (location != null) {
                    location.setLatitude(lat);
                    location.setLongitude(lng);
                    if (mListener != null) {
                        mListener.onLocationChanged(location);//通过地址定位小蓝点
                    }
                }
                setMarket(new LatLng(lat, lng), currentLocationCity(), poiItems.get(position).getTitle());
            }
        });
        notifyPoiAdapters();
    }

    /**
     * Maps null to "".
     */
    private String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Created only by setupSelectModeUi. While it is null, renderCityList does nothing.
     */
    private CityAdapter cityAdapter;

    /**
     * Spell drives both the sort order and the letter section. A popular city is shown only in the
     * popular block of the full list.
     */
    private static class CityItem {
        private String adcode;
        private String name;
        private String spell;
        private double lat;
        private double lng;
        private boolean popular;
    }

    /**
     * Header rows carry only a title, and city rows carry only an item.
     */
    private static class CityRow {
        private final boolean header;
        private final String title;
        private final CityItem city;

        private CityRow(boolean header, String title, CityItem city) {
            this.header = header;
            this.title = title;
            this.city = city;
        }

        private static CityRow header(String title) {
            return new CityRow(true, title, null);
        }

        private static CityRow city(CityItem city) {
            return new CityRow(false, null, city);
        }
    }

    /**
     * Holds the activity's cityRows by reference. The activity mutates that list and calls
     * notifyDataSetChanged itself.
     */
    private static class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_CITY = 2;

        private interface OnCityClickListener {
            void onCityClick(CityItem item);
        }

        private final List<CityRow> rows;
        private OnCityClickListener onCityClickListener;

        private CityAdapter(List<CityRow> rows) {
            this.rows = rows;
        }

        private void setOnCityClickListener(OnCityClickListener listener) {
            this.onCityClickListener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).header ? TYPE_HEADER : TYPE_CITY;
        }

        /**
         * Each row is a plain single-line TextView, 44 dp tall for headers and 56 dp for cities.
         */
        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setPadding(0, 0, 0, 0);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(parent, viewType == TYPE_HEADER ? 44 : 56)
            );
            textView.setLayoutParams(params);
            return new CityViewHolder(textView);
        }

        /**
         * The click listener is set or cleared on every bind, so a recycled view never keeps a
         * listener from another row. Only the popular header is drawn in red.
         */
        @Override
        public void onBindViewHolder(CityViewHolder holder, int position) {
            CityRow row = rows.get(position);
            TextView textView = holder.textView;
            if (row.header) {
                textView.setText(row.title);
                textView.setTextSize(16);
                textView.setTextColor(TextUtils.equals(row.title, "热门城市") ? 0xFFE33244 : 0xFF333333);
                textView.setBackgroundColor(Color.WHITE);
                textView.setOnClickListener(null);
            } else {
                textView.setText(row.city == null ? "" : row.city.name);
                textView.setTextSize(18);
                textView.setTextColor(0xFF333333);
                textView.setBackgroundColor(Color.WHITE);
                textView.setOnClickListener(view -> {
                    if (onCityClickListener != null && row.city != null) {
                        onCityClickListener.onCityClick(row.city);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return rows == null ? 0 : rows.size();
        }

        private static class CityViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            private CityViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
            }
        }

        /**
         * A static copy of the activity's dp() that takes its density from the parent view,
         * because this static nested class has no activity reference.
         */
        private static int dp(ViewGroup parent, int value) {
            return Math.round(value * parent.getResources().getDisplayMetrics().density);
        }
    }
}
