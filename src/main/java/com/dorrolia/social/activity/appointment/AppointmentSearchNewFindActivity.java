/*
 * Searches for appointment providers by keyword. Results show in a paged list with
 * pull-to-refresh, and a strip of hot search keywords sits above it. init wires the views,
 * adapters and listeners, then sends the hot-key request and the first page request. Every network
 * call goes through postJson with this activity as the callback, and onResponse routes each reply
 * by its request code. The page field is shared state: refresh and the keyboard search action
 * reset it to 1, load-more increments it, and onResponse checks it to decide whether to clear
 * dataList or append to it. Item buttons open the order, chat, profile or login screens, depending
 * on login state.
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
import com.dorrolia.social.adapter.HotKeyAdapter;
import com.dorrolia.social.adapter.MyAppointmentAdapter;
import com.dorrolia.social.bean.HomeServerListBean;
import com.dorrolia.social.bean.SuccessHotKeyBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AutoLineFeedLayoutManager;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppointmentSearchNewFindActivity extends BaseActivity implements NetCallBack {
    /**
     * Hot keywords shown by adapter; onResponse changes this list in place, so the adapter keeps
     * seeing the same instance.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Rows shown by appointmentNearAdapter; every position passed to the click callbacks indexes
     * into this list.
     */
    private List<HomeServerListBean.DataBean.ListBean> dataList = new ArrayList<>();
    private HotKeyAdapter adapter;
    private MyAppointmentAdapter appointmentNearAdapter;
    private String content;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerViewFind)
    RecyclerView recyclerViewFind;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * 1-based page number sent as pageNum; onResponse reads it to choose between replacing and
     * appending rows.
     */
    private int page = 1;
    private String lastSearchKeyWord = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_appointment_search_new_find;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Expects the launching intent to supply a "content" string; its length then puts the
        // cursor after the prefilled text.
        content = getIntent().getStringExtra("content");
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
        editSearch.requestFocus();
        editSearch.setText(content);
        editSearch.setSelection(content.length());
        // Keeps the soft keyboard open so the prefilled query can be edited at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Hot keywords flow left to right and wrap onto new lines, rather than scrolling in a
        // single column.
        AutoLineFeedLayoutManager manager = new AutoLineFeedLayoutManager();
        recyclerViewFind.setLayoutManager(manager);
        adapter = new HotKeyAdapter(R.layout.item_hotkey, list);
        recyclerViewFind.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from the first page with the current text in the
                // search box.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; onResponse appends it and turns load-more off
                // once a later page comes back empty.
                page++;
                getDataList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        appointmentNearAdapter = new MyAppointmentAdapter(R.layout.item_my_appointment, dataList);
        recyclerView.setAdapter(appointmentNearAdapter);
        // Follow and unfollow both need a login; a logged-out user is sent to LoginActivity and no
        // request is made.
        appointmentNearAdapter.onClickListener(new MyAppointmentAdapter.OnClickListener() {
            @Override
            public void careOnClick(int position) {
                if (SharedPreferencesUtils.isLogin(AppointmentSearchNewFindActivity.this)) {
                    getCare(position);
                } else {
                    startActivity(new Intent(AppointmentSearchNewFindActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void nocareOnClick(int position) {
                if (SharedPreferencesUtils.isLogin(AppointmentSearchNewFindActivity.this)) {
                    getNoCare(position);
                } else {
                    startActivity(new Intent(AppointmentSearchNewFindActivity.this, LoginActivity.class));
                }
            }
        });

        appointmentNearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps within the debounce window are dropped, so one tap opens only one
                // profile screen.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(AppointmentSearchNewFindActivity.this, PersonActivity.class)
                        .putExtra("id", dataList.get(position).getUid()));
            }
        });

        appointmentNearAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_item_my_appointment:
                        if (SharedPreferencesUtils.isLogin(AppointmentSearchNewFindActivity.this)) {
                            // The row's uid is compared with the stored "userId" so users cannot
                            // order from themselves.
                            if (dataList.get(position).getUid().equals(SharedPreferencesUtils.getParam(AppointmentSearchNewFindActivity.this, "userId", ""))) {
                                ToastUtil.show("不能和自己下单哟！");
                            } else {
                                // A serveStatus of 2 blocks ordering and only shows a toast.
                                if (dataList.get(position).getServeStatus() == 2) {
                                    ToastUtil.show("用户下线不能点单");
                                } else {
                                    // If no brief has isFirst equal to 1, prodId and doorStatus
                                    // stay empty and both distances stay at "10".
                                    String prodId = "";
                                    String doorStatus = "";
                                    String freeDistance = "10";
                                    String distance = "10";
                                    // Takes its values from the brief marked isFirst == 1; if
                                    // several are marked, the last one wins. Distances change only
                                    // when freeDistance is non-null: with freeDistance "5" and
                                    // serveDistance null, both extras become "5", and with
                                    // serveDistance "8" they are "5" and "8".
                                    for (int i = 0; i < dataList.get(position).getBriefs().size(); i++) {
                                        if (dataList.get(position).getBriefs().get(i).getIsFirst() == 1) {
                                            prodId = dataList.get(position).getBriefs().get(i).getId();
                                            doorStatus = dataList.get(position).getBriefs().get(i).getDoorStatus();
                                            if (dataList.get(position).getBriefs().get(i).getFreeDistance() != null) {
                                                freeDistance = dataList.get(position).getBriefs().get(i).getFreeDistance();
                                                if (dataList.get(position).getBriefs().get(i).getServeDistance() != null) {
                                                    distance = dataList.get(position).getBriefs().get(i).getServeDistance();
                                                } else {
                                                    distance = dataList.get(position).getBriefs().get(i).getFreeDistance();
                                                }
                                            }
                                        }
                                    }
                                    startActivity(new Intent(AppointmentSearchNewFindActivity.this, AppointmentOrderActivity.class)
                                            .putExtra("uid", dataList.get(position).getUid())
                                            .putExtra("prodId", prodId)
                                            .putExtra("doorStatus", doorStatus)
                                            .putExtra("destination", dataList.get(position).getLnt() + "," + dataList.get(position).getLat())
                                            .putExtra("serveDistance", distance)
                                            .putExtra("freeDistance", freeDistance)
                                    );
                                }
                            }
                        } else {
                            startActivity(new Intent(AppointmentSearchNewFindActivity.this, LoginActivity.class));
                        }
                        break;
                    case R.id.bt_item_my_message:
                        if (SharedPreferencesUtils.isLogin(AppointmentSearchNewFindActivity.this)) {
                            if (dataList.get(position).getUid().equals(SharedPreferencesUtils.getParam(AppointmentSearchNewFindActivity.this, "userId", ""))) {
                                ToastUtil.show("不能和自己聊天哟！");
                            } else {
                                if (dataList.get(position) != null) {
                                    ChatInfo info = new ChatInfo();
                                    info.setType(1);
                                    info.setId(dataList.get(position).getUid());// 聊天对象id
                                    String chatName = dataList.get(position).getUid();
                                    // The chat title falls back to the uid when the nickname is
                                    // empty.
                                    info.setChatName(TextUtils.isEmpty(dataList.get(position).getNickname())
                                            ? chatName : dataList.get(position).getNickname());// 名称
                                    Intent intent = new Intent(AppointmentSearchNewFindActivity.this, ChatActivity.class);
                                    intent.putExtra("chatInfo", info);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            startActivity(new Intent(AppointmentSearchNewFindActivity.this, LoginActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        getHotKey();
        // Only the keyboard's search action reruns the query from page 1, but returning true
        // consumes every editor action.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getDataList();

                }
                return true;
            }
        });
        // Loads the first page right away using the text prefilled from the intent.
        getDataList();
    }

    /**
     * Keeps a recent-search history as a JSON string list in preferences, newest first, with no
     * duplicates and at most 20 entries. For example, history [a, b, c] searched with "b" becomes
     * [b, a, c]. An empty keyword is only removed, never added.
     */
    private void saveLastSearch() {
        String last_search = (String) SharedPreferencesUtils.getParam(this, "appointment_search", "");
        List<String> list_final = new ArrayList<>();
        if (!TextUtils.isEmpty(last_search)) {
            list_final = (List<String>) GsonUtil.fromJson(last_search.trim(), new TypeToken<List<String>>() {
            }.getType());
        }
        lastSearchKeyWord = editSearch.getText().toString().trim();
        // Removing before inserting at index 0 moves an existing keyword to the front instead of
        // storing it twice.
        list_final.remove(lastSearchKeyWord);
        if (!TextUtils.isEmpty(lastSearchKeyWord)) {
            list_final.add(0, lastSearchKeyWord);
        }
        if (list_final.size() > 20) {
            list_final = list_final.subList(0, 20);
        }
        SharedPreferencesUtils.setParam(this, "appointment_search", GsonUtil.getJson(list_final));

    }

    private void getHotKey() {
        HashMap<String, Object> params = new HashMap<>();
        // Hot keywords are fetched once, first page only; the reply is routed by request code
        // 1243.
        params.put("pageNum", 1);
        postJson(params, "https://api.appserver.example/uc/v1/serve/index/hotkey", 1243, this);
    }

    private void getDataList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        // Location comes from the stored "lat" and "lnt" preferences and defaults to empty strings
        // when none are saved.
        params.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
        params.put("lnt", SharedPreferencesUtils.getParam(this, "lnt", ""));
        params.put("orderby", "distance");
        // The search key is sent as typed, without trimming, and results are ordered by distance.
        params.put("searchKey", editSearch.getText().toString());
        postJson(params, "https://api.appserver.example/uc/v1/serve/user/page", 1221, this);
    }

    /**
     * Follows the user in the given row; dataList must still hold that position when this runs.
     */
    private void getCare(int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("followUid", dataList.get(position).getUid());//关注对象id
        postJson(params, "https://api.appserver.example/uc/v1/userinfo/fans/add", 1030, this);
    }

    /**
     * Unfollows the user in the given row, sending the same followUid parameter to the remove
     * endpoint.
     */
    private void getNoCare(int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("followUid", dataList.get(position).getUid());//取消关注对象id
        postJson(params, "https://api.appserver.example/uc/v1/userinfo/fans/remove", 1040, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        // Only the hot-key and list codes are handled; replies to follow and unfollow are ignored
        // here.
        switch (requestCode) {
            case 1243:
                SuccessHotKeyBean object = GsonUtil.getObject(result, SuccessHotKeyBean.class);
                // Hot keywords are replaced only on retcode 200 with at least one item, so an
                // empty reply keeps the old strip.
                if (object.getRetcode() == 200) {
                    if (object.getData().size() > 0) {
                        list.clear();
                        list.addAll(object.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1221:
                // Both indicators are stopped before parsing, so whichever gesture started the
                // request ends even when the reply is rejected.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                HomeServerListBean homeBean = GsonUtil.getObject(result, HomeServerListBean.class);
                if (homeBean.getRetcode() == 200 && homeBean.getData() != null) {
                    // Page 1 always clears old rows first, so a new search or refresh never mixes
                    // with the previous results.
                    if (page == 1) dataList.clear();
                    if (homeBean.getData().getList() != null && homeBean.getData().getList().size() > 0) {
                        if (page == 1) {
                            // A non-empty first page turns load-more back on after an earlier
                            // search ran out of pages.
                            refreshLayout.setEnableLoadMore(true);
                        }
                        dataList.addAll(homeBean.getData().getList());
                    } else {
                        // An empty first page leaves load-more as it was; only an empty later page
                        // marks the end of the results.
                        if (page > 1) refreshLayout.setEnableLoadMore(false);
                    }
                    // The empty placeholder is attached only when no rows remain after this page
                    // is merged.
                    if (dataList.size() == 0) {
                        View view = View.inflate(this, R.layout.layout_empty_appointment, null);
                        appointmentNearAdapter.setEmptyView(view);
                    }
                    appointmentNearAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields and attaches the back and submit
        // click handlers.
        ButterKnife.bind(this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @OnClick({R.id.ll_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Back and submit both just close the screen.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                finish();
                break;
        }
    }
}
