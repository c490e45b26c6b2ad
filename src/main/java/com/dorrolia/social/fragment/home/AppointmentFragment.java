/*
 * Builds and runs the home appointment screen: a banner carousel, a service-category grid, a
 * horizontal category tab strip tied to a pager of child list fragments, three ad sections,
 * quick-order menus, a scrolling list of latest quick orders, and a draggable, swinging promo
 * image. Each network request here is sent with a numeric request code and this fragment as
 * callback, and onResponse switches on that code to parse the JSON and refill the shared lists,
 * adapters and views. Location comes from the AMap client or from EventBus events. Each fix or
 * chosen address is stored in SharedPreferences under lat, lnt and cityId and rebroadcast as a
 * DistanceEvent for the child lists. Grabbing a quick order runs as a fixed chain: a first-use
 * agreement dialog with a countdown, the order-detail request, a confirm dialog, then the catch
 * request.
 */
package com.dorrolia.social.fragment.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.appointment.AppointmentMoreActivity;
import com.dorrolia.social.activity.appointment.AppointmentSearchNewActivity;
import com.dorrolia.social.activity.fastorder.NowFastOrderActivity;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.home.BannerDiscoverDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.PartnerActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.ShareAppActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.invitation.ShareAppNewActivity;
import com.dorrolia.social.activity.service.AllServiceActivity;
import com.dorrolia.social.activity.service.ServiceClassActivity;
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.adapter.FastOrderAdapter;
import com.dorrolia.social.adapter.HomeFastOrderAutoPollRVAdapter;
import com.dorrolia.social.adapter.MyAppointmentAdapter;
import com.dorrolia.social.adapter.ServerTypeHorizontalAdapter;
import com.dorrolia.social.adapter.ServiceTypeAdapter;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.AddressBean;
import com.dorrolia.social.bean.BannerBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.ConfigJsonBean;
import com.dorrolia.social.bean.FastOrderDetailBean;
import com.dorrolia.social.bean.HomeServerListBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.PartnerBean;
import com.dorrolia.social.bean.ServeRecommendBean;
import com.dorrolia.social.bean.ServerTypeBean;
import com.dorrolia.social.bean.ServiceItemByidName;
import com.dorrolia.social.bean.ServiceItemName;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.dorrolia.social.bean.event.DistanceEvent;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.appointment.MyAppointmentNewFragment;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.CenterLinearLayoutManager;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.MyFragmentViewPager;
import com.dorrolia.social.view.dialog.ConfirmFastOrderDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.dorrolia.social.widget.banner.ViewPagerAdapter;
import com.dorrolia.social.widget.tab.Children;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the NetCallBack for every request it sends, so all replies meet in onResponse.
 * tokenTimeOut has an empty body, so a token timeout changes nothing on this screen.
 */
public class AppointmentFragment extends BaseFragment implements NetCallBack {
    /**
     * The fields bound from here on are injected by ButterKnife from the layout named in
     * getFragmentView. The ivAdImg, tvAdName and ivAdTagUrl groups numbered 1, 2 and 3 show adData
     * entries 0, 1 and 2, which onResponse case 1253 fills.
     */
    @BindView(R.id.rl_indicator)
    RelativeLayout rlIndicator;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_ad_img11)
    ImageView ivAdImg11;
    @BindView(R.id.iv_ad_img12)
    ImageView ivAdImg12;
    @BindView(R.id.iv_ad_img13)
    ImageView ivAdImg13;
    @BindView(R.id.tv_adName1)
    TextView tvAdName1;
    @BindView(R.id.iv_ad_img14)
    ImageView ivAdImg14;
    @BindView(R.id.iv_adTagUrl1)
    ImageView ivAdTagUrl1;
    @BindView(R.id.iv_ad_img21)
    ImageView ivAdImg21;
    @BindView(R.id.iv_ad_img22)
    ImageView ivAdImg22;
    @BindView(R.id.tv_adName2)
    TextView tvAdName2;
    @BindView(R.id.iv_adTagUrl2)
    ImageView ivAdTagUrl2;
    @BindView(R.id.iv_ad_img31)
    ImageView ivAdImg31;
    @BindView(R.id.iv_ad_img32)
    ImageView ivAdImg32;
    @BindView(R.id.tv_adName3)
    TextView tvAdName3;
    @BindView(R.id.iv_adTagUrl3)
    ImageView ivAdTagUrl3;
    @BindView(R.id.iv_vip_exclusive)
    ImageView ivVipExclusive;
    /**
     * Dialog used only by the agreement countdown. The runnable's OK click dismisses it through
     * this field, so showPopDialog must assign it before the runnable is posted. The other dialogs
     * in this class use local variables of the same name.
     */
    private CustomDialog dialog;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fastOrder_recyclerView)
    RecyclerView fastOrderRecyclerView;
    @BindView(R.id.main_line)
    View mainLine;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.vp_appointment)
    MyFragmentViewPager vpAppointment;
    @BindView(R.id.indicator)
    BannerIndicator indicator;
    @BindView(R.id.recyclerServerView)
    RecyclerView recyclerServerView;
    @BindView(R.id.scrollTextView)
    RecyclerView scrollTextView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.auto_scroll_viewpager)
    AutoScrollViewPager autoScrollViewpager;

    /**
     * Stays true until the first time the fragment becomes visible. That first showing skips the
     * ImmersionBar setup in setUserVisibleHint because initView has already done it. Each later
     * showing redoes it.
     */
    private boolean isFirstInit = true;

    private ActiveAdapter adapter;//公告列表适配器

    /**
     * Guards the one-time first-location work. The first successful fix and the first refuseInit
     * both flip it to false, so only one of them sets the address text and resolves the city. Case
     * 1009 reads it to decide whether to hide progress.
     */
    private boolean isFirst = true;
    /**
     * Province tree parsed from the region.json asset by initAddress, with an added id-0 entry at
     * index 0. showPickerView looks up ids in it by the same indexes the picker returns.
     */
    private List<CityBean> addressList = new ArrayList<>();
    /**
     * Three parallel picker columns built together in initAddress. options2Items[i] holds the city
     * names of province i, and options3Items[i][c] holds the area names of city c. Empty levels
     * hold a single "" so no column is ever empty.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Created in initLocation and reused by startLocation and the listener. It stays null if
     * initLocation was never called or its constructor threw, and onDestroy checks for that.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Set from the AMap area code on each successful fix. The same code is also saved under both
     * cityId and adCode in SharedPreferences.
     */
    private String adCode = "";

    private String provinceId = "";//省份id
    /**
     * Current city id, starting at the fixed fallback 320500, the same value refuseInit and the
     * location-error path write back. getIndexInfo and showPickerView overwrite it, and it is sent
     * to setCity and handed to each child fragment built in case 1241.
     */
    private String cityId = "320500";//城市id
    private String districtId = "";//地区id
    private List<ActiveBean> list = new ArrayList<>();
    /**
     * Reset to 1 whenever the city changes, so case 1009 clears list before adding the next page
     * instead of appending to the old city's items.
     */
    private int page = 1;
    /**
     * Longitude and latitude as strings, set only by a successful location fix. lng stays null
     * until then, which is what keeps setCity from posting before the first fix.
     */
    private String lng;//经度
    private String lat;//纬度

    /**
     * Copied from StatusEvent. gotoVipActivity opens the enterprise VIP screen when it equals 1
     * and the personal one otherwise.
     */
    private int isCompany;
    private String cateId;//类型id
    private String advTitle;//类型

    /**
     * Home service layout style read from SharedPreferences with a default of 3. When it is 2,
     * initView loads both category lists up front. For any other value setUserVisibleHint loads
     * them lazily the first time the tab is shown.
     */
    private int firstShow;//首页服务样式

    /**
     * Seconds left on the agreement countdown. It is reset to 5 before each countdown starts and
     * counts down once per runnable tick.
     */
    private int recLen = 5;

    private List<BannerBean.DataBean> typeList = new ArrayList<>();
    /**
     * serverTypeList backs the category grid and serverHorTypeList backs the tab strip and pager.
     * The adapters hold these same list objects, so responses refill them in place with clear and
     * addAll. Assigning a new list would disconnect the adapter.
     */
    private List<ServerTypeBean.DataBean> serverTypeList = new ArrayList<>();
    private List<ServerTypeBean.DataBean> serverHorTypeList = new ArrayList<>();
    private List<BannerBean.DataBean> bannerList = new ArrayList<>();
    private ServiceTypeAdapter serviceTypeAdapter;
    private ServerTypeHorizontalAdapter serverTypeAdapter;
    /**
     * Holds fastOrderAutoPollList by reference, so case 1253 only needs notifyDataSetChanged after
     * refilling that list.
     */
    private HomeFastOrderAutoPollRVAdapter homeFastOrderAutoPollRVAdapter;
    private FastOrderAdapter fastOrderTypeAdapter;
    private List<ServeRecommendBean.DataBean.InstantOrderBean.MenusBean> fastOrderTypeList = new ArrayList<>();

    /**
     * Latest quick orders shown in scrollTextView. The grab flow reads an entry by the index saved
     * in pos, so a refill between the click and the countdown's end can change which order id is
     * fetched.
     */
    private List<ServeRecommendBean.DataBean.InstantOrderBean.LatestOrdersBean> fastOrderAutoPollList = new ArrayList<>();
    private List<HomeServerListBean.DataBean.ListBean> myAppointmentList = new ArrayList<>();
    private int doorStatus;
    /**
     * Row clicked in the latest-orders list. It is saved because the countdown runnable, which
     * runs seconds later, needs it to look up the order id.
     */
    private int pos;
    private int isAuthed;
    private boolean isVip;
    private int tollStatus = 3;
    private List<Children> childTypes = new ArrayList<>();
    /**
     * Province and city indexes of the current selection. getIndexInfo sets them from the located
     * city name, and showPickerView uses them to preselect the picker and stores the user's choice
     * back into them.
     */
    private int indexOne;
    private int indexTwo;
    /**
     * One child list fragment per tab in serverHorTypeList, in the same order, rebuilt each time
     * case 1241 succeeds.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String userId;
    private int index;
    private int currentPosition;//公告列表按钮点击位置
    private MyAppointmentAdapter myAppointmentAdapter;
    /**
     * Category id taken from a banner's forwardDetail for forward types 9 and 10. It is sent as
     * the request parameter and also forwarded as the cateId extra when case 1237 opens the list
     * screen.
     */
    private String bannerCateId;
    /**
     * Longitude/latitude point built from the last successful fix; it is only assigned here.
     */
    private LatLonPoint lp;
    private List<ServeRecommendBean.DataBean.AdDataBean> adData = new ArrayList<>();
    /**
     * Profile data from case 1017, refreshed on every onResume. Banner forward types 8 and 11 read
     * it, so it is null until that first reply arrives.
     */
    private MyCenterBean.DataBean myCenterBeanData;
    /**
     * Last value passed to setUserVisibleHint.
     */
    private boolean isVisibleToUser;
    /**
     * Order id confirmed in ConfirmFastOrderDialog. getCatchService sends it, and case 1260 passes
     * the same value to FastOrderDetailActivity on success.
     */
    private String orderId;

    /**
     * Handles StatusEvent in one of two ways. A non-empty load flag means re-locate: it starts a
     * fix when fine location is granted, and otherwise falls back to refuseInit. An empty flag
     * means the event carries account status, which is copied into isCompany, isVip and isAuthed.
     */
    @Subscribe
    public void refreshData(StatusEvent event) {
        if (!StringUtil.isEmpty ( event.getLoadFlag() )) {
            //获取定位
            if (!AppUtil.lacksPermission (getContext(), Manifest.permission.ACCESS_FINE_LOCATION )) {
                initLocation ();
                startLocation ();
            } else {
                refuseInit ();
            }

        } else {
            isCompany = event.getIsCompany ();
            isVip = event.isVip ();
            isAuthed = event.getIsAuthed ();
        }
    }

    /**
     * Only message "0" is handled. It carries an AddressBean as JSON in addressData, and any other
     * message is ignored.
     */
    @Subscribe
    public void refreshData(AddressSelectEvent event) {
        switch (event.getMessage ()) {
            case "0"://保存地址
                // Keeps the chosen address the same way a location fix is kept. Longitude is saved
                // under the key lnt, which getFastOrderList and getFastOrderDetail read back. The
                // DistanceEvent passes the address's city id and the selected tab's cateId so the
                // child lists reload for the new place.
                AddressBean addressData = GsonUtil.getObject ( event.addressData, AddressBean.class );
                tvAddress.setText ( addressData.getAddress () );
                SharedPreferencesUtils.setParam (getActivity(), "lat", addressData.getLat () + "" );
                SharedPreferencesUtils.setParam (getActivity(), "lnt", addressData.getLnt () + "" );
                SharedPreferencesUtils.setParam (getActivity(), "cityId", addressData.getCityId () );
                llEmpty.setVisibility ( View.GONE );
                EventBus.getDefault ().post ( new DistanceEvent ( 1, true, addressData.getLnt () + "", addressData.getLat () + "", addressData.getCityId (), cateId ) );

                break;

        }
    }

    /**
     * Runs the one-second agreement countdown. Both the start path and the reject button call
     * removeCallbacksAndMessages(null) first, so at most one countdown chain is pending at a time.
     */
    Handler handler = new Handler ();
    /**
     * Each tick decrements recLen and repaints the label. Starting from 5, the label reads 4s, 3s,
     * 2s and 1s, and the fifth tick, about five seconds after the first post, reaches 0 and
     * enables OK. Every earlier tick keeps the button gray and disabled and reposts itself one
     * second later.
     */
    Runnable runnable = new Runnable () {
        @Override
        public void run() {
            recLen--;
            tvCountdown.setText ("已阅读并同意 (" + recLen + "s)");

            // When recLen reaches 0 the chain stops reposting. The OK listener is attached only
            // now, so a click can do nothing before the countdown ends.
            if (recLen == 0) {
                tvOk.setBackgroundResource ( R.drawable.red_jian_bian_background );
                tvOk.setEnabled ( true );
                tvOk.setOnClickListener ( new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        // Saving firstDialog as true makes later grab clicks skip this dialog and
                        // fetch the order detail at once. The id comes from the index saved in pos
                        // when the row was clicked.
                        SharedPreferencesUtils.setParam (getActivity(), "firstDialog", true );
                        getFastOrderDetail ( fastOrderAutoPollList.get ( pos ).getId () );
                        dialog.dismiss ();

                    }
                } );
            } else {
                tvOk.setBackgroundResource ( R.drawable.gray_background );
                tvOk.setEnabled ( false );
                handler.postDelayed ( this, 1000 );//每一秒执行一次runnable.
            }
        }
    };

    /**
     * setCity and getUserInfo run on every resume, so the server-side city and myCenterBeanData
     * are refreshed each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume ();
        setCity ();
        getUserInfo ();

    }

    /**
     * Sends the current cityId and coordinates to setCity (reply code 1171, not handled in
     * onResponse). It does nothing when the user is not logged in or when no fix has set lng yet.
     */
    private void setCity() {
        if (!SharedPreferencesUtils.isLogin (getActivity().getApplicationContext ())) {
            return;
        }
        if (!StringUtil.isEmpty ( lng )) {
            HashMap<String, String> map = new HashMap<> ();
            map.put ( "cityId", cityId );
            map.put ("lng", lng );
            map.put ("lat", lat );
            postJson ( map, "https://api.appservice.example/api/user/setCity", 1171, this );
        }
    }

    /**
     * Stores the visibility flag and, on each visible call after the first, reapplies the
     * transparent status bar with ll_top pushed below it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint ( isVisibleToUser );
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isFirstInit) {
                isFirstInit = false;
            } else {
                ImmersionBar .with ( getActivity() ).init ();
                ImmersionBar.with ( this ).titleBarMarginTop (R.id.ll_top )//view为一个和状态栏等高的View
                        .statusBarColor (R.color.transparent )
                        .init ();
            }
            // For any layout style but 2, each category list is requested only while it is still
            // empty. Once a request succeeds, showing the tab again sends nothing. A failed or
            // empty reply leaves the list empty, so the next showing asks again.
            if (firstShow != 2) {//判断服务分类样式
                if (serverTypeList.size() == 0) {
                    getTypeList ();
                }
                if (serverHorTypeList.size() == 0) {
                    getTypeHorList ();
                }
            }
        }
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_appointment_new;
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }


    /**
     * The base class's lazy init hook. All one-time setup is in initView.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView ();
    }

    /**
     * EventBus registration comes first, and onDestroy undoes it. MapsInitializer then records
     * privacy consent before any location client is created. The order matters because initView
     * later calls applyPermissions, which may build that client.
     */
    private void initView() {
        EventBus.getDefault ().register ( this );
        ImmersionBar .with ( getActivity() ).init ();
        ImmersionBar.with ( this ).titleBarMarginTop (R.id.ll_top) //view为一个和状态栏等高的View
                .statusBarColor (R.color.transparent )
                .init ();

        MapsInitializer.updatePrivacyShow (getActivity(), true, true );
        MapsInitializer.updatePrivacyAgree (getActivity(), true );
        userId = (String) SharedPreferencesUtils.getParam (getActivity(), "userId", "" );
        // The stored value is cast straight to int, so firstShow must have been saved as an
        // integer. The default 3 makes the lazy loading in setUserVisibleHint apply.
        firstShow = (int) SharedPreferencesUtils.getParam (getActivity(), "firstShow", 3 );//首页服务样式

        //设置服务类型的横向列表
        CenterLinearLayoutManager linearLayoutManager1 = new CenterLinearLayoutManager (getActivity());
        linearLayoutManager1.setOrientation ( LinearLayoutManager.HORIZONTAL );
        recyclerServerView.setLayoutManager ( linearLayoutManager1 );
        serverTypeAdapter = new ServerTypeHorizontalAdapter (R.layout.item_server_type_hor, serverHorTypeList );
        recyclerServerView.setAdapter ( serverTypeAdapter );
        // A tab click scrolls the strip to the tab, switches the pager, and moves the single
        // selected flag. It also records the tab's id, name and door status for the tv_more button
        // and the refresh DistanceEvent. When the page changes, onPageSelected in case 1241
        // repeats the same updates.
        serverTypeAdapter.setOnItemClickListener ( new BaseQuickAdapter.OnItemClickListener () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                recyclerServerView.smoothScrollToPosition ( position );
                vpAppointment.setCurrentItem ( position );
                for (int i = 0; i < serverHorTypeList.size(); i++) {
                    serverHorTypeList.get ( i ).setFlag ( false );

                }
                serverHorTypeList.get ( position ).setFlag ( true );
                serverTypeAdapter.notifyDataSetChanged ();
                cateId = serverHorTypeList.get ( position ).getId ();//获得id
                advTitle = serverHorTypeList.get ( position ).getCateName ();//页面标题
                doorStatus = serverHorTypeList.get ( position ).getDoorStatus ();//上门，上网状态
            }
        } );

        // Pull-to-refresh only, with load-more off. The spinner is ended by finishRefresh in the
        // banner reply (case 1146), and no other reply ends it.
        refreshLayout.setEnableLoadMore ( false );
        refreshLayout.setOnRefreshListener ( refreshLayout -> {
            getTypeList ();
            getBannerList ();
            getFastOrderList ();
            // A null city id is passed here, unlike the address and location paths, along with the
            // current coordinates and selected cateId.
            EventBus.getDefault ().post ( new DistanceEvent ( 1, false, lng, lat, null, cateId ) );
        } );

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager (getActivity());
        linearLayoutManager2.setOrientation ( LinearLayoutManager.HORIZONTAL );
        scrollTextView.setLayoutManager ( linearLayoutManager2 );
        homeFastOrderAutoPollRVAdapter = new HomeFastOrderAutoPollRVAdapter (R.layout.home_fast_order_auto_poll_card, fastOrderAutoPollList );
        scrollTextView.setAdapter ( homeFastOrderAutoPollRVAdapter );
        // Grabbing an order takes a fast-click check and then a login check. After that, a stored
        // firstDialog of true goes straight to the detail request. Otherwise the agreement dialog
        // opens, recLen is reset to 5, any pending tick is cleared and the first tick is posted
        // for one second later.
        homeFastOrderAutoPollRVAdapter.setOnItemChildClickListener ( new BaseQuickAdapter.OnItemChildClickListener () {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_fast_order:
                        //防暴击
                        if (FastCilckOneUtil.isFastClick ()) {
                            return;
                        }
                        //判断是否登录
                        if (!SharedPreferencesUtils.isLogin (getActivity())) {
                            startActivity ( new Intent ( getActivity(), LoginActivity.class ) );
                            return;
                        }
                        pos = position;
                        boolean dialog = (boolean) SharedPreferencesUtils.getParam (getActivity(), "firstDialog", false );
                        if (dialog) {
                            getFastOrderDetail ( fastOrderAutoPollList.get ( position ).getId () );
                        } else {
                            // showPopDialog must run before the runnable is posted, since the
                            // runnable writes to tvCountdown and tvOk, which that method assigns.
                            showPopDialog ();
                            recLen = 5;
                            handler.removeCallbacksAndMessages ( null );
                            handler.postDelayed ( runnable, 1000 );
                        }


                        break;
                }
            }
        } );
        // With style 2 both category lists load here once. For other styles setUserVisibleHint
        // loads them.
        if (firstShow == 2) {
            getTypeHorList ();
            getTypeList ();
        }

        //初始化地址选择器
        initAddress ();
        //获取定位权限
        applyPermissions ();
        //初始化是否显示额外福利
        isShowWeal ();

        // Startup order: picker data from the asset, a location fix if permission is already
        // granted, the promo config, then banners and quick orders. None of these calls waits for
        // another.
        getBannerList ();
        getFastOrderList ();
        // Lets the promo image be dragged inside its parent. Returning true on ACTION_DOWN
        // consumes the gesture so that MOVE events keep arriving, and other actions return false.
        if (ivVipExclusive != null) {
            ivVipExclusive.setOnTouchListener ( new View.OnTouchListener () {
                float dX, dY, parentWidth, parentHeight;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // dX and dY are the offset between the view's position and the
                            // finger's raw screen position at touch-down. Adding them to later raw
                            // positions moves the view by exactly the finger's travel.
                            dX = v.getX() - event.getRawX();
                            dY = v.getY() - event.getRawY();
                            // Bounds come from the parent's size, or from the root view when there
                            // is no parent, and are read once per touch-down.
                            View parent = (View) v.getParent();
                            if (parent != null) {
                                // 如果View在ViewGroup中，获取ViewGroup的宽度和高度
                                parentWidth = parent.getWidth();
                                parentHeight = parent.getHeight();
                            } else {
                                // 没有父View时使用根View的大小
                                parentWidth = v.getRootView().getWidth();
                                parentHeight = v.getRootView().getHeight();
                            }
                            return true;

                        case MotionEvent.ACTION_MOVE:
                            // 计算新位置并考虑边界效果
                            float newX = event.getRawX() + dX;
                            float newY = event.getRawY() + dY;

                            // 边界处理
                            float maxX = Math.max(0f, parentWidth - v.getWidth());
                            float maxY = Math.max(0f, parentHeight - v.getHeight());
                            float minX = Math.max(0, Math.min(newX, maxX)); // 确保不小于0

                            float minY = Math.max(0, Math.min(newY, maxY)); // 确保不小于0

                            // 应用新位置
                            v.animate()
                                    .x(minX)
                                    .y(minY)
                                    .setDuration(0)
                                    .start();

                            return true;

                        default:
                            return false;
                    }
                }
            } );
        }
    }

    /**
     * Views of the current agreement dialog, assigned in showPopDialog and read by the countdown
     * runnable.
     */
    private TextView tvCountdown;
    private LinearLayout tvOk;
    private TextView tvReject;


    //服务协议和抢单协议弹窗
    private void showPopDialog() {

        // Builds the agreement dialog and fills the dialog field and the three view fields the
        // countdown runnable uses. OK starts disabled; the runnable enables it and attaches its
        // click handler when the count reaches 0.
        dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_countdown);   //创建dialog
        dialog.show();
        tvOk = dialog.findViewById(R.id.ok);
        tvReject = dialog.findViewById(R.id.tv_reject);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvCountdown = dialog.findViewById(R.id.tv_countdown);

        tvOk.setEnabled(false);

        // Reject clears the pending countdown tick before dismissing, so no tick runs against the
        // closed dialog. firstDialog is not saved, so the next grab click shows this dialog again.
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages ( null );//取消runnable，否则该循环中断不了
                dialog.dismiss();
            }
        });

        ((TextView) dialog.findViewById(R.id.tv_title)).setText("服务协议和抢单协议");
        // Two clickable spans are placed at fixed character offsets in this text. Changing any
        // character before or inside those ranges moves which characters act as links.
        String content = "请你务必审慎阅读、充分理解“用户协议”和“隐私政策”条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息，操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

        // Both spans open H5Activity with an agreement page URL and differ only in the id query
        // value. They draw their text in the given orange without an underline, and a repeated
        // quick tap is dropped by the fast-click check.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {   //设置文字的点击事件
                if (FastCilckOneUtil.isFastClick ()) {
                    return;
                }
                startActivity ( new Intent ( getActivity(), H5Activity.class ).putExtra ( "url", "https://h5.appservice.example/common/userAgreement?id=3" ) );
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {  //设置文字颜色
                ds.setColor(Color.parseColor("#FE7031"));
                // 去掉下划线
                ds.setUnderlineText(false);

            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {   //设置文字的点击事件
                if (FastCilckOneUtil.isFastClick ()) {
                    return;
                }
                startActivity ( new Intent ( getActivity(), H5Activity.class ).putExtra ( "url", "https://h5.appservice.example/common/userAgreement?id=2" ) );

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {  //设置文字颜色
                ds.setColor(Color.parseColor("#FE7031"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };

        // The end offsets are exclusive, so the first span covers characters 111 through 116 and
        // the second 118 through 123. Character 117 between them is not a link.
        spannableString.setSpan(clickableSpan, 111,117, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//111到117是的下标
        spannableString.setSpan(clickableSpan1, 118,124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes taps on the spans to their onClick handlers. Without
        // it the text only shows the span colors.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);

    }

    /**
     * Asks for the order's detail with the coordinates saved in SharedPreferences, using the lnt
     * key for longitude and an empty string when none is saved. The reply is case 1259.
     */
    private void getFastOrderDetail(String id) {
        HashMap<String, Object> map = new HashMap<> ();
        map.put ( "orderId", id );
        map.put ("lng", SharedPreferencesUtils.getParam (getActivity(), "lnt", "" ));
        map.put ("lat", SharedPreferencesUtils.getParam (getActivity(), "lat", "" ));
        postJson ( map, "https://api.appservice.example/uc/v1/serve/notice/order/detail/v2", 1259, this );
    }


    /**
     * Requests banners for the saved cityId, or the fallback 320500 when none is saved. The reply
     * is case 1146.
     */
    private void getBannerList() {
        HashMap<String, String> map = new HashMap<> ();
        map.put ( "place", "7" );
        map.put ( "cityId", (String) SharedPreferencesUtils.getParam (getActivity(), "cityId", "320500" ) );
        postJson ( map, "https://api.appservice.example/uc/v1/adv/list", 1146, this );
    }

    /**
     * getTypeList and getTypeHorList call the same category endpoint. The extra nav parameter and
     * the reply code, 1229 for the grid and 1241 for the tab strip, decide which list the reply
     * fills.
     */
    private void getTypeList() {
        HashMap<String, String> map = new HashMap<> ();
        map.put ( "place", "5" );
        postJson ( map, "https://api.appservice.example/uc/v1/serve/cate/list", 1229, this );
    }

    /**
     * Loads the ads, quick-order menus and latest orders near the saved coordinates. The reply is
     * case 1253, and case 1260 calls this again after a successful grab.
     */
    private void getFastOrderList() {
        HashMap<String, Object> map = new HashMap<> ();
        map.put ("lng", SharedPreferencesUtils.getParam (getActivity(), "lnt", "" ));
        map.put ("lat", SharedPreferencesUtils.getParam (getActivity(), "lat", "" ));
        postJson ( map, "https://api.appservice.example/uc/v1/serve/recommend/indexNew", 1253, this );
    }

    private void getTypeHorList() {
        HashMap<String, String> map = new HashMap<> ();
        map.put ( "place", "5" );
        map.put ( "nav", "1" );
        postJson ( map, "https://api.appservice.example/uc/v1/serve/cate/list", 1241, this );
    }

    /**
     * Fetches a remote JSON config with GET rather than postJson. Case 1054 uses it to show or
     * hide the swinging promo image.
     */
    private void isShowWeal() {
        HashMap<String, String> map = new HashMap<> ();
        get ( map, "https://file.appservice.example/conf.json", 1054, this );
    }

    /**
     * Sends the order id the user confirmed. Case 1260 handles the reply.
     */
    private void getCatchService() {
        HashMap<String, String> map = new HashMap<> ();
        map.put ( "orderId", orderId );
        postJson ( map, "https://api.appservice.example/uc/v1/serve/notice/order/catchService/v2", 1260, this );
    }

    /**
     * 设置分类
     *
     * @param isDocross true为5列纵向网格，false为2行横向网格
     */
    private void getTypeClass(boolean isDocross) {
        // Over ten categories give a two-row horizontal grid with the scroll indicator shown. Ten
        // or fewer give five columns laid out vertically, with the indicator hidden. Example: 12
        // items scroll sideways in two rows, while 8 items form one full row of 5 and a second row
        // of 3.
        if (isDocross) {
            rlIndicator.setVisibility ( View.GONE );
            GridLayoutManager gridLayoutManager = new GridLayoutManager (getActivity(),
                    5, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager ( gridLayoutManager );
        } else {
            rlIndicator.setVisibility ( View.VISIBLE );
            GridLayoutManager gridLayoutManager = new GridLayoutManager (getActivity(),
                    2, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager ( gridLayoutManager );
        }

        // A new adapter, click listener and scroll listener are added on each call. The scroll
        // listeners pile up across refreshes, but each one computes the same indicator offset.
        serviceTypeAdapter = new ServiceTypeAdapter (R.layout.item_active_type_new, serverTypeList );
        recyclerView.setAdapter ( serviceTypeAdapter );
        serviceTypeAdapter.setOnItemClickListener ( new BaseQuickAdapter.OnItemClickListener () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick ()) {
                    return;
                }
                // A category with an href opens in the web view with the once-token appended as a
                // query string. Otherwise the last position opens the all-services screen, using
                // the first category's id, and any other position opens the appointment list for
                // that category.
                if (!StringUtil.isEmpty ( serverTypeList.get ( position ).getHref () )) {
                    startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", serverTypeList.get ( position ).getHref () + "?token=" + SharedPreferencesUtils.getParam (getActivity(), "onceToken", "" ) ) );
                } else {
                    if (position == serverTypeList.size() - 1) {
                        startActivity ( new Intent ( getActivity(), AllServiceActivity.class ).putExtra ( "cateId", serverTypeList.get ( 0 ).getId () ) );
                    } else {
                        startActivity ( new Intent ( getActivity(), AppointmentMoreActivity.class ).putExtra ( "advTitle", serverTypeList.get ( position ).getCateName () ).putExtra ( "cateId", serverTypeList.get ( position ).getId () ).putExtra ( "doorStatus", serverTypeList.get ( position ).getDoorStatus () ).putExtra ( "postion", 0 ) );
                    }
                }

            }
        } );


        // Moves mainLine along rlIndicator in step with horizontal scrolling. In the vertical
        // five-column layout the horizontal values stay the same, so the line is not driven.
        recyclerView.addOnScrollListener ( new RecyclerView.OnScrollListener () {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged ( recyclerView, newState );
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled ( recyclerView, dx, dy );

                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset ();//水平方向已经偏移的距离
                int computeHorizontalScrollRange = recyclerView.computeHorizontalScrollRange ();//总长

                // A non-positive range is treated as 0 before the divide.
                computeHorizontalScrollRange = computeHorizontalScrollRange <= 0 ? 0 : computeHorizontalScrollRange;

                // Scroll fraction is offset divided by (range minus visible extent). Example:
                // offset 300, range 1500 and extent 1000 give 300/500 = 0.6. With rlIndicator 100
                // px wide and mainLine 40 px wide, the travel limit is 60 px, so the line shifts
                // 36 px.
                float f = (float) (computeHorizontalScrollOffset * 1.0 / (computeHorizontalScrollRange - recyclerView.computeHorizontalScrollExtent ()));//滑块滚动的百分比

                float translationMax = rlIndicator.getWidth () - mainLine.getWidth ();//滑块最大移动的距离
                float translationX = f * translationMax;//滑块应该偏移和跟随当前条目偏移的距离

                mainLine.setTranslationX ( translationX );


            }

        } );


    }

    /**
     * The switch routes each reply by the request code its call used. Each case parses its own
     * bean and acts only when retcode is 200. Case 1237 checks getCode instead, and case 1054
     * checks no status at all. Exceptions thrown while parsing pass to the NetCallBack caller.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1146:
                // The pull-to-refresh spinner is ended here, before the status check, so a failed
                // banner reply still stops it.
                refreshLayout.finishRefresh ();
                BannerBean bannerBean = GsonUtil.getObject ( result, BannerBean.class );
                if (bannerBean.getRetcode () == 200) {
                    // With null data nothing changes. With an empty list the banner list is
                    // cleared and the pager and indicator are hidden. A non-empty list rebuilds
                    // the adapter and indicator and sets the login-checked click handler.
                    if (bannerBean.getData() != null) {
                        bannerList.clear ();
                        if (bannerBean.getData ().size() > 0) {
                            bannerList.addAll ( bannerBean.getData () );

                            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter (bannerList, getActivity());
                            autoScrollViewpager.setAdapter ( viewPagerAdapter );

                            indicator.setUpWidthViewPager ( autoScrollViewpager, bannerList.size () );
                            viewPagerAdapter.setIOnItemClick ( new ViewPagerAdapter.IOnItemClick () {
                                @Override
                                public void onItemClick(int index) {
                                    if (!SharedPreferencesUtils.isLogin (getActivity())) {
                                        startActivity ( new Intent ( getActivity(), LoginActivity.class ) );
                                        return;
                                    }
                                    OnViewPageClick ( index );
                                }
                            } );

                            // A single banner hides the indicator and does not start auto-play;
                            // two or more show it and start auto-play. Nothing here sets the pager
                            // back to visible after an empty reply has hidden it.
                            if (bannerBean.getData ().size() == 1) {
                                indicator.setVisibility ( View.GONE );
                            } else {
                                indicator.setVisibility ( View.VISIBLE );
                                autoScrollViewpager.startAutoPlay ();
                            }
                        } else {
                            autoScrollViewpager.setVisibility ( View.GONE );
                            indicator.setVisibility ( View.GONE );
                        }
                    }

                }
                break;
            case 1009:
                if (!isFirst) {
                    hideProgress ();
                }
                ActiveSuccessBean activeSuccessBean = GsonUtil.getObject ( result, ActiveSuccessBean.class );
                if (activeSuccessBean.getRetcode () == 200 && activeSuccessBean.getData () != null) {
                    if (page == 1) {
                        list.clear ();
                    }
                    if (activeSuccessBean.getData ().getList () != null && activeSuccessBean.getData ().getList ().size () > 0) {
                        list.addAll ( activeSuccessBean.getData ().getList () );
                    }
                    if (list.size () == 0) {
                        View emptyView = View.inflate ( getActivity(), R.layout.layout_empty_notice, null );
                        adapter.setEmptyView ( emptyView );
                    }
                    adapter.notifyDataSetChanged ();
                }
                break;
            case 1013:
                SuccessBaseBean baseBean2 = GsonUtil.getObject ( result, SuccessBaseBean.class );
                if (baseBean2.getRetcode () == 200) {
                    HashMap<String, Object> map = new HashMap<> ();
                    map.put ( "type", 6 );
                    map.put ( "titleType", 1 );
                    map.put ( "id", list.get ( currentPosition ).getId () );
                    map.put ( "uid", list.get ( currentPosition ).getUid () );
                    map.put ( "from_uid", SharedPreferencesUtils.getParam (MyApplication.getContext(), "userId", "" ) );
                    postJson ( map, "https://api.appservice.example/api/push/feedback", 1061, this );
                    list.get ( currentPosition ).setIsEnter ( 1 );
                    adapter.notifyItemChanged ( currentPosition );

                    startActivity ( new Intent ( getActivity(), ApplySucceedActivity.class ) );
                } else if (baseBean2.getRetcode () == 17014) {
                    //报名次数不够
                    showVipPop ( baseBean2.getMsg () + "" );
                } else if (baseBean2.getRetcode () == 14038) {
                    //未进行认证审核
                    showPopInfo ( 0 );
                } else {
                    showMessage ( baseBean2.getMsg () + "" );
                }
                break;

            // Only stores the profile data, which banner forward types 8 and 11 read later.
            case 1017:

                MyCenterBean myCenterBean = GsonUtil.getObject ( result, MyCenterBean.class );
                if (myCenterBean.getRetcode () == 200) {
                    if (myCenterBean.getData () != null) {
                        myCenterBeanData = myCenterBean.getData ();

                    }
                }
                break;

            // The list is replaced only by a non-empty reply, so an empty reply keeps the current
            // categories on screen. getTypeClass then picks the grid shape from the new item
            // count.
            case 1229:
                ServerTypeBean serverTypeBean = GsonUtil.getObject ( result, ServerTypeBean.class );
                if (serverTypeBean.getRetcode () == 200) {
                    if (serverTypeBean.getData () != null) {
                        if (serverTypeBean.getData ().size () > 0) {
                            serverTypeList.clear ();
                            serverTypeList.addAll ( serverTypeBean.getData () );
                            //设置服务分类
                            if (serverTypeList.size () > 10) {
                                getTypeClass ( false );
                            } else {
                                getTypeClass ( true );
                            }

                        }
                    }
                }
                break;
            // The ad, quick-order menu and latest-order sections all come from this single reply.
            // Latest orders also set scrollTextView's visibility, while the ad and menu sections
            // keep their old content when their lists are empty.
            case 1253:
                ServeRecommendBean serveRecommendBean = GsonUtil.getObject ( result, ServeRecommendBean.class );
                if (serveRecommendBean.getRetcode () == 200) {
                    if (serveRecommendBean.getData () != null) {
                        // addAll is given getAdData() directly, so this path expects that list to
                        // be present whenever getData() is.
                        adData.clear ();
                        adData.addAll ( serveRecommendBean.getData ().getAdData () );

                        if (adData.size() > 0) {
                            tvAdName1.setText ( adData.get ( 0 ).getTitle () );
                            ImageLoadUtil.showImgWithDefaultRadius8 ( ivAdTagUrl1, adData.get ( 0 ).getTagUrl (), false );
                            // A viewType of 1 fills four images from entry 0's list, and a
                            // viewType of 2 fills two images for entries 1 and 2. Those lists must
                            // hold at least that many items. onViewClicked reads the same
                            // positions to get each image's dataId.
                            if (adData.get ( 0 ).getViewType () == 1) {
                                ImageLoadUtil.showImgWithDefault8 ( ivAdImg11, adData.get ( 0 ).getList ().get ( 0 ).getImageUrl () );
                                ImageLoadUtil.showImgWithDefault8 ( ivAdImg12, adData.get ( 0 ).getList ().get ( 1 ).getImageUrl () );
                                ImageLoadUtil.showImgWithDefault8 ( ivAdImg13, adData.get ( 0 ).getList ().get ( 2 ).getImageUrl () );
                                ImageLoadUtil.showImgWithDefault8 ( ivAdImg14, adData.get ( 0 ).getList ().get ( 3 ).getImageUrl () );

                            }

                            if (adData.size() > 1) {

                                tvAdName2.setText ( adData.get ( 1 ).getTitle () );
                                ImageLoadUtil.showImgWithDefaultRadius8 ( ivAdTagUrl2, adData.get ( 1 ).getTagUrl (), false );
                                if (adData.get ( 1 ).getViewType () == 2) {
                                    ImageLoadUtil.showImgWithDefault8 ( ivAdImg21, adData.get ( 1 ).getList ().get ( 0 ).getImageUrl () );
                                    ImageLoadUtil.showImgWithDefault8 ( ivAdImg22, adData.get ( 1 ).getList ().get ( 1 ).getImageUrl () );
                                }

                            }

                            if (adData.size() > 2) {
                                tvAdName3.setText ( adData.get ( 2 ).getTitle () );
                                ImageLoadUtil.showImgWithDefaultRadius8 ( ivAdTagUrl3, adData.get ( 2 ).getTagUrl (), false );
                                if (adData.get ( 2 ).getViewType () == 2) {
                                    ImageLoadUtil.showImgWithDefault8 ( ivAdImg31, adData.get ( 2 ).getList ().get ( 0 ).getImageUrl () );
                                    ImageLoadUtil.showImgWithDefault8 ( ivAdImg32, adData.get ( 2 ).getList ().get ( 1 ).getImageUrl () );
                                }

                            }

                        }
                        //加载快速下单分类
                        if (serveRecommendBean.getData ().getInstantOrder ().getMenus ().size() > 0) {
                            // Rebuilds the menu adapter and layout manager each time. A menu tap
                            // opens the quick-order form with the menu's id and door status.
                            fastOrderTypeList.clear ();
                            fastOrderTypeList.addAll ( serveRecommendBean.getData ().getInstantOrder ().getMenus () );

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager (getActivity());
                            linearLayoutManager.setOrientation ( LinearLayoutManager.HORIZONTAL );
                            fastOrderRecyclerView.setLayoutManager ( linearLayoutManager );
                            fastOrderTypeAdapter = new FastOrderAdapter (R.layout.item_active_type_new, fastOrderTypeList );
                            fastOrderRecyclerView.setAdapter ( fastOrderTypeAdapter );


                            fastOrderTypeAdapter.setOnItemClickListener ( new BaseQuickAdapter.OnItemClickListener () {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    startActivity ( new Intent ( getActivity(), NowFastOrderActivity.class ).putExtra ( "id", fastOrderTypeList.get ( position ).getId () ).putExtra ( "doorStatus", fastOrderTypeList.get ( position ).getDoorStatus () ) );

                                }
                            } );
                        }

                        //加载动态跑马灯
                        if (serveRecommendBean.getData ().getInstantOrder ().getLatestOrders ().size() > 0) {
                            // Refills the shared list in place and notifies the adapter, which
                            // already holds that list, and hides the row when no latest orders
                            // come back.
                            scrollTextView.setVisibility ( View.VISIBLE );
                            fastOrderAutoPollList.clear ();
                            fastOrderAutoPollList.addAll ( serveRecommendBean.getData ().getInstantOrder ().getLatestOrders () );

                            homeFastOrderAutoPollRVAdapter.notifyDataSetChanged ();
                        } else {
                            scrollTextView.setVisibility ( View.GONE );
                        }
                    }
                }
                break;

            case 1237:

                //获取某标题数据
                ServiceItemName serviceItemName = GsonUtil.getObject ( result, ServiceItemName.class );
                // Opens the appointment list for the banner's category with the name and door
                // status from this reply, plus more set to true. postion is 0 here, as in the
                // grid, while tv_more passes 1.
                if (serviceItemName.getCode () == 200) {
                    if (serviceItemName.getData () != null) {
                        startActivity ( new Intent ( getActivity(), AppointmentMoreActivity.class ).putExtra ( "advTitle", serviceItemName.getData ().getItem_name () ).putExtra ( "doorStatus", serviceItemName.getData ().getDoor_status () ).putExtra ( "cateId", bannerCateId ).putExtra ( "postion", 0 ).putExtra ( "more", true ) );

                    }
                }
                break;

            // Rebuilds the tab strip and its pager from a non-empty reply. The first category is
            // flagged selected and becomes the current cateId, advTitle and doorStatus, matching
            // page 0.
            case 1241:
                ServerTypeBean serverTypeBean1 = GsonUtil.getObject ( result, ServerTypeBean.class );
                if (serverTypeBean1.getRetcode () == 200) {
                    if (serverTypeBean1.getData () != null) {
                        if (serverTypeBean1.getData ().size() > 0) {
                            serverHorTypeList.clear ();
                            // The flag is set on the bean before it is copied, so exactly one tab
                            // starts selected. The click and page listeners keep it to one
                            // selected tab afterwards.
                            serverTypeBean1.getData ().get ( 0 ).setFlag ( true );
                            serverHorTypeList.addAll ( serverTypeBean1.getData () );
                            serverTypeAdapter.notifyDataSetChanged ();

                            cateId = serverTypeBean1.getData ().get ( 0 ).getId ();//获得id
                            advTitle = serverTypeBean1.getData ().get ( 0 ).getCateName ();//页面标题
                            doorStatus = serverTypeBean1.getData ().get ( 0 ).getDoorStatus ();//上门，上网状态
                            // Child fragments follow the tab order. A door status of 0 makes a
                            // distance list with type 0 and any other value an active list with
                            // type 1, and each gets the cityId in force at this moment.
                            fragmentList.clear ();
                            for (int i = 0; i < serverHorTypeList.size(); i++) {
                                Log.i ( "getid", "onResponse: " + serverHorTypeList.get ( i ).getId () );
                                if (serverHorTypeList.get ( i ).getDoorStatus () == 0) {
                                    fragmentList.add ( MyAppointmentNewFragment.newInstance ().setType ( "distance", 0, cityId, serverHorTypeList.get ( i ).getId () ) );
                                } else {
                                    fragmentList.add ( MyAppointmentNewFragment.newInstance ().setType ( "active", 1, cityId, serverHorTypeList.get ( i ).getId () ) );

                                }
                            }
                            // Setting the offscreen limit to the tab count keeps every child page
                            // alive instead of rebuilding it when it scrolls out of range.
                            vpAppointment.setOffscreenPageLimit ( serverHorTypeList.size() );
                            FragmentManager supportFragmentManager = getChildFragmentManager ();
                            // The child fragment manager is used because these pages are nested
                            // inside this fragment.
                            vpAppointment.setAdapter ( new VPFragmentAdapter ( supportFragmentManager, fragmentList ) );
                            vpAppointment.setCurrentItem ( 0 );
                            vpAppointment.setOnPageChangeListener ( new ViewPager.OnPageChangeListener () {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // A swipe moves the selection the same way a tab click does:
                                    // it scrolls the strip, takes the tab's id, title and door
                                    // status, and keeps a single selected flag.
                                    recyclerServerView.smoothScrollToPosition ( position );

                                    cateId = serverHorTypeList.get ( position ).getId ();//获得id
                                    advTitle = serverHorTypeList.get ( position ).getCateName ();//页面标题
                                    doorStatus = serverHorTypeList.get ( position ).getDoorStatus ();//上门，上网状态
                                    for (int i = 0; i < serverHorTypeList.size(); i++) {
                                        serverHorTypeList.get ( i ).setFlag ( false );

                                    }
                                    serverHorTypeList.get ( position ).setFlag ( true );
                                    serverTypeAdapter.notifyDataSetChanged ();
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            } );

                        }
                    }
                }
                break;
            // A money value of 0 opens the new share screen and any other value opens the partner
            // screen. The request comes from banner forward type 11 when the user is not a
            // partner.
            case 1282:
                PartnerBean partnerBean = GsonUtil.getObject ( result, PartnerBean.class );
                if (partnerBean.getRetcode () == 200) {
                    if (partnerBean.getData () != null) {
                        if (partnerBean.getData ().getMoney () == 0) {
                            startActivity ( new Intent ( getActivity(), ShareAppNewActivity.class ) );

                        } else {
                            startActivity ( new Intent ( getActivity(), PartnerActivity.class ) );

                        }
                    }
                }
                break;
            // Reply to getDataTitleByid for banner forward type 9. It only checks for data and
            // opens the service class screen without extras.
            case 1249://横幅跳转 9服务
                ServiceItemByidName bannerJump = GsonUtil.getObject ( result, ServiceItemByidName.class );
                if (bannerJump.getRetcode () == 200) {
                    if (bannerJump.getData () != null) {
                        startActivity ( new Intent ( getActivity(), ServiceClassActivity.class ) );

                    }
                }
                break;

            // Loads the promo image, then starts the swing, and stops it again if growth is off.
            // createSwingAnimation must come before startSwingAnimation because the start call
            // uses the animator it creates.
            case 1054:
                ConfigJsonBean confjsonBean = GsonUtil.getObject ( result, ConfigJsonBean.class );
                ImageLoadUtil.showImgWithDefaultBanner ( ivVipExclusive, confjsonBean.getBag_url () );

                createSwingAnimation ();
                startSwingAnimation ();

                // The swing is stopped only when the image is hidden, so a visible promo keeps
                // swinging until onDestroy.
                if (confjsonBean.isGrowth ()) {
                    ivVipExclusive.setVisibility ( View.VISIBLE );
                } else {
                    ivVipExclusive.setVisibility ( View.GONE );
                    stopSwingAnimation ();
                }

                break;

            //检查新接单detail
            case 1259:

                // On success a confirm dialog shows the order detail, and accepting it saves the
                // order id and sends the catch request. On failure the server message is shown as
                // a toast.
                FastOrderDetailBean fastOrderDetailBean = GsonUtil.getObject ( result, FastOrderDetailBean.class );
                if (fastOrderDetailBean.getRetcode () == 200 && fastOrderDetailBean.getData () != null) {
                    ConfirmFastOrderDialog confirmFastOrderDialog = new ConfirmFastOrderDialog (getActivity(), R.style.ScreenTheme, fastOrderDetailBean.getData () );
                    confirmFastOrderDialog.show ();
                    confirmFastOrderDialog.setOnChooseListener ( new ConfirmFastOrderDialog.OnChooseListener () {
                        @Override
                        public void takeConfirm(String id) {
                            orderId = id;
                            getCatchService ();
                        }
                    } );

                } else {
                    ToastUtil.show ( fastOrderDetailBean.getMsg () + "" );
                }
                break;

            //抢单
            case 1260:
                // On success the quick-order data is reloaded and the order detail screen opens
                // with type 2. Code 14012 opens the real-name dialog, and any other code shows the
                // server message.
                BaseBean baseBeanNew = GsonUtil.getObject ( result, BaseBean.class );
                if (baseBeanNew.getRetcode () == 200) {
                    ToastUtil.show ( "抢单成功" );
                    //通知更新速约订单列表
                    getFastOrderList ();
                    startActivity ( new Intent ( getActivity(), FastOrderDetailActivity.class ).putExtra ( "orderId", orderId ).putExtra ( "type", 2 ) );

                } else if (baseBeanNew.getRetcode () == 14012) {//未实名认证
                    showPop ();
                } else {
                    ToastUtil.show ( baseBeanNew.getMsg () + "" );
                }
                break;
        }
    }


    //服务信息确认
    private void showPopInfo(int what) {
        // Prompts the user to complete a profile card. A what of 1 selects the enterprise text and
        // web page and any other value the personal ones, and the page URL gets the stored userId.
        // Case 1013 calls it with 0.
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);   //创建dialog
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.ok);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        if (what == 1) {
            tvContent.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        } else {
            tvContent.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }

        tvCancel.setText("取消");
        tvOk.setText("去完善");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (what == 1) {
                    startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", "https://h5.appservice.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam (getActivity(), "userId", "" ) ) );
                } else {
                    startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", "https://h5.appservice.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam (getActivity(), "userId", "" ) ) );

                }

                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    private void showVipPop(String msg) {

        // Shows the VIP dialog with the server's message. Only the confirm choice acts, by opening
        // a VIP purchase screen.
        VipDialog vipDialog = new VipDialog(getActivity(), R.style.ScreenTheme, 0, msg);
        vipDialog.show();
        vipDialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int which) {
                gotoVipActivity();
            }

            @Override
            public void takeEnter(int which) {

            }
        });
    }

    /**
     * Picks the screen from isCompany, which StatusEvent sets, rather than from myCenterBeanData.
     */
    private void gotoVipActivity() {
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        if (isCompany == 1) {
            startActivity(new Intent(getActivity(), EnterpriseVipActivity.class));
        } else {
            startActivity(new Intent(getActivity(), VipBuyActivity.class));
        }
    }

    /**
     * ButterKnife click routing for the top-bar views and the promo image. Each action but tv_more
     * is behind the fast-click check.
     */
    @OnClick({R.id.bt_address, R.id.iv_vip_exclusive, R.id.tv_more, R.id.ll_search, R.id.ll_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_address:
            case R.id.ll_address://地址选择
                //防暴击
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Without fine location the explanation dialog appears first. With it, a web page
                // for picking an address on the map opens for the stored userId.
                if (AppUtil.lacksPermission (getContext(), Manifest.permission.ACCESS_FINE_LOCATION )) {
                    showLocationPermission ();
                } else {
                    //打开地图选址
                    startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", "https://h5.appservice.example/address/amap?uid=" + SharedPreferencesUtils.getParam (getActivity(), "userId", "" ) ) );
                }

                break;

            case R.id.iv_vip_exclusive:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                //判断是否登录
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", "https://h5.appservice.example/signIn/index?uid=" + SharedPreferencesUtils.getParam (getActivity(), "userId", "" ) ) );
                break;
            case R.id.ll_search://搜索
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), AppointmentSearchNewActivity.class));
                break;

            case R.id.tv_more://进入预约中心

                // Opens the appointment list for the tab currently selected. cateId, advTitle and
                // doorStatus follow tab clicks and swipes, and stay null or 0 until case 1241 has
                // filled the tab strip.
                startActivity ( new Intent ( getActivity(), AppointmentMoreActivity.class ).putExtra ( "advTitle", advTitle ).putExtra ( "cateId", cateId ).putExtra ( "doorStatus", doorStatus ).putExtra ( "postion", 1 ) );
                break;
        }
    }

    /**
     * Real-name verification prompt shown for catch code 14012. Confirm opens the verification web
     * page and both buttons close the dialog.
     */
    private void showPop() {
        CustomDialog dialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.medium_pop_with_title);   //创建dialog
        dialog.show();

        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.ok);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);

        tvOk.setText("立即实名");
        tvCancel.setText("暂不");

        title.setText("实名认证");
        tvContent.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", "https://h5.appservice.example/user/certification/index"));
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Explains why location is needed before asking for it. OK starts the system request, while
     * Cancel still starts a location attempt without asking.
     */
    private void showLocationPermission() {
        CustomDialog dialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.medium_pop);   //创建dialog
        dialog.show();

        TextView tvCancel = dialog.findViewById(R.id.cancel);
        TextView tvOk = dialog.findViewById(R.id.ok);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText("尊敬的用户，为了给您展示服务信息和更好的使用体验，需要您的位置权限");

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                applyLocationPermission ();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLocation ();
                startLocation ();
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks for coarse and fine location with a purpose message. The granted callback checks fine
     * location again, so a grant of coarse only ends in refuseInit just like a denial.
     */
    private void applyLocationPermission() {
        PermissionUtils.requestPermissionsWithPurpose ( getActivity(),
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {
                    if (!AppUtil.lacksPermission (getContext(), Manifest.permission.ACCESS_FINE_LOCATION )) {
                        initLocation ();
                        startLocation ();
                    } else {
                        refuseInit ();
                    }
                },
                this::refuseInit,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION} );
    }

    /**
     * 获取省市
     */
    private void initAddress() {
        // Parses the region asset and adds an id-0 entry at index 0. That entry has no cities, so
        // its column 2 gets [""] and its column 3 gets [[""]]. Example: a province with cities A
        // (areas x, y, z) and B (no areas) gives opt2 [A, B] and opt3 [[x, y, z], [""]].
        List<CityBean> addressBeans = GsonUtil.fromJson ( readAssetsFile ( "region.json" ), new TypeToken<List<CityBean>>() {
        }.getType () );
        CityBean bean = new CityBean();
        bean.setId ( 0 );
        bean.setName ( "全国" );
        addressBeans.add ( 0, bean );
        addressList = addressBeans;
        for (int i = 0; i < addressBeans.size(); i++) {//遍历省份
            options1Items.add ( addressBeans.get ( i ).getName () );
            ArrayList<String> opt2 = new ArrayList<> ();
            ArrayList<ArrayList<String>> opt3 = new ArrayList<> ();
            if (addressBeans.get ( i ).getCity () != null) {
                for (int c = 0; c < addressBeans.get ( i ).getCity ().size(); c++) {//遍历该省份的所有城市
                    opt2.add ( addressBeans.get ( i ).getCity ().get ( c ).getName () );
                    ArrayList<String> opt3City = new ArrayList<> ();
                    // A city with a null or empty area list gets a single "" so the third column
                    // always has one row.
                    if (addressBeans.get ( i ).getCity ().get ( c ).getArea () == null || addressBeans.get ( i ).getCity ().get ( c ).getArea ().size() == 0) {
                        opt3City.add ( "" );
                    } else {
                        if (addressBeans.get ( i ).getCity ().get ( c ).getArea ().size() > 0) {
                            for (int a = 0; a < addressBeans.get ( i ).getCity ().get ( c ).getArea ().size(); a++) {//遍历该城市的所有地区
                                opt3City.add ( addressBeans.get ( i ).getCity ().get ( c ).getArea ().get ( a ).getName () );
                            }
                        }
                    }
                    opt3.add ( opt3City );
                }
            } else {
                opt2.add ( "" );
                ArrayList<String> opt3City = new ArrayList<> ();
                opt3City.add ( "" );
                opt3.add ( opt3City );
            }
            options2Items.add ( opt2 );
            options3Items.add ( opt3 );
        }
    }

    /**
     * @param fileName 读取asset目录下文件。
     * @return content
     */
    public String readAssetsFile(String fileName) {
        // Reads an asset as UTF-8 text. Lines are joined without separators, which is fine for the
        // JSON it is used on. On an IOException the stack trace is printed and whatever was read
        // so far is returned, which can be an empty string.
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        BufferedReader in = null;
        try {
            fIn = getActivity().getAssets().open(fileName);
            in = new BufferedReader(new InputStreamReader(fIn, "utf-8"));
            String line;
            while ((line = in.readLine()) != null)
                returnString.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed, each only if it was opened, and an error
            // while closing is printed, not thrown.
            try {
                if (fIn != null)
                    fIn.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnString.toString();
    }


    /**
     * Starts a location fix only when fine location is already granted; otherwise nothing happens
     * until the user acts.
     */
    private void applyPermissions() {
        // 检查定位权限
        if (!AppUtil.lacksPermission (getContext(), Manifest.permission.ACCESS_FINE_LOCATION )) {
            //获取定位
            initLocation ();
            startLocation ();
        }
    }

    //检查GPS是否打开
    private void checkGPS() {
        // Opens the system location settings when GPS is off, using request code 0.
        if (!AppUtil.checkGPSIsOpen (getContext())) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult ( intent, 0 );
        }
    }

    /**
     * Runs only while isFirst is true, so the fallback city label and cityId 320500 are applied
     * once. It does not post a DistanceEvent.
     */
    private void refuseInit() {
        if (isFirst) {
            isFirst = false;
            tvAddress.setText("苏州市");
            page = 1;
            SharedPreferencesUtils.setParam(getActivity(), "cityId", "320500");
        }
    }


    /**
     * Province and city picker built on the options lists. It loads only two levels, so options3
     * from the callback is not used. It opens at indexOne and indexTwo.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                indexOne = options1;
                indexTwo = options2;
                // The city name is shown when there is one. A province with no cities has "" in
                // that slot, so the province name is shown instead.
                String areaIndex = options2Items.get(options1).get(options2);//地区
                if (!StringUtil.isEmpty(areaIndex)) {
                    tvAddress.setText(areaIndex);
                } else {
                    tvAddress.setText(addressList.get(options1).getName() + "");
                }
                provinceId = addressList.get(options1).getId() + "";//地址id
                String cityIndex = "";
                // Where the province has cities, cityId is the chosen city's id. The id-0 entry
                // sets an empty cityId. Any other province without cities uses the province's own
                // id. Each branch resets page to 1.
                if (addressList.get(options1).getCity() != null && addressList.get(options1).getCity().size() > 0) {//省内地址是否有这个城市 有就传id
                    cityIndex = addressList.get(options1).getCity().get(options2).getId() + "";//城市
                    cityId = cityIndex;
                    page = 1;
                } else {
                    if (addressList.get(options1).getId() == 0) {
                        cityId = "";
                        page = 1;
                    } else {
                        cityId = addressList.get(options1).getId() + "";
                        page = 1;
                    }
                }
                // Lets the child lists reload for the new city with the current coordinates and
                // tab.
                EventBus.getDefault().post(new DistanceEvent(1, true, lng, lat, cityId, cateId));
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.divider))//设置分割线的颜色
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.setSelectOptions(indexOne, indexTwo);

        pvOptions.show();
    }

    //定位结果监听

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Called by the AMap client with each fix. Error code 0 means success, and only a
            // success writes coordinates. A null location only hides progress and logs.
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    lp = new LatLonPoint(location.getLongitude(), location.getLatitude());
                    // 停止定位
                    locationClient.stopLocation();
                    // The coordinates are saved as strings, with longitude under the key lnt.
                    // cityId is overwritten with the AMap area code, so it keeps that value until
                    // getIndexInfo writes the matched city id.
                    lng = location.getLongitude() + "";//经度
                    lat = location.getLatitude() + "";
                    Log.i("liu", "onLocationChanged: " + location.getAddress() + ",     " + location.getDistrict() + ",     " + location.getPoiName() + ",     " + location.getDistrict() + ",     ");
                    adCode = location.getAdCode();//区域编码

                    SharedPreferencesUtils.setParam ( getActivity(), "lat", lat );
                    SharedPreferencesUtils.setParam ( getActivity(), "lnt", lng );
                    SharedPreferencesUtils.setParam ( getActivity(), "cityId", location.getAdCode() );
                    SharedPreferencesUtils.setParam ( getActivity(), "adCode", location.getAdCode() );
                    llEmpty.setVisibility(View.GONE);
                    // Broadcasts the fix with its area code and the current cateId before the
                    // first-fix branch, so the child lists reload on every fix.
                    EventBus.getDefault().post(new DistanceEvent(1, false, lng, lat, location.getAdCode(), cateId));
                    // The first success shows the POI name and resolves the city through
                    // getIndexInfo. The early return skips the quality-report log and the
                    // stopLocation call below, which the earlier stopLocation already covers.
                    // Later fixes only build the diagnostic text.
                    if (isFirst) {
                        isFirst = false;
                        tvAddress.setText(location.getPoiName() + "");
                        getIndexInfo(location.getCity());
                        return;
                    } else {
                        sb.append("定位成功\n");
                        sb.append("定位类型: " + location.getLocationType() + "\n");
                        sb.append("经    度    : " + location.getLongitude() + "\n");
                        sb.append("纬    度    : " + location.getLatitude() + "\n");
                        sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                        sb.append("提供者    : " + location.getProvider() + "\n");

                        sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                        sb.append("角    度    : " + location.getBearing() + "\n");
                        // 获取当前提供定位服务的卫星个数
                        sb.append("星    数    : " + location.getSatellites() + "\n");
                        sb.append("国    家    : " + location.getCountry() + "\n");
                        sb.append("省            : " + location.getProvince() + "\n");
                        sb.append("市            : " + location.getCity() + "\n");
                        sb.append("城市编码 : " + location.getCityCode() + "\n");
                        sb.append("区            : " + location.getDistrict() + "\n");
                        sb.append("区域 码   : " + location.getAdCode() + "\n");
                        sb.append("地    址    : " + location.getAddress() + "\n");
                        sb.append("兴趣点    : " + location.getPoiName() + "\n");
                    }


                } else {
                    // On a failed fix the progress is hidden and the error code, info and detail
                    // are added to the log text.
                    hideProgress();//隐藏加载框
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                //输出定位质量报告
                Log.e("定位结果result===", sb.append("***定位质量报告***").append("\n")
                        .append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n")
                        .append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n")
                        .append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n")
                        .append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n")
                        .append("****************").append("\n").toString());
                // Error code 12 resets to the fallback: the label shows a failure, the empty view
                // appears, cityId becomes 320500, and the saved lat and lnt are cleared. The
                // broadcast still carries the lng and lat fields from any earlier fix, while the
                // stored values are gone.
                if (location.getErrorCode() == 12) {
                    tvAddress.setText("定位失败");
                    llEmpty.setVisibility(View.VISIBLE);
                    page = 1;
                    SharedPreferencesUtils.setParam(getActivity(), "cityId", "320500");
                    SharedPreferencesUtils.clearData(getActivity(), "lat");
                    SharedPreferencesUtils.clearData(getActivity(), "lnt");
                    EventBus.getDefault().post(new DistanceEvent(1, false, lng, lat, "320500", cateId));
                    locationClient.stopLocation();
                    showMessage("定位失败，定位服务没有开启，请打开定位服务开关");
                } else {
                    locationClient.stopLocation();
                }


            } else {
                hideProgress();//隐藏加载框
                Log.e("定位结果result===", "定位失败");
            }
        }
    };

    /**
     * Passes privacy consent to the client, then creates it with the default options and the
     * shared listener. A failure is printed and leaves locationClient as it was.
     */
    private void initLocation() {//初始化定位
        try {

            //sdk隐私政策要求加的代码
            AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
            AMapLocationClient.updatePrivacyAgree(getActivity(), true);

            locationClient = new AMapLocationClient(getActivity());

            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startLocation() {
        //重新设置定位参数
        try {
            // The options are set again before each start. Should locationClient still be null,
            // the resulting exception is caught and printed, so no fix starts and nothing is
            // thrown.
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //默认的定位参数
    private AMapLocationClientOption getDefaultOption() {
        // Asks for a single fix with address data and high accuracy. Because setOnceLocation is
        // true, the two-second interval does not cause repeats.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//定位模式：高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(2000);//定位间隔2秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(true);//单次定位时返回最新结果
        // setLocationProtocol is called on the class, so it is not stored in mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//网络请求协议使用HTTPS
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }

    /**
     * 获取当前城市所在省市的Index
     */
    private void getIndexInfo(String city) {
        // Parses the region asset again, with the same id-0 entry at index 0, so the indexes found
        // match those initAddress built for the picker.
        List<CityBean> addressBeans = GsonUtil.fromJson(readAssetsFile("region.json"), new TypeToken<List<CityBean>>() {
        }.getType());
        CityBean bean = new CityBean();
        bean.setId(0);
        bean.setName("全国");
        addressBeans.add(0, bean);
        // The labeled break leaves both loops at the first city whose name equals the located one.
        // With no match, cityId, indexOne and indexTwo keep their earlier values, which after a
        // fix means the area code saved by the listener.
        search:
        for (int i = 0; i < addressBeans.size(); i++) {//遍历省份
            if (addressBeans.get(i).getCity() != null) {
                for (int c = 0; c < addressBeans.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                    if (addressBeans.get(i).getCity().get(c).getName().equals(city)) {
                        cityId = addressBeans.get(i).getCity().get(c).getId() + "";
                        indexTwo = c;
                        indexOne = i;
                        LogUtil.e("pIndex", "indexOne:" + indexOne + "indexTwo:" + indexTwo + "cityId:" + cityId);
                        break search;
                    }
                }
            }
        }
        page = 1;
        LogUtil.e("cityId", cityId + "");
        // Logged-out users only get cityId saved locally. Logged-in users with a non-empty cityId
        // also have it sent to setCity, then saved.
        if (!SharedPreferencesUtils.isLogin (getActivity())) {
            SharedPreferencesUtils.setParam ( getActivity(), "cityId", cityId );
            return;
        }
        if (!StringUtil.isEmpty(cityId)) {
            HashMap<String, String> map = new HashMap<> ();
            map.put ( "cityId", cityId );
            map.put ("lng", lng );
            map.put ("lat", lat );
            postJson ( map, "https://api.appservice.example/api/user/setCity", 1171, this );

        }
        SharedPreferencesUtils.setParam ( getActivity(), "cityId", cityId );
    }

    /**
     * 显示缺少权限的提示
     */

    protected void showMissingPermissionDialog() {
        // Non-cancelable dialog: Cancel only logs, and Settings opens this app's system settings
        // page.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("报名限制区域需要定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        // 拒绝
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.i("info", "4,需要用户手动设置，开启当前app设置界面");
                startAppSettings();
            }
        });

        builder.setCancelable(false);

        builder.show();
    }

    //获取合伙人价格
    private void getPartnerPrice() {
        // Fetches the partner price with a fixed goods id in the path. Case 1282 chooses between
        // the share and partner screens from the returned money.
        HashMap<String, String> map = new HashMap<> ();
        get ( map, "https://api.appservice.example/uc/v1/order/goods/399015891959823", 1282, this );
    }

    // 启动应用的设置
    private void startAppSettings() {
        // Opens this app's details page in system settings, addressed by package name.
        Intent intent = new Intent ( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
        intent.setData ( Uri.parse ( "package:" + getActivity().getPackageName() ) );
        startActivity ( intent );
    }

    //跳转到各个固定界面
    public void OnViewPageClick(int pos) {

        // Routes a banner tap by its forward type. Types 2 to 6 and 11 pass the fast-click check
        // first, while 8, 9 and 10 do not. Types not listed do nothing.
        switch (bannerList.get(pos).getForwardType()) {
            case 2:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Types 2 and 3 send forwardDetail as the id of the video or activity detail. Type
                // 4 sends the banner's advId instead.
                startActivity ( new Intent ( getActivity(), VideoDetailActivity.class ).putExtra ( "id", bannerList.get ( pos ).getForwardDetail () ) );

                break;
            case 3:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                startActivity ( new Intent ( getActivity(), ActiveDetailActivity.class ).putExtra ( "id", bannerList.get ( pos ).getForwardDetail () ) );

                break;
            case 4:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                startActivity ( new Intent ( getActivity(), BannerDiscoverDetailActivity.class ).putExtra ( "id", bannerList.get ( pos ).getAdvId () ) );

                break;
            case 5:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Type 5 treats forwardDetail as a URL and appends the once-token as a query
                // string.
                startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", bannerList.get ( pos ).getForwardDetail () + "?token=" + SharedPreferencesUtils.getParam (getActivity(), "onceToken", "" ) ) );
                break;
            case 6:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Type 6 builds the activity page URL from forwardDetail and the userId. An
                // activity category of 2 selects a different page path.
                if (bannerList.get(pos).getActivityCategory() == 2) {
                    startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", "https://h5.appservice.example/activity/cywz/index?id=" + bannerList.get ( pos ).getForwardDetail () + "&uid=" + SharedPreferencesUtils.getParam (getActivity(), "userId", "" ) ) );

                } else {
                    startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", "https://h5.appservice.example/activity/index?id=" + bannerList.get ( pos ).getForwardDetail () + "&uid=" + SharedPreferencesUtils.getParam (getActivity(), "userId", "" ) ) );

                }
                break;
            case 8:
                // Type 8 picks personal or enterprise VIP from isCompany 0 or 1, and adds type 1
                // when the user has no VIP record. It reads myCenterBeanData, which is filled by
                // case 1017.
                if (myCenterBeanData.getUserVip() != null) {
                    if (myCenterBeanData.getIsCompany() == 0) {
                        startActivity(new Intent(getActivity(), VipBuyActivity.class));
                    } else if (myCenterBeanData.getIsCompany() == 1) {
                        startActivity(new Intent(getActivity(), EnterpriseVipActivity.class));
                    }
                } else {
                    if (myCenterBeanData.getIsCompany() == 0) {
                        startActivity(new Intent(getActivity(), VipBuyActivity.class).putExtra("type", 1));
                    } else if (myCenterBeanData.getIsCompany() == 1) {
                        startActivity(new Intent(getActivity(), EnterpriseVipActivity.class).putExtra("type", 1));

                    }
                }

                break;
            case 9:
                // Types 9 and 10 save the category id and send a lookup. Their replies, cases 1249
                // and 1237, open the screens.
                bannerCateId = bannerList.get(pos).getForwardDetail();
                getDataTitleByid();
                break;
            case 10:
                bannerCateId = bannerList.get(pos).getForwardDetail();
                getDataTitle();
                break;
            case 11:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                //是否合伙人
                if (myCenterBeanData.getIsPartner() == 1) {
                    // Partners go straight to the share screen. Others first need the partner
                    // price from case 1282 to pick a screen.
                    startActivity(new Intent(getActivity(), ShareAppActivity.class));
                } else {
                    getPartnerPrice();
                }

                break;

        }
    }

    private void getDataTitleByid() {

        HashMap<String, String> map = new HashMap<> ();
        map.put ( "cateId", bannerCateId );
        postJson ( map, "https://api.appservice.example/uc/v1/serve/cate/querybyid", 1249, this );

    }

    //按标题查询
    private void getDataTitle() {
        HashMap<String, String> map = new HashMap<> ();
        map.put ( "id", bannerCateId );
        postJson ( map, "https://api.appservice.example/api/serve/itemInfo", 1237, this );
    }

    /**
     * Requests the profile for the stored userId. Case 1017 keeps its data for banner routing.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<> ();
        map.put ("uid", SharedPreferencesUtils.getParam (getActivity(), "userId", "" ));
        postJson ( map, "https://api.appservice.example/uc/v1/user/center/base/query", 1017, this );

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from initView and stops and destroys the location
        // client if one was created. It also stops the swing, which does nothing if the animator
        // was never created or is not running.
        EventBus.getDefault().unregister(this);

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        stopSwingAnimation ();

    }

    @OnClick({R.id.iv_ad_img11, R.id.iv_ad_img12, R.id.iv_ad_img13, R.id.iv_ad_img14,
            R.id.iv_ad_img21, R.id.iv_ad_img22,
            R.id.iv_ad_img31, R.id.iv_ad_img32,
            R.id.tv_fastorder_send, R.id.tv_fastorder_all, R.id.tv_fastorder_more})
    public void onViewClicked(View view) {
        // Each ad image opens the person screen for the dataId at the matching spot in adData, the
        // same section and index case 1253 used to load it.
        switch (view.getId()) {
            case R.id.iv_ad_img11:
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", adData.get(0).getList().get(0).getDataId()).putExtra("type", 1));
                break;
            case R.id.iv_ad_img12:
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", adData.get(0).getList().get(1).getDataId()).putExtra("type", 1));
                break;
            case R.id.iv_ad_img13:
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", adData.get(0).getList().get(2).getDataId()).putExtra("type", 1));
                break;
            case R.id.iv_ad_img14:
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", adData.get(0).getList().get(3).getDataId()).putExtra("type", 1));
                break;
            case R.id.iv_ad_img21:
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", adData.get(1).getList().get(0).getDataId()).putExtra("type", 1));
                break;
            case R.id.iv_ad_img22:
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", adData.get(1).getList().get(1).getDataId()).putExtra("type", 1));
                break;
            case R.id.iv_ad_img31:
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", adData.get(2).getList().get(0).getDataId()).putExtra("type", 1));
                break;
            case R.id.iv_ad_img32:
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", adData.get(2).getList().get(1).getDataId()).putExtra("type", 1));
                break;
            case R.id.tv_fastorder_send:
            case R.id.tv_fastorder_all:
                //防暴击
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                //判断是否登录
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The send and all buttons both open the quick-order form with an empty id, door
                // status 1 and flag false, after the fast-click and login checks.
                startActivity(new Intent(getActivity(), NowFastOrderActivity.class).putExtra("id", "").putExtra("doorStatus", 1).putExtra("flag", false));
                break;
            case R.id.tv_fastorder_more://更多服务
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Follows the grid's rule for its last cell: the last category's href opens in the
                // web view with the once-token. Otherwise the all-services screen opens with the
                // first category's id. serverTypeList must not be empty.
                if (!StringUtil.isEmpty (serverTypeList.get ( serverTypeList.size() - 1 ).getHref () )) {
                    startActivity ( new Intent ( getActivity(), WebViewActivity.class ).putExtra ( "url", serverTypeList.get ( serverTypeList.size() - 1 ).getHref () + "?token=" + SharedPreferencesUtils.getParam (getActivity(), "onceToken", "" ) ) );
                } else {
                    startActivity ( new Intent ( getActivity(), AllServiceActivity.class ).putExtra ( "cateId", serverTypeList.get ( 0 ).getId () ) );
                }
                break;
        }
    }


    // 摆动动画
    private ObjectAnimator swingAnimator;

    private void createSwingAnimation() {
        // 创建摆动动画，从 -15 度到 15 度
        swingAnimator = ObjectAnimator.ofFloat(ivVipExclusive, "rotation", -15f, 15f);
        // The swing runs from -15° to 15° in 500 ms, then REVERSE plays it back, so one full
        // back-and-forth takes one second and repeats until cancelled.
        swingAnimator.setDuration(500); // 0.5 秒完成一次摆动
        swingAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限重复
        swingAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 来回摆动
        swingAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 更自然的摆动


    }

    // 启动动画
    private void startSwingAnimation() {
        // createSwingAnimation must have run first, as it does in case 1054.
        swingAnimator.start();
    }

    // 停止动画
    private void stopSwingAnimation() {
        // Cancels only a running animator, so it can be called before any animator exists or after
        // it has already stopped.
        if (swingAnimator != null && swingAnimator.isRunning()) {
            swingAnimator.cancel();
        }
    }
}
