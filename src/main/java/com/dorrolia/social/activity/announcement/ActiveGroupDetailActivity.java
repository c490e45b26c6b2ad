/*
 * Shows a fixed explanation of notice groups above a list of the user's notices, and tapping a row
 * opens group creation for that notice's id. init sets up the views and binds the adapter to the
 * shared list field, then posts one request with code 1041. onResponse refills that same list
 * object and refreshes the adapter, showing an empty layout when no notices come back.
 */
package com.dorrolia.social.activity.announcement;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.NoticeCenterGuanlianAdapter;
import com.dorrolia.social.bean.NoticeCenterBean;
import com.dorrolia.social.bean.NoticeItemBean;
import com.dorrolia.social.chat.CreateNoticeGroupActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Page behind the "notice group" row of the notice lists: explains notice groups and lists the
 * user's ongoing notices; picking one creates its group (CreateNoticeGroupActivity).
 */
public class ActiveGroupDetailActivity extends BaseActivity implements NetCallBack {
    /**
     * Built once in init over the list below, so a refresh only needs notifyDataSetChanged.
     */
    private NoticeCenterGuanlianAdapter adapter;
    /**
     * The adapter holds this instance, so onResponse changes its contents in place and never
     * reassigns it.
     */
    private List<NoticeItemBean> list = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_active_group_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        ((TextView) findViewById(R.id.tv_title)).setText("通告群");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoadUtil.showImgWithAroundTop((ImageView) findViewById(R.id.iv_bg), R.drawable.default_2_1, 25);
        ((TextView) findViewById(R.id.tv_content)).setText("为通告一键建群，报名的艺人集中沟通。选择你发布中的通告创建通告群：");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeCenterGuanlianAdapter(R.layout.item_active_type_guanlian, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap in quick succession is dropped, so two creation pages cannot open.
                if (FastCilckOneUtil.isFastClick()) return;
                // The position indexes the shared list directly, because the adapter shows that
                // list unchanged.
                startActivity(new Intent(ActiveGroupDetailActivity.this, CreateNoticeGroupActivity.class)
                        .putExtra("id", list.get(position).getId()));
            }
        });
        // Only the first page, up to 50 notices with status 1, is requested, and nothing here asks
        // for more pages.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 50);
        map.put("status", 1);
        postJson(map, "https://api.social-app.example/uc/v1/notice/publish/list", 1041, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        // 1041 is the only request this page sends, so other codes are ignored.
        if (requestCode != 1041) {
            return;
        }
        NoticeCenterBean bean = GsonUtil.getObject(result, NoticeCenterBean.class);
        // A reply that is not 200, or has no data or no list, leaves the current rows as they are
        // and shows no message.
        if (bean.getRetcode() == 200 && bean.getData() != null && bean.getData().getList() != null) {
            list.clear();
            list.addAll(bean.getData().getList());
            // The empty layout is attached only when a successful reply carries zero notices.
            if (list.size() == 0) {
                adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_notice_center, null));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A token timeout does nothing on this page.
     */
    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
