/*
 * Lets the user pick up to three of their own uploaded videos from a paged grid and returns the
 * picks to the caller as JSON. Pages are fetched through postJson with request code 1068, and
 * onResponse fills the shared list that the adapter renders and the click handler toggles. Refresh
 * resets page to 1 and load-more increments it before each fetch, so onResponse reads page to
 * decide whether to replace or append. The confirm button converts every checked item and finishes
 * with RESULT_OK.
 */
package com.dorrolia.social.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.CheckVideoAdapter;
import com.dorrolia.social.bean.PersonVideoBean;
import com.dorrolia.social.bean.ProdPhotosBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckVideoActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private CheckVideoAdapter adapter;
    /**
     * The adapter is built over this list, so it is changed in place with clear and addAll rather
     * than replaced.
     */
    private List<VideoInfoBean> list = new ArrayList<>();
    private List<ProdPhotosBean> videoList = new ArrayList<>();
    private String id;
    /**
     * The 1-based page number sent as pageNum; onResponse reads it to tell a first page from an
     * appended one.
     */
    private int page = 1;
    private int mPages;
    private int num;

    @Override
    protected int getContentView() {
        return R.layout.activity_check_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void init() {

        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CheckVideoAdapter(R.layout.item_check_video, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Recomputed on every click from the launching intent's num extra, so it carries
                // no state from one click to the next.
                num = getIntent().getIntExtra("num", 0);

                // Items with status 2 or 3 are rejected with a toast before counting, so they
                // never become checked here.
                if (list.get(position).getStatus() == 2) {
                    ToastUtil.show("审核中视频不能选中");
                    return;
                } else if (list.get(position).getStatus() == 3) {
                    ToastUtil.show("审核失败视频不能选中");
                    return;
                }

                // Counts the selection without the clicked item: each other checked item adds one,
                // and the clicked item subtracts one if it is already checked. Example: a num
                // extra of 1, one other checked item and an unchecked tap give 2, which passes;
                // with two others checked the result is 3 and the tap is rejected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        if (i == position) {
                            num --;
                        } else {
                            num ++;
                        }
                    }
                }

                // A value above 2 means this tap would make a fourth video once the earlier picks
                // are counted.
                if (num > 2) {
                    ToastUtil.show("最多输入三个视频");
                    return;
                }

                list.get(position).setChecked(!list.get(position).isChecked());
                adapter.notifyItemChanged(position);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onResponse clear the list before adding the fresh page.
                page = 1;
                getVideoList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, so onResponse appends instead of replacing.
                page++;
                getVideoList();
            }
        });

        page = 1;
        getVideoList();
    }

    /**
     * Requests 20 items per page for the user id stored in shared preferences; the reply arrives
     * in onResponse under code 1068.
     */
    private void getVideoList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 20);
        params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(params, "https://api.app.example/uc/v1/user/center/vod/page2", 1068, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String text) throws Exception {
        if (requestCode == 1068) {
            // Both spinners are stopped before parsing, so they end even when retcode is not 200
            // or data is null.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            PersonVideoBean personVideoBean = GsonUtil.getObject(text, PersonVideoBean.class);
            if (personVideoBean.getRetcode() == 200) {
                if (personVideoBean.getData() != null) {
                    mPages = personVideoBean.getData().getPages();
                    if (page == 1) {
                        list.clear();
                    }
                    // A non-empty first page turns load-more back on after an earlier stop, and an
                    // empty later page turns it off as the end of the data. An empty first page
                    // leaves the setting unchanged.
                    if (personVideoBean.getData().getList() != null && personVideoBean.getData().getList().size() > 0) {
                        list.addAll(personVideoBean.getData().getList());
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // The empty view is set only when nothing is loaded after this update, so an
                    // empty first page shows it.
                    if (list.size() == 0) {
                        View view = View.inflate(this, R.layout.layout_empty_person, null);
                        // With id empty, the empty view shows a button that opens the video
                        // recording screen; otherwise that button is hidden.
                        if (StringUtil.isEmpty(id)) {
                            TextView tv_send = view.findViewById(R.id.tv_send);
                            tv_send.setVisibility(View.VISIBLE);
                            tv_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(CheckVideoActivity.this, TCVideoRecordActivity.class));
                                }
                            });
                        } else {
                            TextView tv_send = view.findViewById(R.id.tv_send);
                            tv_send.setVisibility(View.GONE);
                        }
                        adapter.setEmptyView(view);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Rebuilds the result from the checked items, mapping id to vodId, thumb to the
                // cover URL and href to the view URL.
                videoList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        ProdPhotosBean bean = new ProdPhotosBean();
                        bean.setVodId(list.get(i).getId());
                        bean.setVodCoverUrl(list.get(i).getThumb());
                        bean.setViewUrl(list.get(i).getHref());
                        videoList.add(bean);
                    }
                }
                // The result goes back in the intent this activity was started with, as a JSON
                // string under the key data.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("data", GsonUtil.getJson(videoList));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
