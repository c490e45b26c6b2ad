/*
 * Shows a pull-to-refresh list of recommended artists, loaded a page at a time, where each row
 * opens a profile or toggles a follow. init wires the views and listeners, then asks for the first
 * page. Refresh and load-more set page and call getDataList. Its reply comes back to onResponse
 * under request code 1164, which fills the shared list and notifies the adapter. follow edits the
 * same list items in place and posts to the fans endpoints under other request codes, whose
 * replies onResponse ignores.
 */
package com.dorrolia.social.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.adapter.ArtistAdapter;
import com.dorrolia.social.bean.ActiveHotPeopleBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full paged list of recommended artists ("more" of the notice square), with follow buttons.
 */
public class ArtistActivity extends BaseActivity implements NetCallBack {
    /**
     * Base of every endpoint this screen posts to.
     */
    private static final String HOST = "https://api.notice-app.example/";
    private SmartRefreshLayout refreshLayout;
    private ArtistAdapter adapter;
    /**
     * Handed to the adapter by reference, so changes here show after a notify call; both
     * onResponse and follow write to it.
     */
    private List<ActiveHotPeopleBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Page number for the next request; when it is 1 the reply replaces the list instead of being
     * appended.
     */
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_artist;
    }

    @Override
    protected void init() {
        // Pads the title bar below the status bar and uses dark status-bar text and navigation
        // icons on the white bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        ((TextView) findViewById(R.id.tv_title)).setText("艺人");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArtistAdapter(R.layout.item_artist, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when FastCilckOneUtil reports a repeat tap, so a quick double tap
                // does not open the profile twice.
                if (FastCilckOneUtil.isFastClick()) return;
                // The row's uid goes under the extra "id" for PersonActivity.
                startActivity(new Intent(ArtistActivity.this, PersonActivity.class).putExtra("id", list.get(position).getUid()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) return;
                // Two child views answer clicks: the avatar opens the same profile as the whole
                // row, and the status text toggles the follow.
                if (view.getId() == R.id.iv_header) {
                    startActivity(new Intent(ArtistActivity.this, PersonActivity.class).putExtra("id", list.get(position).getUid()));
                } else if (view.getId() == R.id.tv_status) {
                    follow(position);
                }
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1 and turns load-more back on, because an earlier
                // empty page may have turned it off. For example, after page 3 came back empty,
                // pulling down asks for page 1 again with paging enabled.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and is not lowered if the reply is not a
                // success.
                page++;
                getDataList();
            }
        });
        getDataList();
    }

    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        // Ten rows per page; request code 1164 is what onResponse matches to pick out this reply.
        postJson(map, HOST + "uc/v1/notice/recommend/arter/query", 1164, this);
    }

    /** The row flips at once; the follow reply is not read. */
    private void follow(int position) {
        ActiveHotPeopleBean.DataBean.ListBean item = list.get(position);
        // The row's uid is compared with the value saved under "userId"; on a match a toast is
        // shown and nothing is posted.
        if (item.getUid().equals(SharedPreferencesUtils.getParam(this, "userId", ""))) {
            toast("自己不能关注自己");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("followUid", item.getUid());
        // An isFans of 1 means already followed, so a remove is posted and the flag is cleared.
        // Any other value posts an add and sets the flag to 1.
        if (item.getIsFans() == 1) {
            postJson(map, HOST + "uc/v1/userinfo/fans/remove", 1040, this);
            item.setIsFans(0);
        } else {
            postJson(map, HOST + "uc/v1/userinfo/fans/add", 1030, this);
            item.setIsFans(1);
        }
        // Rebinds only this row so its button shows the new state.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        // Follow replies (1040, 1030) also arrive here and are dropped before they can end the
        // refresh or touch the list.
        if (requestCode != 1164) {
            return;
        }
        // Both spinners stop on any page reply, success or not, so the layout is not left loading.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ActiveHotPeopleBean bean = GsonUtil.getObject(result, ActiveHotPeopleBean.class);
        // Only a retcode of 200 with data changes the list; otherwise the rows on screen stay as
        // they were.
        if (bean.getRetcode() == 200 && bean.getData() != null) {
            if (page == 1) {
                list.clear();
            }
            if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                list.addAll(bean.getData().getList());
            } else if (page > 1) {
                refreshLayout.setEnableLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
