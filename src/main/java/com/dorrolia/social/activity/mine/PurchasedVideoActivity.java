/*
 * Shows the user's purchased videos as a paged list, loaded twenty at a time by request 1177. page
 * tracks the last page asked for: pull-to-refresh sets it to 1 and load-more adds one. onResponse
 * clears the list for page 1 or appends otherwise, then turns load-more on or off. PersonEvent
 * messages from EventBus can also deliver a page directly, reset every item's relation state, or
 * trigger a fresh first-page load. The subscription lasts from init until onDestroy.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.adapter.PurchaseAdapter;
import com.dorrolia.social.bean.PersonVideoBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.bean.event.PersonEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PurchasedVideoActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PurchaseAdapter adapter;
    /**
     * The list given to the adapter. The click handlers index it by adapter position, and every
     * change to it is followed by notifyDataSetChanged.
     */
    private List<VideoInfoBean> list = new ArrayList<>();
    /**
     * The 1-based number of the page last requested. It is set before getVideoList so that
     * onResponse knows whether to replace the list or append to it.
     */
    private int page = 1;
    private int mPages;

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // Registered here and unregistered in onDestroy, so refreshData receives events only while
        // the screen exists.
        EventBus.getDefault().register(this);
        tvTitle.setText("已购作品");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PurchaseAdapter(R.layout.item_purchased,list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the clicked video's detail screen, passing its id under the key id.
                startActivity(new Intent(PurchasedVideoActivity.this, VideoDetailActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the ll_info child opens a profile. It passes the item's uid under the same
                // key, id.
                if (view.getId() == R.id.ll_info) {
                    startActivity(new Intent(PurchasedVideoActivity.this, PersonActivity.class).putExtra("id", list.get(position).getUid()));
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes onResponse clear the list before adding the new first
                // page.
                page = 1;
                getVideoList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, so the reply is appended. Example:
                // after page 2 has loaded, a load-more asks for page 3.
                page++;
                getVideoList();
            }
        });

        // First load, when the screen opens.
        page = 1;
        getVideoList();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_purchased_video;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getVideoList() {

        HashMap<String, Object> keyMap = new HashMap<String, Object>();
        keyMap.put("pageNum", page);
        // Fixed page size of 20 items.
        keyMap.put("pageSize", 20);

        postJson(keyMap, "https://api.social.example/uc/v1/vod/buyed/list", 1177, this);
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String json) throws Exception {
        if (requestCode == 1177) {
            // Both indicators are stopped before parsing, so they end even when the reply is
            // rejected below.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            PersonVideoBean infoBean = GsonUtil.getObject(json, PersonVideoBean.class);
            if (infoBean.getRetcode() != 200) {
                return;
            }
            if (infoBean.getData() == null) {
                return;
            }
            mPages = infoBean.getData().getPages();
            // Example: pages 1 and 2 of 20 items each give 40 entries. A refresh then clears them
            // and leaves only the 20 items of the new page 1.
            if (page == 1) {
                list.clear();
            }
            if (infoBean.getData().getList() != null && infoBean.getData().getList().size() > 0) {
                list.addAll(infoBean.getData().getList());
                // A non-empty first page turns load-more back on after an earlier empty page
                // turned it off.
                if (page == 1) {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty later page stops further load-more. An empty first page leaves the
                // setting as it was.
                if (page > 1) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
            // The empty view is set only when the list has no entries after this reply.
            if(list.size()==0){
                View emptyView = View.inflate(this,R.layout.layout_empty_buy,null);
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void refreshData(PersonEvent event) {
        String msg = event.getMessage();
        switch (msg) {
            case "refresh":
                // Events can arrive while the screen is closing or already destroyed, and they are
                // ignored then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The event's result is parsed as the same PersonVideoBean reply that onResponse
                // reads. Here, though, it is keyed on the reply's own pageNum instead of on page.
                PersonVideoBean infoBean = GsonUtil.getObject(event.getResult(), PersonVideoBean.class);
                if (infoBean.getRetcode() != 200) {
                    return;
                }
                if (infoBean.getData() == null) {
                    return;
                }
                // A page is applied only if it is past the current one. Example: with page at 2, a
                // result for page 2 is ignored, while one for page 3 is appended and sets page to
                // 3.
                if (page >= infoBean.getData().getPageNum()) {
                    return;
                }
                page = infoBean.getData().getPageNum();
                if (infoBean.getData().getPageNum() == 1) {
                    list.clear();
                }
                if (infoBean.getData().getList() != null && infoBean.getData().getList().size() > 0) {
                    list.addAll(infoBean.getData().getList());
                    if (infoBean.getData().getPageNum() == 1) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    if (infoBean.getData().getPageNum() > 1) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                if (list.size() == 0) {
                    // This path uses the layout_empty_person view rather than layout_empty_buy.
                    View emptyView = View.inflate(this, R.layout.layout_empty_person, null);
                    adapter.setEmptyView(emptyView);
                }
                adapter.notifyDataSetChanged();
                break;
            case "cancel":
                // cancel sets relation state 0 on every item, and attention sets 1.
                refreshAttention(0);
                break;
            case "attention":
                refreshAttention(1);
                break;
            default:
                // Any other message reloads the list from page 1 over the network.
                page = 1;
                getVideoList();
                break;
        }
    }

    /**
     * Gives each item a new RelationBean holding only the given state, replacing whatever relation
     * it had before. Nothing is done on an empty list.
     */
    private void refreshAttention(int type) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            VideoInfoBean.RelationBean bean = new VideoInfoBean.RelationBean();
            bean.setRelationState(type);
            list.get(i).setRelation(bean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown. Without this call, EventBus would keep delivering
        // events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
