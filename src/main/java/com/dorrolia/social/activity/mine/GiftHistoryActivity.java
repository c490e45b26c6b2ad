/*
 * Shows gifts received by the current user as a paged list with pull-to-refresh and load-more.
 * getDataList sends the current page with a page size of 10 and the stored userId under request
 * code 1340. onResponse replaces the list on page 1 and appends on later pages. It enables
 * load-more only while a page still returns rows. Tapping an item's avatar opens PersonActivity
 * for the sender, and tapping its picture opens VideoDetailActivity.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.adapter.GiftHistoryAdapter;
import com.dorrolia.social.bean.BaseEntity;
import com.dorrolia.social.bean.GiftHistoryBean;
import com.dorrolia.social.bean.GiftHistoryPageBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gifts received on the user's videos, ten per page. Avatar opens the sender, picture the video.
 */
public class GiftHistoryActivity extends BaseActivity implements NetCallBack {

    private SmartRefreshLayout refreshLayout;
    private GiftHistoryAdapter adapter;
    /**
     * Shared with the adapter and changed in place, so adapter positions match indexes in this
     * list.
     */
    private List<GiftHistoryBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Pages start at 1; the value 1 is also what onResponse treats as "replace the list".
     */
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_history;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        ((TextView) findViewById(R.id.tv_title)).setText("礼物记录");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new GiftHistoryAdapter(R.layout.item_gift_history, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Ignores taps that come too quickly after an earlier one, so one double tap does
                // not open two screens.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                GiftHistoryPageBean.ItemBean item = (GiftHistoryPageBean.ItemBean) list.get(position);
                if (view.getId() == R.id.iv_header) {
                    startActivity(new Intent(GiftHistoryActivity.this, PersonActivity.class).putExtra("id", item.getUid()));
                } else if (view.getId() == R.id.iv_bg) {
                    startActivity(new Intent(GiftHistoryActivity.this, VideoDetailActivity.class).putExtra("id", item.getVodId()));
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh restarts from the first page; the list itself is only cleared once the
                // response arrives.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page number goes up before the request is sent, so onResponse sees the page
                // that was actually asked for.
                page++;
                getDataList();
            }
        });
        getDataList();
    }

    private void getDataList() {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("pageSize", 10);
        reqMap.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        // The request code 1340 is how onResponse picks out this reply.
        postJson(reqMap, "https://api.app.example/uc/v1/userinfo/stone/recieve/page", 1340, this);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        // Replies to any other request code are ignored.
        if (requestCode != 1340) {
            return;
        }
        // Both indicators are stopped because this reply may come from either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        BaseEntity<GiftHistoryPageBean> bean = GsonUtil.fromJson(result,
                new TypeToken<BaseEntity<GiftHistoryPageBean>>() {
                }.getType());
        // When the code is not 200 or there is no data, the server message is shown and the list
        // stays as it was.
        if (bean.getRetcode() != 200 || bean.getData() == null) {
            toast("" + bean.getMsg());
            return;
        }
        // On page 1 the old rows are dropped, so a refresh replaces the list instead of adding to
        // it.
        if (page == 1) {
            list.clear();
        }
        List<GiftHistoryPageBean.ItemBean> rows = bean.getData().getList();
        // An empty page turns load-more off. For example, if page 3 returns 0 rows, nothing more
        // loads until a refresh returns rows again.
        if (rows != null && rows.size() > 0) {
            list.addAll(rows);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        // The empty view is set only when the list is still empty after merging, for example when
        // the first page comes back with no rows.
        if (list.size() == 0) {
            adapter.setEmptyView(View.inflate(this, R.layout.layout_empty, null));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
