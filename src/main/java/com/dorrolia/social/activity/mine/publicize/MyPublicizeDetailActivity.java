/*
 * Shows a list of ten locally built MyPublicizeDetailBean sample rows that alternate between two
 * names and otherwise carry the same number strings. Row and child clicks have empty handlers.
 * Refresh and load-more only move the page counter, so the list stays as init filled it. Back
 * closes the screen, and the NetCallBack methods do nothing.
 */
package com.dorrolia.social.activity.mine.publicize;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyPublicizeDetailAdapter;
import com.dorrolia.social.bean.MyPublicizeDetailBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyPublicizeDetailActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyPublicizeDetailAdapter adapter;
    /**
     * Filled in init before the adapter is created, then passed to it as its data.
     */
    private List<MyPublicizeDetailBean> list=new ArrayList<>();
    /**
     * Page counter starting at 1: refresh resets it and each load-more adds one, but no code here
     * reads it.
     */
    private int page=1;
    private int mPages;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_publicize_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)            //导航栏图标颜色
                .init();
        // Ten entries alternating between two names; every entry shares the same five number
        // strings.
        list.add(new MyPublicizeDetailBean("张三", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("李四", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("张三", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("李四", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("张三", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("李四", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("张三", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("李四", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("张三", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        list.add(new MyPublicizeDetailBean("李四", "132156465","45.98989","8759.56","4798494.9","90.1444"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // item_my_publicize_detail is the row layout the adapter binds each entry into.
        adapter = new MyPublicizeDetailAdapter(R.layout.item_my_publicize_detail, list);
        recyclerView.setAdapter(adapter);
        // The switch has no cases, so taps on child views of a row do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                }
            }
        });
        // Row taps are received but do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only resets page; the list is not reloaded.
                page = 1;

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances page without fetching more rows.
                page++;

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Attached to ll_back by the binding class, which forwards the click here.
     */
    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onResponse(boolean isSuccess, int code, String response) throws Exception {

    }

    @Override
    public void tokenTimeOut(int code) {

    }
}
