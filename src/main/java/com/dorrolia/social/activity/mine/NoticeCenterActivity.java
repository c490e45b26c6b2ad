/*
 * One activity class serves two screens, chosen by whether the intent carries an "id" extra.
 * Without it, the screen lists the user's own published notices, paged 10 at a time and filtered
 * by status 1 or 2 through two tabs. Row buttons change a notice's status or open it for editing,
 * and refresh, load-more and a NoticeCenterEvent all reload the list. A row tap starts this same
 * activity with that notice's "id", "title" and the current tab status. That launch shows three
 * SignUpFragment pages instead, and its right button opens NoticeDetailActivity. List replies
 * carry request code 1140 plus the status, so a reply meant for the other tab is ignored.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.adapter.NoticeCenterAdapter;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.NoticeCenterBean;
import com.dorrolia.social.bean.NoticeItemBean;
import com.dorrolia.social.bean.UpdateNoticeStatusBean;
import com.dorrolia.social.bean.event.NoticeCenterEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.notice.SignUpFragment;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Publisher's notice centre: own notices, ongoing (status 1) or closed (status 2), with close,
 * edit and restart per row; a row opens that notice's applicants (signed up, hired, cancelled), whose
 * title bar opens the publisher's notice detail.
 */
public class NoticeCenterActivity extends BaseActivity implements NetCallBack {
    /**
     * Base address that both request paths are appended to.
     */
    private static final String HOST = "https://api.service-backend.example/";
    private SmartRefreshLayout refreshLayout;
    private TextView tvOne;
    private TextView tvTwo;
    private NoticeCenterAdapter adapter;
    /**
     * The adapter displays this list directly. It is cleared only when a page-1 reply arrives, so
     * the old rows stay visible while a refresh is in flight.
     */
    private List<NoticeItemBean> list = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum. refresh resets it to 1, and load-more increments it
     * before requesting.
     */
    private int page = 1;
    /** 1 ongoing, 2 closed: the status sent to the list call. */
    private int status = 1;

    @Override
    protected int getContentView() {
        // The layout is picked before init runs, so the "id" extra alone decides which of the two
        // screens is built.
        return getIntent().hasExtra("id") ? R.layout.activity_notice_applicants : R.layout.activity_notice_center;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        // In applicants mode init returns before the event-bus registration and before the list
        // views are created. refreshLayout, adapter and the tabs stay null there.
        if (getIntent().hasExtra("id")) {
            initApplicants(getIntent().getStringExtra("id"), getIntent().getStringExtra("title"));
            return;
        }
        // Registration happens only on the list screen. That is why onDestroy checks isRegistered
        // before unregistering.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_title)).setText("通告中心");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvOne.setText("进行中");
        tvTwo.setText("已截止");
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(1);
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(2);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeCenterAdapter(R.layout.item_notice_center, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) return;
                // Passes the current tab status along, so the applicants screen can forward it to
                // the detail screen.
                startActivity(new Intent(NoticeCenterActivity.this, NoticeCenterActivity.class).putExtra("id", list.get(position).getId())
                        .putExtra("title", list.get(position).getTitle()).putExtra("status", status));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The fast-click guard keeps a double tap from sending two status updates or
                // opening the editor twice.
                if (FastCilckOneUtil.isFastClick()) return;
                switch (view.getId()) {
                    case R.id.tv_close:
                        // Closing sets status 2 and restarting sets status 1. The list then
                        // reloads through the 1042 reply.
                        updateStatus(list.get(position).getId(), 2);
                        break;
                    case R.id.tv_restart:
                        updateStatus(list.get(position).getId(), 1);
                        break;
                    case R.id.tv_edit:
                        startActivity(new Intent(NoticeCenterActivity.this, PublishNoticeActivity.class).putExtra("id", list.get(position).getId()));
                        break;
                }
            }
        });
        // Assigned before the final setStatus(1) call, because refresh needs refreshLayout. Moving
        // setStatus above this point would throw.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before requesting. A failed or empty reply leaves the counter
                // advanced.
                page++;
                getDataList();
            }
        });
        // Selects the ongoing tab and sends the first request. Both the adapter and refreshLayout
        // must exist by this point.
        setStatus(1);
    }

    /** One page per applicant state; SignUpFragment types 0, 1 and 2 query states 1, 2 and 3. */
    private void initApplicants(String noticeId, String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Builds three pages in tab order: index 0, 1 and 2 become SignUpFragment types 0, 1 and
        // 2.
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_right).setOnClickListener(v -> startActivity(new Intent(this, NoticeDetailActivity.class)
                .putExtra("id", noticeId).putExtra("status", getIntent().getIntExtra("status", 1))));
        ViewPager vp = findViewById(R.id.vp);
        List<Fragment> pages = new ArrayList<>();
        int[] tabs = {R.id.tv_one, R.id.tv_two, R.id.tv_three};
        for (int i = 0; i < tabs.length; i++) {
            pages.add(SignUpFragment.newInstance().setType(i, noticeId, title));
            // A per-iteration copy of i that the lambda can capture. It shadows the page field
            // inside this loop.
            int page = i;
            findViewById(tabs[i]).setOnClickListener(v -> vp.setCurrentItem(page));
        }
        // A limit of 2 on three pages keeps all of them alive, so switching tabs does not recreate
        // a SignUpFragment.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), pages));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers applicants mode, which never registered with the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any NoticeCenterEvent posted on the default bus reloads page 1 of the current tab.
     */
    @Subscribe
    public void onNoticeCenterEvent(NoticeCenterEvent event) {
        refresh();
    }

    private void setStatus(int status) {
        this.status = status;
        tvOne.setTextColor(getResources().getColor(status == 1 ? R.color.text_3C3043 : R.color.text_A49FA7));
        tvTwo.setTextColor(getResources().getColor(status == 2 ? R.color.text_3C3043 : R.color.text_A49FA7));
        // The adapter gets type 1 for the closed tab and type 0 for the ongoing tab.
        adapter.setType(status == 2 ? 1 : 0);
        refresh();
    }

    private void refresh() {
        // Going back to page 1 also re-enables load-more, which an earlier empty later-page reply
        // may have switched off.
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        getDataList();
    }

    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        map.put("status", status);
        // The code carries the tab's status, so a late reply for the other tab is dropped.
        postJson(map, HOST + "uc/v1/notice/publish/list", 1140 + status, this);
    }

    private void updateStatus(String noticeId, int newStatus) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        map.put("status", newStatus);
        // Status changes use the fixed code 1042, separate from the two list codes 1141 and 1142.
        postJson(map, HOST + "uc/v1/notice/status/update", 1042, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1141:
            case 1142:
                // Drops list replies for a tab that is no longer selected. For example, after
                // switching to closed (status 2), a late 1141 reply is ignored, and only 1142 is
                // shown.
                if (requestCode != 1140 + status) {
                    break;
                }
                // Both indicators are stopped on every current-tab reply, whatever it contains, so
                // neither spinner stays visible after a failure code.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                NoticeCenterBean bean = GsonUtil.getObject(result, NoticeCenterBean.class);
                if (bean.getRetcode() == 200 && bean.getData() != null) {
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        list.addAll(bean.getData().getList());
                    } else if (page > 1) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // The empty view is set only when the merged list has no rows at all.
                    if (list.size() == 0) {
                        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_notice_center, null));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1042:
                // A 200 reply reloads page 1 of the current tab. Any other code shows the server
                // message, and the string concatenation turns a null message into the text "null".
                UpdateNoticeStatusBean statusBean = GsonUtil.getObject(result, UpdateNoticeStatusBean.class);
                if (statusBean.getRetcode() == 200) {
                    refresh();
                } else {
                    toast("" + statusBean.getMsg());
                }
                break;
        }
    }

    /**
     * Token expiry is not handled on this screen.
     */
    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
