/*
 * Shows a paged, pull-to-refresh list of collected notices and lets the user collect, uncollect or
 * sign up for each notice from its row. Each network call goes through postJson with an integer
 * request code, and most replies come back to onResponse, which switches on that code;
 * currentPosition ties a tap to the reply that updates its row. Signing up needs an area code
 * cached in preferences: if none is stored, location permission is requested, and a one-shot
 * location fix stores the code and sends the sign-up with its own callback. A profile request at
 * start fills isVip and isCompany, which decide whether members-only notices open and which
 * membership purchase screen is shown.
 */
package com.dorrolia.social.fragment.collect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ActiveGroupDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.NoticeDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.nirvana.tools.core.ComponentSdkCore;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.liteav.demo.beauty.utils.BeautyUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own NetCallBack, so replies arrive in onResponse keyed by the integer passed to
 * postJson; the sign-up sent after a location fix is the one request that uses a separate inline
 * callback.
 */
public class CollectNoticeFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built on the list field below, so rows added to or changed in list show after a notify call
     * without giving the adapter a new list.
     */
    private ActiveAdapter adapter;
    /**
     * One-based page for the list query; refresh sets it back to 1 and load-more raises it before
     * the request is sent, so onResponse reads the page that was requested.
     */
    private int page = 1;
    /**
     * Backing rows for the adapter; a page 1 reply replaces its contents and later pages append to
     * it.
     */
    private List<ActiveBean> list = new ArrayList<>();
    /**
     * Index of the row last tapped for collect or sign-up; the handlers for 1011, 1012 and 1013
     * and the location listener read it, so it has to still name that row when the reply arrives.
     */
    private int currentPosition;
    /**
     * Read once in lazyInit and compared with each row's uid to stop the user collecting or
     * signing up for their own notice.
     */
    private String userId;
    private List<CityBean> addressList = new ArrayList<>();
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private String provinceId = "";
    private String cityId = "";
    private AMapLocationClient locationClient = null;
    //定位参数
    private AMapLocationClientOption locationOption = null;
    private LatLonPoint lp;
    /**
     * Area code from the last successful fix; takeIn reads the value saved in preferences through
     * a local of the same name.
     */
    private String adCode = "";
    /**
     * Starts false and is set true only by the profile reply when the membership expiry lies in
     * the future; rows with vip == 1 are blocked while it is false.
     */
    private boolean isVip;
    /**
     * Copied from the profile reply; 1 sends membership prompts to the enterprise purchase screen,
     * any other value to the personal one.
     */
    private int isCompany;

    public static CollectNoticeFragment newInstance() {
        return new CollectNoticeFragment();
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_collect_notice;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // Listeners and the adapter are wired before the first fetch, so the refresh callbacks and
        // rows exist when the reply lands; the stored user id falls back to an empty string.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onResponse clear the list and turn load-more back on.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, pulling up asks for page 3, and an empty page
                // 3 turns load-more off.
                page++;
                getDataList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ActiveAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Members-only rows (vip == 1) open the membership prompt instead of a detail
                // screen until the profile reply has confirmed an active membership.
                if (list.get(position).getVip() == 1 && !isVip) {
                    vipDialog();
                    return;
                }
                // Rows of the adapter's third item type open the group detail screen with no
                // extra; other types open the detail screen with the row id.
                if (list.get(position).getItemType() == ActiveAdapter.ITEM_TYPE_THREE) {
                    startActivity(new Intent(getActivity(), ActiveGroupDetailActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ActiveDetailActivity.class)
                            .putExtra("id", list.get(position).getId()));
                }
            }
        });

        // Child taps are routed by view id: the collect icon toggles collection and the status
        // area starts a sign-up.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_collect:
                        // Own notices cannot be collected; the row's uid is compared with the
                        // stored user id.
                        if (list.get(position).getUid().equals(userId)) {
                            showMessage("自己不能收藏");
                            return;
                        }
                        // Stored before the request so the 1011 or 1012 handler knows which row to
                        // flip.
                        currentPosition = position;
                        collect(list.get(position).getIsCollect(), list.get(position).getId());
                        break;
                    case R.id.ll_status:
                        // Repeated taps that FastCilckOneUtil reports as too fast are dropped
                        // before any other check runs.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // Same members-only rule as the row tap.
                        if (list.get(position).getVip() == 1 && !isVip) {
                            vipDialog();
                            return;
                        }
                        if (list.get(position).getUid().equals(userId)) {
                            showMessage("自己不能报名");
                            return;
                        }
                        // Rows with status 2 get an event-ended toast and send no request.
                        if (list.get(position).getStatus() == 2) {
                            ToastUtil.show("活动已结束");
                            return;
                        }
                        currentPosition = position;
                        // Passes the row's enter flag; takeIn does nothing when the flag is
                        // already non-zero.
                        takeIn(list.get(position).getIsEnter(), list.get(position).getId());
                        break;
                }
            }
        });
        // Both requests are sent back to back; until the profile reply is handled, isVip is false,
        // so an early tap on a members-only row shows the prompt.
        getDataList();
        getUserInfo();
    }

    /**
     * Posts the stored user id; the reply returns as request 1017 and sets isCompany and isVip.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(map, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);

    }

    /**
     * Fixed page size of 10; the reply returns as 1074, and the current page decides whether it
     * replaces or extends the list.
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        postJson(map, "https://api.service.example/uc/v1/user/notice/collect/page", 1074, this);
    }

    /**
     * isCollect 0 logs an analytics event and sends a collect request (1011); any other value
     * sends a cancel (1012). The caller sets currentPosition first.
     */
    private void collect(int isCollect, String id) {
        if (isCollect == 0) {
            MobclickAgent.onEvent(getActivity(), "noticeCollect");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("noticeId", id);
            postJson(map, "https://api.service.example/uc/v1/notice/collect", 1011, this);
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("noticeId", id);
            postJson(map, "https://api.service.example/uc/v1/notice/collect/cancel", 1012, this);
        }
    }

    /**
     * Acts only when isEnter is 0. With a cached area code it posts the sign-up directly as 1013;
     * otherwise it asks for location, and the listener posts the same request once a fix arrives.
     * The notice id sent comes from the row at currentPosition.
     */
    private void takeIn(int isEnter, String id) {
        if (isEnter == 0) {
            // This local hides the field of the same name and reads the code saved by an earlier
            // fix.
            String adCode = (String) SharedPreferencesUtils.getParam(getActivity(), "adCode", "");
            if (!StringUtil.isEmpty(adCode)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("noticeId", list.get(currentPosition).getId());
                map.put("adCode", adCode);
                postJson(map, "https://api.service.example/uc/v1/notice/enter", 1013, this);
                return;
            }
            // Without a cached code the sign-up waits for location; if permission is refused, the
            // missing-permission dialog appears and no sign-up is sent.
            applyPermissions();

        }
    }

    /**
     * Shows the server message in a membership dialog; confirming opens the purchase screen that
     * matches isCompany, and the other choice does nothing.
     */
    private void showVipPop(String msg) {
        VipDialog fagMessageDialog = new VipDialog(getActivity()
                , R.style.ScreenTheme, 0, msg);
        fagMessageDialog.show();
        fagMessageDialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (isCompany == 1) {
                    startActivity(new Intent(getActivity(), EnterpriseVipActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), VipBuyActivity.class));
                }
            }

            @Override
            public void takeEnter(int type) {

            }
        });
    }

    /**
     * Shown for members-only rows while isVip is false; confirming goes through gotoVipActivity.
     */
    private void vipDialog() {
        NoticeDialog fagMessageDialog = new NoticeDialog(getActivity()
                , R.style.ScreenTheme, R.drawable.icon_vip_special, 2);
        fagMessageDialog.show();
        fagMessageDialog.setOnChooseListener(new NoticeDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                gotoVipActivity();
            }

        });
    }

    /**
     * Debounced like the row taps; isCompany == 1 picks the enterprise membership screen, anything
     * else the personal one.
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
     * Branches decide from the parsed retcode, not from the success flag; codes without a case,
     * such as the 1061 feedback reply, are ignored.
     */
    @Override
    public void onResponse(boolean success, int requestCode, String json) throws Exception {
        switch (requestCode) {
            case 1074:
                // Both indicators are stopped before parsing, so a reply with a non-200 retcode
                // still ends the refresh or load-more animation.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ActiveSuccessBean bean = GsonUtil.getObject(json, ActiveSuccessBean.class);
                if (bean.getRetcode() == 200) {
                    if (bean.getData() != null) {
                        // A first-page reply replaces the old rows and turns load-more back on,
                        // undoing an earlier end-of-list.
                        if (page == 1) {
                            list.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        // An empty or missing list on page 2 or later marks the end and turns
                        // load-more off; an empty page 1 only leaves the list cleared.
                        if (bean.getData().getList() == null || bean.getData().getList().size() <= 0) {
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            list.addAll(bean.getData().getList());
                        }
                        // The empty view is set only when the merged list has no rows, for example
                        // when page 1 returns nothing.
                        if (list.size() == 0) {
                            View emptyView = View.inflate(getActivity(), R.layout.layout_empty_collection, null);
                            adapter.setEmptyView(emptyView);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            // Marks the row collected and redraws only that row; the reply body is not parsed.
            case 1011:
                list.get(currentPosition).setIsCollect(1);
                adapter.notifyItemChanged(currentPosition);
                break;
            // The reverse of 1011: marks the row uncollected and redraws it.
            case 1012:
                list.get(currentPosition).setIsCollect(0);
                adapter.notifyItemChanged(currentPosition);
                break;
            // Same handling as the inline callback in the location listener, so a change to one
            // path needs the same change in the other.
            case 1013:
                SuccessBean successBean = GsonUtil.getObject(json, SuccessBean.class);
                if (successBean.getRetcode() == 200) {
                    // On success a feedback push goes to the notice owner (uid) from the current
                    // user; its reply (1061) is ignored, the row is marked entered and the success
                    // screen opens.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("type", 6);
                    map.put("titleType", 1);
                    map.put("id", list.get(currentPosition).getId());
                    map.put("uid", list.get(currentPosition).getUid());
                    map.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(map, "https://api.service.example/api/push/feedback", 1061, this);
                    list.get(currentPosition).setIsEnter(1);
                    adapter.notifyItemChanged(currentPosition);
                    startActivity(new Intent(getActivity(), ApplySucceedActivity.class));
                } else if (successBean.getRetcode() == 17014) {
                    // Retcode 17014 shows the server message in the membership dialog.
                    showVipPop("" + successBean.getMsg());
                } else if (successBean.getRetcode() == 14038) {
                    // Retcode 14038 shows the complete-your-card prompt; any other retcode is
                    // shown as a plain message.
                    showPopInfo(0);
                } else {
                    showMessage("" + successBean.getMsg());
                }
                break;
            // Profile reply: copies isCompany and decides membership from the expiry date.
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(json, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        isCompany = myCenterBean.getData().getIsCompany();
                        if (myCenterBean.getData().getUserVip() != null) {
                            // Membership counts as active when the current time in milliseconds is
                            // earlier than the expiry converted by TimeUtil.dateToLong; an expiry
                            // one day ahead sets isVip, a past one leaves it unchanged.
                            long currentTimeMillis = System.currentTimeMillis();
                            long vipTime = TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate());
                            if (currentTimeMillis < vipTime) {
                                isVip = true;
                            }
                        }
                    }
                }
                break;
        }

    }

    private void applyPermissions() {
        // Asks for coarse and fine location with a stated purpose; when granted it builds a fresh
        // client and starts a single fix, and when refused it shows the settings dialog.
        PermissionUtils.requestPermissionsWithPurpose(getActivity(), "用于展示附近内容、地图选点或发送位置，需要使用定位权限。", () -> {
            initLocation();
            startLocation();
        }, this::showMissingPermissionDialog, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});

    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user picks cancel, which only
     * logs, or settings, which opens this app's system details page.
     */
    protected void showMissingPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        // 取消, 仅记录日志
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
                    }
                });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i("info", "4,需要用户手动设置，开启当前app设置界面");
                startAppSettings();
            }
        });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * Opens the system application details screen for the package name that BeautyUtils returns.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + BeautyUtils.getPackageName()));
        startActivity(intent);
    }

    /**
     * Builds a new client each time permission is granted and attaches the shared listener; an
     * exception here is only printed.
     */
    private void initLocation() {

        try {
            locationClient = new AMapLocationClient(ComponentSdkCore.getApplicationContext());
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
     * Must follow initLocation; if the client was never created, the call throws inside the try,
     * the exception is only printed, and no fix or sign-up follows.
     */
    private void startLocation() {
        try {
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One-shot, high-accuracy settings with address lookup, so the fix carries an area code; the
     * protocol setter is called on the class rather than on mOption.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(2000);//定位间隔2秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(true);//等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//网络请求使用HTTPS协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }

    /**
     * Receives the fix; only a zero error code leads to a sign-up, and each call ends by logging a
     * text report.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (amapLocation.getErrorCode() == 0) {
                    lp = new LatLonPoint(amapLocation.getLongitude(), amapLocation.getLatitude());
                    // Stops the client after the first good fix so no second sign-up is posted.
                    locationClient.stopLocation();
                    adCode = amapLocation.getAdCode();
                    // Caches the area code so later sign-ups in takeIn skip location.
                    SharedPreferencesUtils.setParam(getActivity(), "adCode", amapLocation.getAdCode());
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("noticeId", list.get(currentPosition).getId());
                    map.put("adCode", adCode);
                    // Uses its own callback rather than this fragment's; the feedback push it
                    // sends afterwards does route back to the fragment, where 1061 is ignored.
                    postJson(map, "https://api.service.example/uc/v1/notice/enter", 1013, new NetCallBack() {
                        @Override
                        public void onResponse(boolean success, int requestCode, String json) throws Exception {
                            SuccessBean bean = GsonUtil.getObject(json, SuccessBean.class);
                            if (bean.getRetcode() == 200) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("type", 6);
                                map.put("titleType", 1);
                                map.put("id", list.get(currentPosition).getId());
                                map.put("uid", list.get(currentPosition).getUid());
                                map.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                                postJson(map, "https://api.service.example/api/push/feedback", 1061, CollectNoticeFragment.this);
                                list.get(currentPosition).setIsEnter(1);
                                adapter.notifyItemChanged(currentPosition);
                                startActivity(new Intent(getActivity(), ApplySucceedActivity.class));
                            } else if (bean.getRetcode() == 17014) {
                                showVipPop("" + bean.getMsg());
                            } else if (bean.getRetcode() == 14038) {
                                showPopInfo(0);
                            } else {
                                showMessage("" + bean.getMsg());
                            }
                        }

                        @Override
                        public void tokenTimeOut(int requestCode) {

                        }
                    });
                    // The report built below is for diagnostics only and goes to the log.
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
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                }
                //拼接定位质量报告
                String result = sb.append("***定位质量报告***").append("\n")
                        .append("* WIFI开关：").append(amapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n")
                        .append("* GPS星数：").append(amapLocation.getLocationQualityReport().getGPSSatellites()).append("\n")
                        .append("* 网络类型：" + amapLocation.getLocationQualityReport().getNetworkType()).append("\n")
                        .append("* 网络耗时：" + amapLocation.getLocationQualityReport().getNetUseTime()).append("\n")
                        .append("****************").append("\n")
                        .toString();
                // The quality report section is appended after both the success and the failure
                // text before logging.
                Log.e("定位结果result===", result);
            } else {
                Log.e("定位结果result===", "定位失败");
            }
        }
    };

    /**
     * Shows a two-button dialog; i selects the enterprise wording and card page (1) or the
     * personal ones (any other value). Both callers here pass 0.
     */
    private void showPopInfo(int i) {
        int style;
        style = R.layout.medium_pop;
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, style);
        dialog.show();
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        final TextView dialog_ok = (TextView) dialog.findViewById(R.id.ok);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        if (i == 1) {
            content.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        } else {
            content.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }
        cancel.setText("取消");
        dialog_ok.setText("去完善");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the card editor web page with the stored user id appended as uid, then
                // closes the dialog.
                if (i == 1) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.service.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                } else {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.service.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Token expiry is ignored for each request that reports back to this fragment.
     */
    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
