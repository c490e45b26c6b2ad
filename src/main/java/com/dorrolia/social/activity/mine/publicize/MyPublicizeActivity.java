/*
 * Shows a scrolling list of publicity entries built from six identical sample MyPublicizeBean
 * items that init fills in locally, with no network request. Tapping a row opens
 * MyPublicizeDetailActivity. Pull-to-refresh and load-more only reset or advance the page counter.
 * The back button closes the screen, and both NetCallBack methods are empty.
 */
package com.dorrolia.social.activity.mine.publicize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyPublicizeAdapter;
import com.dorrolia.social.bean.MyPublicizeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyPublicizeActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyPublicizeAdapter adapter;
    /**
     * Backing list handed to the adapter; it is filled before the adapter is created.
     */
    private List<MyPublicizeBean> list=new ArrayList<>();
    /**
     * Page counter starting at 1: onRefresh sets it back to 1 and each load-more adds one, but no
     * code here reads it.
     */
    private int page=1;
    private int mPages;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_publicize;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)            //导航栏图标颜色
                .init();
        // Six identical sample entries, each with the same image URL, title, description text and
        // two numeric strings.
        list.add(new MyPublicizeBean("https://file.service.example/267878100172801/1691664140721.jpg?imageslim", "一万老公冲死我啦","剧情介绍：豪门娇妻逆袭路，霸道总裁独宠一","133.33","14445.2"));
        list.add(new MyPublicizeBean("https://file.service.example/267878100172801/1691664140721.jpg?imageslim", "一万老公冲死我啦","剧情介绍：豪门娇妻逆袭路，霸道总裁独宠一","133.33","14445.2"));
        list.add(new MyPublicizeBean("https://file.service.example/267878100172801/1691664140721.jpg?imageslim", "一万老公冲死我啦","剧情介绍：豪门娇妻逆袭路，霸道总裁独宠一","133.33","14445.2"));
        list.add(new MyPublicizeBean("https://file.service.example/267878100172801/1691664140721.jpg?imageslim", "一万老公冲死我啦","剧情介绍：豪门娇妻逆袭路，霸道总裁独宠一","133.33","14445.2"));
        list.add(new MyPublicizeBean("https://file.service.example/267878100172801/1691664140721.jpg?imageslim", "一万老公冲死我啦","剧情介绍：豪门娇妻逆袭路，霸道总裁独宠一","133.33","14445.2"));
        list.add(new MyPublicizeBean("https://file.service.example/267878100172801/1691664140721.jpg?imageslim", "一万老公冲死我啦","剧情介绍：豪门娇妻逆袭路，霸道总裁独宠一","133.33","14445.2"));
        // A vertical list; the adapter binds each entry into the item_my_publicize row layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPublicizeAdapter(R.layout.item_my_publicize, list);
        recyclerView.setAdapter(adapter);
        // The child-click switch has no cases, so taps on child views do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with no extras, so every row position leads to the same
                // detail content.
                startActivity(new Intent(MyPublicizeActivity.this,MyPublicizeDetailActivity.class));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only resets page; nothing here reloads the list.
                page = 1;

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances page without fetching more items.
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
