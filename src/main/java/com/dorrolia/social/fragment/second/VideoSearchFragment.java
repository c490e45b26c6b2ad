/*
 * Shows a paged list of video search results for searchValue, opens a video's detail screen on
 * tap, and follows the user behind a row from its status view. lazyInit calls initView, which sets
 * up the adapter over list, wires the click, refresh and load-more listeners, and requests page 1.
 * getDataList posts the query with the current page, and onResponse, keyed by request code,
 * replaces or appends rows depending on page. searchValue must be set through setData before
 * lazyInit runs.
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
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.adapter.VideoSearchAdapter;
import com.dorrolia.social.bean.VideoSearchBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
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

public class VideoSearchFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Search text sent with every page request; it is null until setData is called.
     */
    private String searchValue;
    private VideoSearchAdapter adapter;
    /**
     * Rows shared with the adapter; click handlers read them by adapter position.
     */
    private List<VideoSearchBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Page of the latest request, starting at 1; the reply handler clears the list only when it is
     * 1.
     */
    private int page = 1;


    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    public static VideoSearchFragment newInstance() {
        VideoSearchFragment contentFragment = new VideoSearchFragment();
        return contentFragment;
    }

    /**
     * Returns this for chaining after newInstance; no request is sent here.
     */
    public VideoSearchFragment setData(String searchValue) {
        this.searchValue = searchValue;
        return this;
    }

    private void initView() {
        adapter = new VideoSearchAdapter(R.layout.item_video_search, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the row's id under "id", while the follow request below
                // uses the row's uid.
                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the status view is handled; taps on other child views do nothing.
                switch (view.getId()) {
                    case R.id.tv_status:
                        // No follow request is sent when the row has no relation or its relation
                        // state is 1 or 3.
                        if (list.get(position).getRelation() == null ||
                                list.get(position).getRelation().getRelationState() == 1 ||
                                list.get(position).getRelation().getRelationState() == 3) {
                            return;
                        }
                        // Posts the follow under code 1030 and sets the row to state 1 straight
                        // away, so the guard above blocks a repeat tap before the reply arrives.
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("followUid", list.get(position).getUid());
                        postJson(param, "https://api.app.example/uc/v1/userinfo/fans/add", 1030, VideoSearchFragment.this);
                        VideoSearchBean.DataBean.ListBean.RelationBean relationBean = new VideoSearchBean.DataBean.ListBean.RelationBean();
                        relationBean.setRelationState(1);
                        list.get(position).setRelation(relationBean);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page so the reply replaces the current rows.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before requesting it, e.g. from 2 to 3.
                page++;
                getDataList();
            }
        });
        getDataList();
    }

    /**
     * Requests 10 results per page under code 1101, which onResponse matches to handle the reply.
     */
    private void getDataList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("searchValue", searchValue);
        param.put("pageNum", page);
        param.put("pageSize", 10);
        postJson(param, "https://api.app.example/uc/v1/vod/search/page", 1101, VideoSearchFragment.this);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_video_search;
    }

    @Override
    public void onResponse(boolean isSucess, int requstCode, String result) throws Exception {
        // 1101 carries a search page and 1030 a follow reply.
        switch (requstCode) {
            case 1101:
                // Both indicators finish before parsing, so neither stays spinning when the reply
                // is rejected.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                VideoSearchBean videoSearchBean = GsonUtil.getObject(result, VideoSearchBean.class);
                if (videoSearchBean.getRetcode() == 200 && videoSearchBean.getData() != null) {
                    // Only a first-page reply clears the old rows; later pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    if (videoSearchBean.getData().getList() != null &&
                            videoSearchBean.getData().getList().size() > 0) {
                        // A non-empty first page enables load-more again.
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        list.addAll(videoSearchBean.getData().getList());
                    } else {
                        // An empty page after the first disables load-more; e.g. page 4 returning
                        // no rows ends paging until the next refresh.
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // When no rows remain, a newly inflated empty layout is set on the adapter.
                    if (list.size() == 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_empty, null);
                        adapter.setEmptyView(view);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1030:
                // A follow reply posts a HomeFragmentEvent on the default EventBus.
                LogUtil.e("EventBus", "ATTENTION");
                EventBus.getDefault().post(new HomeFragmentEvent("type"));
                break;
        }
    }

    /**
     * Restarts from page 1 with the current searchValue; initView must already have run, since the
     * reply handler uses refreshLayout and adapter.
     */
    public void refreshData() {
        page = 1;
        getDataList();
    }

    @Override
    public void tokenTimeOut(int requstCode) {

    }

}
