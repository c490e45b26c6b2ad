/*
 * Lists published notices (status 1) page by page in a pull-to-refresh RecyclerView, and lets the
 * user push one of them as a message to the user whose id came in the "uid" intent extra. init
 * wires the refresh and load-more listeners and the row and child click handlers, then asks for
 * page 1. Every list request goes through getDataList with the shared page counter, and its reply
 * comes back to onResponse under request code 1041. Tapping a row's ll_status child builds a push
 * payload in sendNoticeMessage and posts it under code 1061; the screen closes when that reply
 * arrives.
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
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.adapter.SendNoticeAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.UiUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendNoticeActivity extends BaseActivity implements NetCallBack {

    /**
     * Id of the user who receives the push, read from the "uid" intent extra and sent as "uid" in
     * the payload.
     */
    private String uid;
    /**
     * 1-based page index shared by the refresh and load-more listeners, getDataList and
     * onResponse; refresh resets it to 1 and load-more increments it.
     */
    private int page = 1;
    private SendNoticeAdapter adapter;
    /**
     * Rows shown by the adapter. onResponse replaces them on page 1 and appends on later pages;
     * click positions index straight into this list.
     */
    private List<ActiveBean> list = new ArrayList<>();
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

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tvTitle.setText("发送通告");
        // Read once here; if the extra is absent, uid stays null and the push payload carries that
        // null.
        uid = getIntent().getStringExtra("uid");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starting again at page 1 makes onResponse clear the list before adding, so a
                // refresh replaces the rows rather than duplicating them.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; if it comes back with no rows, onResponse turns
                // load-more off.
                page = page + 1;
                getDataList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the same list that onResponse mutates, so notifyDataSetChanged
        // there is enough to redraw.
        adapter = new SendNoticeAdapter(R.layout.item_send_notice, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out users go to the login screen instead; logged-in users open the notice
                // detail with the row's id.
                if(!SharedPreferencesUtils.isLogin(SendNoticeActivity.this)){
                    startActivity(new Intent(SendNoticeActivity.this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(SendNoticeActivity.this, ActiveDetailActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
        //发送点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //判断点击的id
                switch (view.getId()) {
                    // Only the ll_status child sends a push; clicks on any other child id fall
                    // through and do nothing.
                    case R.id.ll_status:
                        sendNoticeMessage(position);
                        break;
                }
            }
        });
        // Initial load when the screen opens.
        page = 1;
        getDataList();
    }

    /**
     * 消息推送
     *
     * @param position
     */
    private void sendNoticeMessage(int position) {
        /***详细的拍摄时间***/
        String shootTime;
        // Builds the shooting-time text from the two ends. With start S and end E it gives "S~E";
        // with only S it gives "S~待定"; with only E it gives "待定~E"; with neither it gives "待定".
        if (list.get(position).getStartTime() == null && list.get(position).getEndTime() == null) {
            shootTime = "待定";
        } else {
            if (list.get(position).getStartTime() == null) {/***如果起始时间为空***/
                shootTime = "待定~" + list.get(position).getEndTime();
            } else if (list.get(position).getEndTime() == null) {/***如果结束时间为空***/
                shootTime = list.get(position).getStartTime() + "~待定";
            } else {
                shootTime = list.get(position).getStartTime() + "~" + list.get(position).getEndTime();
            }
        }

        /***出价***/
        String money;
        // Money type 4 gets fixed text. Any other type is formatted by UiUtil.getPayMoneyByType
        // from the min, max and unit.
        if (list.get(position).getMoneyType() == 4) {
            money = "费用协商";
        } else {
            money = UiUtil.getPayMoneyByType(list.get(position).getMoneyType(), list.get(position).getMinMoney(), list.get(position).getMaxMoney(), list.get(position).getMoneyUnit());
        }

        /***性别要求***/
        String sex = "";
        // Only sexScope values 1, 2 and 3 get a label. Zero, negative or larger values leave sex
        // as the empty string, and that empty string is still sent.
        if (list.get(position).getSexScope() > 0) {
            if (list.get(position).getSexScope() == 1) {
                sex = "男";
            } else if (list.get(position).getSexScope() == 2) {
                sex = "女";
            } else if (list.get(position).getSexScope() == 3) {
                sex = "不限性别";
            }
        }

        HashMap hashMap = new HashMap();
        hashMap.put("type", 4); //通告推送
        hashMap.put("uid", uid);
        // The sender is the "userId" preference, with "" as the default when it is not stored.
        hashMap.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
        hashMap.put("title", list.get(position).getTitle());
        hashMap.put("time", shootTime);
        hashMap.put("money", money);
        hashMap.put("person_num", list.get(position).getPersonNum());
        hashMap.put("sex_scope", sex);
        hashMap.put("height_range", list.get(position).getHeightRange());
        hashMap.put("id", list.get(position).getId());
        // Concatenating with "" always yields a String; a null address is sent as the text "null".
        hashMap.put("address", "" + list.get(position).getAddress());
        hashMap.put("share", 1);
        // The reply is handled in onResponse under case 1061.
        postJson(hashMap, "https://api.social.example/api/push/feedback", 1061, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back})
    public void onClick() {
        finish();
    }

    /**
     * Requests one page of 10 rows with status 1. For example, page 3 covers rows 21 to 30. The
     * reply arrives in onResponse under 1041.
     */
    private void getDataList() {
        HashMap hashMap = new HashMap();
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", 10);
        hashMap.put("status", 1);
        postJson(hashMap, "https://api.social.example/uc/v1/notice/publish/list", 1041, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1041: //通告列表
                // Both indicators are stopped before parsing, whatever the outcome, so neither
                // spinner stays on screen.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ActiveSuccessBean activeSuccessBean = GsonUtil.getObject(result, ActiveSuccessBean.class);
                // A non-200 retcode or null data leaves the list and the adapter untouched.
                if (activeSuccessBean.getRetcode() == 200) {
                    if (activeSuccessBean.getData() != null) {
                        if (page == 1) {
                            list.clear();
                        }
                        if (activeSuccessBean.getData().getList() != null && activeSuccessBean.getData().getList().size() > 0) {
                            list.addAll(activeSuccessBean.getData().getList());
                        } else {
                            // An empty page after the first marks the end, so load-more is
                            // disabled. An empty first page only leaves the list empty.
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // When nothing has been loaded at all, the adapter shows the empty-notice
                        // layout.
                        if (list.size() == 0) {
                            View emptyView = View.inflate(this, R.layout.layout_empty_notice, null);
                            adapter.setEmptyView(emptyView);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1061: //消息推送
                // Closes the screen as soon as the push request is answered, without checking
                // isSuccess or the result.
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_send_notice;
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
