/*
 * Searches topics by a text set through setData and lists the matches page by page, with pull to
 * refresh and load more. Refresh, load more, refreshData and the first lazy init each set page and
 * call getDataList. onResponse, matching tag 1103, merges the reply into the list that the adapter
 * shows. Tapping a row opens the topic detail, passing the topic id and the whole row object.
 * setData should run before the view is set up, since searchValue is sent as is.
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
import com.dorrolia.social.activity.home.TopicDetailActivity;
import com.dorrolia.social.adapter.TopicSearchAdapter;
import com.dorrolia.social.bean.TopicSearchBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicSearchFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String searchValue;
    private TopicSearchAdapter adapter;
    /**
     * Same list instance the adapter displays; it is cleared and filled in place.
     */
    private List<TopicSearchBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page number; refresh sets it to 1 and load more adds 1 before requesting.
     */
    private int page = 1;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_topic_search;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstance) {
        initView();
    }

    public static TopicSearchFragment newInstance() {
        return new TopicSearchFragment();
    }

    public TopicSearchFragment setData(String searchValue) {
        this.searchValue = searchValue;
        return this;
    }

    private void initView() {

        adapter = new TopicSearchAdapter(R.layout.item_topic_search, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the id and also the full row under item, the row going in as a
                // Serializable extra.
                startActivity(new Intent(getActivity(), TopicDetailActivity.class).putExtra("id", list.get(position).getTopicId()).putExtra("item", (Serializable) list.get(position)));
            }
        });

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
                page += 1;
                getDataList();
            }
        });
        // Loads the first page as soon as the view is ready; page still holds its initial value of
        // 1.
        getDataList();
    }


    private void getDataList() {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("searchValue", searchValue);
        paramMap.put("pageNum", page);
        // Ten results per page.
        paramMap.put("pageSize", 10);

        // The tag 1103 routes the reply to the matching case in onResponse.
        postJson(paramMap, "https://api.social.example/uc/v1/vodtopic/search/page", 1103, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int type, String result) throws Exception {
        switch (type) {
            case 1103:
                // Both spinners stop before the reply is parsed, so they stop whatever the return
                // code.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                TopicSearchBean topicSearchBean = GsonUtil.getObject(result, TopicSearchBean.class);
                if (topicSearchBean.getRetcode() == 200 && topicSearchBean.getData() != null) {
                    // Page 1 replaces the list; later pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    if (topicSearchBean.getData().getList() != null && topicSearchBean.getData().getList().size() > 0) {
                        // A non-empty first page turns load more back on in case an earlier empty
                        // page turned it off.
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        list.addAll(topicSearchBean.getData().getList());
                    } else {
                        // An empty later page ends paging. For example, 12 matches at 10 per page
                        // come back as 10 and then 2, and the following request returns nothing
                        // and disables load more.
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The empty view is attached only when no rows remain after the merge.
                    if (list.size() == 0) {
                        View emptyView = View.inflate(getActivity(), R.layout.layout_empty, null);
                        adapter.setEmptyView(emptyView);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void tokenTimeOut(int flag) {

    }

    /**
     * Lets the host rerun the search from the first page, for example after a new searchValue is
     * set through setData.
     */
    public void refreshData() {
        page = 1;
        getDataList();
    }
}
