/*
 * Shows a pull-to-refresh, paged list of service offerings fetched from the server, and lets the
 * user open an offering's detail or start an order for it. setType stores the category and mode
 * before lazyInit runs initView. initView registers for filter events, seeds the item ids and sort
 * order, wires refresh and load-more to getDataList, and sends the first request. getDataList
 * posts the filters with the shared page counter, and onResponse, matched by request code 1245,
 * replaces or appends rows and adjusts load-more. An AppointmentChooseEvent resets to page 1 and
 * fetches again.
 */
package com.dorrolia.social.fragment.appointment.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.adapter.AppointmentMoreAdapter;
import com.dorrolia.social.bean.AppointmentNewBean;
import com.dorrolia.social.bean.event.AppointmentChooseEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppointmentMoreFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number sent as pageNum. Refresh resets it to 1, load-more increments it before the
     * request, and onResponse rolls a rejected later page back.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter. It is changed in place, so the adapter shows the new
     * rows after notifyDataSetChanged.
     */
    private List<AppointmentNewBean.DataBean.ListBean> list = new ArrayList<>();
    private AppointmentMoreAdapter adapter;
    private String cateId;//分类id
    private boolean lasterFlag;
    private boolean more;
    private String orderby = "distance";//排序
    private int doorStatus;
    /**
     * Sent as itemIds. When more is true, initView adds one entry: cateId if lasterFlag is false,
     * otherwise "0".
     */
    private List<String> integers = new ArrayList<>();
    /**
     * tollStatus and sex stay null until the first AppointmentChooseEvent supplies them.
     */
    private String tollStatus;
    private String sex;

    public static AppointmentMoreFragment newInstance() {
        return new AppointmentMoreFragment();
    }

    /**
     * Fluent setter returning this. Call it before lazyInit, because initView reads these fields
     * to build itemIds, pick the sort order and create the adapter.
     */
    public AppointmentMoreFragment setType(String cateId, boolean lasterFlag, boolean more, int doorStatus) {
        this.cateId = cateId;
        this.lasterFlag = lasterFlag;
        this.more = more;
        this.doorStatus = doorStatus;
        return this;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so refreshData only receives events after
        // lazy init.
        EventBus.getDefault().register(this);
        if (more) {
            if (!lasterFlag) {
                integers.add(cateId);
            } else {
                integers.add("0");
            }
        }
        // doorStatus 0 sorts by distance and any other value by activity. A later filter event
        // replaces this choice.
        if (doorStatus == 0) {
            orderby = "distance";
        } else {
            orderby = "active";
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onResponse decrements it again if the server
                // rejects that page.
                page++;
                getDataList();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AppointmentMoreAdapter(R.layout.item_appointment_more, list, getActivity(), doorStatus);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out user is sent to the login screen instead of the detail screen.
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), ServiceDetailActivity.class).
                        putExtra("prodId", list.get(position).getId()).putExtra("uid", list.get(position).getUid()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the order button reacts; other child clicks fall through with no effect.
                if (view.getId() == R.id.bt_item_my_serve) {
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }

                    // An item whose serveStatus is 2 cannot be ordered, and a toast is shown
                    // instead.
                    if (list.get(position).getServeStatus() == 2) {
                        ToastUtil.show("用户下线不能点单");
                        return;
                    }
                    // Both distances default to "10". If freeDistance is null, both stay "10". If
                    // freeDistance is "5" and serveDistance is null, both become "5". If both are
                    // set, they pass through unchanged.
                    String serveDistance = "10", freeDistance = "10";
                    if (list.get(position).getFreeDistance() == null) {
                        serveDistance = "10";
                        freeDistance = "10";
                    } else {
                        freeDistance = list.get(position).getFreeDistance();

                        if (list.get(position).getServeDistance() == null) {
                            serveDistance = list.get(position).getFreeDistance();
                        } else {
                            serveDistance = list.get(position).getServeDistance();
                        }

                    }


                    // An order on the user's own offering is refused by comparing the item uid
                    // with the stored userId.
                    if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(getActivity(), "userId", ""))) {
                        ToastUtil.show("不能和自己下单哟！");
                        return;
                    }
                    startActivity(new Intent(getActivity(), AppointmentOrderActivity.class).putExtra("uid", list.get(position).getUid()).
                            putExtra("prodId", list.get(position).getId()).putExtra("doorStatus", list.get(position).getDoorStatus()).putExtra("serveDistance", serveDistance).putExtra("freeDistance", freeDistance));
                }
            }
        });

        getDataList();
    }

    /**
     * Builds the request from the current page, a fixed size of 10, the stored lat and lnt, and
     * the filters. The category keys depend on the mode: more with lasterFlag sends cateId and
     * itemIds ["0"], more alone sends only itemIds [cateId], and without more only cateId is sent.
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        map.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        map.put("lnt", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        map.put("sex", sex);
        map.put("tollStatus", tollStatus);
        map.put("orderby", orderby);
        if (more) {
            if (lasterFlag) {
                map.put("cateId", cateId);
                map.put("itemIds", integers);
            } else {
                map.put("itemIds", integers);
            }
        } else {
            map.put("cateId", cateId);

        }
        // Request code 1245 lets onResponse tell this reply apart from others.
        postJson(map, "https://api.social.example/uc/v1/serve/index/prod/page", 1245, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean success, int requestCode, String response) throws Exception {
        if (requestCode == 1245) {
            // Both indicators are stopped whatever the outcome, since this one callback ends both
            // refresh and load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            AppointmentNewBean bean = GsonUtil.getObject(response, AppointmentNewBean.class);
            if (bean.getRetcode() == 200) {
                if (bean.getData() == null) {
                    return;
                }
                // Page 1 replaces the list and turns load-more back on, since an earlier empty
                // page may have turned it off.
                if (page == 1) {
                    list.clear();
                    refreshLayout.setEnableLoadMore(true);
                }
                if (bean.getData() != null && bean.getData().getList().size() > 0) {
                    list.addAll(bean.getData().getList());
                } else {
                    // An empty later page turns load-more off; an empty first page leaves it on.
                    if (page > 1) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // The empty placeholder is set only when no rows remain after the update.
                if (list.size() == 0) {
                    View inflate = View.inflate(getActivity(), R.layout.layout_empty_appointment, null);
                    adapter.setEmptyView(inflate);
                }
                adapter.notifyDataSetChanged();
            } else if (page > 1) {
                page--;
            }
        }
    }

    @Subscribe
    public void refreshData(AppointmentChooseEvent event) {
        page = 1;
        tollStatus = event.getTollStatus();
        orderby = event.getOrderby();
        sex = event.getSex();
        getDataList();

    }

    /**
     * Playback on the shared AudioPlayer is stopped when the fragment pauses, becomes hidden or is
     * destroyed, so audio does not continue off screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stopPlay();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    protected int getFragmentView() {
        // This layout must contain the recyclerView and refreshLayout ids that the binding
        // requires.
        return R.layout.fragment_collect_service;
    }

}
