/*
 * Home screen for browsing notices: it loads a paged notice list and several header sections
 * (categories, banners, two people carousels, topic cards) through postJson, and each reply comes
 * back to onResponse, which routes on the integer request code passed with the call. The city in
 * cityId, set by location or by the picker, is sent with the list and banner requests, so changing
 * it reloads those sections. Location starts from applyPermissions; the first fix, or the fallback
 * when location fails or permission is missing, sets the city label once under the isFirst flag,
 * while later fixes are used only to finish a notice sign-up. Row taps pass checks such as login,
 * VIP gating from isVip and a fast-click guard before opening other screens, and replies that
 * change one row find it through currentPosition.
 */
package com.dorrolia.social.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dorrolia.social.activity.announcement.ActiveGroupDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.home.BannerDiscoverDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.MyCollectionActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.notice.ActiveChildActivity;
import com.dorrolia.social.activity.notice.ArtistActivity;
import com.dorrolia.social.activity.notice.HolidayActivity;
import com.dorrolia.social.activity.notice.HotPeopleActivity;
import com.dorrolia.social.activity.notice.NoticeSearchActivity;
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.adapter.ActiveHotPeopleAdapter;
import com.dorrolia.social.adapter.ActivePeopleAdapter;
import com.dorrolia.social.adapter.ClassTypeAdapter;
import com.dorrolia.social.adapter.SpecialAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveHotPeopleBean;
import com.dorrolia.social.bean.ActivePeopleBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.BannerBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.ClassTypeBean;
import com.dorrolia.social.bean.ConfigJsonBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SpecialBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.VideoListInfo;
import com.dorrolia.social.bean.event.ActiveMainFragmentEvent;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AppUtil;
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
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.dorrolia.social.widget.banner.ViewPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own NetCallBack, so every request passes this and every reply, whatever its
 * source, lands in the one onResponse switch.
 */
public class ActiveMainFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Lets setUserVisibleHint skip the status-bar setup the first time the fragment becomes
     * visible, because initView applies the same ImmersionBar setup itself.
     */
    private boolean isFirstInit = true;
    private boolean isVisibleToUser;

    /**
     * Everything (listeners, adapters, EventBus registration, first requests) is done in initView,
     * so none of it runs until BaseFragment calls lazyInit.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_active_main;
    }

    /**
     * On every later change to visible, the transparent status bar and the top margin on ll_top
     * are applied again; on the first visible call only the flag is cleared, and a hide call does
     * nothing beyond storing the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isFirstInit) {
                isFirstInit = false;
                return;
            }
            ImmersionBar.with(getActivity()).init();
            ImmersionBar.with(this)
                    .titleBarMarginTop(R.id.ll_top)
                    .statusBarColor(R.color.transparent)
                    .init();
        }
    }

    /**
     * This overload does not load notices: it posts the recommended-video query under code 1006,
     * whose successful reply is only cached in SharedPreferences under GET_VIDEO_LIST. mPageNo
     * becomes pageNum and the page size is fixed at 10.
     */
    private void getDataList(int mPageNo, boolean isShowProgress) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", mPageNo);
        map.put("pageSize", 10);
        postJson(map, "https://api.notice-app.example/uc/v1/vod/recommend/query", 1006, this);
    }

    /**
     * Posted by other screens after a follow change; both keys re-fetch the first page of the two
     * people carousels so their follow flags match the server. The key goes into a String switch,
     * so a null message would throw a NullPointerException.
     */
    @Subscribe
    public void refreshData(ActiveMainFragmentEvent event) {
        String key = event.getMessage();
        switch (key) {
            case "attention":
            case "cancelAttention":
                getArtistList();
                getPeopleList();
                break;
        }
    }

    /**
     * Sole source of isCompany, isVip and isAuthed; until such an event arrives they keep their
     * defaults (0, false, 0), so VIP-gated taps show the VIP dialog and the badge tap shows the
     * real-name prompt.
     */
    @Subscribe
    public void refreshData(StatusEvent event) {
        isCompany = event.getIsCompany();
        isVip = event.isVip();
        isAuthed = event.getIsAuthed();
    }

    /**
     * Runs on every resume, so a logged-in user with a known position has the city re-sent each
     * time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCity();
    }

    /**
     * Posts cityId with the last fixed longitude and latitude under code 1171; onResponse has no
     * case for 1171, so nothing on screen changes.
     */
    private void setCity() {
        if (!SharedPreferencesUtils.isLogin(getActivity().getApplicationContext())) {
            return;
        }
        // lng stays empty until a successful location fix, so nothing is sent for a user whose
        // position never resolved, even after picking a city by hand.
        if (!StringUtil.isEmpty(lng)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("cityId", cityId);
            map.put("lng", lng);
            map.put("lat", lat);
            postJson(map, "https://api.notice-app.example/api/user/setCity", 1171, this);
        }
    }

    /**
     * The reply is handled under 1182, which shows the wobbling ivVipExclusive image or hides it
     * and stops its animation.
     */
    private void getNoticeBought() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("test", "");
        postJson(map, "https://api.notice-app.example/uc/v1/userinfo/99notice/bought/query", 1182, this);
    }

    /**
     * Wires every list and listener, then starts the first section requests. The notice list
     * itself is not requested here directly: it loads once applyPermissions settles on a city,
     * through a location fix, refuseInit or the failure fallback.
     */
    private void initView() {
        //注册事件
        EventBus.getDefault().register(this);
        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.transparent)
                .init();

        // AMap privacy consent is set here, before initLocation constructs any AMapLocationClient
        // later in this method.
        MapsInitializer.updatePrivacyShow(getActivity(), true, true);
        MapsInitializer.updatePrivacyAgree(getActivity(), true);
        // Read only once, so every "not yourself" check below compares row uids with the value
        // stored when initView ran.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        // Pull-to-refresh resets to page 1 and reloads the list plus every header section; the
        // 1009 reply then clears the old rows because page is 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getDataList();
                getTypeList();
                getBannerList();
                getArtistList();
                getPeopleList();
                getSpecialList();
            }
        });

        // page is raised before the request so the 1009 reply appends; when a later page comes
        // back empty, load-more is turned off until the next refresh.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getDataList();
            }
        });

        // Kept final because the scroll listener below needs it to find the first visible row.
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new ActiveAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //可以实现回到顶部按钮的显示和隐藏
                int i = manager.findFirstVisibleItemPosition();
                //获取第一条展示的view
                View firstView = manager.findViewByPosition(i);
                if (firstView == null) {
                    return;
                }
                // Estimates how far the list has scrolled by treating every row above as tall as
                // the first visible one, e.g. row height 200, first visible index 2, top at -50
                // gives 200*2+50 = 450, so the back-to-top button shows; only index 0 with top 0
                // gives 0 and hides it.
                int topY = firstView.getHeight() * i - firstView.getTop();
                if (topY == 0) {
                    ivBackTop.setVisibility(View.GONE);
                } else {
                    ivBackTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping a notice row needs a login, and rows with vip == 1 also need isVip; otherwise
        // the VIP dialog opens instead.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (list.get(position).getVip() == 1) {//是会员
                    if (!isVip) {
                        vipDialog();
                        return;
                    }
                }
                // Rows of ITEM_TYPE_THREE open the group detail screen with no id extra; every
                // other row passes its notice id to the detail screen.
                if (list.get(position).getItemType() == ActiveAdapter.ITEM_TYPE_THREE) {
                    startActivity(new Intent(getActivity(), ActiveGroupDetailActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ActiveDetailActivity.class).putExtra("id", list.get(position).getId()));
                }
            }
        });

        // Child taps on a row: iv_collect toggles the collection, ll_status signs up. Both reject
        // the user's own notices by comparing the row uid with userId.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_collect:
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        //自己不能给自己操作
                        if (list.get(position).getUid().equals(userId)) {
                            showMessage("自己不能收藏");
                            return;
                        }
                        // currentPosition is the only link between this tap and the 1011/1012
                        // reply, which marks whichever row was tapped last.
                        currentPosition = position;
                        collect(list.get(position).getIsCollect(), list.get(position).getId());
                        break;
                    case R.id.ll_status:
                        // Sign-up runs its checks in a fixed order: fast click, login, VIP, own
                        // notice, ended notice (status 2); the first one that fails stops the tap.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        if (list.get(position).getVip() == 1) {//是会员
                            if (!isVip) {
                                vipDialog();
                                return;
                            }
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
                        // takeIn sends nothing when the row already shows isEnter != 0, so tapping
                        // an entered notice has no effect.
                        takeIn(list.get(position).getIsEnter(), list.get(position).getId());
                        break;
                }
            }
        });

        // Horizontal carousel bound to hotPeopleBeanList; the 1164 reply refills that same list in
        // place, so the adapter never needs to be swapped.
        LinearLayoutManager manager_hot_people = new LinearLayoutManager(getActivity());
        manager_hot_people.setOrientation(RecyclerView.HORIZONTAL);
        rvHotPeople.setLayoutManager(manager_hot_people);
        hotPeopleAdapter = new ActiveHotPeopleAdapter(R.layout.item_active_people_yr, hotPeopleBeanList);
        rvHotPeople.setAdapter(hotPeopleAdapter);
        hotPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The analytics event is sent only after the fast-click and login checks pass,
                // just before the profile opens with the row's uid.
                MobclickAgent.onEvent(getActivity(), "hotBroker");
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", hotPeopleBeanList.get(position).getUid()));
            }
        });
        // The follow button toggles: isFans == 1 sends the remove request (1040), anything else
        // sends the add request (1030).
        hotPeopleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_add:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        if (hotPeopleBeanList.get(position).getUid().equals(userId)) {
                            showMessage("自己不能关注自己");
                            return;
                        }
                        if (hotPeopleBeanList.get(position).getIsFans() == 1) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("followUid", hotPeopleBeanList.get(position).getUid());
                            postJson(map, "https://api.notice-app.example/uc/v1/userinfo/fans/remove", 1040, ActiveMainFragment.this);
                            // The toast and the local isFans flip happen as soon as the request is
                            // posted; onResponse has no case for 1030 or 1040, so the reply does
                            // not change the row.
                            showMessage("取消关注成功");
                            hotPeopleBeanList.get(position).setIsFans(0);
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("followUid", hotPeopleBeanList.get(position).getUid());
                            postJson(map, "https://api.notice-app.example/uc/v1/userinfo/fans/add", 1030, ActiveMainFragment.this);
                            showMessage("关注成功");
                            hotPeopleBeanList.get(position).setIsFans(1);
                        }
                        // Redraws only the tapped item so its follow icon matches the flipped
                        // isFans value.
                        adapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            }
        });

        // Second horizontal carousel, bound to peopleBeanList and refilled by the 1147 reply;
        // tv_jjr and tv_yr switch which of the two carousels is visible.
        LinearLayoutManager manager_people = new LinearLayoutManager(getActivity());
        manager_people.setOrientation(RecyclerView.HORIZONTAL);
        peopleRv.setLayoutManager(manager_people);
        activePeopleAdapter = new ActivePeopleAdapter(R.layout.item_active_people, peopleBeanList);
        peopleRv.setAdapter(activePeopleAdapter);
        activePeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Opens MyCollectionActivity with type 1 and the person's uid.
                startActivity(new Intent(getActivity(), MyCollectionActivity.class)
                        .putExtra("type", 1)
                        .putExtra("id", peopleBeanList.get(position).getUid()));
                MobclickAgent.onEvent(getActivity(), "hotBroker");
            }
        });

        activePeopleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_add:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        if (peopleBeanList.get(position).getUid().equals(userId)) {
                            showMessage("自己不能关注自己");
                            return;
                        }
                        // This carousel always posts the add request whatever isFans holds, then
                        // sets isFans to 1 locally.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("followUid", peopleBeanList.get(position).getUid());
                        postJson(map, "https://api.notice-app.example/uc/v1/userinfo/fans/add", 1030, ActiveMainFragment.this);
                        showMessage("关注成功");
                        peopleBeanList.get(position).setIsFans(1);
                        adapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            }
        });

        // Category strip bound to typeList, refilled by the 1008 reply.
        typeAdapter = new ClassTypeAdapter(R.layout.item_active_type_new, typeList);
        LinearLayoutManager manager_type = new LinearLayoutManager(getActivity());
        manager_type.setOrientation(RecyclerView.HORIZONTAL);
        typeRv.setLayoutManager(manager_type);
        typeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The cast needs ClassTypeBean.DataBean to implement Serializable, otherwise the
                // tap throws ClassCastException; the current cityId goes along as an extra.
                startActivity(new Intent(getActivity(), ActiveChildActivity.class)
                        .putExtra("dataBean", (Serializable) typeList.get(position))
                        .putExtra("cityId", cityId));
            }
        });

        // Topic cards bound to specialBeans, refilled by the 1166 reply; the click switch below
        // turns each card's type into a destination.
        LinearLayoutManager manager_special = new LinearLayoutManager(getActivity());
        manager_special.setOrientation(RecyclerView.HORIZONTAL);
        specialRv.setLayoutManager(manager_special);
        specialAdapter = new SpecialAdapter(R.layout.item_special, specialBeans);
        specialRv.setAdapter(specialAdapter);
        specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Types 1 and 2 open HolidayActivity with type 1 and 0, the same pairs the iv_week
                // and iv_jjr buttons use in onClick, so the two entry points should change
                // together.
                switch (specialBeans.get(position).getType()) {
                    case 1:
                        MobclickAgent.onEvent(getActivity(), "noticeWeekend");
                        startActivity(new Intent(getActivity(), HolidayActivity.class).putExtra("type", 1).putExtra("cityId", cityId));
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), "noticeHoliday");
                        startActivity(new Intent(getActivity(), HolidayActivity.class).putExtra("type", 0).putExtra("cityId", cityId));
                        break;
                    // Topic cards pass their own name and id as topicId; unknown types fall to
                    // default, which opens the topic view the same way.
                    case 3:
                        MobclickAgent.onEvent(getActivity(), "noticeActivityTopic");
                        startActivity(new Intent(getActivity(), HolidayActivity.class)
                                .putExtra("type", 2)
                                .putExtra("name", specialBeans.get(position).getName())
                                .putExtra("topicId", specialBeans.get(position).getId())
                                .putExtra("cityId", cityId));
                        break;
                    // Type 4 is the only card gated on isVip; non-VIP users get the VIP dialog
                    // instead.
                    case 4:
                        if (isVip) {
                            startActivity(new Intent(getActivity(), HolidayActivity.class)
                                    .putExtra("type", 3)
                                    .putExtra("name", specialBeans.get(position).getName())
                                    .putExtra("topicId", specialBeans.get(position).getId())
                                    .putExtra("cityId", cityId));
                        } else {
                            vipDialog();
                        }
                        break;
                    case 5:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // Type 5 treats detail as a full URL, while type 6 treats detail as an id
                        // and builds the page address with the stored userId appended.
                        startActivity(new Intent(getActivity(), WebViewActivity.class)
                                .putExtra("url", specialBeans.get(position).getDetail()));
                        break;
                    case 6:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), WebViewActivity.class)
                                .putExtra("url", "https://h5.notice-app.example/activity/index" + "?id=" + specialBeans.get(position).getDetail() + "&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                        break;
                    default:
                        startActivity(new Intent(getActivity(), HolidayActivity.class)
                                .putExtra("type", 2)
                                .putExtra("name", specialBeans.get(position).getName())
                                .putExtra("topicId", specialBeans.get(position).getId())
                                .putExtra("cityId", cityId));
                        break;
                }
            }
        });

        // First load: mPageNo restarts at 1 and the video query goes out with the header sections;
        // initAddress fills the picker lists before any user can open the picker.
        mPageNo = 1;
        getDataList(1, true);
        getTypeList();
        getBannerList();
        getArtistList();
        getPeopleList();
        getSpecialList();
        initAddress();
        // Either starts a location fix or falls back through refuseInit; both routes end in the
        // first notice list request.
        applyPermissions();
        isShowWeal();
    }

    /**
     * Fetches the JSON config file with a GET under code 1054; its reply decides whether the
     * wobbling ivVipExclusive image shows.
     */
    private void isShowWeal() {
        get(new HashMap<>(), "https://file.notice-app.example/conf.json", 1054, this);
    }

    /**
     * NoticeDialog built with the VIP artwork and mode 2; confirming goes through gotoVipActivity,
     * which picks the company or personal purchase screen.
     */
    private void vipDialog() {
        NoticeDialog vipDialog = new NoticeDialog(getActivity(), R.style.ScreenTheme, R.drawable.icon_vip_special, 2);
        vipDialog.show();
        vipDialog.setOnChooseListener(new NoticeDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                gotoVipActivity();
            }
        });
    }

    /**
     * Topic cards request (1166); the single "default" key with an empty value is the whole body.
     */
    private void getSpecialList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.notice-app.example/uc/v1/notice/topic/list", 1166, this);
    }

    /**
     * Always asks for the first page of 10 artists (1164); the carousel has no paging.
     */
    private void getArtistList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        postJson(map, "https://api.notice-app.example/uc/v1/notice/recommend/arter/query", 1164, this);
    }

    /**
     * Category list request (1008); the reply replaces typeList only when it is non-empty.
     */
    private void getTypeList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", 1);
        postJson(map, "https://api.notice-app.example/uc/v1/noticecate/queryall", 1008, this);
    }

    /**
     * First page of 10 for the people carousel (1147), refreshed again after follow events.
     */
    private void getPeopleList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        postJson(map, "https://api.notice-app.example/uc/v1/notice/recommend/publisher/query", 1147, this);
    }

    /**
     * Banner request (1146) for place "1" and the current cityId, which is sent even when empty
     * after the nationwide choice.
     */
    private void getBannerList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", "1");
        map.put("cityId", cityId);
        postJson(map, "https://api.notice-app.example/uc/v1/adv/list", 1146, this);
    }

    /**
     * Parsed regions with the nationwide placeholder at index 0; the picker's first-level index
     * reads ids from it.
     */
    private List<CityBean> addressList = new ArrayList<>();
    /**
     * Parallel picker data built by initAddress: options1Items[i] names province i,
     * options2Items[i] lists its city names, options3Items[i][c] lists the areas of city c.
     * Indexes line up with addressList.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    /**
     * Built by getDefaultOption in initLocation and applied again in startLocation before each
     * start.
     */
    private AMapLocationClientOption locationOption = null;
    /**
     * lp, adCode, lng and lat are filled only by a successful fix; lng and lat stay empty strings
     * until then, which setCity uses to skip posting.
     */
    private LatLonPoint lp;
    private String adCode = "";
    private String provinceId = "";
    /**
     * Initial cityId; loadDefaultCityData writes this same value back when location fails on the
     * first run.
     */
    private String cityId = "320500";
    private String lng = "";
    private String lat = "";
    /**
     * provinceId is set by the picker, districtId is not set anywhere in this class.
     */
    private String districtId = "";

    /**
     * Notice list request (1009) for the current page. cityId is left out of the body when empty,
     * which is the state after choosing the nationwide entry in the picker, so the query then
     * carries only paging.
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        if (!StringUtil.isEmpty(cityId)) {
            map.put("cityId", cityId);
            LogUtil.e("hello", cityId);
        }
        map.put("pageNum", page);
        map.put("pageSize", 10);
        postJson(map, "https://api.notice-app.example/uc/v1/notice/list", 1009, this);
    }

    /**
     * isCollect == 0 sends collect (1011), any other value sends cancel (1012); the replies flip
     * the row at currentPosition.
     */
    private void collect(int isCollect, String id) {
        if (isCollect == 0) {
            //收藏申请
            HashMap<String, Object> map = new HashMap<>();
            map.put("noticeId", id);
            postJson(map, "https://api.notice-app.example/uc/v1/notice/collect", 1011, this);
        } else {
            //取消收藏申请
            HashMap<String, Object> map = new HashMap<>();
            map.put("noticeId", id);
            postJson(map, "https://api.notice-app.example/uc/v1/notice/collect/cancel", 1012, this);
        }
    }

    /**
     * Rows shown by adapter; the 1009 reply clears it on page 1 and appends on later pages, and
     * the adapter holds this same list object.
     */
    private List<ActiveBean> list = new ArrayList<>();
    private ActiveAdapter adapter;
    /**
     * Current notice page, reset to 1 by refresh, the picker and every city change, and raised by
     * load-more.
     */
    private int page = 1;

    /**
     * Sign-up needs an area code: with a saved adCode the enter request (1013) goes out at once;
     * without one it either asks for permission or starts a location fix whose success branch
     * sends the same request.
     */
    private void takeIn(int isEnter, String id) {
        if (isEnter == 0) {
            // Local variable shadowing the field; reads the code the location listener saved to
            // SharedPreferences, so it survives restarts.
            String adCode = (String) SharedPreferencesUtils.getParam(getActivity(), "adCode", "");
            if (!StringUtil.isEmpty(adCode)) {
                HashMap<String, Object> map = new HashMap<>();
                // The row id is read through currentPosition, which the caller set to the same row
                // just before calling.
                map.put("noticeId", list.get(currentPosition).getId());
                map.put("adCode", adCode);
                postJson(map, "https://api.notice-app.example/uc/v1/notice/enter", 1013, this);
            } else {
                // Only fine location is checked here, while hasLocationPermission accepts either
                // coarse or fine.
                if (AppUtil.lacksPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                    showMissingPermissionDialog();
                } else {
                    ToastUtil.show("正在获取位置请稍后");
                    // isFirst is already false by this point, so the listener's non-first branch
                    // posts the enter request for currentPosition after the fix.
                    initLocation();
                    startLocation();
                }
            }
        }
    }

    /**
     * Single reply router keyed on the request code each call passed. Every case parses result
     * with GsonUtil before checking retcode; isSuccess is not consulted, and codes without a case
     * fall to default.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            // Config reply: the image URL is loaded and a wobble animation started before the
            // growth flag is read, so when the flag is off the image is hidden and the animation
            // cancelled.
            case 1054:
                ConfigJsonBean configJsonBean = GsonUtil.getObject(result, ConfigJsonBean.class);
                ImageLoadUtil.showImgWithDefaultBanner(ivVipExclusive, configJsonBean.getGrowth_url());
                // Swings between 10 and -10 degrees around the image centre; each sweep takes 200
                // ms and INFINITE repeats with REVERSE give a continuous back-and-forth.
                alphaAnimation = new RotateAnimation(10.0f, -10.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                alphaAnimation.setDuration(200);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                ivVipExclusive.setAnimation(alphaAnimation);
                alphaAnimation.start();
                if (configJsonBean.isGrowth()) {
                    ivVipExclusive.setVisibility(View.VISIBLE);
                } else {
                    ivVipExclusive.setVisibility(View.GONE);
                    alphaAnimation.cancel();
                }
                break;
            // Replaces the artist carousel only on retcode 200 with a non-empty list; an empty or
            // failed reply leaves the previous entries on screen.
            case 1164:
                ActiveHotPeopleBean artistBean = GsonUtil.getObject(result, ActiveHotPeopleBean.class);
                if (artistBean.getRetcode() == 200 && null != artistBean.getData() && null != artistBean.getData().getList() && artistBean.getData().getList().size() > 0) {
                    hotPeopleBeanList.clear();
                    hotPeopleBeanList.addAll(artistBean.getData().getList());
                    hotPeopleAdapter.notifyDataSetChanged();
                }
                break;
            // The video reply is stored as the raw JSON string, not the parsed bean, so readers of
            // GET_VIDEO_LIST must parse it again.
            case 1006:
                VideoListInfo bean = GsonUtil.getObject(result, VideoListInfo.class);
                if (bean.getRetcode() == 200 && null != bean.getData()) {
                    SharedPreferencesUtils.setParam(getActivity(), "GET_VIDEO_LIST", result);
                }
                break;
            // On retcode 200 the banner lists are cleared; a non-empty result shows the pager and
            // indicator with a new ViewPagerAdapter, an empty one hides both.
            case 1146:
                BannerBean bannerBean = GsonUtil.getObject(result, BannerBean.class);
                if (bannerBean.getRetcode() == 200 && null != bannerBean.getData()) {
                    bannerList.clear();
                    imageList.clear();
                    imageTitle.clear();
                    if (bannerBean.getData().size() > 0) {
                        bannerList.addAll(bannerBean.getData());
                        autoScrollViewpager.setVisibility(View.VISIBLE);
                        indicator.setVisibility(View.VISIBLE);
                        // A new adapter and click listener are created on every banner reply, and
                        // the indicator is sized to bannerList.size().
                        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(bannerList, getActivity());
                        autoScrollViewpager.setAdapter(pagerAdapter);
                        indicator.setUpWidthViewPager(autoScrollViewpager, bannerList.size());
                        autoScrollViewpager.startAutoPlay();
                        // Banner taps require login, then go through OnViewPageClick by position.
                        pagerAdapter.setIOnItemClick(new ViewPagerAdapter.IOnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    return;
                                }
                                MobclickAgent.onEvent(getActivity(), "bannerClick");
                                OnViewPageClick(position);
                            }
                        });
                    } else {
                        autoScrollViewpager.setVisibility(View.GONE);
                        indicator.setVisibility(View.GONE);
                    }
                }
                break;
            // Same replace-only-when-non-empty rule as the artist carousel, for peopleBeanList.
            case 1147:
                ActivePeopleBean peopleBean = GsonUtil.getObject(result, ActivePeopleBean.class);
                if (peopleBean.getRetcode() == 200 && null != peopleBean.getData() && null != peopleBean.getData().getList() && peopleBean.getData().getList().size() > 0) {
                    peopleBeanList.clear();
                    peopleBeanList.addAll(peopleBean.getData().getList());
                    activePeopleAdapter.notifyDataSetChanged();
                }
                break;
            case 1008:
                ClassTypeBean classTypeBean = GsonUtil.getObject(result, ClassTypeBean.class);
                if (classTypeBean.getRetcode() == 200 && null != classTypeBean.getData() && classTypeBean.getData().size() > 0) {
                    typeList.clear();
                    typeList.addAll(classTypeBean.getData());
                    typeAdapter.notifyDataSetChanged();
                }
                break;
            // Notice list reply. Both refresh and load-more spinners are finished before parsing,
            // so they stop even when retcode is not 200.
            case 1009:
                // The progress view is hidden only after the first city has been settled.
                if (!isFirst) {
                    hideProgress();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ActiveSuccessBean activeBean = GsonUtil.getObject(result, ActiveSuccessBean.class);
                if (activeBean.getRetcode() == 200 && null != activeBean.getData()) {
                    // Page 1 means refresh or a city change: old rows are dropped and load-more is
                    // enabled again.
                    if (page == 1) {
                        list.clear();
                        refreshLayout.setEnableLoadMore(true);
                    }
                    if (null != activeBean.getData().getList() && activeBean.getData().getList().size() > 0) {
                        list.addAll(activeBean.getData().getList());
                    } else {
                        // An empty page beyond the first ends paging, e.g. page 3 returns no rows,
                        // load-more is disabled until a page-1 reply turns it back on.
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The empty view is set only when no rows remain after the merge.
                    if (list.size() == 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                        adapter.setEmptyView(view);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            // Collect reply: on 200 the row at currentPosition is marked collected and redrawn,
            // otherwise the server message is shown.
            case 1011:
                SuccessBaseBean addCollectBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (addCollectBean.getRetcode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "noticeCollect");
                    list.get(currentPosition).setIsCollect(1);
                    adapter.notifyItemChanged(currentPosition);
                    showMessage("收藏成功");
                } else {
                    showMessage("" + addCollectBean.getMsg());
                }
                break;
            case 1012:
                SuccessBaseBean cancelCollectBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (cancelCollectBean.getRetcode() == 200) {
                    list.get(currentPosition).setIsCollect(0);
                    adapter.notifyItemChanged(currentPosition);
                    showMessage("取消收藏成功");
                } else {
                    showMessage("" + cancelCollectBean.getMsg());
                }
                break;
            // Profile reply: isCompany == 1 asks to complete the company card, anything else the
            // personal card.
            case 1173:
                MyCenterBean myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200 && null != myCenterBean.getData()) {
                    if (myCenterBean.getData().getIsCompany() == 1) {
                        showPopInfo(1);
                    } else {
                        showPopInfo(0);
                    }
                }
                break;
            // Same wobble setup as the config reply. The badge is hidden when data is true or the
            // isRecommended preference is set; the cast unboxes data, so a non-Boolean value would
            // throw ClassCastException.
            case 1182:
                BaseBean baseBean = GsonUtil.getObject(result, BaseBean.class);
                alphaAnimation = new RotateAnimation(10.0f, -10.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                alphaAnimation.setDuration(200);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                ivVipExclusive.setAnimation(alphaAnimation);
                alphaAnimation.start();
                if ((null != baseBean.getData() && (boolean) baseBean.getData()) || (boolean) SharedPreferencesUtils.getParam(getActivity(), "isRecommended", false)) {
                    ivVipExclusive.setVisibility(View.GONE);
                    alphaAnimation.cancel();
                } else {
                    ivVipExclusive.setVisibility(View.VISIBLE);
                }
                break;
            // Sign-up reply: on 200 a push feedback request (1061) is posted for the row owner,
            // the row is marked entered and the success screen opens.
            case 1013:
                SuccessBaseBean enterAddBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (enterAddBean.getRetcode() == 200) {
                    HashMap<String, Object> mapf = new HashMap<>();
                    mapf.put("type", 6);
                    mapf.put("titleType", 1);
                    mapf.put("id", list.get(currentPosition).getId());
                    mapf.put("uid", list.get(currentPosition).getUid());
                    mapf.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(mapf, "https://api.notice-app.example/api/push/feedback", 1061, this);
                    list.get(currentPosition).setIsEnter(1);
                    adapter.notifyItemChanged(currentPosition);
                    startActivity(new Intent(getActivity(), ApplySucceedActivity.class));
                } else if (enterAddBean.getRetcode() == 17014) {
                    showVipPop(enterAddBean.getMsg() + "");
                } else if (enterAddBean.getRetcode() == 14038) {
                    showPopInfo(0);
                } else {
                    showMessage("" + enterAddBean.getMsg());
                }
                break;
            // Topic cards are replaced only by a non-empty list.
            case 1166:
                SpecialBean specialBean = GsonUtil.getObject(result, SpecialBean.class);
                if (specialBean.getRetcode() == 200 && null != specialBean.getData() && specialBean.getData().size() > 0) {
                    specialBeans.clear();
                    specialBeans.addAll(specialBean.getData());
                    specialAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prompt to complete a profile card; type 1 means company card, anything else personal card,
     * and the same type chooses which page confirm opens.
     */
    private void showPopInfo(int type) {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);
        customDialog.show();
        TextView title = customDialog.findViewById(R.id.tv_title);
        TextView back = customDialog.findViewById(R.id.cancel);
        TextView takeConfirm = customDialog.findViewById(R.id.ok);
        TextView monery = customDialog.findViewById(R.id.tv_content);
        if (type == 1) {  //1--企业名片  0--通告卡
            monery.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        } else {
            monery.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }
        back.setText("取消");
        takeConfirm.setText("去完善");
        takeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {  //1--企业名片  0--通告卡
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/enterprise/modelcard" + "?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", ""))
                    );
                } else {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/user/modelcard" + "?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", ""))
                    );
                }
                // The dialog closes after the page is started; cancel only closes it.
                customDialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * VIP dialog carrying the server message; confirm goes to the purchase flow and takeEnter does
     * nothing.
     */
    private void showVipPop(final String message) {
        VipDialog vipDialog = new VipDialog(getActivity(), R.style.ScreenTheme, 0, message);
        vipDialog.show();
        vipDialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int index) {
                gotoVipActivity();
            }

            @Override
            public void takeEnter(int index) {

            }
        });
    }

    /**
     * Company accounts (isCompany == 1, from StatusEvent) get the enterprise VIP screen, all
     * others the personal one; taps inside the fast-click window are ignored.
     */
    private void gotoVipActivity() {
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        if (isCompany == 1) {  //1  企业
            startActivity(new Intent(getActivity(), EnterpriseVipActivity.class));
        } else {
            startActivity(new Intent(getActivity(), VipBuyActivity.class));
        }
    }

    /**
     * Token expiry is not handled here for any request code.
     */
    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @OnClick({R.id.iv_back_top, R.id.iv_vip_exclusive, R.id.ll_address, R.id.ll_more, R.id.ll_more_yr, R.id.ll_search, R.id.tv_jjr, R.id.tv_yr, R.id.iv_jjr, R.id.iv_week})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jjr:
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "noticeHoliday");
                startActivity(new Intent(getActivity(), HolidayActivity.class).putExtra("type", 0).putExtra("cityId", cityId));
                break;
            case R.id.iv_vip_exclusive:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Verified users (isAuthed == 1) open the sign-in page; others get the real-name
                // prompt. The analytics event is sent in both cases, but not when the fast-click
                // or login check returns first.
                if (isAuthed == 1) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/signIn/index")
                    );
                } else {
                    showPop();
                }
                MobclickAgent.onEvent(getContext(), "growth", "首页右下角限时福利");
                break;
            case R.id.iv_back_top:
                // Back-to-top resets the collapsing app bar offset and jumps the list to row 0,
                // only when the bar is not already at offset 0 and its behaviour is an
                // AppBarLayout.Behavior.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) homeAppbarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehaviour = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehaviour.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehaviour.setTopAndBottomOffset(0);
                        recyclerView.scrollToPosition(0);
                    }
                }
                break;
            case R.id.iv_week:
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "noticeWeekend");
                startActivity(new Intent(getActivity(), HolidayActivity.class).putExtra("type", 1).putExtra("cityId", cityId));
                break;
            // Hides the keyboard before opening the city picker.
            case R.id.ll_address:
                KeyboardUtils.hideKeyboard(llAddress);
                showPickerView();
                break;
            case R.id.ll_more:
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), HotPeopleActivity.class));
                break;
            case R.id.ll_more_yr:
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // selectedType follows the tab last chosen: 0 (artists tab) opens ArtistActivity,
                // 1 opens HotPeopleActivity.
                if (selectedType == 0) {
                    startActivity(new Intent(getActivity(), ArtistActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), HotPeopleActivity.class));
                }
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
            // The two tabs swap which carousel is visible and swap their two text colours;
            // selectedType starts at 0 while the layout decides which carousel shows first.
            case R.id.tv_jjr:
                selectedType = 1;
                rvHotPeople.setVisibility(View.GONE);
                peopleRv.setVisibility(View.VISIBLE);
                tvYr.setTextColor(Color.parseColor("#7E7682"));
                tvJjr.setTextColor(Color.parseColor("#3C3043"));
                break;
            case R.id.tv_yr:
                selectedType = 0;
                rvHotPeople.setVisibility(View.VISIBLE);
                peopleRv.setVisibility(View.GONE);
                tvYr.setTextColor(Color.parseColor("#3C3043"));
                tvJjr.setTextColor(Color.parseColor("#7E7682"));
                break;
            default:
                break;
        }
    }

    /**
     * Real-name prompt: confirm opens the certification page and closes the dialog, cancel only
     * closes it.
     */
    private void showPop() {
        CustomDialog customDialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView back = customDialog.findViewById(R.id.cancel);
        TextView takeConfirm = customDialog.findViewById(R.id.ok);
        TextView monery = customDialog.findViewById(R.id.tv_content);
        TextView title = customDialog.findViewById(R.id.tv_title);
        takeConfirm.setText("立即实名");
        back.setText("暂不");
        title.setText("实名认证");
        monery.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        takeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), WebViewActivity.class)
                        .putExtra("url", "https://h5.notice-app.example/user/certification/index"));
                customDialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Returns at once when fine location is already granted. Otherwise explains why location is
     * needed: confirm requests permission, cancel loads the notice list with the current city.
     */
    private void showLocationPermission() {
        if (!AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        CustomDialog customDialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.medium_pop);
        customDialog.show();
        TextView back = customDialog.findViewById(R.id.cancel);
        TextView takeConfirm = customDialog.findViewById(R.id.ok);
        TextView monery = customDialog.findViewById(R.id.tv_content);
        monery.setText("尊敬的用户，为了给您展示同城的招聘信息和更好的使用体验，需要您的位置权限");
        takeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyLocationPermission();
                customDialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataList();
                customDialog.dismiss();
            }
        });
        // The LOCATION flag is written as soon as the dialog shows, whichever button is pressed
        // later.
        SharedPreferencesUtils.setParam(getContext(), "LOCATION", true);
    }

    /**
     * Asks for coarse and fine location with a purpose text. The first callback checks fine
     * location itself and either starts a fix or falls back; the second records LOCATION and falls
     * back.
     */
    private void applyLocationPermission() {
        PermissionUtils.requestPermissionsWithPurpose(
                getActivity(),
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {
                    if (!AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        initLocation();
                        startLocation();
                    } else {
                        refuseInit();
                    }
                },
                () -> {
                    SharedPreferencesUtils.setParam(getContext(), "LOCATION", true);
                    refuseInit();
                },
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /**
     * True until the first city is settled by a location fix, refuseInit or loadDefaultCityData.
     * While true, a fix sets the city; afterwards a fix only completes a pending sign-up.
     */
    private boolean isFirst = true;

    /**
     * Builds the picker lists from region.json in the assets folder, with a nationwide entry
     * prepended.
     */
    private void initAddress() {
        List<CityBean> list = GsonUtil.fromJson(readAssetsFile("region.json"), new TypeToken<List<CityBean>>() {
        }.getType());
        CityBean cityBean = new CityBean();
        cityBean.setId(0);
        cityBean.setName("全国");
        // The placeholder takes index 0 with id 0, so every parsed province shifts up by one and
        // picker indexes match addressList.
        list.add(0, cityBean);
        addressList = list;
        for (int i = 0; i < list.size(); i++) { //遍历省份
            options1Items.add(list.get(i).getName());
            ArrayList<String> options2List = new ArrayList<>();
            ArrayList<ArrayList<String>> options3List = new ArrayList<>();
            // A province without cities, such as the placeholder, gets one empty city name and one
            // empty area list so the nested lists keep their shape.
            if (list.get(i).getCity() != null) {
                for (int c = 0; c < list.get(i).getCity().size(); c++) {
                    options2List.add(list.get(i).getCity().get(c).getName());
                    ArrayList<String> city = new ArrayList<>();
                    // A city with no areas gets one empty string for the same reason.
                    if (list.get(i).getCity().get(c).getArea() == null || list.get(i).getCity().get(c).getArea().size() == 0) {
                        city.add("");
                    } else {
                        if (list.get(i).getCity().get(c).getArea().size() > 0) {
                            for (int a = 0; a < list.get(i).getCity().get(c).getArea().size(); a++) {
                                city.add(list.get(i).getCity().get(c).getArea().get(a).getName());
                            }
                        }
                    }
                    options3List.add(city);
                }
            } else {
                options2List.add("");
                ArrayList<String> city = new ArrayList<>();
                city.add("");
                options3List.add(city);
            }
            options2Items.add(options2List);
            options3Items.add(options3List);
        }
    }

    /**
     * Returns the whole asset file as one string, or whatever was read before an IOException,
     * which may be empty.
     */
    public String readAssetsFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //assets 文件夹下的文件
        //fileName 为文件名
        InputStream is = null;
        BufferedReader bf = null;
        try {
            is = getActivity().getAssets().open(fileName);
            bf = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            // Lines are joined without separators; this does not change JSON, which is all this
            // class reads with it.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Both streams are closed in finally; closing the reader also closes the stream
                // below it, so the second close does no further work.
                if (is != null) {
                    is.close();
                }
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Either coarse or fine permission is enough to try a fix; without either the default city
     * path runs.
     */
    private void applyPermissions() {
        if (hasLocationPermission()) {
            initLocation();
            startLocation();
        } else {
            refuseInit();
        }
    }

    /**
     * Runs only while isFirst is true, so repeated denials load the list once. Only the label is
     * set here; cityId keeps its current value, which is the field's initial value unless the
     * picker already changed it.
     */
    private void refuseInit() {
        if (isFirst) {
            isFirst = false;
            tvAddress.setText("苏州市");
            page = 1;
            getDataList();
            getBannerList();
        }
    }

    /**
     * Last picker selection, also set by getIndexInfo from the located city, so the picker reopens
     * on it.
     */
    private int indexOne;
    private int indexTwo;

    /**
     * City picker. The chosen indexes are remembered, the label is set, cityId is derived from the
     * selection and the sections reload from page 1.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                indexOne = options1;
                indexTwo = options2;
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).get(options2);
                if (!StringUtil.isEmpty(tx)) {
                    tvAddress.setText(tx);
                } else {
                    tvAddress.setText("" + addressList.get(options1).getName());
                }
                provinceId = "" + addressList.get(options1).getId();
                // Province with cities: cityId becomes the chosen city's id. Without cities: id 0
                // (nationwide) clears cityId, any other id becomes the cityId. The first branch
                // does not re-request the artist carousel.
                if (addressList.get(options1).getCity() != null && addressList.get(options1).getCity().size() > 0) {
                    cityId = "" + addressList.get(options1).getCity().get(options2).getId();
                    page = 1;
                    getDataList();
                    getTypeList();
                    getBannerList();
                    getPeopleList();
                    getSpecialList();
                } else {
                    if (addressList.get(options1).getId() == 0) {
                        cityId = "";
                        page = 1;
                        getDataList();
                        getTypeList();
                        getBannerList();
                        getArtistList();
                        getPeopleList();
                        getSpecialList();
                    } else {
                        cityId = "" + addressList.get(options1).getId();
                        page = 1;
                        getDataList();
                        getTypeList();
                        getBannerList();
                        getArtistList();
                        getPeopleList();
                        getSpecialList();
                    }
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
        // Only two levels are passed, so options3Items is built but the picker shows provinces and
        // cities only.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.setSelectOptions(indexOne, indexTwo);
        pvOptions.show();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Each call builds a fresh client with getDefaultOption and attaches locationListener; an
        // exception is only printed, leaving locationClient as it was, possibly null.
        try {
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
     * With location services off the failure path runs at once without touching the client;
     * otherwise any exception while starting is reported the same way.
     */
    private void startLocation() {
        if (!AppUtil.isLocationServiceEnabled(getActivity())) {
            handleLocationFailure(null);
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
     */
    private AMapLocationClientOption getDefaultOption() {
        // A single high-accuracy fix with reverse geocoding, needed because getIndexInfo matches
        // the returned city name; the HTTP timeout is 30000 ms and cached fixes are allowed.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新
        // setLocationProtocol is a static method, so HTTPS applies to every AMap location client
        // in the process, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    //定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        // The same listener serves the start-up fix and the sign-up fix; isFirst decides which one
        // a success belongs to.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    // A successful fix stops the client, stores longitude, latitude and adCode,
                    // and saves adCode for takeIn.
                    lp = new LatLonPoint(location.getLongitude(), location.getLatitude());
                    locationClient.stopLocation();
                    lng = location.getLongitude() + "";
                    lat = location.getLatitude() + "";
                    adCode = location.getAdCode();
                    SharedPreferencesUtils.setParam(getActivity(), "adCode", location.getAdCode());
                    // First fix: the label shows the located city and getIndexInfo converts that
                    // name to a cityId and loads the list. The early return skips the log and
                    // stopLocationSafely, but the client was already stopped above.
                    if (isFirst) {
                        isFirst = false;
                        tvAddress.setText("" + location.getCity());
                        getIndexInfo(location.getCity());
                        return;
                    } else {
                        // Later fixes only come from takeIn, so the enter request is sent for the
                        // row at currentPosition with the fresh adCode.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("noticeId", list.get(currentPosition).getId());
                        map.put("adCode", adCode);
                        postJson(map, "https://api.notice-app.example/uc/v1/notice/enter", 1013, ActiveMainFragment.this);
                    }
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
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                // The quality report is read from location, which is non-null in this branch, and
                // the whole report is logged.
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                Log.e("定位结果result===", sb.toString());
                // Failed fixes go to the failure handler; successes stop the client again, which
                // is harmless.
                if (location.getErrorCode() != 0) {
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
     * Stops the client, then, if still attached, clears the progress view. On the first run it
     * loads the default city and either explains location services or shows a toast; later it only
     * reports the failure.
     */
    private void handleLocationFailure(AMapLocation aMapLocation) {
        stopLocationSafely();
        if (getActivity() == null) {
            return;
        }

        hideProgress();
        boolean locationServiceError = isLocationPermissionOrServiceError(aMapLocation);
        if (isFirst) {
            loadDefaultCityData();
            if (locationServiceError) {
                showLocationServiceDialog();
            } else {
                showMessage("定位失败，已为你展示默认城市内容");
            }
            return;
        }

        if (locationServiceError) {
            showLocationServiceDialog();
        } else {
            showMessage("定位失败，请检查网络或定位服务后重试");
        }
    }

    /**
     * AMap error code 12, or location services being switched off, count as a permission or
     * service problem and get the settings dialog instead of a toast; a null location counts only
     * when services are off.
     */
    private boolean isLocationPermissionOrServiceError(AMapLocation aMapLocation) {
        return (aMapLocation != null && aMapLocation.getErrorCode() == 12)
                || !AppUtil.isLocationServiceEnabled(getActivity());
    }

    /**
     * Needs an attached context; either coarse or fine permission counts as granted.
     */
    private boolean hasLocationPermission() {
        return getContext() != null && (
                !AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        || !AppUtil.lacksPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * Fallback for a failed first fix: clears isFirst, restores the initial cityId with its fixed
     * label, and loads the list and banners from page 1.
     */
    private void loadDefaultCityData() {
        isFirst = false;
        cityId = "320500";
        tvAddress.setText("苏州市");
        page = 1;
        getDataList();
        getBannerList();
    }

    /**
     * Null check needed because initLocation may never have run or may have failed to build the
     * client.
     */
    private void stopLocationSafely() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Maps a located city name to a cityId by parsing region.json again with the same placeholder
     * at index 0, so indexOne and indexTwo match the picker's positions.
     */
    private void getIndexInfo(String city) {
        List<CityBean> addressList = GsonUtil.fromJson(readAssetsFile("region.json"), new TypeToken<List<CityBean>>() {
        }.getType());
        CityBean cityBean = new CityBean();
        cityBean.setId(0);
        cityBean.setName("全国");
        addressList.add(0, cityBean);
        search:
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).getCity() != null) {
                for (int c = 0; c < addressList.get(i).getCity().size(); c++) {
                    // Exact string match on the name from the fix; with no match cityId, indexOne
                    // and indexTwo keep their earlier values and the loads below use them.
                    if (addressList.get(i).getCity().get(c).getName().equals(city)) {
                        cityId = addressList.get(i).getCity().get(c).getId() + "";
                        indexTwo = c;
                        indexOne = i;
                        LogUtil.e("pIndex", "indexOne:" + indexOne + "indexTwo:" + indexTwo + "cityId:" + cityId);
                        // The labelled break leaves both loops at the first matching city, e.g. a
                        // match at province 3, city 2 sets indexOne 3 and indexTwo 2.
                        break search;
                    }
                }
            }
        }
        // The notice list and banners reload from page 1 with the resolved city whether or not a
        // match was found.
        page = 1;
        getDataList();
        getBannerList();
        LogUtil.e("cityId", "" + cityId);
        // Logged-out users only get the city saved locally; logged-in users send it with the fixed
        // coordinates under 1171.
        if (!SharedPreferencesUtils.isLogin(getActivity())) {
            SharedPreferencesUtils.setParam(getActivity(), "cityId", cityId);
            return;
        }
        if (!StringUtil.isEmpty(cityId)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("cityId", cityId);
            map.put("lng", lng);
            map.put("lat", lat);
            postJson(map, "https://api.notice-app.example/api/user/setCity", 1171, this);
        }

    }

    /**
     * Shown by takeIn when fine location is missing; Settings opens this app's system settings
     * page and cancel only logs.
     */
    protected void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("报名限制区域需要定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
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
     * Guards against a detached fragment because it can be reached from the location callback; the
     * positive button opens the system location settings.
     */
    protected void showLocationServiceDialog() {
        if (getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("手机位置信息未开启，无法获取当前位置。\n\n请点击\"去开启\"打开系统位置信息后重试。");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtil.openLocationSettings(getActivity());
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens the system details page for this app's package.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    /**
     * Data behind the banner pager; OnViewPageClick indexes into it by pager position.
     */
    private List<BannerBean.DataBean> bannerList = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    private List<String> imageTitle = new ArrayList<>();
    @BindView(R.id.people_rv)
    RecyclerView peopleRv;
    private ActiveHotPeopleAdapter hotPeopleAdapter;
    private ActivePeopleAdapter activePeopleAdapter;
    private List<ActiveHotPeopleBean.DataBean.ListBean> hotPeopleBeanList = new ArrayList<>();
    private List<ActivePeopleBean.DataBean.ListBean> peopleBeanList = new ArrayList<>();
    /**
     * Row tapped for the pending collect or sign-up request; the replies and the sign-up location
     * fix all read it.
     */
    private int currentPosition;
    /**
     * Set only by StatusEvent; false until then.
     */
    private boolean isVip;
    private ClassTypeAdapter typeAdapter;
    private List<ClassTypeBean.DataBean> typeList = new ArrayList<>();
    private String userId;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    @BindView(R.id.auto_scroll_viewpager)
    AutoScrollViewPager autoScrollViewpager;
    @BindView(R.id.indicator)
    BannerIndicator indicator;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.home_appbar_layout)
    AppBarLayout homeAppbarLayout;
    /**
     * Page number for the video query overload only; the notice list uses page.
     */
    private int mPageNo = 1;

    /**
     * Banner taps dispatch on forwardType: 2 video detail, 3 notice detail, 4 ad detail by advId,
     * 5 forwardDetail as a URL, 6 an activity page built from forwardDetail and the stored userId;
     * other types do nothing.
     */
    public void OnViewPageClick(int position) {
        switch (bannerList.get(position).getForwardType()) {
            case 2://活动视频
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("id", bannerList.get(position).getForwardDetail()));
                break;
            case 3:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ActiveDetailActivity.class).putExtra("id", bannerList.get(position).getForwardDetail()));
                break;
            case 4://广告 id查询详情
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), BannerDiscoverDetailActivity.class).putExtra("id", bannerList.get(position).getAdvId()));
                break;
            case 5:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url", bannerList.get(position).getForwardDetail()));
                break;
            case 6:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Category 2 banners use the alternate activity page path; other categories use
                // the same page the type-6 topic cards open.
                if (bannerList.get(position).getActivityCategory() == 2) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/activity/cywz/index" + "?id=" + bannerList.get(position).getForwardDetail() + "&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                } else {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.notice-app.example/activity/index" + "?id=" + bannerList.get(position).getForwardDetail() + "&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The RotateAnimation created by the last 1054 or 1182 reply; onDestroy cancels it.
     */
    private RotateAnimation alphaAnimation;

    @BindView(R.id.iv_jjr)
    ImageView ivJjr;
    @BindView(R.id.iv_week)
    ImageView ivWeek;
    @BindView(R.id.special_rv)
    RecyclerView specialRv;
    private SpecialAdapter specialAdapter;
    private List<SpecialBean.DataBean> specialBeans = new ArrayList<>();
    @BindView(R.id.iv_vip_exclusive)
    ImageView ivVipExclusive;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_more_yr)
    LinearLayout llMoreYr;
    @BindView(R.id.tv_jjr)
    TextView tvJjr;
    @BindView(R.id.tv_yr)
    TextView tvYr;
    /**
     * Which people tab is active: 0 artists, 1 the other carousel; read by the ll_more_yr button.
     */
    private int selectedType;
    @BindView(R.id.rv_hot_people)
    RecyclerView rvHotPeople;
    /**
     * isCompany picks the VIP purchase screen, isAuthed picks between the sign-in page and the
     * real-name prompt; both come only from StatusEvent.
     */
    private int isCompany;
    private int isAuthed;

    /**
     * Unregisters from EventBus to match initView, and stops the badge animation if one was
     * started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
    }
}
