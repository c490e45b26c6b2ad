/*
 * Shows a paged, pull-to-refresh list of service providers for one category id taken from the
 * starting Intent, and lets the user sort by distance or rating, limit the list to free offers,
 * narrow it by sub-category, and follow, chat with or book a provider. Every list request goes
 * through getDataList. It builds the request body from the shared fields page, orderby,
 * tollStatus, integers and lasterFlag, plus the last saved lat/lnt. So each control that changes
 * one of those fields resets page to 1 and calls getDataList again. Server replies come back to
 * onResponse keyed by the request code passed to postJson, and there they fill the list, the title
 * or the category choices. Booking needs location: after a permission grant, or on return from the
 * location settings screen, a one-shot AMap fix is taken, its result is saved in
 * SharedPreferences, and the list reloads from page 1.
 */
package com.dorrolia.social.activity.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.adapter.MyAppointmentAdapter;
import com.dorrolia.social.bean.HomeServerListBean;
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.bean.ServiceItemName;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.AppointmentClassDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NetCallBack so the activity itself can be passed to postJson; each reply arrives in
 * onResponse with the int type given at the call.
 */
public class ServiceItemClassActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * tv_jl, tv_hp and tv_mcf are the three sort tabs; the selected one is coloured R.color.main
     * and the other two R.color.text_7E7682.
     */
    @BindView(R.id.tv_jl)
    TextView tvJl;
    @BindView(R.id.tv_hp)
    TextView tvHp;
    @BindView(R.id.tv_mcf)
    TextView tvMcf;
    /**
     * Shows the chosen sub-category label; its current text is also handed to the category dialog
     * when it opens.
     */
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private MyAppointmentAdapter adapter;
    /**
     * Backing list shared with the adapter: a page-1 reply replaces its contents, later pages
     * append to it, and every click handler indexes it by adapter position.
     */
    private List<HomeServerListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum; pull-to-refresh, each tab and each dialog choice set it
     * back to 1, while load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * Also passed to the category dialog, and overwritten by the position the dialog returns.
     */
    private int tvClasstype = 0;//0 距离，1 好评，2 免费
    /**
     * Sub-categories received in reply 1215. They are requested only when lasterFlag is true, so
     * otherwise the dialog lists just the 全部 entry.
     */
    private List<ServerItemBean.DataBean> classList = new ArrayList<>();
    /**
     * Rebuilt each time the dialog opens: a 全部 entry carrying ischeck at index 0, followed by
     * every entry of classList.
     */
    private List<ServerItemBean.DataBean> classList01 = new ArrayList<>();
    /**
     * Category name from reply 1237; it is shown in tvTitle and passed to the dialog, and stays
     * null until that reply arrives.
     */
    private String title;
    private boolean lasterFlag = false;
    /**
     * Sent as tollStatus only when it differs from 3, so 3 means the field is left out of the
     * request; only the 免费 choice sets 1.
     */
    private int tollStatus = 3;//选项true是免费1，false是全部3
    /**
     * Sent as itemIds in every list request, whichever way lasterFlag is set.
     */
    private List<String> integers = new ArrayList<>();//选中分类的id
    /**
     * Positions of the checked entries in the dialog's returned list after 全部 has been removed;
     * they are used to read names for tvClass.
     */
    private List<Integer> integers01 = new ArrayList<>();//选中分类的下标
    private String forwardDetail;//作为一级分类的id
    private String orderby = "distance";//排序：distance 距离 / score 好评
    /**
     * Checked state of the 全部 entry, kept between openings so the dialog reopens with the last
     * choice.
     */
    private boolean ischeck = true;//"全部"是否选中

    /**
     * Wires the list, its click handlers and the refresh controls, then requests the first page
     * and the category title.
     */
    @Override
    protected void init() {
        //状态栏字体设置为深色
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // If the Intent carries no forwardDetail this is null, and the null is sent as is, as id,
        // as cateId or inside itemIds.
        forwardDetail = getIntent().getStringExtra("forwardDetail");
        lasterFlag = getIntent().getBooleanExtra("lasterFlag", false);
        // With lasterFlag false, forwardDetail goes out only inside itemIds. With it true,
        // forwardDetail is sent as cateId and itemIds starts as ["0"], and the category's items are
        // fetched for the category picker.
        if (!lasterFlag) {
            integers.add(forwardDetail);//如果二级的分类为空就传一级的；
        } else {
            integers.add("0");//全部不传数组就直接传0；
            // Only this path loads sub-categories, so the dialog has category choices only when
            // lasterFlag is true.
            getServerItemList();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same list instance, so later clear/addAll on list followed by
        // notifyDataSetChanged is enough to redraw.
        adapter = new MyAppointmentAdapter(R.layout.item_my_appointment, list);
        recyclerView.setAdapter(adapter);
        // The follow and unfollow taps both send a logged-out user to LoginActivity; otherwise
        // they post with the uid of the tapped row.
        adapter.onClickListener(new MyAppointmentAdapter.OnClickListener() {
            @Override
            public void careOnClick(int position) {
                if (!SharedPreferencesUtils.isLogin(ServiceItemClassActivity.this)) {
                    startActivity(new Intent(ServiceItemClassActivity.this, LoginActivity.class));
                    return;
                }
                getCare(position);
            }

            @Override
            public void nocareOnClick(int position) {
                if (!SharedPreferencesUtils.isLogin(ServiceItemClassActivity.this)) {
                    startActivity(new Intent(ServiceItemClassActivity.this, LoginActivity.class));
                    return;
                }
                getNoCare(position);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the tap when FastCilckOneUtil.isFastClick() returns true.
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(ServiceItemClassActivity.this, PersonActivity.class)
                        .putExtra("id", list.get(position).getUid())
                        .putExtra("type", 1));//展示约的用户主页
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_item_my_appointment://我要下单
                        // Booking checks run in order: logged in, fine location permission
                        // granted, location service on, provider not offline (serveStatus 2),
                        // provider not the current user. The first check that fails ends the tap.
                        if (!SharedPreferencesUtils.isLogin(ServiceItemClassActivity.this)) {
                            startActivity(new Intent(ServiceItemClassActivity.this, LoginActivity.class));
                            return;
                        }
                        if (AppUtil.lacksPermission(ServiceItemClassActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // This tap does not continue to booking; once permission is granted a
                            // fix is started, and the user has to tap again to book.
                            applyLocationPermission();
                        } else {
                            if (!AppUtil.checkGPSIsOpen(ServiceItemClassActivity.this)) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Request code 200 is the one onActivityResult matches to start
                                // locating when the user comes back from the settings screen.
                                startActivityForResult(intent, 200);
                            } else {
                                if (list.get(position).getServeStatus() == 2) {
                                    ToastUtil.show("用户下线不能点单");
                                    return;
                                }
                                // Compares the row's uid with the userId stored in
                                // SharedPreferences so a user cannot book themselves.
                                if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(ServiceItemClassActivity.this, "userId", ""))) {
                                    ToastUtil.show("不能和自己下单哟！");
                                    return;
                                }
                                //prodId-出行服务 doorStatus-上门服务
                                String prodId = "";
                                String doorStatus = "";
                                String serveDistance = "10";//里程
                                String freeDistance = "10";//免费
                                // Each brief with isFirst 1 overwrites prodId and doorStatus, so
                                // the last such brief wins; with none, both stay empty strings.
                                for (int i = 0; i < list.get(position).getBriefs().size(); i++) {
                                    if (list.get(position).getBriefs().get(i).getIsFirst() == 1) {
                                        prodId = list.get(position).getBriefs().get(i).getId();//出行id
                                        doorStatus = list.get(position).getBriefs().get(i).getDoorStatus();
                                        if (list.get(position).getBriefs().get(i).getFreeDistance() != null) {
                                            freeDistance = list.get(position).getBriefs().get(i).getFreeDistance();
                                            //没有服务距离时使用免费距离
                                            serveDistance = list.get(position).getBriefs().get(i).getServeDistance() != null ?
                                                    list.get(position).getBriefs().get(i).getServeDistance() :
                                                    list.get(position).getBriefs().get(i).getFreeDistance();
                                        }
                                    }
                                }
                                // destination puts longitude first: lnt 120.5 and lat 31.2 give
                                // "120.5,31.2".
                                startActivity(new Intent(ServiceItemClassActivity.this, AppointmentOrderActivity.class)
                                        .putExtra("uid", list.get(position).getUid())//用户id
                                        .putExtra("prodId", prodId)//产品id
                                        .putExtra("doorStatus", doorStatus)//出行
                                        .putExtra("destination", list.get(position).getLnt() + "," + list.get(position).getLat())//约的用户的地址 格式：经度,纬度
                                        .putExtra("serveDistance", serveDistance)//服务距离
                                        .putExtra("freeDistance", freeDistance)//小于多少免费
                                );
                            }
                        }
                        break;
                    case R.id.iv_item_my_appointment_head://头像
                        if (FastCilckOneUtil.isFastClick()) return;
                        startActivity(new Intent(ServiceItemClassActivity.this, PersonActivity.class)
                                        .putExtra("id", list.get(position).getUid())
                                        .putExtra("type", 1)//展示约的用户主页
                        );
                        break;
                    case R.id.bt_item_my_message://私信
                        // Uses the same login and self checks as booking; the chat title falls
                        // back to the uid when the nickname is empty.
                        if (!SharedPreferencesUtils.isLogin(ServiceItemClassActivity.this)) {
                            startActivity(new Intent(ServiceItemClassActivity.this, LoginActivity.class));
                            return;
                        }
                        if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(ServiceItemClassActivity.this, "userId", ""))) {
                            ToastUtil.show("不能和自己聊天哟！");
                            return;
                        }
                        if (list.get(position) != null) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(1);//单聊
                            chatInfo.setId(list.get(position).getUid());
                            //设置聊天窗口的标题
                            String profile = list.get(position).getUid();
                            chatInfo.setChatName(!TextUtils.isEmpty(list.get(position).getNickname()) ? list.get(position).getNickname() : profile);
                            //打开聊天界面
                            Intent intent = new Intent(ServiceItemClassActivity.this, ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the reply clear list before adding, so refreshed rows
                // are not appended to the old ones.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onResponse appends rather than replaces whenever
                // page is above 1.
                page++;
                getDataList();
            }
        });
        // Both replies come back through onResponse, under codes 1221 and 1237.
        getDataList();
        getDataTitle();
    }

    /**
     * Asks for coarse and fine location with a purpose text. The callback checks fine location
     * again before starting a fix, so a denial starts nothing.
     */
    private void applyLocationPermission() {
        PermissionUtils.requestPermissionsWithPurpose(this,
            "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
            () -> {
                if (!AppUtil.lacksPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    initLocation();
                    startLocation();
                }
            },
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}
        );
    }
    //声明定位客户端
    private AMapLocationClient locationClient = null;
    /**
     * Only one client is kept: initLocation destroys any previous client before creating a new
     * one, and onDestroy releases it.
     */
    private AMapLocationClientOption locationOption = null;
    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            StringBuffer sb = new StringBuffer();
            if (amapLocation != null) {
                // Error code 0 means success; any other code still reaches the quality report and
                // the code-12 check below.
                if (amapLocation.getErrorCode() == 0) {
                    //解析定位结果，
                    LatLonPoint p = new LatLonPoint(amapLocation.getLongitude(), amapLocation.getLatitude());
                    locationClient.stopLocation();
                    String lnt = amapLocation.getLongitude() + "";
                    String lat = amapLocation.getLatitude() + "";
                    String cityId = amapLocation.getAdCode();//城市id 详情看区域码
                    SharedPreferencesUtils.setParam(ServiceItemClassActivity.this, "lat", lat);
                    SharedPreferencesUtils.setParam(ServiceItemClassActivity.this, "lnt", lnt);
                    // cityId and adCode are both set to the same area code from this fix.
                    SharedPreferencesUtils.setParam(ServiceItemClassActivity.this, "cityId", amapLocation.getAdCode());//区域代码
                    SharedPreferencesUtils.setParam(ServiceItemClassActivity.this, "adCode", amapLocation.getAdCode());
                    // This reloads the list from the first page.
                    page = 1;
                    getDataList();
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + amapLocation.getProvider() + "\n");
                    sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + amapLocation.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + amapLocation.getSatellites() + "\n");
                    sb.append("国    家    : " + amapLocation.getCountry() + "\n");
                    sb.append("省            : " + amapLocation.getProvince() + "\n");
                    sb.append("市            : " + amapLocation.getCity() + "\n");
                    sb.append("城市编码 : " + amapLocation.getCityCode() + "\n");
                    sb.append("区            : " + amapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + amapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + amapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + amapLocation.getPoiName() + "\n");
                } else {
                    hideProgress();
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }
                // The quality report is built for success and failure alike and is only written to
                // the log.
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(amapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(amapLocation.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + amapLocation.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + amapLocation.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                Log.e("定位结果result===", "" + sb.toString());
                //错误码12：定位服务未开启，没有获取到定位信息
                if (amapLocation.getErrorCode() == 12) {
                    page = 1;
                    SharedPreferencesUtils.setParam(ServiceItemClassActivity.this, "cityId", "320500");//默认区域代码
                    SharedPreferencesUtils.clearData(ServiceItemClassActivity.this, "lat");//经纬度清除
                    SharedPreferencesUtils.clearData(ServiceItemClassActivity.this, "lnt");
                    getDataList();
                    locationClient.stopLocation();
                    showMessage("定位失败，定位服务没有开启，请打开定位服务开关");
                } else {
                    // Each non-null result stops the client, in keeping with the one-shot option.
                    locationClient.stopLocation();
                }
            } else {
                // A null result only hides the progress indicator and logs; nothing is saved and
                // the list is not reloaded.
                hideProgress();
                Log.e("定位结果result===", "定位失败");
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Any exception while building the client is printed and not rethrown, so the caller still
        // goes on to startLocation.
        try {
            //初始化client
            if (locationClient != null) {
                // Destroying the previous client means repeated grants or returns from settings do
                // not leave several clients reporting to the same listener.
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(this);
            // 获取默认参数
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Applies the stored option again before starting. Any exception, including one from a
        // null client, is printed and not rethrown.
        try {
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // The client uses high accuracy with a single, latest fix, address lookup and cached
        // locations allowed, and a 30000 ms network timeout.
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        //高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否使用GPS优先
        mOption.setGpsFirst(false);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //单次定位间隔的最小时间(单次定位请求间隔必须大于1000ms，否则设置无效)
        mOption.setInterval(2000);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        //设置是否只定位一次
        mOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        mOption.setWifiScan(true);
        //设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        //设置语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        //设置网络访问为https
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        //设置是否开启传感器
        mOption.setSensorEnable(false);
        //单次定位时获取最新的定位结果
        mOption.setOnceLocationLatest(true);
        return mOption;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so locating starts whether or not the user switched the
        // service on in settings.
        if (requestCode == 200) {
            initLocation();
            startLocation();
        }
    }

    //约标题
    private void getDataTitle() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for the item info of forwardDetail; the reply under 1237 supplies the title.
        map.put("id", forwardDetail);
        postJson(map, "https://api.service.example/api/serve/itemInfo", 1237, this);
    }

    //一级分类下的二级分类（分类筛选）
    private void getServerItemList() {
        HashMap<String, Object> map = new HashMap<>();
        // The reply under 1215 is appended to classList, the source of the dialog's choices.
        map.put("cateId", forwardDetail);
        postJson(map, "https://api.service.example/uc/v1/serve/item/list", 1215, this);
    }

    /**
     * 约的列表
     */
    private void getDataList() {
        // Example body with lasterFlag false, the 免费 tab and page 2: pageNum 2, pageSize 10, lat,
        // lnt, itemIds [forwardDetail], tollStatus 1, orderby distance.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        // The coordinates come from the last fix saved by the location listener, or the "" default
        // when none is stored.
        map.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
        map.put("lnt", SharedPreferencesUtils.getParam(this, "lnt", ""));
        map.put(lasterFlag ? "cateId" : "itemIds", lasterFlag ? forwardDetail : integers);
        if (lasterFlag) {
            map.put("itemIds", integers);
        }
        if (tollStatus != 3) {
            map.put("tollStatus", tollStatus);
        }
        map.put("orderby", orderby);
        postJson(map, "https://api.service.example/uc/v1/serve/user/page", 1221, ServiceItemClassActivity.this);
    }

    /**
     * 关注
     */
    private void getCare(int i) {
        HashMap<String, Object> map = new HashMap<>();
        // Takes the uid of the row at position i and posts with request code 1030; unfollow uses
        // 1040 in the same way.
        map.put("followUid", list.get(i).getUid());
        postJson(map, "https://api.service.example/uc/v1/userinfo/fans/add", 1030, ServiceItemClassActivity.this);
    }

    /**
     * 取消关注
     */
    private void getNoCare(int i) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("followUid", list.get(i).getUid());
        postJson(map, "https://api.service.example/uc/v1/userinfo/fans/remove", 1040, ServiceItemClassActivity.this);
    }

    @Override
    public void onResponse(boolean isSuccess, int type, String result) throws Exception {
        // type is the request code each caller passed to postJson; a code without a case here is
        // ignored.
        switch (type) {
            case 1221://列表
                // Both the refresh and the load-more spinners are stopped first, whatever the
                // reply holds, since either one may have started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                HomeServerListBean homeServerListBean = GsonUtil.getObject(result, HomeServerListBean.class);
                // A retcode other than 200, or null data, leaves list and the adapter as they
                // were.
                if (homeServerListBean.getRetcode() == 200) {
                    if (homeServerListBean.getData() != null) {
                        // Page 1 replaces the list: switching tab after three loaded pages drops
                        // all 30 rows before up to 10 new ones are added.
                        if (page == 1) {
                            list.clear();
                        }
                        if (homeServerListBean.getData().getList() != null && homeServerListBean.getData().getList().size() > 0) {
                            // A non-empty first page turns load-more back on after an earlier
                            // empty page switched it off.
                            if (page == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            list.addAll(homeServerListBean.getData().getList());
                        } else {
                            // An empty page after the first means the end has been reached, so
                            // load-more is switched off; an empty first page leaves it as it was.
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);//禁止上拉
                            }
                        }
                        // The empty layout is set as the adapter's empty view only when list ends
                        // up with no rows.
                        if (list.size() == 0) {
                            //空布局
                            @SuppressLint("InflateParams") View empty = View.inflate(this, R.layout.layout_empty_appointment, null);
                            adapter.setEmptyView(empty);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case 1237:
                ServiceItemName serviceItemName = GsonUtil.getObject(result, ServiceItemName.class);
                // This reply is checked through getCode rather than getRetcode; on failure tvTitle
                // keeps its current text and title stays null.
                if (serviceItemName.getCode() == 200 && serviceItemName.getData() != null) {
                    title = serviceItemName.getData().getItem_name();
                    tvTitle.setText(title);
                }
                break;

            case 1215://分类筛选
                ServerItemBean serverItemBean = GsonUtil.getObject(result, ServerItemBean.class);
                if (serverItemBean.getRetcode() == 200 && serverItemBean.getData() != null) {
                    // Appended to classList; the dialog shows these entries after 全部 the next time
                    // it opens.
                    classList.addAll(serverItemBean.getData());
                }
                break;
        }
    }


    @Override
    public void tokenTimeOut(int type) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Destroys the location client and drops the reference if one was ever created.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Each sort tab highlights itself, sets orderby and tollStatus and reloads from page 1. 距离 and
     * 好评 clear the free filter (3); 免费 sets it to 1 and sorts by distance.
     */
    @OnClick({R.id.tv_jl, R.id.tv_hp, R.id.tv_mcf, R.id.tv_class, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_jl://距离
                tvClasstype = 0;
                tvJl.setTextColor(getResources().getColor(R.color.main));
                tvHp.setTextColor(getResources().getColor(R.color.text_7E7682));
                tvMcf.setTextColor(getResources().getColor(R.color.text_7E7682));
                tollStatus = 3;
                orderby = "distance";
                page = 1;
                getDataList();
                break;
            case R.id.tv_hp://好评
                tvClasstype = 1;
                tvJl.setTextColor(getResources().getColor(R.color.text_7E7682));
                tvHp.setTextColor(getResources().getColor(R.color.main));
                tvMcf.setTextColor(getResources().getColor(R.color.text_7E7682));
                tollStatus = 3;
                orderby = "score";
                page = 1;
                getDataList();
                break;
            case R.id.tv_mcf://免费
                tvClasstype = 2;
                tvJl.setTextColor(getResources().getColor(R.color.text_7E7682));
                tvHp.setTextColor(getResources().getColor(R.color.text_7E7682));
                tvMcf.setTextColor(getResources().getColor(R.color.main));
                tollStatus = 1;
                orderby = "distance";
                page = 1;
                getDataList();
                break;
            case R.id.tv_class:
                // classList01 is rebuilt on every opening so that 全部 reflects the current ischeck
                // and is followed by classList's current entries.
                classList01.clear();
                classList01.add(new ServerItemBean.DataBean("全部", ischeck));
                classList01.addAll(classList);
                // The dialog receives the title, the current tvClass text, the tab index and the
                // list, and reports the user's choice through doFinish.
                AppointmentClassDialog screenDialogCopy = new AppointmentClassDialog(ServiceItemClassActivity.this, R.style.ScreenTheme, title, tvClass.getText().toString(), tvClasstype, classList01);

                screenDialogCopy.show();
                screenDialogCopy.setOnChooseListener(new AppointmentClassDialog.OnChooseListener() {
                    @Override
                    public void doFinish(int pos, List<ServerItemBean.DataBean> classList1) {
                        // Index 0 of the returned list is the 全部 entry; its checked state decides
                        // whether every category or only the checked ones go into integers.
                        ischeck = classList1.get(0).isCheck();
                        if (ischeck) {
                            // Starts at 1 to skip the 全部 entry, appending the id and position of
                            // every listed category.
                            for (int i = 1; i < classList1.size(); i++) {
                                integers.add(classList1.get(i).getId());//选中分类的id
                                integers01.add(i);//选中分类的下标
                            }
                            tvClass.setText("全部分类");
                        } else {
                            // Removing 全部 shifts every position down by one, so integers01 indexes
                            // this shortened list. For example, checked entries at 2 and 5 set
                            // tvClass to the name at 2 followed by "...".
                            classList1.remove(0);//移除全部
                            integers.clear();
                            integers01.clear();
                            // If nothing is checked, itemIds is sent empty (on an item's screen,
                            // [forwardDetail] as on opening) and tvClass keeps its previous text.
                            for (int i = 0; i < classList1.size(); i++) {
                                if (classList1.get(i).isCheck()) {
                                    integers.add(classList1.get(i).getId());//选中分类的id
                                    integers01.add(i);//选中分类的下标
                                }
                            }
                            if (integers.size() > 1) {//代表数据大于1
                                tvClass.setText(classList1.get(integers01.get(0)).getItemName() + "...");
                            }
                            if (integers.size() == 1) {//选中是一个
                                tvClass.setText(classList1.get(integers01.get(0)).getItemName());
                            }
                            if (integers.isEmpty() && !lasterFlag) {
                                integers.add(forwardDetail);//如果二级的分类为空就传一级的；
                            }
                        }
                        // The tab chosen in the dialog replaces the current one, and the switch
                        // below applies the same settings as the tab buttons before reloading page
                        // 1.
                        tvClasstype = pos;
                        page = 1;
                        // A pos other than 0, 1 or 2 still resets page, but sends no request and
                        // leaves the tabs as they were.
                        switch (tvClasstype) {
                            case 0://距离
                                tvJl.setTextColor(getResources().getColor(R.color.main));
                                tvHp.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tvMcf.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tollStatus = 3;
                                orderby = "distance";
                                getDataList();
                                break;
                            case 1://好评
                                tvJl.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tvHp.setTextColor(getResources().getColor(R.color.main));
                                tvMcf.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tollStatus = 3;
                                orderby = "score";
                                getDataList();
                                break;
                            case 2://免费
                                tvJl.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tvHp.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tvMcf.setTextColor(getResources().getColor(R.color.main));
                                tollStatus = 1;
                                orderby = "distance";
                                getDataList();
                                break;
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected int getContentView() {
        // Layout inflated for this screen; it must contain every view id bound above.
        return R.layout.activity_appointment_class;
    }
}
