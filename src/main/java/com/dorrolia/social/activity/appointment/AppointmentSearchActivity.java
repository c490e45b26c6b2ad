/*
 * Search screen for service users: a typed keyword is posted with a page number to a paged
 * endpoint, and the results fill a RecyclerView that supports pull-to-refresh and load-more. The
 * field page is shared state. The IME search action, the search icon and pull-to-refresh reset it
 * to 1, and load-more increments it. Replies come back through onResponse with request code 1221,
 * which reads page to decide whether to clear the list before appending. Row buttons check login
 * first, then send follow or unfollow requests, open the order screen, or open a chat.
 */
package com.dorrolia.social.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.MyAppointmentAdapter;
import com.dorrolia.social.bean.HomeServerListBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.widget.CustomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索服务用户列表
 */
public class AppointmentSearchActivity extends BaseActivity implements NetCallBack {


    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over the same list instance as the field below, so changes to list appear after
     * notifyDataSetChanged.
     */
    private MyAppointmentAdapter adapter;
    /**
     * Rows currently shown; emptied only when a page-1 reply arrives, then appended to for later
     * pages.
     */
    private List<HomeServerListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; the reply handler compares it with 1 to choose
     * between replacing and appending.
     */
    private int page = 1;
    private ArrayList<String> imageList = new ArrayList<>();

    @Override
    protected void init() {

        // Offsets ll_top below the status bar and gives a white status bar with dark icons.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        //获取焦点
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
        editSearch.requestFocus();
        // 默认弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 添加到列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAppointmentAdapter(R.layout.item_my_appointment, list);
        recyclerView.setAdapter(adapter);
        // 关注取消关注
        adapter.onClickListener(new MyAppointmentAdapter.OnClickListener() {
            @Override
            public void careOnClick(int pos) {
                // Following needs a login; otherwise LoginActivity opens and no request is sent.
                if (!SharedPreferencesUtils.isLogin(AppointmentSearchActivity.this)) {
                    startActivity(new Intent(AppointmentSearchActivity.this, LoginActivity.class));
                    return;
                }
                getCare(pos);
            }

            @Override
            public void nocareOnClick(int pos) {
                if (!SharedPreferencesUtils.isLogin(AppointmentSearchActivity.this)) {
                    startActivity(new Intent(AppointmentSearchActivity.this, LoginActivity.class));
                    return;
                }
                getNoCare(pos);
            }
        });
        // item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click that isFastClick reports as too soon is ignored, so rapid taps do not
                // open the profile twice.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // 查看发布人个人信息
                startActivity(new Intent(AppointmentSearchActivity.this, PersonActivity.class)
                        .putExtra("id", list.get(position).getUid()));
            }
        });
        // 立即约按钮 和 私信
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    // 立即约
                    case R.id.bt_item_my_appointment:
                        if (!SharedPreferencesUtils.isLogin(AppointmentSearchActivity.this)) {
                            startActivity(new Intent(AppointmentSearchActivity.this, LoginActivity.class));
                            return;
                        }
                        // Compares the row uid with the stored userId (default empty), so users
                        // cannot order from themselves.
                        if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(AppointmentSearchActivity.this, "userId", ""))) {
                            ToastUtil.show("不能和自己下单哟！");
                            return;
                        }
                        // A serveStatus of 2 blocks ordering, and only a toast is shown.
                        if(list.get(position).getServeStatus() == 2) {
                            ToastUtil.show("用户下线不能点单");
                            return;
                        }
                        // Defaults used when no brief has isFirst == 1, or when the chosen brief
                        // has no freeDistance.
                        String prodId = "";
                        String doorStatus = "";
                        String freeDistance = "10";
                        String serveDistance = "10";
                        // Picks the brief flagged isFirst == 1; if several are flagged, the last
                        // one wins. serveDistance falls back to freeDistance. For example,
                        // freeDistance "5" with serveDistance null gives 5 and 5. If freeDistance
                        // is null, both stay "10" even when serveDistance is set.
                        for (int i = 0; i < list.get(position).getBriefs().size(); i++) {
                            if (list.get(position).getBriefs().get(i).getIsFirst() == 1) {
                                prodId = list.get(position).getBriefs().get(i).getId();
                                doorStatus = list.get(position).getBriefs().get(i).getDoorStatus();
                                if (list.get(position).getBriefs().get(i).getFreeDistance() != null) {
                                    freeDistance = list.get(position).getBriefs().get(i).getFreeDistance();
                                    if (list.get(position).getBriefs().get(i).getServeDistance() != null) {
                                        serveDistance = list.get(position).getBriefs().get(i).getServeDistance();
                                    } else {
                                        serveDistance = list.get(position).getBriefs().get(i).getFreeDistance();
                                    }
                                }
                            }
                        }
                        // The destination is sent as "longitude,latitude", with getLnt first.
                        startActivity(new Intent(AppointmentSearchActivity.this, AppointmentOrderActivity.class)
                                .putExtra("uid", list.get(position).getUid())
                                .putExtra("prodId", prodId)
                                .putExtra("doorStatus", doorStatus)
                                .putExtra("destination", list.get(position).getLnt() + "," + list.get(position).getLat())
                                .putExtra("serveDistance", serveDistance)
                                .putExtra("freeDistance", freeDistance));
                        break;
                    case R.id.bt_item_my_message:
                          if (!SharedPreferencesUtils.isLogin(AppointmentSearchActivity.this)) {
                            startActivity(new Intent(AppointmentSearchActivity.this, LoginActivity.class));
                            return;
                        }
                        if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(AppointmentSearchActivity.this, "userId", ""))) {
                            ToastUtil.show("不能和自己聊天哟！");
                            return;
                        }
                        if (list.get(position) != null) {
                            // Type 1 with the row uid as id; the chat title uses the nickname, or
                            // the uid when the nickname is empty.
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(1);
                            chatInfo.setId(list.get(position).getUid());
                            String sig = list.get(position).getUid();
                            chatInfo.setChatName(!TextUtils.isEmpty(list.get(position).getNickname()) ? list.get(position).getNickname() : sig);
                            Intent intent = new Intent(AppointmentSearchActivity.this, ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                }

            }
        });

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from the first page, and the reply then replaces the
                // list.
                page = 1;
                getDataList();
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the reply handler sees the new page and
                // appends.
                page++;
                getDataList();
            }
        });

        // 搜索
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action starts a query. True is returned for every action, so
                // the editor's default handling is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getDataList();
                }
                return true;

            }
        });

    }


    // 实名认证弹窗
    private void showPop() {
        // Real-name dialog: the confirm button opens the certification page in WebViewActivity and
        // then dismisses; cancel only dismisses.
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        tv_title.setText("实名认证");
        tv_content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppointmentSearchActivity.this, WebViewActivity.class)
                        .putExtra("url", "https://h5.service.example/user/certification/index"));
                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    // 获取服务用户列表 1221
    private void getDataList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        // Page size is fixed at 10. searchKey is the raw text and may be empty.
        params.put("pageSize", 10);
        params.put("searchKey",editSearch.getText().toString());
        // The reply is routed to onResponse under code 1221.
        postJson(params, "https://api.service.example/uc/v1/serve/user/page", 1221, this);
    }

    // 关注 1030
    private void getCare(int pos) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("followUid", list.get(pos).getUid());
        // The reply comes back under code 1030, which onResponse has no branch for, so the rows
        // are not changed here.
        postJson(params, "https://api.service.example/uc/v1/userinfo/fans/add", 1030, this);
    }

    // 取消关注 1040
    private void getNoCare(int pos) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("followUid", list.get(pos).getUid());

        // Reply code 1040 also has no branch in onResponse.
        postJson(params, "https://api.service.example/uc/v1/userinfo/fans/remove", 1040, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through the binding class; the
        // returned Unbinder is not stored.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_appointment_search;
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int RequestCode, String strJson) throws Exception {
        switch (RequestCode) {
            case 1221:
                // Both indicators are stopped whichever action started the request, including when
                // retcode is not 200.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                HomeServerListBean homeServerListBean = GsonUtil.getObject(strJson, HomeServerListBean.class);
                // Any other retcode leaves the list and indicators as they were, apart from the
                // finish calls above.
                if (homeServerListBean.getRetcode() == 200) {
                    if (homeServerListBean.getData() != null) {
                        // 第一页的数据需要清空 要不然第一页会一直叠加数据
                        if (page == 1) {
                            list.clear();
                        }
                        if (homeServerListBean.getData().getList() != null && homeServerListBean.getData().getList().size() > 0) {
                            // A page-1 reply with rows re-enables load-more, which an earlier
                            // empty later page may have switched off.
                            if (page == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            list.addAll(homeServerListBean.getData().getList());

                        } else {
                            // An empty later page switches load-more off; an empty first page
                            // leaves it as it is. For example, 23 results fill pages 1–3 with 10,
                            // 10 and 3 rows, and the empty page 4 disables loading.
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // 设置空布局
                        if (list.size() == 0) {
                            View emptyView = View.inflate(AppointmentSearchActivity.this, R.layout.layout_empty_appointment, null);
                            adapter.setEmptyView(emptyView);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }

    @OnClick({R.id.iv_search, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Tapping the search icon behaves like the IME search: it restarts from page 1
                // with the current text.
                page = 1;
                getDataList();
                break;

            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
