/*
 * Shows a pull-to-refresh, paged list of nearby users from the server and opens a user's profile
 * when a row is tapped. setType stores the category and mode, and lazyInit then runs initView.
 * initView registers for filter events, seeds itemIds and the sort order, wires refresh and
 * load-more, and sends the first request. getDataList posts to the user-page endpoint under
 * request code 1242, and onResponse replaces or appends rows and toggles load-more. An
 * AppointmentChooseEvent resets to page 1 and fetches again.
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
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.adapter.AppointmentNearAdapter;
import com.dorrolia.social.bean.AppointmentNearBean;
import com.dorrolia.social.bean.event.AppointmentChooseEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppointmentNearFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared page counter. Refresh sets it to 1, load-more increments it before the request, and a
     * rejected later page is decremented back.
     */
    private int page = 1;
    private List<AppointmentNearBean.DataBean.ListBean> list = new ArrayList<>();
    private AppointmentNearAdapter adapter;
    private String cateId;//分类id
    private boolean lasterFlag;
    private boolean more;
    private String orderby = "distance";//排序
    private int doorStatus;
    /**
     * Gets one entry in initView when more is true: cateId if lasterFlag is false, otherwise "0".
     * It is sent as itemIds.
     */
    private List<String> integers = new ArrayList<>();
    private String tollStatus;
    private String sex;


    public static AppointmentNearFragment newInstance() {
        return new AppointmentNearFragment();
    }

    /**
     * Returns this for chaining. Call it before lazyInit, because initView reads these values
     * once.
     */
    public AppointmentNearFragment setType(String cateId, boolean lasterFlag, boolean more, int doorStatus) {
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
        // Balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        if (more) {
            if (!lasterFlag) {
                integers.add(cateId);
            } else {
                integers.add("0");
            }
        }
        // The sort order is distance for doorStatus 0 and active otherwise, until a filter event
        // sets orderby.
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
                page++;
                getDataList();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AppointmentNearAdapter(R.layout.item_appointment_near, list, getActivity(), doorStatus);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a login, a tap opens the login screen. Otherwise the profile opens with
                // the row's uid and type 1.
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", list.get(position).getUid()).putExtra("type", 1));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.bt_item_my_serve) {
                }
            }
        });

        getDataList();
    }

    /**
     * The category fields follow the mode: more with lasterFlag sends cateId plus itemIds ["0"],
     * more alone sends only itemIds [cateId], and otherwise only cateId is sent. sex and
     * tollStatus are null until a filter event arrives.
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
        postJson(map, "https://api.social.example/uc/v1/serve/index/user/page", 1242, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean success, int requestCode, String response) throws Exception {
        // Only replies tagged 1242 are handled, and both the refresh and load-more indicators are
        // finished before parsing.
        if (requestCode == 1242) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            AppointmentNearBean bean = GsonUtil.getObject(response, AppointmentNearBean.class);
            if (bean.getRetcode() == 200) {
                if (bean.getData() == null) {
                    return;
                }
                // The first page clears the old rows and turns load-more back on. An empty later
                // page turns it off, so the footer stops asking for more.
                if (page == 1) {
                    list.clear();
                    refreshLayout.setEnableLoadMore(true);
                }
                if (bean.getData() != null && bean.getData().getList().size() > 0) {
                    list.addAll(bean.getData().getList());
                } else {
                    if (page > 1) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // The empty view is attached only when the list ends up with no rows.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getFragmentView() {
        // Uses the same layout as the service list, which must hold both bound ids.
        return R.layout.fragment_collect_service;
    }


}
