/*
 * Shows one topic's items in a three-column grid, fetched page by page from a server, with
 * pull-to-refresh and load-more. setData stores the display type and topic item in the fragment
 * arguments, and lazyInit reads them back, builds the grid and requests page 1. Refresh resets the
 * page to 1 and load-more advances it; both call getDataList, whose result comes back to
 * onResponse under tag 1108. onResponse replaces or extends the shared list, toggles load-more and
 * redraws the grid. Tapping a cell opens a detail screen with that item's id.
 */
package com.dorrolia.social.fragment.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.adapter.TopicImageAdapter;
import com.dorrolia.social.bean.TopicImageBean;
import com.dorrolia.social.bean.TopicSearchBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TopicImageAdapter adapter;
    /**
     * The adapter holds this same list, so onResponse changes it in place and then notifies;
     * replacing the instance would detach the grid.
     */
    private List<TopicImageBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page, set before each request and read again in onResponse to choose between
     * replacing and appending.
     */
    private int page = 1;
    private int type;
    private TopicSearchBean.DataBean.ListBean item;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_topic;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstance) {
        // Reads what setData stored, so setData must run before the fragment initialises or
        // getArguments returns nothing to read.
        type = getArguments().getInt("type");
        item = (TopicSearchBean.DataBean.ListBean) getArguments().getSerializable("item");
        initView();
    }


    private void initView() {

        adapter = new TopicImageAdapter(R.layout.item_topic_image, list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);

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
                // The page moves forward before the response arrives; onResponse relies on this
                // value matching the request just sent.
                page += 1;
                getDataList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list directly because the adapter displays that same
                // list.
                startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
        page = 1;
        getDataList();
    }


    private void getDataList() {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("topicId", item.getTopicId());
        // Only type 1 adds time ordering; any other type leaves the orderby key out.
        if (type == 1) {

            paramMap.put("orderby", "time");
        }
        paramMap.put("pageNum", page);
        paramMap.put("pageSize", 10);
        // The tag 1108 returns as the type argument of onResponse, which is how this reply is
        // recognised.
        postJson(paramMap, "https://api.social.example/uc/v1/vod/topic/query", 1108, this);
    }

    public static TopicFragment newInstance() {
        return new TopicFragment();
    }

    /**
     * Keeps the values in fields and also in arguments, which Android restores when it recreates
     * the fragment; returns this so it chains after newInstance.
     */
    public TopicFragment setData(int type, TopicSearchBean.DataBean.ListBean item) {
        this.type = type;
        this.item = item;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("item", item);
        setArguments(args);
        return this;
    }

    @Override
    public void onResponse(boolean isSuccess, int type, String result) throws Exception {
        switch (type) {
            case 1108:
                // Both spinners stop before parsing, whichever action started the request and
                // whatever the result code.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                TopicImageBean videoBean = GsonUtil.getObject(result, TopicImageBean.class);
                if (videoBean.getRetcode() == 200 && videoBean.getData() != null) {
                    // Page 1 replaces the content, and later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    if (videoBean.getData().getList() != null && videoBean.getData().getList().size() > 0) {
                        list.addAll(videoBean.getData().getList());
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty later page turns load-more off; for example, if page 3 comes
                        // back empty it stays off until a refresh re-enables it.
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int flag) {

    }
}
