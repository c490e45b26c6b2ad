/*
 * Shows a city-filtered, paged list of notices with a category strip, a city picker, a floating
 * promotional image, and device location. initView wires the refresh and load-more listeners and
 * the two adapters, then requests categories, builds the picker data from a bundled region asset,
 * checks location permission and fetches remote config, in that order. A successful location
 * result is matched to a city id in the region data, which reloads page one and, for logged-in
 * users, reports the city; when location fails or is refused, the default city's list is loaded,
 * but only if no list request has gone out yet. Click handlers record currentPosition before the
 * collect and enroll requests, and the shared onResponse reads it back by request code to update
 * that row. activeListRequestVersion drops list responses that a newer request or onDestroyView
 * has superseded, and pendingRiderRecruitment holds a rider-category tap until a location result
 * arrives.
 */
package com.dorrolia.social.fragment.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ActiveGroupDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.notice.ActiveChildActivity;
import com.dorrolia.social.activity.notice.NoticeSearchActivity;
import com.dorrolia.social.activity.notice.RiderRecruitActivity;
import com.dorrolia.social.adapter.ActiveAndAdvAdapter;
import com.dorrolia.social.adapter.ClassTypeAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.ClassTypeBean;
import com.dorrolia.social.bean.ConfigJsonBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.RiderRecruitCategoryHelper;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.DeviceLocationCache;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.NoticeDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公告
 */
public class AnnouncementFragment extends BaseFragment implements NetCallBack {
    /**
     * View references filled in by ButterKnife from the layout that getFragmentView returns; every
     * method that touches them assumes that binding has already happened.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    @BindView(R.id.iv_vip_exclusive)
    ImageView ivVipExclusive;
    @BindView(R.id.iv_fb)
    ImageView ivFb;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    /**
     * One-based page number sent as pageNum. Refresh, a city change and a location result set it
     * back to 1; load-more increments it before the request, and getDataList captures the value at
     * send time.
     */
    private int page = 1;
    /**
     * Backing list for the notice adapter: a page-1 response replaces its contents, and a later
     * page appends to it.
     */
    private List<ActiveBean> list = new ArrayList<>();
    private ActiveAndAdvAdapter adapter;
    /**
     * Index of the row whose collect or enroll request is in flight; onResponse reads it to update
     * that same row.
     */
    private int currentPosition;
    private String userId;
    private int isCompany;
    /**
     * Read from preferences in initView; VIP-only rows (getVip() == 1) open the VIP dialog when
     * this is false.
     */
    private boolean isVip;
    private List<ClassTypeBean.DataBean> typeList = new ArrayList<>();
    private ClassTypeAdapter typeAdapter;
    /**
     * A value of 1 lets the publish button open the publish screen; any other value shows the
     * real-name dialog instead.
     */
    private int isAuthed;
    private List<CityBean> addressList = new ArrayList<>();
    /**
     * Picker column selections for province and city, so the picker reopens where it was left;
     * getIndexInfo also sets them after a location result.
     */
    private int indexOne;
    private int indexTwo;
    /**
     * Parallel picker data built by initAddress: options1Items[i] names addressList[i], and
     * options2Items[i] holds that entry's city names.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private LatLonPoint lp;
    /**
     * Area code, longitude and latitude from the most recent successful location result; lng and
     * lat are sent along with the setCity request.
     */
    private String adCode = "";
    private String provinceId = "";
    private String lng = "";
    private String lat = "";
    private RotateAnimation alphaAnimation;
    private String districtId = "";
    /**
     * Default city id and display name. An empty cityId means the nationwide choice, and the list
     * request then omits the cityId parameter.
     */
    private String cityId = "320500";
    private String cityName = "苏州市";
    /**
     * Set to false by initView; refresh() re-runs initView only after this has happened once.
     */
    public boolean flag = true;
    /**
     * True while a rider-category tap is waiting for coordinates. A successful location result
     * launches the screen; failure, hiding the tab, or destroying the view clears it.
     */
    private boolean pendingRiderRecruitment;
    /**
     * Limits the automatic permission prompt in applyPermissions to one per fragment instance, so
     * refresh() does not prompt again.
     */
    private boolean requestedInitialLocationPermission;
    private boolean isRecruitmentVisible;
    /**
     * True from initView until onDestroyView; onResume ignores permission changes outside that
     * window.
     */
    private boolean locationViewInitialized;
    /**
     * Set by the first getDataList call; after that, fallbacks to the default city no longer load
     * a list.
     */
    private boolean hasRequestedRecruitmentList;
    /**
     * Permission state as last seen. onResume compares it with the current state to detect a grant
     * or revocation made in system settings while the fragment was paused.
     */
    private boolean hadLocationPermission;
    /**
     * Each list request captures ++version, and a response is applied only if the version is
     * unchanged. Example: request A is sent with version 3, then a city change sends B with
     * version 4; A arrives, 3 != 4, and it is dropped.
     */
    private int activeListRequestVersion;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_announcement;
    }

    /**
     * Entry point called by the base fragment; all setup is in initView.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Mirrors visibility into isRecruitmentVisible and cancels a pending rider launch, so a
     * location result cannot open that screen from a hidden tab.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isRecruitmentVisible = isVisibleToUser;
        if (!isVisibleToUser) {
            pendingRiderRecruitment = false;
        }
    }

    /**
     * Reacts to permission changes made outside the app: a new grant starts a location request,
     * and a revocation clears the cached coordinates.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!locationViewInitialized || getContext() == null) {
            return;
        }
        boolean hasLocationPermission = hasLocationPermission();
        if (hasLocationPermission && !hadLocationPermission) {
            initLocation();
            startLocation();
        } else if (!hasLocationPermission && hadLocationPermission) {
            DeviceLocationCache.clear();
        }
        // Stored after the comparison, so each change is acted on once only.
        hadLocationPermission = hasLocationPermission;
    }

    public void initView() {
        ImmersionBar.with(getActivity()).
           init();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.transparent).init();
        // flag and locationViewInitialized are set first, so refresh() and onResume see the view
        // as initialised from this point on.
        flag = false;
        locationViewInitialized = true;
        // Baseline for onResume; without it, the first resume after init would look like a fresh
        // grant and start a second location request.
        hadLocationPermission = hasLocationPermission();
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        isCompany = (int) SharedPreferencesUtils.getParam(getActivity(), "isCompany", 0);
        isVip = (boolean) SharedPreferencesUtils.getParam(getActivity(), "isVip", true);
        isAuthed = (int) SharedPreferencesUtils.getParam(getActivity(), "isAuthed", 0);
        tvAddress.setText(cityName);
        LogUtil.d("AnnouncementFragment", "isCompany" + isCompany + "isVip" + isVip + "isAuthed" + isAuthed + "cityId ：：：：：" + cityId);
        // Pull-to-refresh goes back to page 1 and reloads both the notices and the categories.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDataList();
                getTypeList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; handleActiveListResponse stops the
                // load-more indicator whatever the outcome.
                page = page + 1;
                getDataList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        initRecycle();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button is visible whenever the first visible row has an index
                // above 0, that is, once the first row has scrolled off the top.
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                if (firstVisibleItem > 0) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        typeAdapter=new ClassTypeAdapter(R.layout.item_active_type_zhaopin,typeList);
        LinearLayoutManager manager1=new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRv.setLayoutManager(manager1);
        typeRv.setAdapter(typeAdapter);
        // RiderRecruitCategoryHelper runs here on the still-empty type list, and runs again in the
        // 1008 handler after the server categories replace it.
        RiderRecruitCategoryHelper.insertAfterAll(typeList);
        typeAdapter.notifyDataSetChanged();
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps, as judged by FastCilckOneUtil.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                ClassTypeBean.DataBean type = typeList.get(position);
                // Tapping the rider category needs a login, then goes through
                // openRiderRecruitment, which may wait for location; other categories open the
                // child list with the current cityId.
                if (RiderRecruitCategoryHelper.isRiderRecruitCategory(type)) {
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    openRiderRecruitment();
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), ActiveChildActivity.class)
                        .putExtra("dataBean", type).putExtra("cityId", cityId));
            }
        });
        // Categories are requested first, the picker data is built next, permissions may then
        // start location (which loads the list), and config is fetched last.
        getTypeList();
        initAddress();
        applyPermissions();
        isShowWeal();
    }

    /**
     * Fetches remote config with a GET under code 1054; the response decides whether the floating
     * image is shown and what it displays.
     */
    private void isShowWeal() {
        HashMap<String, Object> params = new HashMap<>();
        get(params, "https://file.social-app.example/conf.json", 1054, this);
    }

    /**
     * Public reload hook: it re-enables load-more, which an empty later page turns off, and
     * rebuilds everything through initView once the view has been set up before.
     */
    public void refresh() {
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        if (!flag) {
            initView();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Creates a new adapter over the same list and re-registers the row callbacks; it is called at
     * init and on every page-1 response that has items.
     */
    private void initRecycle() {
        adapter = new ActiveAndAdvAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.onClickListener(new ActiveAndAdvAdapter.OnClickListener() {
            @Override
            public void statusOnClick(int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Checks run in this order: login, VIP-only row, own notice, ended status (2).
                // Only after all of them is currentPosition recorded and the enroll request
                // attempted.
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (list.get(position).getVip() == 1 && !isVip) {
                    vipDialog();
                    return;
                }
                if (list.get(position).getUid().equals(userId)) {
                    showMessage("自己不能报名");
                    return;
                }
                if (list.get(position).getStatus() == 2) {
                    showMessage("活动已结束");
                    return;
                }
                currentPosition = position;
                takeIn(list.get(position).getIsEnter(), list.get(position).getId());
            }

            @Override
            public void collectOnClick(int position) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (list.get(position).getUid().equals(userId)) {
                    showMessage("自己不能收藏");
                    return;
                }
                currentPosition = position;
                // isCollect decides the direction: 0 sends collect, anything else sends cancel.
                collect(list.get(position).getIsCollect(), list.get(position).getId());
            }

            @Override
            public void itemOnClick(int position) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (list.get(position).getVip() == 1 && !isVip) {
                    vipDialog();
                    return;
                }
                // Rows of ITEM_TYPE_THREE open the group detail screen with no extras; every other
                // row opens the detail screen with its id.
                if (list.get(position).getItemType() ==  ActiveAndAdvAdapter.ITEM_TYPE_THREE) {
                    startActivity(new Intent(getActivity(), ActiveGroupDetailActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ActiveDetailActivity.class).putExtra("id", list.get(position).getId()));
                }
            }
        });
    }


    /**
     * Confirming the dialog routes through gotoVipActivity, which picks the enterprise or personal
     * VIP screen.
     */
    private void vipDialog() {
        NoticeDialog dialog = new NoticeDialog(getActivity(), R.style.ScreenTheme, R.drawable.icon_vip_special, 2);
        dialog.show();
        dialog.setOnChooseListener(new NoticeDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                gotoVipActivity();
            }
        });
    }

    /**
     * Requests all categories with default=1; the result arrives in onResponse under 1008.
     */
    private void getTypeList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("default", 1);
        postJson(params, "https://api.social-app.example/uc/v1/noticecate/queryall", 1008, this);
    }

    private void getDataList() {
        // Marks the list as requested before sending, so fallbacks that run later do not load the
        // default city over a real request.
        hasRequestedRecruitmentList = true;
        final int requestPage = page;
        final int requestVersion = ++activeListRequestVersion;
        HashMap<String, Object> params = new HashMap<>();
        // cityId is left out when empty, which is the nationwide picker choice; pageSize is fixed
        // at 10.
        if (!StringUtil.isEmpty(cityId)) {
            params.put("cityId", cityId);
            LogUtil.e("hello", cityId);
        }
        params.put("pageNum", requestPage);
        params.put("pageSize", 10);
        // Uses its own callback instead of the fragment's, so the response can be matched against
        // the captured page and version.
        postJson(params, "https://api.social-app.example/uc/v1/notice/list", 1009, new NetCallBack() {
            @Override
            public void onResponse(boolean flag, int requestCode, String result) throws Exception {
                // Stale response, because a newer list request or onDestroyView has bumped the
                // version since this one was sent.
                if (requestVersion != activeListRequestVersion) {
                    return;
                }
                handleActiveListResponse(flag, result, requestPage);
            }

            @Override
            public void tokenTimeOut(int requestCode) {
                AnnouncementFragment.this.tokenTimeOut(requestCode);
            }
        });
    }

    /**
     * Both indicators are stopped first, so the spinners end even when the request failed or the
     * body is unusable.
     */
    private void handleActiveListResponse(boolean flag, String result, int requestPage) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (!flag || StringUtil.isEmpty(result)) {
            return;
        }
        ActiveSuccessBean successBean = GsonUtil.getObject(result, ActiveSuccessBean.class);
        // Only retcode 200 with a data object changes the list; any other response leaves the
        // current rows untouched.
        if (successBean.getRetcode() != 200 || successBean.getData() == null) {
            return;
        }
        // Page 1 clears the rows even if it comes back empty, so a city with no notices shows an
        // empty list.
        if (requestPage == 1) {
            list.clear();
        }
        if (successBean.getData().getList() != null && successBean.getData().getList().size() > 0) {
            list.addAll(successBean.getData().getList());
            if (requestPage == 1) {
                // A non-empty page 1 also rebuilds the adapter through initRecycle.
                initRecycle();
            }
        } else if (requestPage > 1) {
            // An empty page after the first turns off load-more until refresh() enables it again.
            // Example: page 3 returns no items, so load-more is disabled.
            refreshLayout.setEnableLoadMore(false);
        }
        if (list.size() == 0) {
            View emptyView = View.inflate(getActivity(), R.layout.layout_empty_notice, null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both directions send noticeId; the response code (1011 or 1012) tells onResponse which flag
     * to write on the row.
     */
    private void collect(int isCollect, String id) {
        if (isCollect == 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("noticeId", id);
            postJson(params, "https://api.social-app.example/uc/v1/notice/collect", 1011, this);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("noticeId", id);
            postJson(params, "https://api.social-app.example/uc/v1/notice/collect/cancel", 1012, this);
        }

    }

    private void takeIn(int isEnter, String id) {
        // Sent only when the row is not yet entered and a location result has stored an adCode;
        // otherwise no request goes out. The notice id is read from the row at currentPosition.
        if (isEnter == 0) {
            String adCode = (String) SharedPreferencesUtils.getParam(getActivity(), "adCode", "");
            if (!StringUtil.isEmpty(adCode)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("noticeId", list.get(currentPosition).getId());
                params.put("adCode", adCode);
                postJson(params, "https://api.social-app.example/uc/v1/notice/enter", 1013, this);
            }
        }
    }


    /**
     * Shared callback for requests sent with this fragment as the listener, switched on request
     * code; 1061 and 1171 have no case, so their responses are ignored.
     */
    @Override
    public void onResponse(boolean flag, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1011:
                // On retcode 200, marks the row collected, logs the analytics event and redraws
                // only that row; otherwise shows the server message.
                SuccessBaseBean successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "noticeCollect");
                    list.get(currentPosition).setIsCollect(1);
                    adapter.notifyItemChanged(currentPosition);
                    showMessage("收藏成功");
                } else {
                    showMessage(successBaseBean.getMsg() + "");
                }
                break;
            // On retcode 200, clears the collected flag on the same row.
            case 1012:
                SuccessBaseBean successBaseBean1 = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (successBaseBean1.getRetcode() == 200) {
                    list.get(currentPosition).setIsCollect(0);
                    adapter.notifyItemChanged(currentPosition);
                    showMessage("取消收藏成功");
                } else {
                    showMessage(successBaseBean1.getMsg() + "");
                }
                break;
            case 1013:
                SuccessBaseBean successBaseBean2 = GsonUtil.getObject(result, SuccessBaseBean.class);
                // On success, sends a feedback request (1061) with the notice id, the owner's uid
                // and the current user's id, then marks the row entered and opens the success
                // screen.
                if (successBaseBean2.getRetcode() == 200) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", 6);
                    params.put("titleType", 1);
                    params.put("id", list.get(currentPosition).getId());
                    params.put("uid", list.get(currentPosition).getUid());
                    params.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(params, "https://api.social-app.example/api/push/feedback", 1061, this);
                    list.get(currentPosition).setIsEnter(1);
                    adapter.notifyItemChanged(currentPosition);
                    startActivity(new Intent(getActivity(), ApplySucceedActivity.class));
                } else if (successBaseBean2.getRetcode() == 17014) {
                    showVipPop(successBaseBean2.getMsg() + "");
                } else if (successBaseBean2.getRetcode() == 14038) {//输必要信息
                    showPopInfo(0);
                } else {
                    showMessage(successBaseBean2.getMsg() + "");
                }
                break;
            case 1008:
                // Rebuilds the strip from the server data, skipping the entry whose id is "1",
                // then applies the helper again, because clear() removed what it inserted at init.
                ClassTypeBean typeBean = GsonUtil.getObject(result, ClassTypeBean.class);
                if (typeBean.getRetcode() == 200 ) {
                    if (typeBean.getData() != null) {
                        typeList.clear();
                        for (int i = 0; i < typeBean.getData().size(); i++) {
                            if (!typeBean.getData().get(i).getId().equals("1")) {
                                typeList.add(typeBean.getData().get(i));
                            }
                        }
                        RiderRecruitCategoryHelper.insertAfterAll(typeList);
                        typeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1054:
                // Loads the image, then sets up an endless rotation from 10 to -10 degrees around
                // the image's centre, lasting 200 ms and reversing, so the image rocks back and
                // forth.
                ConfigJsonBean configJsonBean = GsonUtil.getObject(result, ConfigJsonBean.class);
                ImageLoadUtil.showImgWithDefaultBanner(ivVipExclusive, configJsonBean.getBag_url());
                alphaAnimation = new RotateAnimation(10, -10,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                alphaAnimation.setDuration(200);
                alphaAnimation.setRepeatCount(-1);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                ivVipExclusive.setAnimation(alphaAnimation);
                alphaAnimation.start();

                // isGrowth decides whether the image appears; when hidden, the animation is also
                // cancelled.
                if (configJsonBean.isGrowth()) {
                    ivVipExclusive.setVisibility(View.VISIBLE);
                } else {
                    ivVipExclusive.setVisibility(View.GONE);
                    alphaAnimation.cancel();
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * type 1 points at the enterprise card page and any other value at the user card page; both
     * URLs carry the stored userId.
     */
    private void showPopInfo(int type) {
        CustomDialog dialog1 = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);
        dialog1.show();
        TextView tvTitle = dialog1.findViewById(R.id.tv_title);
        TextView cancel = dialog1.findViewById(R.id.cancel);
        TextView ok = dialog1.findViewById(R.id.ok);
        TextView content = dialog1.findViewById(R.id.tv_content);
        if (type == 1) {
            content.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        } else {
            content.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }

        cancel.setText("取消");
        ok.setText("去完善");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.social-app.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                } else {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.social-app.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }
                dialog1.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

    }

    /**
     * Confirm goes to gotoVipActivity; the second callback does nothing.
     */
    private void showVipPop(String msg) {
        VipDialog dialog = new VipDialog(getActivity(), R.style.ScreenTheme, 0, msg);
        dialog.show();
        //设置弹窗内确定按键回调
        dialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                gotoVipActivity();
            }

            @Override
            public void takeEnter(int type) {

            }

        });
    }

    /**
     * Company accounts (isCompany == 1) go to the enterprise VIP screen, and everyone else goes to
     * the VIP purchase screen; rapid repeat calls are ignored.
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
     * Routes the bound click targets. Search checks login before the fast-click guard, while the
     * floating image checks the guard first.
     */
    @OnClick({R.id.iv_back_top, R.id.iv_fb, R.id.ll_search,R.id.iv_vip_exclusive,R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.iv_fb:
                if (isAuthed == 1) {
                    startActivity(new Intent(getActivity(), PublishNoticeActivity.class).putExtra("firstCateId", ""));
                } else {
                    showPop();
                }
                break;
            case R.id.iv_vip_exclusive:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url",
                        "https://h5.social-app.example/signIn/index?uid=" +  SharedPreferencesUtils.getParam(getActivity(), "userId", "")));

                break;
            case R.id.ll_address:
                // Hides the keyboard before the picker opens, so the picker is not drawn over it.
                KeyboardUtils.hideKeyboard(llAddress);
                showPickerView();
                break;
            case R.id.ll_search:
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), NoticeSearchActivity.class));
                MobclickAgent.onEvent(getActivity(), "noticeSearch");
                break;
        }
    }

    /**
     * Bumping the version voids any list response still in flight, and the location client is
     * destroyed and nulled so the next initView builds a new one.
     */
    @Override
    public void onDestroyView() {
        locationViewInitialized = false;
        pendingRiderRecruitment = false;
        activeListRequestVersion++;
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroyView();

    }

    /**
     * Real-name prompt shown when publishing without isAuthed == 1; confirming opens the
     * certification web page.
     */
    private void showPop() {
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView content = dialog.findViewById(R.id.tv_content);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        tvTitle.setText("实名认证");
        content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url","https://h5.social-app.example/user/certification/index"));
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Shows nothing when fine location is already granted. Confirm asks for permission; cancel
     * loads the list with the current cityId. The LOCATION preference is set whenever the dialog
     * is shown.
     */
    private void showLocationPermission() {
        if (!AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        CustomDialog dialog2 = new CustomDialog(getContext(), R.style.customDialog, R.layout.medium_pop);
        dialog2.show();
        TextView cancelBtn = dialog2.findViewById(R.id.cancel);
        TextView oKBtn = dialog2.findViewById(R.id.ok);
        TextView content = dialog2.findViewById(R.id.tv_content);

        content.setText("尊敬的用户，为了给您展示同城的招聘信息和更好的使用体验，需要您的位置权限");
        oKBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLocationPermission();
                dialog2.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList();
                dialog2.dismiss();
            }
        });
        SharedPreferencesUtils.setParam(getContext(), "LOCATION", true);
    }

    /**
     * Shows the purpose text, then requests coarse and fine location. Two callbacks both point at
     * handleLocationPermissionResult, which rechecks the real grant state, and the third points at
     * handleLocationPurposeCancelled.
     */
    private void applyLocationPermission() {
        PermissionUtils.requestPermissionsWithPurpose(getActivity(),
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                this::handleLocationPermissionResult,
                this::handleLocationPermissionResult,
                this::handleLocationPurposeCancelled,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Dismissing the purpose prompt drops any waiting rider launch and falls back to the default
     * city list if none has been requested.
     */
    private void handleLocationPurposeCancelled() {
        clearPendingRiderRecruitment();
        loadDefaultRecruitmentListIfNeeded();
    }

    /**
     * A detached fragment only clears the pending launch. With permission, a location request
     * starts; without it, the cached coordinates are cleared and the default city list is loaded.
     */
    private void handleLocationPermissionResult() {
        if (!isAdded() || getContext() == null) {
            clearPendingRiderRecruitment();
            return;
        }
        if (hasLocationPermission()) {
            hadLocationPermission = true;
            initLocation();
            startLocation();
        } else {
            hadLocationPermission = false;
            clearPendingRiderRecruitment();
            DeviceLocationCache.clear();
            SharedPreferencesUtils.setParam(getContext(), "LOCATION", true);
            refuseInit();
        }
    }

    /**
     * Either coarse or fine location is enough; with no context the result is false.
     */
    private boolean hasLocationPermission() {
        return getContext() != null && (!AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                || !AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION));
    }

    private void clearPendingRiderRecruitment() {
        pendingRiderRecruitment = false;
    }

    /**
     * Parses the region asset and puts a nationwide entry with id 0 at index 0, so picker indexes
     * map straight onto addressList. An entry with no cities gets one blank city with one blank
     * area, so no column is ever empty; for example, options2Items[0] is [""] for the nationwide
     * entry.
     */
    private void initAddress() {
        String getPropertyExplainJson = readAssetsFile("region.json");
        Type type = new TypeToken<List<CityBean>>() {
        }.getType();
        List<CityBean> propertyExplainBeans = GsonUtil.fromJson(getPropertyExplainJson, type);
        CityBean cityBean = new CityBean();
        cityBean.setId(0);
        cityBean.setName("全国");
        propertyExplainBeans.add(0, cityBean);
        addressList = propertyExplainBeans;
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        /*--------数据源添加完毕---------*/
        for (int i = 0; i < propertyExplainBeans.size(); i++) {
            options1Items.add(propertyExplainBeans.get(i).getName());
            ArrayList<String> options2Itemss = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
            if (propertyExplainBeans.get(i).getCity() != null) {
                for (int j = 0; j < propertyExplainBeans.get(i).getCity().size(); j++) {
                    options2Itemss.add(propertyExplainBeans.get(i).getCity().get(j).getName());
                    ArrayList<String> options3Items_111 = new ArrayList<>();
                    // A city with no areas gets a single blank area, for the same reason.
                    if (propertyExplainBeans.get(i).getCity().get(j).getArea() == null || propertyExplainBeans.get(i).getCity().get(j).getArea().size() == 0) {
                        options3Items_111.add("");
                    } else {
                        if (propertyExplainBeans.get(i).getCity().get(j).getArea().size() > 0) {
                            for (int k = 0; k < propertyExplainBeans.get(i).getCity().get(j).getArea().size(); k++) {
                                options3Items_111.add(propertyExplainBeans.get(i).getCity().get(j).getArea().get(k).getName());
                            }
                        }
                    }
                    options3Items_01.add(options3Items_111);
                }
            } else {
                options2Itemss.add("");
                ArrayList<String> options3Items_111 = new ArrayList<>();
                options3Items_111.add("");
                options3Items_01.add(options3Items_111);
            }
            options2Items.add(options2Itemss);
            options3Items.add(options3Items_01);
        }
    }

    /**
     * Joins the asset's lines with no separators, since readLine strips line breaks, which is
     * harmless for JSON. On IOException the trace is printed and whatever was read so far is
     * returned, possibly an empty string.
     */
    public String readAssetsFile(String fileName) {
        BufferedReader reader = null;
        InputStream stream = null;
        StringBuilder sbf = new StringBuilder();
        try {
            //获取assets资源管理器
            stream = getActivity().getAssets().open(fileName);
            //通过管理器打开文件并读取
            reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                sbf.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != stream) {
                    stream.close();
                }
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sbf.toString();
    }

    private void applyPermissions() {
        // Without permission, the cached coordinates are cleared and the prompt shown only on the
        // first call; later calls, such as from refresh(), do nothing here.
        if (!hasLocationPermission()) {
            hadLocationPermission = false;
            DeviceLocationCache.clear();
            if (!requestedInitialLocationPermission) {
                requestedInitialLocationPermission = true;
                applyLocationPermission();
            }
        } else {
            hadLocationPermission = true;
            initLocation();
            startLocation();
        }
    }

    /**
     * Cached coordinates count only while permission is still held. Otherwise the tap is marked
     * pending and either a permission request or a location request starts; the launch then
     * happens from the location listener.
     */
    private void openRiderRecruitment() {
        DeviceLocationCache.Coordinates coordinates = hasLocationPermission()
                ? DeviceLocationCache.get()
                : null;
        if (coordinates != null) {
            launchRiderRecruitment(coordinates.getLongitude(), coordinates.getLatitude());
            return;
        }
        pendingRiderRecruitment = true;
        ToastUtil.show("正在获取当前位置，请稍候");
        if (!hasLocationPermission()) {
            DeviceLocationCache.clear();
            applyLocationPermission();
            return;
        }
        initLocation();
        startLocation();
    }

    /**
     * Clears the pending flag first, so each tap launches at most once, and starts the screen only
     * while the fragment is attached, visible and resumed.
     */
    private void launchRiderRecruitment(String currentLongitude, String currentLatitude) {
        pendingRiderRecruitment = false;
        if (!isAdded() || getActivity() == null || !isRecruitmentVisible || !isResumed()) {
            return;
        }
        startActivity(new Intent(getActivity(), RiderRecruitActivity.class)
                .putExtra("riderRecruitLongitude", currentLongitude)
                .putExtra("riderRecruitLatitude", currentLatitude));
    }

    /**
     * Called after each successful location result. It does nothing unless a tap is pending, and
     * if the fragment has been hidden or paused since the tap, the request is dropped.
     */
    private void launchPendingRiderRecruitmentIfReady() {
        if (!pendingRiderRecruitment) {
            return;
        }
        if (!isRecruitmentVisible || !isResumed()) {
            clearPendingRiderRecruitment();
            return;
        }
        DeviceLocationCache.Coordinates coordinates = DeviceLocationCache.get();
        if (coordinates != null) {
            launchRiderRecruitment(coordinates.getLongitude(), coordinates.getLatitude());
        } else {
            clearPendingRiderRecruitment();
            showMessage("暂未获取有效位置，请重试");
        }
    }

    private void refuseInit() {
        //申请权限失败用苏州的定位
        loadDefaultRecruitmentListIfNeeded();
    }

    /**
     * Runs only if no list has been requested yet; it resets to the default city id, name and
     * label, then loads page 1.
     */
    private void loadDefaultRecruitmentListIfNeeded() {
        if (hasRequestedRecruitmentList || getActivity() == null) {
            return;
        }
        cityId = "320500";
        cityName = "苏州市";
        tvAddress.setText("苏州市");
        page = 1;
        getDataList();
    }

    /**
     * Two-column picker over options1Items and options2Items. The label shows the chosen city, or
     * the province name when the city is blank; setTitleText is called twice, and the later empty
     * title is the one used.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                indexOne = options1;
                indexTwo = options2;
                String tx = options2Items.get(options1).get(options2);
                if (!StringUtil.isEmpty(tx)) {
                    tvAddress.setText(tx);
                } else {
                    tvAddress.setText("" + addressList.get(options1).getName());
                }
                //返回的分别是三个级别的选中位置
                provinceId = addressList.get(options1).getId() + "";
                if (addressList.get(options1).getCity() != null && addressList.get(options1).getCity().size() > 0) {
                    //返回的分别是三个级别的选中位置
                    cityId = addressList.get(options1).getCity().get(options2).getId() + "";
                    cityName = addressList.get(options1).getCity().get(options2).getName() + "";
                    page = 1;
                    getDataList();
                    getTypeList();
                } else {
                    // The nationwide entry (id 0) sets cityId to "", so the list request omits the
                    // city and cityName keeps its old value. A province without cities uses its
                    // own id and name.
                    if (addressList.get(options1).getId() == 0) {
                        cityId = "";
                    } else {
                        cityId = addressList.get(options1).getId() + "";
                        cityName = addressList.get(options1).getName() + "";
                    }
                    page = 1;
                    getDataList();
                    getTypeList();
                }


            }
        })

                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.divider))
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
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        // Reopens at the last selection, or at the indexes that getIndexInfo matched after a
        // location result.
        pvOptions.setSelectOptions(indexOne, indexTwo);
        pvOptions.show();
    }

    /**
     * Does nothing when a client already exists. The privacy show and agree flags are set before
     * the client is constructed; if anything throws, locationClient stays null and startLocation
     * treats that as a failure.
     */
    private void initLocation() {
        if (getActivity() == null) {
            return;
        }
        if (locationClient != null) { return; }
        try {
            AMapLocationClient.updatePrivacyShow(getActivity(), true, true);
            AMapLocationClient.updatePrivacyAgree(getActivity(), true);
            //初始化client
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

    /**
     * Builds the client if needed. A missing client, or the device location service being off,
     * leads to the default-city fallback (the latter also shows the service dialog); otherwise a
     * single location request starts, and an exception is handled as a failure.
     */
    private void startLocation() {
        if (locationClient == null) { initLocation(); }
        if (locationClient == null || locationOption == null) {
            // The pending flag is read before it is cleared, so the retry message appears only
            // when a rider tap was waiting.
            boolean pendingReq = pendingRiderRecruitment;
            clearPendingRiderRecruitment();
            loadDefaultRecruitmentListIfNeeded();
            if (pendingReq) {
                showMessage("暂未获取当前位置，请重试");
            }
            return;
        }
        if (!AppUtil.isLocationServiceEnabled(getActivity())) {
            clearPendingRiderRecruitment();
            loadDefaultRecruitmentListIfNeeded();
            showLocationServiceDialog();
            return;
        }

        // 设置定位参数
        try {
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            handleLocationFailure(null);
        }
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // A single high-accuracy request with reverse geocoding; onLocationChanged relies on
        // getCity and getAdCode, which come from the address lookup.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;//设置定位模式为高精度模式
        mOption.setLocationMode(mode);
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    private void handleLocationFailure(@Nullable AMapLocation location) {
        // The pending flag and the list state are captured before the fallback runs, because
        // loadDefaultRecruitmentListIfNeeded goes through getDataList and marks the list as
        // requested.
        boolean pendingReq = pendingRiderRecruitment;
        boolean needsDefaultList = !hasRequestedRecruitmentList;
        clearPendingRiderRecruitment();
        // Stops the client but keeps it, so later startLocation calls reuse it.
        stopLocationSafely();
        if (getActivity() == null) {
            return;
        }
        loadDefaultRecruitmentListIfNeeded();
        hideProgress();
        // Message priority: a permission or service error shows the settings dialog, then a
        // waiting rider tap gets a retry hint, then a first load says the default city is shown,
        // and anything else gets a general error.
        if (isLocationPermissionOrServiceError(location)) {
            showLocationServiceDialog();
        } else if (pendingReq) {
            showMessage("暂未获取当前位置，请检查定位服务后重试");
        } else if (needsDefaultList) {
            showMessage("定位失败，已为你展示默认城市内容");
        } else {
            showMessage("定位失败，请检查网络或定位服务后重试");
        }
    }

    private boolean isLocationPermissionOrServiceError(@Nullable AMapLocation location) {
        // 12: location permission missing
        return (location != null && location.getErrorCode() == 12)
                || !AppUtil.isLocationServiceEnabled(getActivity());
    }

    private void stopLocationSafely() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * On error code 0 it stores the coordinates and caches them, launches a waiting rider tap,
     * saves the adCode used by enroll, updates the label, and resolves the city through
     * getIndexInfo. A diagnostic report is built and logged either way, and then it stops on
     * success or runs the failure path.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == 0) {
                    lp = new LatLonPoint(location.getLongitude(),location.getLatitude());
                    //定位一次就stop
                    locationClient.stopLocation();
                    lng = location.getLongitude() + "";
                    lat = location.getLatitude() + "";
                    DeviceLocationCache.save(lng, lat);
                    // Runs before getIndexInfo, so the rider screen can open with the new
                    // coordinates before the list reloads.
                    launchPendingRiderRecruitmentIfReady();
                    //存储城市编码
                    adCode = location.getAdCode();
                    SharedPreferencesUtils.setParam(getActivity(), "adCode", location.getAdCode());
                    tvAddress.setText(location.getCity() + "");
                    getIndexInfo(location.getCity());
                    sb.append("定位成功" + "\n");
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

                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");

                }
                sb.append("***定位质量报告***").append("\n");
                // Quality report fields are read on both the success and error branches.
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                //解析定位结果，
                String result = sb.toString();
                Log.e("定位结果result===", result + "");
                // Any code other than LOCATION_SUCCESS goes through the failure path; a success
                // only stops the client.
                if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    handleLocationFailure(location);
                } else {
                    stopLocationSafely();
                }
            } else {
                Log.e("定位结果result===", "定位失败");
                handleLocationFailure(null);
            }
        }
    };


    /**
     * Reparses the region asset with the same nationwide entry at index 0, so the matched indexes
     * line up with the picker lists. The name match must be exact; with no match, cityId and the
     * picker indexes keep their previous values.
     */
    private void getIndexInfo(String city) {
        String getPropertyExplainJson = readAssetsFile("region.json");
        Type type = new TypeToken<List<CityBean>>() {
        }.getType();
        List<CityBean> propertyExplainBeans = GsonUtil.fromJson(getPropertyExplainJson, type);

        CityBean cityBean = new CityBean();
        cityBean.setId(0);
        cityBean.setName("全国");
        propertyExplainBeans.add(0, cityBean);
        exit:
        for (int i = 0; i < propertyExplainBeans.size(); i++) {
            if (propertyExplainBeans.get(i).getCity() != null) {
                for (int j = 0; j < propertyExplainBeans.get(i).getCity().size(); j++) {
                    if (propertyExplainBeans.get(i).getCity().get(j).getName().equals(city)) {
                        cityId = propertyExplainBeans.get(i).getCity().get(j).getId() + "";
                        //定位成功后确认的地址 弹窗滚轮选中状态
                        indexTwo = j;
                        indexOne = i;
                        LogUtil.e("pIndex", "indexOne:" + indexOne + "indexTwo:" + indexTwo + "cityId:" + cityId);
                        // The labelled break leaves both loops at the first matching city name.
                        break exit;

                    }
                }
            }

        }
        // The list reloads from page 1 whether or not a match was found.
        page = 1;
        getDataList();
        LogUtil.e("cityId", cityId + "" + "");
        //当前数据不为空时上传
        if (SharedPreferencesUtils.isLogin(getActivity()) && !StringUtil.isEmpty(cityId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("cityId", cityId);
            params.put("lng", lng);
            params.put("lat", lat);
            postJson(params, "https://api.social-app.example/api/user/setCity", 1171, this);
        }
        //定位成功后 顶部城市选中状态
        cityName = city;

    }

    /**
     * Dialog that cannot be cancelled; "设置" opens this app's system settings page through
     * startAppSettings.
     */
    protected void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("报名限制区域需要定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "4,需要用户手动设置，开启当前app设置界面");
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Dialog that cannot be cancelled; the positive button opens the system location settings
     * through AppUtil, and the negative button only closes it.
     */
    protected void showLocationServiceDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("手机位置信息未开启，无法获取当前位置。\n\n请点击\"去开启\"打开系统位置信息后重试。");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去开启",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtil.openLocationSettings(getActivity());
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens this package's details page in system settings; getActivity must be non-null here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }
}
