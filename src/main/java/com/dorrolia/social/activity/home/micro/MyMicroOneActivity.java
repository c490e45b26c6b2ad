/*
 * Shows a paged list from the publishList endpoint with category 0, and lets each row be edited,
 * opened or closed. Each request goes out through the base class with this activity as the
 * callback and a request code. onResponse dispatches on that code: 1283 fills or extends the list,
 * while 1284 and 1285 flip one row's status. The page counter is shared by the pull-to-refresh,
 * load-more and onResume paths. postion carries the tapped row index from the click to the open or
 * close response.
 */
package com.dorrolia.social.activity.home.micro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyMicroOneAdapter;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.MyMicroBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMicroOneActivity extends BaseActivity implements NetCallBack {

    /**
     * Sent as pageIndex. When it is 1, the response rebuilds the list from scratch; any higher
     * value appends to it.
     */
    private int page = 1;
    /**
     * Row index that the next open or close response will update; each tap on those buttons
     * overwrites it.
     */
    private int postion;
    private MyMicroOneAdapter adapterone;
    /**
     * Backing list handed to the adapter. It is only cleared or appended in place, never replaced,
     * so the adapter always sees this same instance.
     */
    private List<MyMicroBean.DataBean.ListBean> list = new ArrayList<>();

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tv_title.setText("我发布的剧本");
        adapterone = new MyMicroOneAdapter(R.layout.item_micro, list);
        recyclerView.setAdapter(adapterone);
        // Child clicks are routed by view id. Edit opens PublishMicroOneActivity with the row's
        // id. Close and open record the row index first, so onResponse knows which row to change.
        adapterone.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        // Edit returns early when FastCilckOneUtil.isFastClick() reports true; the
                        // close and open branches have no such check.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyMicroOneActivity.this, PublishMicroOneActivity.class).putExtra("id", list.get(position).getId()));
                        break;
                    case R.id.tv_close:
                        postion = position;
                        close(list.get(position).getId());
                        break;
                    case R.id.tv_open:
                        postion = position;
                        open(list.get(position).getId());
                        break;
                }
            }
        });

        // Pull-to-refresh restarts at page 1, so the response clears the list and re-enables
        // load-more.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                page = 1;
                getDataList();
            }
        });
        // Advances the page before fetching; for example, with pages 1 and 2 shown, the next
        // request asks for pageIndex 3 with pageSize 10.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载
                page++;
                getDataList();
            }
        });
    }

    private void open(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        postJson(map, "https://api.app.example/uc/v1/movie/script/open", 1284, this);
    }

    private void close(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        postJson(map, "https://api.app.example/uc/v1/movie/script/close", 1285, this);
    }

    /**
     * Reloads page 1 every time the screen becomes visible, including on return from the edit
     * screen, so edits appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getDataList();

    }

    /**
     * Category 0 selects this screen's entries; MyMicroTwoActivity sends 1 to the same endpoint.
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", page);
        map.put("pageSize", 10);
        map.put("category", 0);
        get(map, "https://api.app.example/uc/v1/movie/script/publishList", 1283, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Token timeouts are ignored for every request code.
     */
    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        switch (requestCode) {
            case 1283:
                // Both indicators are stopped before parsing, so the spinner ends whatever the
                // outcome.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MyMicroBean myMicroBean = GsonUtil.getObject(response, MyMicroBean.class);
                if (myMicroBean.getRetcode() == 200) {
                    if (myMicroBean.getData() != null) {
                        // Trace: a refresh sets page 1, so the list is cleared and load-more is
                        // enabled again. If page 3 then comes back empty, nothing is added and
                        // load-more is switched off. An empty first page leaves load-more on,
                        // since only pages above 1 disable it.
                        if (page == 1) {
                            list.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        if (myMicroBean.getData().getList() != null && myMicroBean.getData().getList().size() > 0) {
                            list.addAll(myMicroBean.getData().getList());
                        } else {
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The empty-notice view is installed only when no rows are left after
                        // merging.
                        if (list.size() == 0) {
                            View empty = View.inflate(this, R.layout.layout_empty_notice, null);
                            adapterone.setEmptyView(empty);
                        }
                        adapterone.notifyDataSetChanged();
                    }
                }
                break;
            case 1284:
                BaseBean baseBean2 = GsonUtil.getObject(response, BaseBean.class);
                if (baseBean2.getRetcode() == 200) {
                    // A successful open sets status 1, and only the row at postion is redrawn.
                    list.get(postion).setStatus(1);
                    adapterone.notifyItemChanged(postion);
                } else {
                    // On failure the server message is shown and the row keeps its old status.
                    toast("" + baseBean2.getMsg());
                }
                break;
            case 1285:
                BaseBean baseBean = GsonUtil.getObject(response, BaseBean.class);
                if (baseBean.getRetcode() == 200) {
                    // A successful close sets status 0 on the remembered row.
                    list.get(postion).setStatus(0);
                    adapterone.notifyItemChanged(postion);
                } else {
                    toast("" + baseBean.getMsg());
                }
                break;
        }
    }

    /**
     * Bound to the back view; closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    /**
     * Returns the same layout resource that MyMicroTwoActivity returns.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_my_micro;
    }

}
