/*
 * Drives the home feed screen, which shows a paged list of topics under an auto-scrolling banner
 * and turns taps on either into navigation. initView wires the list adapter and the
 * pull-to-refresh and load-more listeners, then starts the first topic page, banner and
 * user-profile requests. Every request goes through postJson with this fragment as callback, and
 * onResponse picks the handler by the integer request code. The topic list, the banner list, the
 * cached profile and cateId are shared between the click handlers and the replies. A category tap
 * only stores cateId and posts a query, and the screen opens when that reply arrives.
 */
package com.dorrolia.social.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.appointment.AppointmentMoreActivity;
import com.dorrolia.social.activity.home.BannerDiscoverDetailActivity;
import com.dorrolia.social.activity.home.DiscoverDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.ShareAppActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.service.ServiceClassActivity;
import com.dorrolia.social.adapter.DiscoverAndAdvAdapter;
import com.dorrolia.social.bean.BannerBean;
import com.dorrolia.social.bean.DiscoverBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ServiceItemByidName;
import com.dorrolia.social.bean.ServiceItemName;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.banner.AutoScrollViewPager;
import com.dorrolia.social.widget.banner.BannerIndicator;
import com.dorrolia.social.widget.banner.ViewPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own network callback, so every postJson call here that passes this fragment lands in
 * onResponse, keyed by its request code.
 */
public class DiscoverFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private DiscoverAndAdvAdapter adapter;
    /**
     * 1-based page number for the topic request; refresh resets it to 1 and load-more increments
     * it before the request is posted.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<DiscoverBean.DataBean.ListBean> list = new ArrayList<>();
    @BindView(R.id.auto_scroll_viewpager)
    AutoScrollViewPager autoScrollViewpager;
    @BindView(R.id.indicator)
    BannerIndicator indicator;
    /**
     * Banners from the latest successful banner reply; OnViewPageClick indexes into it by pager
     * position.
     */
    private List<BannerBean.DataBean> bannerList = new ArrayList<>();
    /**
     * Profile from the last successful user-center reply; stays null until that reply arrives,
     * which the VIP branches check before use.
     */
    private MyCenterBean.DataBean myCenterBeanData;
    private List<String> imageList = new ArrayList<>();
    private List<String> imageTitle = new ArrayList<>();
    /**
     * Category id taken from the last tapped item or banner; it is read both when the category
     * query is posted and again when its 1237 reply builds the next screen.
     */
    private String cateId;

    /**
     * Runs the whole setup through initView each time the base class calls this hook.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Views must already be bound, because the adapter, layout manager and refresh listeners are
     * attached to them before the first requests go out.
     */
    private void initView() {
        adapter = new DiscoverAndAdvAdapter(list, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnChooseListener(new DiscoverAndAdvAdapter.OnChooseListener() {
            @Override
            public void takeConfirm(HashMap map) {
                postJson(map, "https://api.app.example/uc/v1/topic/detail/query", 1129, DiscoverFragment.this);
            }

            @Override
            public void onitemClick(int pos) {
                // Logged-out users are sent to login for every forward type, so none of the
                // branches below run without a login.
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    HashMap map = new HashMap();
                    // One map holding the tapped topicId is reused by every branch that posts the
                    // detail query.
                    map.put("topicId", list.get(pos).getTopicId());
                    switch (list.get(pos).getForwardType()) {
                        case 2://跳转视频
                            if (FastCilckOneUtil.isFastClick()) return;
                            // Posts the detail query before opening the screen; the screen opens
                            // at once and does not wait for that reply.
                            postJson(map, "https://api.app.example/uc/v1/topic/detail/query", 1129, DiscoverFragment.this);
                            startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                    .putExtra("id", list.get(pos).getForwardDetail()));
                            break;
                        case 3://跳转街道活动
                            if (FastCilckOneUtil.isFastClick()) return;
                            postJson(map, "https://api.app.example/uc/v1/topic/detail/query", 1129, DiscoverFragment.this);
                            startActivity(new Intent(getActivity(), ActiveDetailActivity.class)
                                    .putExtra("id", list.get(pos).getForwardDetail()));
                            break;
                        case 4://信息详情图文
                            if (FastCilckOneUtil.isFastClick()) return;
                            // Unlike the other branches, this one passes the topicId rather than
                            // forwardDetail and posts no detail query.
                            startActivity(new Intent(getActivity(), DiscoverDetailActivity.class)
                                    .putExtra("id", list.get(pos).getTopicId()));
                            break;
                        case 5://外链(文本形式)
                            if (FastCilckOneUtil.isFastClick()) return;
                            postJson(map, "https://api.app.example/uc/v1/topic/detail/query", 1129, DiscoverFragment.this);
                            startActivity(new Intent(getActivity(), WebViewActivity.class)
                                    .putExtra("url", list.get(pos).getForwardDetail()));
                            break;
                        case 6://跳转活动
                            if (FastCilckOneUtil.isFastClick()) return;
                            // An activityCategory of 2 picks a different page path; both URLs
                            // carry forwardDetail as id and the stored userId as uid.
                            if (list.get(pos).getActivityCategory() == 2) {
                                startActivity(new Intent(getActivity(), WebViewActivity.class)
                                        .putExtra("url", "https://h5.app.example/activity/cywz/index?id=" + list.get(pos).getForwardDetail()
                                                + "&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                            } else {
                                startActivity(new Intent(getActivity(), WebViewActivity.class)
                                        .putExtra("url", "https://h5.app.example/activity/index?id=" + list.get(pos).getForwardDetail()
                                                + "&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                            }
                            break;
                        case 8://跳转优惠vip
                            // With no profile yet, the tap only starts a profile fetch and opens
                            // nothing; a later tap navigates once the 1017 reply has filled the
                            // field.
                            if (myCenterBeanData == null) {
                                getUserInfo();
                                break;
                            }
                            // Members open the buy screen with no extra and non-members get type
                            // 1; isCompany 0 picks the personal screen, 1 the enterprise one, and
                            // any other value opens nothing.
                            if (myCenterBeanData.getUserVip() != null) {
                                if (myCenterBeanData.getIsCompany() == 0) {
                                    startActivity(new Intent(getActivity(), VipBuyActivity.class));
                                } else if (myCenterBeanData.getIsCompany() == 1) {
                                    startActivity(new Intent(getActivity(), EnterpriseVipActivity.class));
                                }
                            } else {
                                if (myCenterBeanData.getIsCompany() == 0) {
                                    startActivity(new Intent(getActivity(), VipBuyActivity.class)
                                            .putExtra("type", 1));
                                } else if (myCenterBeanData.getIsCompany() == 1) {
                                    startActivity(new Intent(getActivity(), EnterpriseVipActivity.class)
                                            .putExtra("type", 1));
                                }
                            }
                            break;
                        case 9://二级跳转
                            // Store the id first, since the query method and its reply handler
                            // both read cateId rather than taking a parameter.
                            cateId = list.get(pos).getForwardDetail();
                            getDataTitleByid();
                            break;
                        case 10://三级跳转
                            cateId = list.get(pos).getForwardDetail();
                            getDataTitle();
                            break;

                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the topic reply clear the list before adding, and the
                // banners are reloaded as well.
                page = 1;
                getDataList();
                getBannerList();//刷新banner
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incrementing first means the request asks for the next page; for example after
                // page 2 is shown, this requests page 3.
                page++;
                getDataList();
            }
        });
        // First load: topics from page 1, banners and the profile that the VIP branches need.
        page = 1;
        getDataList();
        getBannerList();
        getUserInfo();
    }

    /**
     * Fetches the profile for the stored userId with code 1017; the reply fills myCenterBeanData.
     */
    private void getUserInfo() {
        HashMap map = new HashMap();
        map.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(map, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Asks for the current page with a fixed size of 10 under code 1128.
     */
    private void getDataList() {
        HashMap map = new HashMap();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        postJson(map, "https://api.app.example/uc/v1/topic/page", 1128, this);
    }

    private void getBannerList() {
        HashMap map = new HashMap();
        map.put("place", "1");
        // Uses the stored city id, or a fixed default id when none has been saved.
        map.put("cityId", (String) SharedPreferencesUtils.getParam(getActivity(), "cityId", "320500"));
        postJson(map, "https://api.app.example/uc/v1/adv/list", 1146, DiscoverFragment.this);
    }

    @Override
    public void onResponse(boolean isSuccess, int request, String result) throws Exception {
        switch (request) {
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        myCenterBeanData = myCenterBean.getData();
                    }
                }
                break;
            case 1128:
                // Both indicators are stopped before parsing, so the spinner ends even when the
                // reply carries an error code.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                DiscoverBean discoverBean = GsonUtil.getObject(result, DiscoverBean.class);
                if (discoverBean.getRetcode() == 200) {
                    if (discoverBean.getData() != null) {
                        // Clearing happens only after a valid reply, so a failed refresh keeps the
                        // old items on screen.
                        if (page == 1) {
                            list.clear();
                        }
                        // For example, a page-3 reply with an empty list turns load-more off; a
                        // later refresh whose page 1 has items turns it back on.
                        if (discoverBean.getData().getList() != null && discoverBean.getData().getList().size() > 0) {
                            list.addAll(discoverBean.getData().getList());
                            if (page == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if (list.size() == 0) {
                            View.inflate(getActivity(), R.layout.layout_empty, null);
                        }
                        // Refreshes the whole list, since a page-1 reply may have replaced every
                        // item.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1146://获取首页banner数据
                BannerBean bannerBean = GsonUtil.getObject(result, BannerBean.class);
                if (bannerBean.getRetcode() == 200) {
                    if (bannerBean.getData() != null) {
                        // The three lists are cleared only when the reply has data, so a failed or
                        // null reply leaves the previous banners in place.
                        bannerList.clear();
                        imageList.clear();
                        imageTitle.clear();
                        if (bannerBean.getData().size() > 0) {
                            bannerList.addAll(bannerBean.getData());
                            // A new pager adapter is built for each reply; this local adapter is
                            // separate from the topic list adapter field.
                            ViewPagerAdapter adapter = new ViewPagerAdapter(bannerList, getActivity());
                            autoScrollViewpager.setAdapter(adapter);
                            // The indicator is sized to the banner count so its dots match the
                            // pages.
                            indicator.setUpWidthViewPager(autoScrollViewpager, bannerList.size());
                            autoScrollViewpager.startAutoPlay();
                            adapter.setIOnItemClick(new ViewPagerAdapter.IOnItemClick() {
                                @Override
                                public void onItemClick(int postion) {
                                    // Only logged-in taps are recorded with the analytics event
                                    // and routed; others go to login.
                                    if (SharedPreferencesUtils.isLogin(getActivity())) {
                                        MobclickAgent.onEvent(getActivity(), "bannerClick");
                                        OnViewPageClick(postion);
                                    } else {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }
                                }
                            });
                        } else {
                            // An empty banner list hides both the pager and its indicator.
                            autoScrollViewpager.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Reply to getDataTitle: opens the appointment list with the item's name and door
            // status, the cateId current when the reply arrives, position 0 and the more flag set.
            case 1237:
                ServiceItemName serviceItemName = GsonUtil.getObject(result, ServiceItemName.class);
                if (serviceItemName.getCode() == 200) {
                    if (serviceItemName.getData() != null) {
                        startActivity(new Intent(getActivity(), AppointmentMoreActivity.class)
                                .putExtra("advTitle", serviceItemName.getData().getItem_name())
                                .putExtra("doorStatus", serviceItemName.getData().getDoor_status())
                                .putExtra("cateId", cateId)
                                .putExtra("postion", 0)
                                .putExtra("more", true));
                    }
                }
                break;
            case 1249:
                // Reply to getDataTitleByid: opens the service category screen when data is
                // present, passing nothing from the reply.
                ServiceItemByidName serviceItemByidName = GsonUtil.getObject(result, ServiceItemByidName.class);
                if (serviceItemByidName.getRetcode() == 200) {
                    if (serviceItemByidName.getData() != null) {
                        startActivity(new Intent(getActivity(), ServiceClassActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * Routes a banner tap by forwardType much like the list item handler, but posts no detail
     * query and adds a share case; position must be a valid index into bannerList.
     */
    public void OnViewPageClick(int position) {
        switch (bannerList.get(position).getForwardType()) {
            case 2://跳转视频
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                        .putExtra("id", bannerList.get(position).getForwardDetail()));
                break;
            case 3://跳转街道活动
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), ActiveDetailActivity.class)
                        .putExtra("id", bannerList.get(position).getForwardDetail()));
                break;
            case 4://图文详情动态
                if (FastCilckOneUtil.isFastClick()) return;
                // Banners pass their advId here, while the list handler passes a topicId to a
                // different detail screen.
                startActivity(new Intent(getActivity(), BannerDiscoverDetailActivity.class)
                        .putExtra("id", bannerList.get(position).getAdvId()));
                break;
            case 5://外链(文本形式)
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("url", bannerList.get(position).getForwardDetail()));
                break;
            case 6://跳转活动
                if (FastCilckOneUtil.isFastClick()) return;
                if (bannerList.get(position).getActivityCategory() == 2) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.app.example/activity/cywz/index?id=" + bannerList.get(position).getForwardDetail()
                                    + "&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                } else {
                    startActivity(new Intent(getActivity(), WebViewActivity.class)
                            .putExtra("url", "https://h5.app.example/activity/index?id=" + bannerList.get(position).getForwardDetail()
                                    + "&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }
                break;
            case 8://跳转优惠vip
                // Same rule as the list handler: a missing profile only triggers a fetch, and the
                // user must tap again after it arrives.
                if (myCenterBeanData == null) {
                    getUserInfo();
                    break;
                }
                if (myCenterBeanData.getUserVip() != null) {
                    if (myCenterBeanData.getIsCompany() == 0) {
                        startActivity(new Intent(getActivity(), VipBuyActivity.class));
                    } else if (myCenterBeanData.getIsCompany() == 1) {
                        startActivity(new Intent(getActivity(), EnterpriseVipActivity.class));
                    }
                } else {
                    if (myCenterBeanData.getIsCompany() == 0) {
                        startActivity(new Intent(getActivity(), VipBuyActivity.class)
                                .putExtra("type", 1));
                    } else if (myCenterBeanData.getIsCompany() == 1) {
                        startActivity(new Intent(getActivity(), EnterpriseVipActivity.class)
                                .putExtra("type", 1));
                    }
                }
                break;
            case 9://二级跳转
                // Sets the shared cateId before querying, so the 1249 or 1237 reply works with
                // this banner's id.
                cateId = bannerList.get(position).getForwardDetail();
                getDataTitleByid();
                break;
            case 10://三级跳转
                cateId = bannerList.get(position).getForwardDetail();
                getDataTitle();
                break;
            case 11://分享给好友
                // Returns early when the helper reports a fast repeated tap, so one tap opens the
                // share screen once.
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(getActivity(), ShareAppActivity.class));
                break;
        }
    }


    @Override
    public void tokenTimeOut(int request) {

    }

    /**
     * Sends cateId under the key id with code 1237; onResponse opens the appointment list from
     * that reply.
     */
    private void getDataTitle() {
        HashMap map = new HashMap();
        map.put("id", cateId);
        postJson(map, "https://api.app.example/api/serve/itemInfo", 1237, this);
    }

    /**
     * Sends cateId under the key cateId with code 1249; onResponse opens the service category
     * screen from that reply.
     */
    private void getDataTitleByid() {
        HashMap map = new HashMap();
        map.put("cateId", cateId);
        postJson(map, "https://api.app.example/uc/v1/serve/cate/querybyid", 1249, this);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
