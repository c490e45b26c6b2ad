/*
 * Shows a paged list of user search results for searchValue and lets the user open a profile or
 * follow a listed user. lazyInit runs initView, which builds the list, wires the refresh,
 * load-more and click listeners, and then requests page 1. getDataList posts the query, and
 * onResponse, routed by request code, merges the reply into the list shared with the adapter. The
 * page field is set by the refresh and load-more handlers and read back in onResponse to decide
 * whether to replace or append rows. setData must be called before lazyInit, because the first
 * request sends searchValue.
 */
package com.dorrolia.social.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.adapter.UserSearchAdapter;
import com.dorrolia.social.bean.UserSearchBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserSearchFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Query text sent with each page request; it stays null until setData is called.
     */
    private String searchValue;
    /**
     * Backing rows handed to the adapter; click handlers index it by adapter position, so it must
     * stay in step with what is displayed.
     */
    private List<UserSearchBean.DataBean.ListBean> list = new ArrayList<>();
    private UserSearchAdapter adapter;
    /**
     * One-based page number of the latest request; 1 means the next reply replaces the list, and
     * higher values append to it.
     */
    private int page = 1;


    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    public static UserSearchFragment newInstance() {
        UserSearchFragment contentFragment = new UserSearchFragment();
        return contentFragment;
    }

    /**
     * Returns this so it can be chained after newInstance; it does not start a request by itself.
     */
    public UserSearchFragment setData(String searchValue) {
        this.searchValue = searchValue;
        return this;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserSearchAdapter(R.layout.item_user_search, list);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before fetching so onResponse clears the old rows instead of appending to
                // them.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so getDataList asks for the next page, e.g. page
                // 1 becomes 2.
                page++;
                getDataList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Opens the profile for the tapped row and passes its uid under the "id" extra;
                // the isFastClick check above drops rapid repeat taps.
                startActivity(new Intent(getActivity(), PersonActivity.class)
                        .putExtra("id", list.get(position).getUid()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the avatar and the status view are handled; other child views fall
                // through the switch.
                switch (view.getId()) {
                    case R.id.iv_header:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), PersonActivity.class)
                                .putExtra("id", list.get(position).getUid()));
                        break;
                    case R.id.tv_status:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // Rows with no relation, or with a relation state of 1 or 3, send no
                        // follow request.
                        if (list.get(position).getRelation() == null ||
                                list.get(position).getRelation().getRelationState() == 1 ||
                                list.get(position).getRelation().getRelationState() == 3) {
                            return;
                        }
                        // Sends the follow request under code 1030, then marks the row as state 1
                        // at once without waiting for the reply; because the guard skips state 1,
                        // a second tap on the same row sends nothing.
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("followUid", list.get(position).getUid());
                        postJson(param, "https://api.app.example/uc/v1/userinfo/fans/add", 1030, UserSearchFragment.this);
                        UserSearchBean.DataBean.ListBean.RelationBean relationBean = new UserSearchBean.DataBean.ListBean.RelationBean();
                        relationBean.setRelationState(1);
                        list.get(position).setRelation(relationBean);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        getDataList();
    }

    /**
     * Sends one page request with a fixed size of 10 under request code 1102, which onResponse
     * uses to route the reply.
     */
    private void getDataList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("searchValue", searchValue);
        param.put("pageNum", page);
        param.put("pageSize", 10);
        postJson(param, "https://api.app.example/uc/v1/user/search/page", 1102, UserSearchFragment.this);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_user_search;
    }

    @Override
    public void onResponse(boolean isSucess, int requstCode, String result) throws Exception {
        // Request codes tie each reply to its call: 1102 for a search page and 1030 for a follow.
        switch (requstCode) {
            case 1102:
                // Both indicators are stopped first, so refresh or load-more ends even when the
                // retcode check below fails.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                UserSearchBean userSearchBean = GsonUtil.getObject(result, UserSearchBean.class);
                if (userSearchBean.getRetcode() == 200 && userSearchBean.getData() != null) {
                    // Example: pull-to-refresh sets page to 1, so the old rows are dropped before
                    // the new ones are added; a load-more at page 3 keeps them and appends.
                    if (page == 1) {
                        list.clear();
                    }
                    if (userSearchBean.getData().getList() != null &&
                            userSearchBean.getData().getList().size() > 0) {
                        // A non-empty first page turns load-more back on in case an earlier empty
                        // page had turned it off.
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        list.addAll(userSearchBean.getData().getList());
                    } else {
                        // An empty later page turns load-more off; an empty first page leaves it
                        // unchanged and shows the empty view below instead.
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // A new empty layout is inflated whenever no rows remain after merging.
                    if (list.size() == 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_empty, null);
                        adapter.setEmptyView(view);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1030:
                // After a follow reply, a HomeFragmentEvent is posted on the default EventBus for
                // its subscribers.
                LogUtil.e("EventBus", "ATTENTION");
                EventBus.getDefault().post(new HomeFragmentEvent("type"));
                break;
        }
    }

    /**
     * Reloads page 1 with the current searchValue, e.g. after setData; the reply handler uses
     * refreshLayout and adapter, so initView must have run first.
     */
    public void refreshData() {
        page = 1;
        getDataList();
    }

    @Override
    public void tokenTimeOut(int requstCode) {

    }
}
