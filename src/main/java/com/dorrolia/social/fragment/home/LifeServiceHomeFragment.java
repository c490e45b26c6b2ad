/*
 * Drives a life-service home screen that combines a location-aware product feed with shortcut,
 * banner, category and fast-order sections, all fed by POST requests. Each request carries an
 * integer request code, and onResponse switches on that code to refill the matching list and
 * adapter. Responses can arrive in any order. The current location or picked address is stored in
 * SharedPreferences under "lat", "lnt" and "cityId", and later requests read those keys back, so a
 * location change must be saved before the feed is requested again. The waterfall feed pages
 * through page, isLoadingHomeProd and hasMoreHomeProdData. Any new location, search keyword or
 * deal category resets page to 1 and clears the no-more-data state before requesting again.
 */
package com.dorrolia.social.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.appointment.AppointmentMoreActivity;
import com.dorrolia.social.activity.fastorder.NowFastOrderActivity;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.home.DiscoverDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.locallife.LocalLifeHotelBookingActivity;
import com.dorrolia.social.activity.locallife.LocalLifePhoneRechargeActivity;
import com.dorrolia.social.activity.locallife.LocalLifeTrainTicketActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;
import com.dorrolia.social.activity.mine.DragLocationViewMap;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.service.AllServiceActivity;
import com.dorrolia.social.activity.service.ServiceClassActivity;
import com.dorrolia.social.adapter.LifeServiceShortcutAdapter;
import com.dorrolia.social.adapter.LifeServiceWaterfallAdapter;
import com.dorrolia.social.adapter.ServiceTypeAdapter;
import com.dorrolia.social.bean.AddressBean;
import com.dorrolia.social.bean.AppointmentNear01Bean;
import com.dorrolia.social.bean.AppointmentNearBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.DiscoverBean;
import com.dorrolia.social.bean.FastOrderDetailBean;
import com.dorrolia.social.bean.LifeServiceShortcutItem;
import com.dorrolia.social.bean.MerchantDealBean;
import com.dorrolia.social.bean.MerchantDealPageBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.bean.ServeRecommendBean;
import com.dorrolia.social.bean.ServerTypeBean;
import com.dorrolia.social.bean.ServiceItemByidName;
import com.dorrolia.social.bean.ServiceItemName;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.LocalLifeShortcutResolver;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.DeviceLocationCache;
import com.dorrolia.social.util.DisplayUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StartUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.ConfirmFastOrderDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.dorrolia.social.widget.banner.TopicViewPagerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.skateboard.zxinglib.CaptureActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives network results through NetCallBack.onResponse and scroll, address and permission
 * events from views, EventBus and activity results. Most behaviour is event-driven, so keep the
 * order of steps inside each handler as it is.
 */
public class LifeServiceHomeFragment extends BaseFragment implements NetCallBack {

    /**
     * Tags the two activities started for a result, so onActivityResult can tell a scan result
     * from an address-picker result.
     */
    private static final int REQUEST_CODE_SCAN = 1001;
    private static final int REQUEST_CODE_ADDRESS_PICKER = 1002;
    /**
     * Number of shortcut items that must fit across the shortcut row. updateShortcutItemMetrics
     * divides the row width by this after subtracting the gaps between items.
     */
    private static final int SHORTCUT_VISIBLE_COUNT = 5;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.fl_scan)
    FrameLayout flScan;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.nsv_life_service)
    NestedScrollView nsvLifeService;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_life_service_search)
    EditText etLifeServiceSearch;
    @BindView(R.id.tv_life_service_search)
    TextView tvLifeServiceSearch;
    @BindView(R.id.rv_shortcuts)
    RecyclerView rvShortcuts;
    @BindView(R.id.life_banner_viewpager)
    AutoScrollViewPager lifeBannerViewpager;
    @BindView(R.id.life_banner_indicator)
    BannerIndicator lifeBannerIndicator;
    @BindView(R.id.rv_service_categories)
    RecyclerView rvServiceCategories;
    @BindView(R.id.ll_deal_category_list)
    LinearLayout llDealCategoryList;

    @BindView(R.id.rv_waterfall)
    RecyclerView rvWaterfall;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private LifeServiceWaterfallAdapter waterfallAdapter;
    /**
     * Shared by reference with waterfallAdapter through setFastOrders, and used as the range for
     * the fast-order carousel. Clear and refill it in place rather than replacing it.
     */
    private final List<ServeRecommendBean.DataBean.InstantOrderBean.LatestOrdersBean> fastOrderLatestList = new ArrayList<>();

    private ServiceTypeAdapter serviceCategoryAdapter;
    /**
     * The same list instance is handed to serviceCategoryAdapter, so the 1229 response clears and
     * refills it before calling notifyDataSetChanged.
     */
    private final List<ServerTypeBean.DataBean> serviceCategoryList = new ArrayList<>();

    private LifeServiceShortcutAdapter shortcutAdapter;
    /**
     * Backing list of shortcutAdapter. applyShortcutEntries replaces its contents in place so the
     * adapter keeps seeing the same object.
     */
    private final List<LifeServiceShortcutItem> shortcutItems = new ArrayList<>();
    /**
     * Banner items from the 1315 response. onLifeBannerClick indexes into it, so it must match
     * what the pager adapter was built from.
     */
    private final List<DiscoverBean.DataBean.ListBean> lifeBannerList = new ArrayList<>();
    private final List<AppointmentNearBean.DataBean.ListBean> cityRecommendList = new ArrayList<>();
    private final List<AppointmentNearBean.DataBean.ListBean> recommendList = new ArrayList<>();
    /**
     * Feed items shown by waterfallAdapter. The 1327 response clears it only for page 1 and
     * appends for later pages.
     */
    private final List<MerchantDealBean> prodList = new ArrayList<>();
    /**
     * Chips for the deal-category filter. After applyDealCategoryList or renderDealCategoryList
     * runs, entry 0 is the "all" entry with an empty id.
     */
    private final List<DealCategory> dealCategoryList = new ArrayList<>();
    /**
     * An empty id means no category filter. requestHomeProdList then leaves out dealCategoryId,
     * and the all chip shows as selected because its id is also empty.
     */
    private String selectedDealCateId = "";
    private String selectedDealCateName = "全部分类";

    private String currentCateId;
    private int currentDoorStatus;
    /**
     * Holds the banner's forwardDetail between a type 9 or 10 banner click and the 1249 or 1237
     * response that reads it back.
     */
    private String bannerCateId;
    private String orderId;
    /**
     * Page number sent with the next feed request. requestNextHomeProdPage increments it before
     * sending, and every filter or location change resets it to 1.
     */
    private int page = 1;
    private int recLen = 5;

    private CustomDialog fastOrderAgreementDialog;
    private TextView tvReject;
    private LinearLayout tvOk;
    private TextView tvCountdown;
    /**
     * User-centre data cached from the 1017 response. A type 8 banner click needs it, and asks for
     * it again when it is still null.
     */
    private MyCenterBean.DataBean myCenterBeanData;

    /**
     * Created lazily by initLocationIfNeeded and destroyed in onDestroyView. It is null between
     * those points.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Handler created on the thread that builds the fragment, which is the main thread. It
     * schedules the fast-order carousel ticks, so removeCallbacks must run before each reschedule
     * to avoid two loops.
     */
    private final Handler handler = new Handler();
    /**
     * Set only after lazyInit has built the views, so onResume does nothing before then or after
     * onDestroyView.
     */
    private boolean locationViewInitialized;
    /**
     * True while a feed request is in flight. It blocks further load-more calls until the 1327
     * response clears it.
     */
    private boolean isLoadingHomeProd;
    /**
     * Set to false when a feed page comes back empty or fails. Any reset path sets it back to
     * true.
     */
    private boolean hasMoreHomeProdData = true;
    /**
     * Trimmed search text. While it is non-empty, the fast-order card is hidden and the
     * empty-state message changes.
     */
    private String homeSearchKeyword = "";
    private int selectedFastOrderPosition;
    /**
     * Index of the fast-order item currently shown. setupFastOrderCard resets it to 0 and the
     * carousel runnable advances it.
     */
    private int fastOrderCarouselPosition;
    /**
     * Permission state seen at the last check. onResume compares it with the current state to
     * detect a grant or a revoke made in system settings.
     */
    private boolean hadLocationPermission;
    /**
     * Keeps showLocationServiceDialog from stacking a second dialog while one is open.
     */
    private boolean isLocationServiceDialogShowing;
    /**
     * Set when the location-service dialog is shown. onResume starts location again once the user
     * comes back with location service turned on.
     */
    private boolean waitingForLocationService;
    /**
     * Makes the startup permission prompt run at most once per fragment instance, even if
     * initLocationIfNeeded runs again.
     */
    private boolean requestedInitialLocationPermission;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_life_service_home;
    }

    /**
     * Adds top margin to the title bar so it sits below the status bar.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBarMarginTop(getActivity(), llTop);
    }

    /**
     * Runs once, when the fragment is first shown. initView must come first because
     * requestPageData's responses touch adapters that initView creates. The permission snapshot
     * lets onResume detect later changes.
     */
    @Override
    public void lazyInit(View v, Bundle savedInstanceState) {
        initView();
        locationViewInitialized = true;
        hadLocationPermission = hasLocationPermission();
        initLocationIfNeeded();
        requestPageData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!locationViewInitialized || getContext() == null) {
            return;
        }

        // Compares the permission state against the last check. A new grant starts location. If
        // permission was already held, returning from settings with location service now on
        // retries location. A revoked permission clears the cached device location.
        boolean hadPermission = hadLocationPermission;
        boolean hasPermission = hasLocationPermission();
        if (hasPermission && !hadPermission) {
            initLocationIfNeeded();
        } else if (hasPermission && waitingForLocationService && AppUtil.isLocationServiceEnabled(getActivity())) {
            waitingForLocationService = false;
            initLocationIfNeeded();
        } else if (!hasPermission && hadPermission) {
            DeviceLocationCache.clear();
        }
        hadLocationPermission = hasPermission;
    }

    private void initView() {
        // Checks isRegistered first because EventBus fails on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();

        String addressName = (String) SharedPreferencesUtils.getParam(getActivity(), "lifeServiceAddress", "");
        // Falls back to a fixed placeholder label until a saved or located address exists.
        tvAddress.setText(TextUtils.isEmpty(addressName) ? "示例中心" : addressName);

        tvLifeServiceSearch.setOnClickListener(v -> searchHomeProducts());
        etLifeServiceSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchHomeProducts();
                return true;
            }
            return false;
        });

        flScan.setOnClickListener(v -> openScan());
        llAddress.setOnClickListener(v -> {
            // Drops repeated taps within FastCilckOneUtil's window so the picker or permission
            // prompt is not opened twice.
            if (FastCilckOneUtil.isFastClick()) return;
            requestLocationAndOpenAddressPicker();
        });
        // Draws at least the all chip right away, before the 1354 response brings the server
        // categories.
        renderDealCategoryList();
        // The NestedScrollView owns the scrolling, so each scroll both reports the offset to the
        // parent and checks whether the feed bottom is close enough to load the next page.
        nsvLifeService.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            dispatchLifeServiceScroll(scrollY);
            maybeLoadMoreHomeProducts();
        });

        initServiceCategoryList();
        initShortcutList();

        waterfallAdapter = new LifeServiceWaterfallAdapter(prodList, getActivity());
        waterfallAdapter.setOnFastOrderClickListener(new LifeServiceWaterfallAdapter.OnFastOrderClickListener() {
            @Override
            public void onFastOrderClick() {
                openFastOrderHall();
            }
        });
        waterfallAdapter.setOnServiceClickListener(new LifeServiceWaterfallAdapter.OnServiceClickListener() {
            @Override
            public void onServiceClick(MerchantDealBean item) {
                openServiceDetail(item);
            }
        });
        // Two-column staggered grid. Nested scrolling is turned off so the outer NestedScrollView
        // scrolls the whole page, which is why bottom detection is done by hand in
        // isLifeServiceScrolledToBottom.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvWaterfall.setLayoutManager(layoutManager);
        rvWaterfall.setNestedScrollingEnabled(false);
        rvWaterfall.setAdapter(waterfallAdapter);

        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh resets paging and re-issues every page request, not just the feed. The
        // refresh indicator is closed in finishRefreshStates when feed responses arrive.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                hasMoreHomeProdData = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                requestPageData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // SmartRefreshLayout's own load-more trigger. It goes through the same guard as
                // scroll-based loading, so the two triggers cannot request the same page twice.
                requestNextHomeProdPage();
            }
        });
    }

    /**
     * Lets the parent fragment re-read the current offset, for example after switching tabs,
     * without waiting for a new scroll event.
     */
    public void dispatchCurrentScrollOffset() {
        if (nsvLifeService != null) {
            dispatchLifeServiceScroll(nsvLifeService.getScrollY());
        }
    }

    /**
     * Forwards only when the parent fragment implements OnLifeServiceScrollListener. Otherwise the
     * scroll offset is dropped.
     */
    private void dispatchLifeServiceScroll(int scrollY) {
        if (getParentFragment() instanceof OnLifeServiceScrollListener) {
            ((OnLifeServiceScrollListener) getParentFragment()).onLifeServiceScrolled(scrollY);
        }
    }

    /**
     * Starts a one-shot location fix after three gates in order. Without permission, it asks once
     * and returns. With location service off, it shows the settings dialog and returns. Otherwise
     * it creates the client if needed and starts it. The result arrives in locationListener.
     */
    private void initLocationIfNeeded() {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        if (!hasLocationPermission()) {
            hadLocationPermission = false;
            DeviceLocationCache.clear();
            requestInitialLocationPermission();
            return;
        }
        hadLocationPermission = true;
        if (!AppUtil.isLocationServiceEnabled(getActivity())) {
            DeviceLocationCache.clear();
            showLocationServiceDialog();
            return;
        }

        try {
            if (locationClient == null) {
                // The privacy flags are set before the AMapLocationClient constructor runs,
                // because they must be in place before a client is created.
                AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
                AMapLocationClient.updatePrivacyAgree(getActivity(), true);
                locationClient = new AMapLocationClient(getActivity());
                locationOption = getDefaultLocationOption();
                locationClient.setLocationListener(locationListener);
            }
            // The option is set again on each start, so a reused client keeps the single-shot
            // configuration.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            // Creation or start errors go through the same path as a failed fix, with a null
            // location. The user then sees the service dialog if location service is off, and a
            // toast otherwise.
            handleLocationFailure(null);
        }
    }

    private void requestInitialLocationPermission() {
        if (getActivity() == null || requestedInitialLocationPermission) {
            return;
        }

        requestedInitialLocationPermission = true;
        // Both the grant and the deny callback call the same handler, which checks the real
        // permission state. A partial grant of only coarse or only fine location therefore still
        // starts location.
        PermissionUtils.requestPermissionsWithPurpose(getActivity(),
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                this::handleInitialLocationPermissionResult,
                this::handleInitialLocationPermissionResult,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION});
    }

    private void handleInitialLocationPermissionResult() {
        if (hasLocationPermission()) {
            initLocationIfNeeded();
        }
    }

    private boolean hasLocationPermission() {
        // Either coarse or fine location counts as permission. A missing Context counts as no
        // permission.
        return getContext() != null
                && (!AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                || !AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Sets high-accuracy mode without GPS priority, with a single fix and the latest fix
     * preferred. Address lookup is enabled so the listener can show a place name.
     */
    private AMapLocationClientOption getDefaultLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    /**
     * Handles the single fix. It stops the client first, so a repeated callback cannot arrive. It
     * then either reports the failure or saves the position and reloads the location-dependent
     * sections.
     */
    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            stopLocationSafely();
            if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                handleLocationFailure(amapLocation);
                return;
            }
            if (getActivity() == null) return;
            String lat = String.valueOf(amapLocation.getLatitude());
            String lng = String.valueOf(amapLocation.getLongitude());
            // Prefers the POI name, then the full address, then a generic label, so the address
            // bar is never blank.
            String address = amapLocation.getPoiName();
            if (TextUtils.isEmpty(address)) {
                address = amapLocation.getAddress();
            }
            if (TextUtils.isEmpty(address)) {
                address = "当前位置";
            }
            tvAddress.setText(address);
            SharedPreferencesUtils.setParam(getActivity(), "lifeServiceAddress", address);
            // Longitude is stored under "lnt". Every reader in this class uses that key, so keep
            // the key name unchanged.
            SharedPreferencesUtils.setParam(getActivity(), "lat", lat);
            SharedPreferencesUtils.setParam(getActivity(), "lnt", lng);
            // DeviceLocationCache keeps only a real device fix. Addresses picked by hand go only
            // to SharedPreferences, so the cache still means "actual device position".
            DeviceLocationCache.save(lng, lat);
            if (!TextUtils.isEmpty(amapLocation.getAdCode())) {
                // The AMap adCode is stored both as cityId and as adCode. Both are skipped when
                // empty, so a previous city survives a fix that has no code.
                SharedPreferencesUtils.setParam(getActivity(), "cityId", amapLocation.getAdCode());
                SharedPreferencesUtils.setParam(getActivity(), "adCode", amapLocation.getAdCode());
            }
            // Resets paging before reloading, because the old feed pages were for another
            // position. Only the feed and fast orders are reloaded, as they are the sections that
            // send coordinates.
            page = 1;
            hasMoreHomeProdData = true;
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
            requestHomeProdList();
            requestFastOrders();
        }
    };

    /**
     * EventBus handler for address changes made elsewhere. It acts only on message "0", and an
     * unparsable addressData is ignored.
     */
    @Subscribe
    public void refreshData(AddressSelectEvent event) {
        if (event == null || !"0".equals(event.getMessage()) || getActivity() == null) {
            return;
        }
        AddressBean data = GsonUtil.getObject(event.addressData, AddressBean.class);
        if (data == null) {
            return;
        }
        // cityId is concatenated from its raw value, so it is never empty here. The cityId keys in
        // applySelectedAddress are therefore always overwritten.
        applySelectedAddress(data.getAddress(), data.getLat(), data.getLnt(), "" + data.getCityId());
    }

    /**
     * Shared by the EventBus and map-picker paths. It saves the chosen address and coordinates,
     * then resets paging and reloads the feed and fast orders, as the location listener does.
     */
    private void applySelectedAddress(String address, double lat, double lng, String cityId) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(address)) {
            address = "当前位置";
        }
        tvAddress.setText(address);
        SharedPreferencesUtils.setParam(getActivity(), "lifeServiceAddress", address);
        SharedPreferencesUtils.setParam(getActivity(), "lat", "" + lat);
        SharedPreferencesUtils.setParam(getActivity(), "lnt", "" + lng);
        // An empty cityId keeps the previously stored city rather than clearing it.
        if (!TextUtils.isEmpty(cityId)) {
            SharedPreferencesUtils.setParam(getActivity(), "cityId", cityId);
            SharedPreferencesUtils.setParam(getActivity(), "adCode", cityId);
        }

        page = 1;
        hasMoreHomeProdData = true;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        requestHomeProdList();
        requestFastOrders();
    }

    /**
     * Shows an explanation dialog before asking for camera permission, and starts the scanner
     * directly when permission is already held.
     */
    private void openScan() {
        if (FastCilckOneUtil.isFastClick()) return;
        if (getActivity() == null) return;
        if (AppUtil.lacksPermission(getActivity(), Manifest.permission.CAMERA)) {
            showScanPermissionDialog();
            return;
        }
        startScanActivity();
    }

    private void showScanPermissionDialog() {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);
        customDialog.show();
        TextView cancel = customDialog.findViewById(R.id.cancel);
        TextView ok = customDialog.findViewById(R.id.ok);
        TextView tvContent = customDialog.findViewById(R.id.tv_content);
        cancel.setText("拒绝");
        ok.setText("允许");
        tvContent.setText("尊敬的用户，扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限");
        // Requests the permission before dismissing the dialog. On grant, the PermissionUtils
        // callback opens the scanner.
        ok.setOnClickListener(v -> {
            requestScanCameraPermission();
            customDialog.dismiss();
        });
        cancel.setOnClickListener(v -> customDialog.dismiss());
    }

    private void requestScanCameraPermission() {
        PermissionUtils.requestPermissionsWithPurpose(getActivity(),
                "扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限。",
                this::startScanActivity,
                () -> ToastUtil.show("无相机权限，请前往设置"),
                new String[]{Manifest.permission.CAMERA});
    }

    private void startScanActivity() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // under REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is handled first and returns early, so it never reaches the scan
        // checks below.
        if (requestCode == REQUEST_CODE_ADDRESS_PICKER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                applyMapPickerResult(data);
            }
            return;
        }
        if (requestCode != REQUEST_CODE_SCAN || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String content = data.getStringExtra(CaptureActivity.KEY_DATA);
        // JSON content with type 2 opens the profile for userId. Other JSON shows a parse-failure
        // toast, as does an unparsable bean. Non-JSON text that contains "http" opens in the web
        // view. Anything else, including empty text, shows the same toast.
        if (StringUtil.isJSON(content)) {
            ScanCodeBean bean = GsonUtil.getObject(content, ScanCodeBean.class);
            if (bean != null && bean.getType() == 2) {
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", "" + bean.getUserId()));
            } else {
                ToastUtil.show("解析失败");
            }
        } else if (!TextUtils.isEmpty(content) && content.contains("http")) {
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", content));
        } else {
            ToastUtil.show("解析失败");
        }
    }

    private void initShortcutList() {
        shortcutItems.clear();
        // The adapter gets the field list itself, so applyShortcutEntries can refill it later
        // without creating a new adapter.
        shortcutAdapter = new LifeServiceShortcutAdapter(R.layout.item_life_service_shortcut, shortcutItems);
        rvShortcuts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvShortcuts.setNestedScrollingEnabled(false);
        rvShortcuts.setAdapter(shortcutAdapter);
        shortcutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) return;
                openLocalLifeShortcut(position);
            }
        });
        // Recomputes item sizes only when the width actually changes, for example on rotation. A
        // height-only layout pass leaves them alone.
        rvShortcuts.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft) {
                updateShortcutItemMetrics();
            }
        });
        // Posted so the first calculation runs after the RecyclerView has been measured. Before
        // that, getWidth() is 0 and the calculation returns early.
        rvShortcuts.post(new Runnable() {
            @Override
            public void run() {
                updateShortcutItemMetrics();
            }
        });
    }

    private void initServiceCategoryList() {
        serviceCategoryAdapter = new ServiceTypeAdapter(R.layout.item_active_type_new, serviceCategoryList);
        rvServiceCategories.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvServiceCategories.setNestedScrollingEnabled(false);
        rvServiceCategories.setAdapter(serviceCategoryAdapter);
        serviceCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onServiceCategoryClick(position);
            }
        });
    }

    /**
     * Sizes shortcut items so exactly SHORTCUT_VISIBLE_COUNT fit across the row. It does nothing
     * until the view has a width and the adapter has data. For example, with a width of 1080 px,
     * no padding and 8 dp equal to 24 px, the available width is 1080 − 4 × 24 = 984 and each item
     * is round(984 / 5) = 197 px.
     */
    private void updateShortcutItemMetrics() {
        if (getActivity() == null || shortcutAdapter == null || rvShortcuts.getWidth() == 0) {
            return;
        }
        if (shortcutAdapter.getData().size() <= 0) {
            return;
        }

        int horizontalPadding = rvShortcuts.getPaddingLeft() + rvShortcuts.getPaddingRight();
        int itemSpacing = Math.round(DisplayUtil.dp2px(getActivity(), 8));
        int availableWidth = rvShortcuts.getWidth() - horizontalPadding - itemSpacing * (SHORTCUT_VISIBLE_COUNT - 1);
        int itemWidth = Math.round(availableWidth / (float) SHORTCUT_VISIBLE_COUNT);

        // The adapter reports whether the size actually changed, so repeated layout passes do not
        // trigger a full rebind each time.
        if (shortcutAdapter.updateItemMetrics(itemWidth, itemSpacing)) {
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fires seven independent requests at once. Their responses can arrive in any order, so each
     * response case only touches its own section.
     */
    private void requestPageData() {
        requestLocalLifeEntryList();
        requestLifeServiceBannerList();
        requestServiceCategoryList();
        requestDealCategoryList();
        getUserInfo();
        requestHomeProdList();
        requestFastOrders();
    }

    private void requestLifeServiceBannerList() {
        // 1315 is the request code that routes the banner response to its case in onResponse. The
        // other request methods follow the same pattern with their own codes.
        postJson(new HashMap<>(), "https://api.service.example/uc/v1/serve/index/banner/list", 1315, this);
    }

    private void requestLocalLifeEntryList() {
        postJson(new HashMap<>(), "https://api.service.example/uc/v1/localLife/entry/list", 1318, this);
    }

    private void requestServiceCategoryList() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("place", "5");
        postJson(data, "https://api.service.example/uc/v1/serve/cate/list", 1229, this);
    }

    private void requestDealCategoryList() {
        postJson(new HashMap<>(), "https://api.service.example/uc/v1/merchant/deal/cate/list", 1354, this);
    }

    private void getUserInfo() {
        HashMap<String, Object> data = new HashMap<>();
        // Sends the stored user id, or an empty string when none is saved. The 1017 response only
        // caches the result and does not show anything.
        data.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(data, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Builds one page request for the feed. isLoadingHomeProd is set before posting so scroll and
     * load-more triggers cannot send a second request until the 1327 response clears it. Keyword
     * and category are sent only when non-empty.
     */
    private void requestHomeProdList() {
        isLoadingHomeProd = true;
        HashMap<String, Object> data = new HashMap<>();
        data.put("pageNum", page);
        data.put("pageSize", 10);
        data.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        Object lng = SharedPreferencesUtils.getParam(getActivity(), "lnt", "");
        // Longitude is sent under both "lng" and "lnt", so the request carries both spellings.
        data.put("lng", lng);
        data.put("lnt", lng);
        if (!TextUtils.isEmpty(homeSearchKeyword)) {
            data.put("keyword", homeSearchKeyword);
        }
        if (!TextUtils.isEmpty(selectedDealCateId)) {
            data.put("dealCateId", selectedDealCateId);
        }
        postJson(data, "https://api.service.example/uc/v1/merchant/deal/waterfall/feed/page", 1327, this);
    }

    private void searchHomeProducts() {
        // A null Editable becomes an empty keyword. An empty search therefore clears the filter
        // and brings the fast-order card back.
        homeSearchKeyword = etLifeServiceSearch.getText() == null
                ? ""
                : etLifeServiceSearch.getText().toString().trim();
        page = 1;
        hasMoreHomeProdData = true;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        // Called before the request so the fast-order card is hidden at once when a keyword is
        // set, and restored when it is cleared.
        setupFastOrderCard();
        requestHomeProdList();
        // Hides the keyboard only when the base fragment has an input manager. The focus is
        // cleared in either case.
        if (inputMethodManager != null) {
            hideSoftKeyboard();
        }
        etLifeServiceSearch.clearFocus();
    }

    private void requestNextHomeProdPage() {
        // While a request is in flight, it returns quietly. When paging has ended, it also closes
        // the load-more footer so the spinner does not stay open.
        if (!hasMoreHomeProdData || isLoadingHomeProd) {
            if (refreshLayout != null && !hasMoreHomeProdData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // The page is advanced before requesting, so the 1327 response sees page > 1 and appends
        // instead of replacing.
        page++;
        requestHomeProdList();
    }

    /**
     * Loads the next page only when paging is open, no request is in flight, and the content
     * bottom is within the threshold of the viewport.
     */
    private void maybeLoadMoreHomeProducts() {
        if (!hasMoreHomeProdData || isLoadingHomeProd || !isLifeServiceScrolledToBottom(nsvLifeService)) {
            return;
        }
        requestNextHomeProdPage();
    }

    /**
     * A short first page may not fill the screen, so no scroll event would ever fire. This
     * re-checks once on the next frame and again after a short delay, when the staggered grid has
     * laid out, and loads the next page if the bottom is already visible.
     */
    private void maybeLoadMoreHomeProductsAfterLayout() {
        if (nsvLifeService == null) {
            return;
        }
        nsvLifeService.post(new Runnable() {
            @Override
            public void run() {
                maybeLoadMoreHomeProducts();
            }
        });
        nsvLifeService.postDelayed(new Runnable() {
            @Override
            public void run() {
                maybeLoadMoreHomeProducts();
            }
        }, 120);
    }

    /**
     * Measures the distance from the viewport bottom to the child's bottom. For example, content
     * bottom 3000, height 1800 and scrollY 1000 leave 200 px. At density 3 the 80 dp threshold is
     * 240 px, so this counts as the bottom.
     */
    private boolean isLifeServiceScrolledToBottom(NestedScrollView scrollView) {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return false;
        }
        View content = scrollView.getChildAt(0);
        int remain = content.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
        return remain <= DisplayUtil.dp2px(getActivity(), 80);
    }

    private void requestFirstCategory() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("place", "5");
        data.put("nav", "1");
        postJson(data, "https://api.service.example/uc/v1/serve/cate/list", 1241, this);
    }

    private void requestFastOrders() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("lng", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        data.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        postJson(data, "https://api.service.example/uc/v1/serve/recommend/indexNew", 1253, this);
    }

    private void requestFastOrderDetail(String id) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", id);
        data.put("lng", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        data.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        postJson(data, "https://api.service.example/uc/v1/serve/notice/order/detail/v2", 1259, this);
    }

    private void requestCatchService() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        postJson(data, "https://api.service.example/uc/v1/serve/notice/order/catchService/v2", 1260, this);
    }

    /**
     * Rebuilds the chip list from the raw response, starting with the all entry. Malformed JSON,
     * non-object items, or items without an id or name are skipped, so a bad response leaves only
     * the all chip.
     */
    private void applyDealCategoryList(String result) {
        dealCategoryList.clear();
        dealCategoryList.add(DealCategory.allCategory());

        try {
            JsonParser parser = new JsonParser();
            JsonArray array = findDealCategoryArray(parser.parse(result));
            if (array != null) {
                for (JsonElement element : array) {
                    if (element == null || !element.isJsonObject()) {
                        continue;
                    }
                    JsonObject item = element.getAsJsonObject();
                    String id = jsonStringValue(item, "id");
                    String name = jsonStringValue(item, "cateName");
                    String icon = jsonStringValue(item, "icon");
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                        continue;
                    }
                    dealCategoryList.add(new DealCategory(id, name, icon));
                }
            }
        } catch (Exception ignored) {
        }

        // Starts as true when no filter is set, because the all entry's empty id already matches.
        // Otherwise it searches for the selected id and refreshes its display name from the
        // server.
        boolean selectedExists = TextUtils.isEmpty(selectedDealCateId);
        for (DealCategory category : dealCategoryList) {
            if (category == null) continue;
            if (TextUtils.equals(category.id, selectedDealCateId)) {
                selectedExists = true;
                selectedDealCateName = category.name;
                break;
            }
        }
        // If the selected category is no longer returned, the filter is dropped. The feed already
        // loaded is not requested again here.
        if (!selectedExists) {
            selectedDealCateId = "";
            selectedDealCateName = "全部分类";
        }
        renderDealCategoryList();
    }

    /**
     * Finds the first category array in the response, whatever its wrapping. A bare array is
     * returned as is. For an object, list, records, rows and data are tried in that order and
     * searched recursively. For example, {"retcode":200,"data":{"list":[…]}} is found through data
     * and then list.
     */
    private JsonArray findDealCategoryArray(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        String[] keys = new String[]{"list", "records", "rows", "data"};
        for (String key : keys) {
            if (object.has(key)) {
                JsonArray array = findDealCategoryArray(object.get(key));
                if (array != null) {
                    return array;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty string for a missing key, a JSON null, or a value that getAsString cannot
     * convert, such as a nested object. Callers then treat the value as absent.
     */
    private String jsonStringValue(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        try {
            return object.get(key).getAsString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Rebuilds every chip view from dealCategoryList each time, so selection changes only need
     * this call. When the list is empty, the all entry is added first, so at least one chip always
     * exists.
     */
    private void renderDealCategoryList() {
        if (getActivity() == null || llDealCategoryList == null) {
            return;
        }
        if (dealCategoryList.isEmpty()) {
            dealCategoryList.add(DealCategory.allCategory());
        }

        llDealCategoryList.removeAllViews();
        int height = Math.round(DisplayUtil.dp2px(getActivity(), 32));
        int minWidth = Math.round(DisplayUtil.dp2px(getActivity(), 56));
        int textMaxWidth = Math.round(DisplayUtil.dp2px(getActivity(), 76));
        int iconSize = Math.round(DisplayUtil.dp2px(getActivity(), 16));
        int paddingHorizontal = Math.round(DisplayUtil.dp2px(getActivity(), 12));
        int iconGap = Math.round(DisplayUtil.dp2px(getActivity(), 4));
        int itemGap = Math.round(DisplayUtil.dp2px(getActivity(), 6));

        for (int i = 0; i < dealCategoryList.size(); i++) {
            DealCategory category = dealCategoryList.get(i);
            // Selection is compared by id, so the all chip, with its empty id, is selected when no
            // filter is set.
            boolean selected = TextUtils.equals(category.id, selectedDealCateId);

            LinearLayout item = new LinearLayout(getActivity());
            item.setGravity(Gravity.CENTER);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setMinimumWidth(minWidth);
            item.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            item.setBackgroundResource(selected
                    ? R.drawable.bg_life_service_deal_filter_active
                    : R.drawable.bg_life_service_deal_filter);
            item.setOnClickListener(v -> chooseDealCategory(category));

            // The icon view is added only when a URL exists, so chips without icons stay text-only
            // and centred.
            if (!TextUtils.isEmpty(category.icon)) {
                ImageView icon = new ImageView(getActivity());
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoadUtil.showImgWithDefaultRadius8(icon, category.icon, false);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                iconParams.rightMargin = iconGap;
                item.addView(icon, iconParams);
            }

            TextView name = new TextView(getActivity());
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setMaxWidth(textMaxWidth);
            name.setText(category.name);
            name.setTextSize(13);
            name.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
            name.setTextColor(Color.parseColor(selected ? "#FF5A14" : "#22252C"));
            item.addView(name, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    height);
            params.rightMargin = itemGap;
            // The last chip gets a fixed trailing margin instead of the gap between chips.
            if (i == dealCategoryList.size() - 1) {
                params.rightMargin = Math.round(DisplayUtil.dp2px(getActivity(), 8));
            }
            llDealCategoryList.addView(item, params);
        }
    }

    /**
     * Updates the selection and redraws the chips on every tap. The feed is requested again only
     * when the id actually changed, so tapping the current chip sends no request.
     */
    private void chooseDealCategory(DealCategory category) {
        if (category == null) {
            return;
        }
        boolean changed = !TextUtils.equals(selectedDealCateId, category.id);
        selectedDealCateId = category.id;
        selectedDealCateName = category.name;
        renderDealCategoryList();
        if (!changed) {
            return;
        }

        page = 1;
        hasMoreHomeProdData = true;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        requestHomeProdList();
    }

    private void reportTopicView(DiscoverBean.DataBean.ListBean item) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("topicId", item.getTopicId());
        // Sent as a view report. Its 1129 response falls to the default case in onResponse.
        postJson(data, "https://api.service.example/uc/v1/topic/detail/query", 1129, this);
    }


    private String encodeQueryValue(String value) {
        // Encodes null as an empty string, so the query parameter is present but empty.
        return Uri.encode(value == null ? "" : value);
    }

    /**
     * Adds the stored coordinates only to URLs that contain the special-offer path, and only when
     * at least one coordinate is saved. A #fragment is split off first and re-appended, so
     * parameters land before it. For example, activity/specialOffer?code=a#top with lat 30.1 and
     * lng 120.2 becomes activity/specialOffer?code=a&lat=30.1&lng=120.2#top.
     */
    private String appendCurrentLocationToSpecialOfferUrl(String url) {
        if (getActivity() == null || TextUtils.isEmpty(url) || !url.contains("activity/specialOffer")) {
            return url;
        }
        String lat = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        String lng = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
            return url;
        }

        String anchor = "";
        int anchorIndex = url.indexOf("#");
        if (anchorIndex >= 0) {
            anchor = url.substring(anchorIndex);
            url = url.substring(0, anchorIndex);
        }

        StringBuilder builder = new StringBuilder(url);
        // Uses & when the URL already has a query, and ? otherwise. After the first parameter is
        // added, the separator becomes &.
        String separator = url.contains("?") ? "&" : "?";
        if (!TextUtils.isEmpty(lat)) {
            builder.append(separator).append("lat=").append(encodeQueryValue(lat));
            separator = "&";
        }
        if (!TextUtils.isEmpty(lng)) {
            builder.append(separator).append("lng=").append(encodeQueryValue(lng));
        }
        builder.append(anchor);
        return builder.toString();
    }

    /**
     * Turns a banner's forwardDetail into a page URL. A special-offer path is kept, and made
     * absolute when relative. Activity category 2 gets the category-2 activity page. A purely
     * numeric detail gets the general activity page. Anything else is treated as a special-offer
     * code. For example, detail "123" with category 1 gives the activity page with id=123 and the
     * stored uid.
     */
    private String getSpecialOfferOrActivityUrl(DiscoverBean.DataBean.ListBean item) {
        String detail = item.getForwardDetail();
        if (TextUtils.isEmpty(detail)) {
            return "";
        }
        if (detail.contains("activity/specialOffer")) {
            if (detail.startsWith("http")) {
                return detail;
            }
            return "https://h5.service.example/" + (detail.startsWith("/") ? detail.substring(1) : detail);
        }
        if (item.getActivityCategory() == 2 || detail.matches("\\d+")) {
            if (item.getActivityCategory() == 2) {
                return "https://h5.service.example/activity/cywz/index?id="
                        + encodeQueryValue(detail)
                        + "&uid="
                        + SharedPreferencesUtils.getParam(getActivity(), "userId", "");
            }
            return "https://h5.service.example/activity/index?id="
                    + encodeQueryValue(detail)
                    + "&uid="
                    + SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        }
        return "https://h5.service.example/activity/specialOffer?code=" + encodeQueryValue(detail);
    }

    private void getDataTitleByid() {
        HashMap<String, Object> data = new HashMap<>();
        // Looks up the banner's category. The 1249 response opens ServiceClassActivity when the
        // lookup succeeds.
        data.put("cateId", bannerCateId);
        postJson(data, "https://api.service.example/uc/v1/serve/cate/querybyid", 1249, this);
    }

    private void getDataTitle() {
        HashMap<String, Object> data = new HashMap<>();
        // Looks up item info for the banner id. The 1237 response uses it to title
        // AppointmentMoreActivity.
        data.put("id", bannerCateId);
        postJson(data, "https://api.service.example/api/serve/itemInfo", 1237, this);
    }

    private void requestRecommendCityList() {
        HashMap<String, Object> data = new HashMap<>();
        if (currentDoorStatus == 0) {
            data.put("cityId", SharedPreferencesUtils.getParam(getActivity(), "cityId", ""));
        }
        data.put("cateId", currentCateId);
        data.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        data.put("lnt", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        postJson(data, "https://api.service.example/uc/v1/serve/index/city/user/page", 1246, this);
    }

    private void requestRecommendList() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("pageNum", page);
        data.put("pageSize", 10);
        data.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        data.put("lnt", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        data.put("cateId", currentCateId);
        if (currentDoorStatus == 0) {
            data.put("excludeCityId", SharedPreferencesUtils.getParam(getActivity(), "cityId", ""));
        }
        data.put("orderby", "distance");
        postJson(data, "https://api.service.example/uc/v1/serve/index/user/page", 1242, this);
    }

    /**
     * Single entry point for every request sent here with `this` as callback. The request code
     * picks the section. Codes not listed, such as 1129, are ignored.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1229:
                // Clears the list before checking the result, so a failed request empties and
                // hides the category row instead of leaving stale items.
                ServerTypeBean serviceCategoryBean = GsonUtil.getObject(result, ServerTypeBean.class);
                serviceCategoryList.clear();
                if (serviceCategoryBean != null && serviceCategoryBean.getRetcode() == 200 && serviceCategoryBean.getData() != null) {
                    serviceCategoryList.addAll(serviceCategoryBean.getData());
                }
                rvServiceCategories.setVisibility(serviceCategoryList.isEmpty() ? View.GONE : View.VISIBLE);
                serviceCategoryAdapter.notifyDataSetChanged();
                break;
            case 1241:
                ServerTypeBean serverTypeBean = GsonUtil.getObject(result, ServerTypeBean.class);
                if (serverTypeBean != null && serverTypeBean.getRetcode() == 200
                        && serverTypeBean.getData() != null && serverTypeBean.getData().size() > 0) {
                    currentCateId = serverTypeBean.getData().get(0).getId();
                    currentDoorStatus = serverTypeBean.getData().get(0).getDoorStatus();
                    requestRecommendCityList();
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    finishRefreshStates();
                    showEmptyIfNeeded();
                }
                break;
            case 1246:
                AppointmentNear01Bean appointmentNear01Bean = GsonUtil.getObject(result, AppointmentNear01Bean.class);
                cityRecommendList.clear();
                if (appointmentNear01Bean != null && appointmentNear01Bean.getRetcode() == 200 && appointmentNear01Bean.getData() != null) {
                    cityRecommendList.addAll(appointmentNear01Bean.getData());
                }
                requestRecommendList();
                break;
            case 1242:
                finishRefreshStates();
                AppointmentNearBean appointmentNearBean = GsonUtil.getObject(result, AppointmentNearBean.class);
                if (page == 1) {
                    recommendList.clear();
                    appendUnique(recommendList, cityRecommendList);
                }
                if (appointmentNearBean != null && appointmentNearBean.getRetcode() == 200
                        && appointmentNearBean.getData() != null && appointmentNearBean.getData().getList() != null) {
                    List<AppointmentNearBean.DataBean.ListBean> items = appointmentNearBean.getData().getList();
                    appendUnique(recommendList, items);
                    refreshLayout.setEnableLoadMore(items.size() >= 10);
                    refreshLayout.setNoMoreData(items.size() < 10);
                    if (page > 1 && items.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setNoMoreData(true);
                    if (page > 1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                waterfallAdapter.notifyDataSetChanged();
                showEmptyIfNeeded();
                break;
            case 1253:
                // Any failure clears the fast-order list, so setupFastOrderCard removes the card
                // instead of showing orders for an old position.
                ServeRecommendBean fastOrderBean = GsonUtil.getObject(result, ServeRecommendBean.class);
                if (fastOrderBean != null && fastOrderBean.getRetcode() == 200
                        && fastOrderBean.getData() != null && fastOrderBean.getData().getInstantOrder() != null) {
                    fastOrderLatestList.clear();
                    if (fastOrderBean.getData().getInstantOrder().getLatestOrders() != null) {
                        fastOrderLatestList.addAll(fastOrderBean.getData().getInstantOrder().getLatestOrders());
                    }
                } else {
                    fastOrderLatestList.clear();
                }
                setupFastOrderCard();
                break;
            case 1259:
                FastOrderDetailBean fastOrderDetailBean = GsonUtil.getObject(result, FastOrderDetailBean.class);
                if (fastOrderDetailBean != null && fastOrderDetailBean.getRetcode() == 200 && fastOrderDetailBean.getData() != null) {
                    ConfirmFastOrderDialog dialog = new ConfirmFastOrderDialog(getActivity(), R.style.ScreenTheme, fastOrderDetailBean.getData());
                    dialog.show();
                    dialog.setOnChooseListener(new ConfirmFastOrderDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm(String selectedOrderId) {
                            orderId = selectedOrderId;
                            requestCatchService();
                        }
                    });
                } else if (fastOrderDetailBean != null) {
                    ToastUtil.show(fastOrderDetailBean.getMsg());
                }
                break;
            case 1260:
                BaseBean baseBean = GsonUtil.getObject(result, BaseBean.class);
                if (baseBean != null && baseBean.getRetcode() == 200) {
                    ToastUtil.show("抢单成功");
                    requestFastOrders();
                    startActivity(new Intent(getActivity(), FastOrderDetailActivity.class)
                            .putExtra("orderId", orderId)
                            .putExtra("type", 2));
                } else if (baseBean != null && baseBean.getRetcode() == 14012) {
                    showAuthRealNameDialog();
                } else if (baseBean != null) {
                    ToastUtil.show(baseBean.getMsg());
                }
                break;
            case 1237:
                ServiceItemName serviceItemName = GsonUtil.getObject(result, ServiceItemName.class);
                // Succeeds on getCode() == 200, and passes bannerCateId, set by the banner click,
                // as the category to open.
                if (serviceItemName != null && serviceItemName.getCode() == 200 && serviceItemName.getData() != null) {
                    startActivity(new Intent(getActivity(), AppointmentMoreActivity.class)
                            .putExtra("advTitle", serviceItemName.getData().getItem_name())
                            .putExtra("doorStatus", serviceItemName.getData().getDoor_status())
                            .putExtra("cateId", bannerCateId)
                            .putExtra("postion", 0)
                            .putExtra("more", true));
                }
                break;
            case 1249:
                ServiceItemByidName serviceItemByidName = GsonUtil.getObject(result, ServiceItemByidName.class);
                if (serviceItemByidName != null && serviceItemByidName.getRetcode() == 200 && serviceItemByidName.getData() != null) {
                    startActivity(new Intent(getActivity(), ServiceClassActivity.class));
                }
                break;
            case 1315:
                // parseLifeBannerList returns an empty list on failure, which hides the banner
                // area.
                lifeBannerList.clear();
                lifeBannerList.addAll(parseLifeBannerList(result));
                setupLifeBanner();
                break;
            case 1318:
                // A failed request passes an empty list, which hides the shortcut row.
                if (!isSuccess) {
                    applyShortcutEntries(new ArrayList<>());
                } else {
                    applyShortcutEntries(LocalLifeShortcutResolver.parseEntryList(result));
                }
                break;
            case 1354:
                // On failure, the chips already shown are drawn again rather than cleared.
                if (isSuccess) {
                    applyDealCategoryList(result);
                } else {
                    renderDealCategoryList();
                }
                break;
            case 1327:
                // The loading flag is cleared first so the after-layout check at the end can load
                // the next page.
                isLoadingHomeProd = false;
                finishRefreshStates();
                MerchantDealPageBean merchantDealPageBean = MerchantDealPageBean.fromJson(result);
                // Page 1 replaces the feed, and later pages append. Any non-empty page keeps
                // paging open. An empty or failed page ends it, and for page > 1 also closes the
                // load-more footer with the no-more state.
                if (page == 1) {
                    prodList.clear();
                }
                if (merchantDealPageBean != null && merchantDealPageBean.isSuccess()
                        && merchantDealPageBean.getData() != null
                        && merchantDealPageBean.getData().getList() != null) {
                    List<MerchantDealBean> items = merchantDealPageBean.getData().getList();
                    prodList.addAll(items);
                    hasMoreHomeProdData = !items.isEmpty();
                    refreshLayout.setEnableLoadMore(hasMoreHomeProdData);
                    refreshLayout.setNoMoreData(!hasMoreHomeProdData);
                    if (!hasMoreHomeProdData && page > 1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    hasMoreHomeProdData = false;
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setNoMoreData(true);
                    if (page > 1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                waterfallAdapter.notifyDataSetChanged();
                showEmptyIfNeeded();
                // Runs after the adapter update, so a first page too short to scroll still loads
                // the next page once layout settles.
                maybeLoadMoreHomeProductsAfterLayout();
                break;
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
                if (myCenterBean != null && myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    myCenterBeanData = myCenterBean.getData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires login, sending the user to LoginActivity otherwise. It then opens the fast-order
     * hall with fixed extras.
     */
    private void openFastOrderHall() {
        if (FastCilckOneUtil.isFastClick()) return;
        if (!SharedPreferencesUtils.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        startActivity(new Intent(getActivity(), NowFastOrderActivity.class)
                .putExtra("id", "")
                .putExtra("doorStatus", 1)
                .putExtra("flag", false));
    }

    /**
     * Replaces the shortcut entries in place and hides the row when there are none. Sizing is
     * posted because the adapter's new items are not laid out yet.
     */
    private void applyShortcutEntries(List<LifeServiceShortcutItem> items) {
        shortcutItems.clear();
        if (items != null) {
            shortcutItems.addAll(items);
        }
        rvShortcuts.setVisibility(shortcutItems.isEmpty() ? View.GONE : View.VISIBLE);
        shortcutAdapter.notifyDataSetChanged();
        rvShortcuts.post(new Runnable() {
            @Override
            public void run() {
                updateShortcutItemMetrics();
            }
        });
    }

    /**
     * Passes the deal id that the bean resolves itself. A null item or a fast repeat tap opens
     * nothing.
     */
    private void openServiceDetail(MerchantDealBean item) {
        if (item == null) return;
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        startActivity(new Intent(getActivity(), MerchantDealDetailActivity.class)
                .putExtra("dealId", item.getResolvedDealId()));
    }

    /**
     * Routes a tapped shortcut by template, checked in a fixed order: hotel, train, integrating,
     * native recharge, then H5. The first match wins, so reordering these checks changes which
     * screen an entry that matches several templates opens. Anything unmatched shows the
     * coming-soon dialog.
     */
    private void openLocalLifeShortcut(int position) {
        if (position < 0 || position >= shortcutItems.size()) {
            return;
        }

        LifeServiceShortcutItem item = shortcutItems.get(position);
        if (LocalLifeShortcutResolver.isHotelBookingTemplate(item)) {
            startActivity(new Intent(getActivity(), LocalLifeHotelBookingActivity.class));
            return;
        }
        if (LocalLifeShortcutResolver.isTrainTicketTemplate(item)) {
            startActivity(new Intent(getActivity(), LocalLifeTrainTicketActivity.class));
            return;
        }
        if (LocalLifeShortcutResolver.isIntegrating(item)) {
            showShortcutComingSoonDialog();
            return;
        }
        if (LocalLifeShortcutResolver.isNativeRechargeTemplate(item)) {
            if (!SharedPreferencesUtils.isLogin(getActivity())) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            startActivity(new Intent(getActivity(), LocalLifePhoneRechargeActivity.class)
                    .putExtra("serviceCode", localLifeRechargeServiceCode(item))
                    .putExtra("title", item.getTitle())
                    .putExtra("templateType", item.getTemplateType())
                    .putExtra("fulfillMode", item.getFulfillMode())
                    .putExtra("payOwner", item.getPayOwner())
                    .putExtra("h5Url", item.getH5Url()));
            return;
        }
        if (LocalLifeShortcutResolver.shouldOpenH5(item)
                || (LocalLifeShortcutResolver.isExternalH5Template(item) && !TextUtils.isEmpty(item.getH5Url()))) {
            startActivity(new Intent(getActivity(), WebViewActivity.class)
                    .putExtra("url", item.getH5Url()));
            return;
        }
        showShortcutComingSoonDialog();
    }

    /**
     * Uses the item's own service code when present, then infers one from the EV-charge or
     * living-payment template, and defaults to phone recharge.
     */
    private String localLifeRechargeServiceCode(LifeServiceShortcutItem item) {
        if (item == null) {
            return "PHONE_RECHARGE";
        }
        if (!TextUtils.isEmpty(item.getServiceCode())) {
            return item.getServiceCode();
        }
        if (LocalLifeShortcutResolver.isEvFastChargeTemplate(item)) {
            return "EV_FAST_CHARGE";
        }
        if (LocalLifeShortcutResolver.isLivingPaymentTemplate(item)) {
            return "LIVING_PAYMENT";
        }
        return "PHONE_RECHARGE";
    }

    /**
     * Resets the fast-order card each time the list or the keyword changes. It cancels any pending
     * tick first so only one carousel loop runs. While a keyword is set, the adapter gets an empty
     * list. Rotation starts only with more than one order.
     */
    private void setupFastOrderCard() {
        handler.removeCallbacks(fastOrderCarouselRunnable);
        fastOrderCarouselPosition = 0;
        if (waterfallAdapter != null) {
            waterfallAdapter.setFastOrders(TextUtils.isEmpty(homeSearchKeyword) ? fastOrderLatestList : new ArrayList<>());
        }
        if (TextUtils.isEmpty(homeSearchKeyword) && fastOrderLatestList.size() > 1) {
            handler.postDelayed(fastOrderCarouselRunnable, 5000);
        }
        showEmptyIfNeeded();
    }

    /**
     * Opens a category by priority. A category with an href opens in the web view with the stored
     * token appended. The last position opens the all-services screen, scoped to the first
     * category's id. Any other position opens that category's appointment list. For example, with
     * six categories, position 5 opens AllServiceActivity.
     */
    private void onServiceCategoryClick(int position) {
        if (position < 0 || position >= serviceCategoryList.size()) {
            return;
        }
        if (FastCilckOneUtil.isFastClick()) return;
        ServerTypeBean.DataBean item = serviceCategoryList.get(position);
        if (!TextUtils.isEmpty(item.getHref())) {
            startActivity(new Intent(getActivity(), WebViewActivity.class)
                    .putExtra("url", item.getHref() + "?token="
                            + SharedPreferencesUtils.getParam(getActivity(), "onceToken", "")));
            return;
        }
        if (position == serviceCategoryList.size() - 1) {
            String cateId = serviceCategoryList.isEmpty() ? "" : serviceCategoryList.get(0).getId();
            startActivity(new Intent(getActivity(), AllServiceActivity.class).putExtra("cateId", cateId));
            return;
        }
        startActivity(new Intent(getActivity(), AppointmentMoreActivity.class)
                .putExtra("advTitle", item.getCateName())
                .putExtra("cateId", item.getId())
                .putExtra("doorStatus", item.getDoorStatus())
                .putExtra("postion", 0));
    }

    /**
     * Hides the pager and indicator when empty. Otherwise it builds a new adapter from the current
     * list. The indicator and auto-play are used only with at least two banners, so a single
     * banner stays still.
     */
    private void setupLifeBanner() {
        if (lifeBannerList.isEmpty()) {
            lifeBannerViewpager.stopAutoPlay();
            lifeBannerViewpager.setVisibility(View.GONE);
            lifeBannerIndicator.setVisibility(View.GONE);
            return;
        }
        lifeBannerViewpager.setVisibility(View.VISIBLE);
        TopicViewPagerAdapter adapter = new TopicViewPagerAdapter(lifeBannerList);
        lifeBannerViewpager.setAdapter(adapter);
        adapter.setIOnItemClick(new TopicViewPagerAdapter.IOnItemClick() {
            @Override
            public void onItemClick(int position) {
                onLifeBannerClick(position);
            }
        });
        if (lifeBannerList.size() > 1) {
            lifeBannerIndicator.setVisibility(View.VISIBLE);
            lifeBannerIndicator.setUpWidthViewPager(lifeBannerViewpager, lifeBannerList.size());
            lifeBannerViewpager.startAutoPlay();
        } else {
            lifeBannerIndicator.setVisibility(View.GONE);
            lifeBannerViewpager.stopAutoPlay();
        }
    }

    /**
     * Accepts several response shapes: data as an array, as an object with a list array, or as a
     * single banner object. An unsuccessful code returns an empty list. If lenient parsing throws,
     * the catch block below parses with DiscoverBean instead.
     */
    private List<DiscoverBean.DataBean.ListBean> parseLifeBannerList(String result) {
        List<DiscoverBean.DataBean.ListBean> banners = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonElement rootElement = parser.parse(result);
            if (rootElement != null && rootElement.isJsonObject()) {
                JsonObject root = rootElement.getAsJsonObject();
                if (!isSuccessResponse(root)) {
                    return banners;
                }
                JsonElement dataElement = root.get("data");
                if (dataElement == null || dataElement.isJsonNull()) {
                    return banners;
                }
                if (dataElement.isJsonArray()) {
                    addBannerArray(banners, dataElement.getAsJsonArray());
                } else if (dataElement.isJsonObject()) {
                    JsonObject data = dataElement.getAsJsonObject();
                    JsonElement listElement = data.get("list");
                    if (listElement != null && listElement.isJsonArray()) {
                        addBannerArray(banners, listElement.getAsJsonArray());
                    } else {
                        DiscoverBean.DataBean.ListBean single = GsonUtil.getGson()
                                .fromJson(data, DiscoverBean.DataBean.ListBean.class);
                        if (single != null) {
                            banners.add(single);
                        }
                    }
                }
                return banners;
            }
        } catch (Exception e) {
            // Fall back to the regular list response model when the lenient parse fails
            DiscoverBean discoverBean = GsonUtil.getObject(result, DiscoverBean.class);
            if (discoverBean != null && discoverBean.getRetcode() == 200
                    && discoverBean.getData() != null && discoverBean.getData().getList() != null) {
                banners.addAll(discoverBean.getData().getList());
            }
        }
        return banners;
    }

    /**
     * retcode is checked before code. A root with neither counts as success. A non-numeric code
     * throws here, which sends parsing to the fallback in parseLifeBannerList.
     */
    private boolean isSuccessResponse(JsonObject root) {
        if (root.has("retcode")) {
            return root.get("retcode").getAsInt() == 200;
        }
        if (root.has("code")) {
            return root.get("code").getAsInt() == 200;
        }
        return true;
    }

    /**
     * Skips non-object elements so one bad entry does not drop the rest of the banners.
     */
    private void addBannerArray(List<DiscoverBean.DataBean.ListBean> target, JsonArray array) {
        for (JsonElement element : array) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            DiscoverBean.DataBean.ListBean item = GsonUtil.getGson()
                    .fromJson(element, DiscoverBean.DataBean.ListBean.class);
            if (item != null) {
                target.add(item);
            }
        }
    }

    /**
     * Every banner type requires login. Types 2 to 6 and 17 are guarded against fast repeat taps.
     * Types 8, 9 and 10 are not guarded. Type 8 uses cached user data, and types 9 and 10 only
     * start a lookup request.
     */
    private void onLifeBannerClick(int position) {
        if (position < 0 || position >= lifeBannerList.size()) {
            return;
        }
        if (!SharedPreferencesUtils.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        DiscoverBean.DataBean.ListBean item = lifeBannerList.get(position);
        switch (item.getForwardType()) {
            case 2:
                if (FastCilckOneUtil.isFastClick()) return;
                reportTopicView(item);
                startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("id", item.getForwardDetail()));
                break;
            case 3:
                if (FastCilckOneUtil.isFastClick()) return;
                reportTopicView(item);
                startActivity(new Intent(getActivity(), ActiveDetailActivity.class).putExtra("id", item.getForwardDetail()));
                break;
            case 4:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), DiscoverDetailActivity.class).putExtra("id", item.getTopicId()));
                break;
            case 5:
                if (FastCilckOneUtil.isFastClick()) return;
                reportTopicView(item);
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url", appendCurrentLocationToSpecialOfferUrl(item.getForwardDetail())));
                break;
            case 6:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url", appendCurrentLocationToSpecialOfferUrl(getSpecialOfferOrActivityUrl(item))));
                break;
            case 17:
                if (FastCilckOneUtil.isFastClick()) return;
                StartUtil.startWxMp(getActivity(), "YOUR_WX_MINI_PROGRAM_ID", item.getForwardDetail(), 0);
                break;
            case 8:
                // Without cached user data, it requests the data again and asks the user to retry
                // instead of guessing the membership screen.
                if (myCenterBeanData == null) {
                    getUserInfo();
                    ToastUtil.show("请稍后再试");
                    return;
                }
                // Users with an existing VIP open the purchase screen without a type extra. Users
                // without one get type 1. isCompany 0 opens the personal screen and 1 the
                // enterprise screen. Other values open nothing.
                if (myCenterBeanData.getUserVip() != null) {
                    if (myCenterBeanData.getIsCompany() == 0) {
                        startActivity(new Intent(getActivity(), VipBuyActivity.class));
                    } else if (myCenterBeanData.getIsCompany() == 1) {
                        startActivity(new Intent(getActivity(), EnterpriseVipActivity.class));
                    }
                } else if (myCenterBeanData.getIsCompany() == 0) {
                    startActivity(new Intent(getActivity(), VipBuyActivity.class).putExtra("type", 1));
                } else if (myCenterBeanData.getIsCompany() == 1) {
                    startActivity(new Intent(getActivity(), EnterpriseVipActivity.class).putExtra("type", 1));
                }
                break;
            case 9:
                bannerCateId = item.getForwardDetail();
                getDataTitleByid();
                break;
            case 10:
                bannerCateId = item.getForwardDetail();
                getDataTitle();
                break;
            default:
                break;
        }
    }

    /**
     * Merges source into target keyed by uid, keeping first-seen order. A later duplicate replaces
     * the earlier item in that position.
     */
    private void appendUnique(List<AppointmentNearBean.DataBean.ListBean> target, List<AppointmentNearBean.DataBean.ListBean> source) {
        if (source == null || source.isEmpty()) return;
        Map<Object, AppointmentNearBean.DataBean.ListBean> cache = new LinkedHashMap<>();
        for (AppointmentNearBean.DataBean.ListBean item : target) {
            cache.put(item.getUid(), item);
        }
        for (AppointmentNearBean.DataBean.ListBean item : source) {
            cache.put(item.getUid(), item);
        }
        target.clear();
        target.addAll(cache.values());
    }

    /**
     * Closes both the refresh and load-more indicators, whichever one started the request.
     */
    private void finishRefreshStates() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Shows the empty view only when the feed is empty and no fast-order card is visible. The
     * message is chosen by priority: search keyword first, then the category filter, then the
     * default.
     */
    private void showEmptyIfNeeded() {
        boolean hasFastOrderCard = TextUtils.isEmpty(homeSearchKeyword) && !fastOrderLatestList.isEmpty();
        llEmpty.setVisibility(prodList.isEmpty() && !hasFastOrderCard ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(homeSearchKeyword)) {
            tvEmpty.setText("没有搜索到相关服务");
        } else if (!TextUtils.isEmpty(selectedDealCateId)) {
            tvEmpty.setText("该分类暂无团购");
        } else {
            tvEmpty.setText("暂无服务者～");
        }
    }

    private final Runnable agreementRunnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (tvCountdown != null) {
                tvCountdown.setText("已阅读并同意 (" + recLen + "s)");
            }
            if (recLen > 0) {
                if (tvOk != null) {
                    tvOk.setBackgroundResource(R.drawable.gray_background);
                    tvOk.setEnabled(false);
                }
                handler.postDelayed(this, 1000);
            } else {
                if (tvOk != null) {
                    tvOk.setBackgroundResource(R.drawable.red_jian_bian_background);
                    tvOk.setEnabled(true);
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.removeCallbacks(agreementRunnable);
                            SharedPreferencesUtils.setParam(getActivity(), "firstDialog", true);
                            if (selectedFastOrderPosition >= 0 && selectedFastOrderPosition < fastOrderLatestList.size()) {
                                requestFastOrderDetail(fastOrderLatestList.get(selectedFastOrderPosition).getId());
                            }
                            if (fastOrderAgreementDialog != null) {
                                fastOrderAgreementDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Advances the fast-order card every 5 seconds, wrapping around the list. With three orders
     * the index goes 0, 1, 2, 0. It stops rescheduling once the list has one item or fewer.
     */
    private final Runnable fastOrderCarouselRunnable = new Runnable() {
        @Override
        public void run() {
            if (fastOrderLatestList.size() <= 1 || waterfallAdapter == null) {
                return;
            }
            fastOrderCarouselPosition = (fastOrderCarouselPosition + 1) % fastOrderLatestList.size();
            waterfallAdapter.setFastOrderPosition(fastOrderCarouselPosition);
            handler.postDelayed(this, 5000);
        }
    };

    private void showFastOrderAgreementDialog() {
        handler.removeCallbacks(agreementRunnable);
        recLen = 5;
        if (fastOrderAgreementDialog != null) {
            fastOrderAgreementDialog.dismiss();
        }
        fastOrderAgreementDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_countdown);
        fastOrderAgreementDialog.show();
        tvOk = fastOrderAgreementDialog.findViewById(R.id.ok);
        tvReject = fastOrderAgreementDialog.findViewById(R.id.tv_reject);
        TextView tvContent = fastOrderAgreementDialog.findViewById(R.id.tv_content);
        tvCountdown = fastOrderAgreementDialog.findViewById(R.id.tv_countdown);
        TextView tvTitle = fastOrderAgreementDialog.findViewById(R.id.tv_title);
        tvTitle.setText("服务协议和抢单协议");
        if (tvCountdown != null) {
            tvCountdown.setText("已阅读并同意 (" + recLen + "s)");
        }
        if (tvOk != null) {
            tvOk.setBackgroundResource(R.drawable.gray_background);
            tvOk.setEnabled(false);
            tvOk.setOnClickListener(null);
        }
        if (tvReject != null) {
            tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(agreementRunnable);
                    if (fastOrderAgreementDialog != null) {
                        fastOrderAgreementDialog.dismiss();
                    }
                }
            });
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息，操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), H5Activity.class).putExtra("url", "https://h5.service.example/common/userAgreement?id=3"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FE7031"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), H5Activity.class).putExtra("url", "https://h5.service.example/common/userAgreement?id=2"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FE7031"));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan1, 111, 117, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvContent != null) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spannableStringBuilder);
        }
        handler.postDelayed(agreementRunnable, 1000);
    }

    private void showAuthRealNameDialog() {
        CustomDialog customDialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView cancel = customDialog.findViewById(R.id.cancel);
        TextView ok = customDialog.findViewById(R.id.ok);
        TextView tvContent = customDialog.findViewById(R.id.tv_content);
        TextView title = customDialog.findViewById(R.id.tv_title);
        if (ok != null) {
            ok.setText("立即实名");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", "https://h5.service.example/user/certification/index"));
                    customDialog.dismiss();
                }
            });
        }
        if (cancel != null) {
            cancel.setText("暂不");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
        }
        if (title != null) {
            title.setText("实名认证");
        }
        if (tvContent != null) {
            tvContent.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        }
    }

    /**
     * Shows the coming-soon dialog, then adjusts its window. The size and blur are applied after
     * show(), when the window attributes are in use.
     */
    private void showShortcutComingSoonDialog() {
        if (getContext() == null) {
            return;
        }

        CustomDialog dialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.dialog_life_service_coming_soon);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView btnAction = dialog.findViewById(R.id.btn_action);
        if (btnAction != null) {
            btnAction.setOnClickListener(v -> dialog.dismiss());
        }
        applyShortcutDialogWindow(dialog);
    }

    private void applyShortcutDialogWindow(CustomDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null || getContext() == null) {
            return;
        }

        // A transparent window background lets the layout's own shape and the dim or blur show
        // through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.LifeServiceComingDialogAnim);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog a fixed square of 220 dp on each side, whatever the content size.
        int size = Math.round(DisplayUtil.dp2px(getContext(), 220));
        lp.width = size;
        lp.height = size;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);

        applyDialogBlur(window);
    }

    /**
     * Applies window blur only on API 31 and above. The two blur steps are in separate try blocks,
     * so a failure in one does not skip the other.
     */
    private void applyDialogBlur(Window window) {
        if (window == null || getContext() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        int windowBlurRadius = Math.round(DisplayUtil.dp2px(getContext(), 24));
        int behindBlurRadius = Math.round(DisplayUtil.dp2px(getContext(), 20));
        // Blur setters are looked up reflectively so the code builds against older SDKs
        try {
            Method setBackgroundBlurRadius = window.getClass().getMethod("setBackgroundBlurRadius", int.class);
            setBackgroundBlurRadius.invoke(window, windowBlurRadius);
        } catch (Exception ignored) {
        }

        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // FLAG_BLUR_BEHIND is added to the flags before the radius is set. The attributes are
            // written back only if both steps succeed.
            lp.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            Method setBlurBehindRadius = lp.getClass().getMethod("setBlurBehindRadius", int.class);
            setBlurBehindRadius.invoke(lp, behindBlurRadius);
            window.setAttributes(lp);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the map picker when location permission is held. Otherwise it clears the cached device
     * position and asks for permission. The deny callback checks again, so a partial grant still
     * opens the picker.
     */
    private void requestLocationAndOpenAddressPicker() {
        if (hasLocationPermission()) {
            openAddressPickerIfLocationServiceEnabled();
            return;
        }

        DeviceLocationCache.clear();
        PermissionUtils.requestPermissionsWithPurpose(getActivity(),
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                this::openAddressPickerIfLocationServiceEnabled,
                () -> {
                    if (hasLocationPermission()) {
                        openAddressPickerIfLocationServiceEnabled();
                    }
                },
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION});
    }

    private void openAddressPickerIfLocationServiceEnabled() {
        // With location service off, it shows the settings dialog instead of opening the picker,
        // and onResume retries location once the service is on.
        if (!AppUtil.isLocationServiceEnabled(getActivity())) {
            showLocationServiceDialog();
            return;
        }

        openAddressPicker();
    }

    /**
     * Opens the map picker in select mode, prefilled with the stored address and city. Coordinates
     * are passed only when both are non-zero, so a missing or unparsable value lets the picker
     * choose its own start point.
     */
    private void openAddressPicker() {
        if (getActivity() == null) {
            return;
        }

        String currentName = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "lifeServiceAddress", ""));
        String currentAdCode = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "cityId", ""));
        double currentLat = toDouble(String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "lat", "")));
        double currentLng = toDouble(String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "lnt", "")));

        Intent intent = new Intent(getActivity(), DragLocationViewMap.class)
                .putExtra("selectMode", true)
                .putExtra("locationName", currentName)
                .putExtra("locationAddress", currentName)
                .putExtra("adCode", currentAdCode)
                .putExtra("cityId", currentAdCode);
        if (currentLat != 0 && currentLng != 0) {
            intent.putExtra("latitude", currentLat);
            intent.putExtra("longitude", currentLng);
        }
        startActivityForResult(intent, REQUEST_CODE_ADDRESS_PICKER);
    }

    /**
     * Rejects a result with zero latitude or longitude as a failed pick. The name falls back to
     * the address text before it is applied.
     */
    private void applyMapPickerResult(Intent data) {
        double lat = data.getDoubleExtra("latitude", 0);
        double lng = data.getDoubleExtra("longitude", 0);
        if (lat == 0 || lng == 0) {
            ToastUtil.show("选择位置失败");
            return;
        }

        String address = data.getStringExtra("locationName");
        if (TextUtils.isEmpty(address)) {
            address = data.getStringExtra("locationAddress");
        }
        String cityId = data.getStringExtra("cityId");
        applySelectedAddress(address, lat, lng, cityId);
    }

    private boolean hasSavedLifeServiceLocation() {
        if (getActivity() == null) {
            return false;
        }

        String address = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "lifeServiceAddress", ""));
        String lat = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        String lng = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        return !TextUtils.isEmpty(address) && toDouble(lat) != 0 && toDouble(lng) != 0;
    }

    /**
     * Returns 0 for an empty or non-numeric string. Callers treat 0 as "no coordinate".
     */
    private double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Skips when the activity is finishing or destroyed, or when a dialog is already open. It sets
     * waitingForLocationService first, so onResume can retry location after the user comes back
     * from settings. The dismiss listener clears the showing flag.
     */
    private void showLocationServiceDialog() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()
                || isLocationServiceDialogShowing) {
            return;
        }

        waitingForLocationService = true;
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("手机位置信息未开启，无法获取当前位置。\n\n请点击\"去开启\"打开系统位置信息后重试。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtil.openLocationSettings(getActivity());
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLocationServiceDialogShowing = false;
            }
        });
        isLocationServiceDialogShowing = true;
        dialog.show();
    }

    /**
     * Stops the client and clears the cached device position. It shows the settings dialog for
     * error code 12 or when location service is off, and a retry toast otherwise.
     */
    private void handleLocationFailure(AMapLocation amapLocation) {
        stopLocationSafely();
        if (getActivity() == null) {
            return;
        }
        DeviceLocationCache.clear();
        if (isLocationPermissionOrServiceError(amapLocation)) {
            showLocationServiceDialog();
        } else {
            ToastUtil.show("定位失败，请检查网络或定位服务后重试");
        }
    }

    private boolean isLocationPermissionOrServiceError(AMapLocation amapLocation) {
        return (amapLocation != null && amapLocation.getErrorCode() == 12) || !AppUtil.isLocationServiceEnabled(getActivity());
    }

    private void stopLocationSafely() {
        // Guarded because the client may not exist yet, or may already be released by
        // onDestroyView.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Releases everything tied to the view: timers, the location client, banner auto-play, the
     * agreement dialog and the EventBus registration. Clearing locationViewInitialized first stops
     * onResume from touching released views.
     */
    @Override
    public void onDestroyView() {
        locationViewInitialized = false;
        handler.removeCallbacks(agreementRunnable);
        handler.removeCallbacks(fastOrderCarouselRunnable);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (lifeBannerViewpager != null) {
            lifeBannerViewpager.stopAutoPlay();
        }
        if (fastOrderAgreementDialog != null) {
            fastOrderAgreementDialog.dismiss();
            fastOrderAgreementDialog = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Filter chip model. A null id or icon becomes an empty string, and an empty name becomes the
     * all label, so rendering and id comparisons never meet null.
     */
    private static class DealCategory {
        final String id;
        final String name;
        final String icon;

        DealCategory(String id, String name, String icon) {
            this.id = id == null ? "" : id;
            this.name = TextUtils.isEmpty(name) ? "全部分类" : name;
            this.icon = icon == null ? "" : icon;
        }

        static DealCategory allCategory() {
            return new DealCategory("", "全部分类", "");
        }
    }

    /**
     * Implemented by the parent fragment to receive the vertical scroll offset of the life-service
     * page.
     */
    public interface OnLifeServiceScrollListener {
        void onLifeServiceScrolled(int scrollY);
    }
}
