/*
 * Lists providers for one service category, paged and sorted, and lets the user follow them, order
 * from them, chat with them or open their profile. init reads title, forwardType and forwardDetail
 * from the intent, wires the adapter and refresh listeners, then requests the first page; when
 * forwardType is 9 it also fetches the items that feed the category filter dialog. Every network
 * request goes through postJson with this activity as callback, and onResponse dispatches on the
 * request code: 1215 fills classList and 1221 merges a page into list. The sort tabs and the
 * filter dialog change the shared query state (page, orderby, tollStatus, integers) before calling
 * getDataList, which reads that state at call time.
 */
package com.dorrolia.social.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.AppointmentClassDialog;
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

public class AppointmentClassActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_jl)
    TextView tvJl;
    @BindView(R.id.tv_hp)
    TextView tvHp;
    @BindView(R.id.tv_mcf)
    TextView tvMcf;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Header text, also handed to the filter dialog as its title.
     */
    private String title;
    /**
     * Only the value 9 turns on the category filter button and the item-list request.
     */
    private int forwardType;
    /**
     * Sent as cateId by both getDataList and getServerItemList.
     */
    private String forwardDetail;

    private MyAppointmentAdapter adapter;
    /**
     * The same instance is handed to the adapter, so onResponse changes what is shown by mutating
     * it in place and must then call notifyDataSetChanged.
     */
    private List<HomeServerListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page number; refresh and every filter change reset it to 1, and load-more increments
     * it before requesting.
     */
    private int page = 1;

    private int tvClasstype = 0;//排序类别；0是距离，1是好评，2是免初访

    /**
     * classList holds the items from the 1215 response; classList01 is rebuilt from it each time
     * the dialog opens, with an "all" entry at index 0.
     */
    private List<ServerItemBean.DataBean> classList = new ArrayList<ServerItemBean.DataBean>();
    private List<ServerItemBean.DataBean> classList01 = new ArrayList<ServerItemBean.DataBean>();

    /**
     * The value 3 means the filter is left out of the request; the third tab sets it to 1.
     */
    private int tollStatus = 3;
    /**
     * Item ids sent as itemIds; an empty list is still sent when nothing has been chosen.
     */
    private List<String> integers = new ArrayList<>();
    /**
     * Positions of the selected entries in the dialog list, used only to pick the label for
     * tvClass.
     */
    private List<Integer> integers01 = new ArrayList<>();
    private String orderby = "distance";// 　枚举：近服:distance,好评:score

    /**
     * Whether the "all" entry was checked last time; it seeds that entry when the dialog is opened
     * again, and starts as true.
     */
    private boolean ischeck = true;
    private ArrayList<String> imageList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_appointment_class;
    }

    @Override
    protected void init() {
        // Makes the status bar transparent with dark icons and pushes the title bar below it.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.transparent).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        title = getIntent().getStringExtra("title");
        forwardType = getIntent().getIntExtra("forwardType", 0);
        forwardDetail = getIntent().getStringExtra("forwardDetail");
        tvTitle.setText(title);

        // The filter button shows only when forwardType is 9, and only then is classList loaded,
        // so the dialog for other types would have just the "all" entry.
        if (forwardType == 9) {
            tvClass.setVisibility(View.VISIBLE);
            getServerItemList();
        } else {
            tvClass.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAppointmentAdapter(R.layout.item_my_appointment, list);
        recyclerView.setAdapter(adapter);

        adapter.onClickListener(new MyAppointmentAdapter.OnClickListener() {
            @Override
            public void careOnClick(int position) {
                // Following needs a session: a guest is sent to login and no request is made.
                if (!SharedPreferencesUtils.isLogin(AppointmentClassActivity.this)) {
                    startActivity(new Intent(AppointmentClassActivity.this, LoginActivity.class));
                    return;
                } else {
                    getCare(position);
                }
            }

            @Override
            public void nocareOnClick(int position) {
                if (!SharedPreferencesUtils.isLogin(AppointmentClassActivity.this)) {
                    startActivity(new Intent(AppointmentClassActivity.this, LoginActivity.class));
                    return;
                } else {
                    getNoCare(position);
                }
            }
        });

        //跳转到用户主页
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that come too quickly after the previous one, so repeated taps do not
                // open several profile screens.
                if (FastCilckOneUtil.isFastClick())
                    return;
                // The same profile launch, with type 1, is used by the avatar tap below.
                startActivity(new Intent(AppointmentClassActivity.this, PersonActivity.class).putExtra("id", list.get(position).getUid()).putExtra("type", 1));
            }
        });

        //1下单;2私聊;3跳转到用户主页
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_item_my_appointment:
                        // Ordering needs login, a provider whose serveStatus is not 2, and a
                        // provider other than the current user, checked in that order.
                        if (!SharedPreferencesUtils.isLogin(AppointmentClassActivity.this)) {
                            startActivity(new Intent(AppointmentClassActivity.this, LoginActivity.class));
                            return;
                        } else {
                            if (list.get(position).getServeStatus() == 2) {
                                ToastUtil.show("用户下线不能点单");
                                return;
                            }

                            // The stored userId defaults to "", so this compares against an empty
                            // id when the key is missing.
                            if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(AppointmentClassActivity.this, "userId", ""))) {
                                ToastUtil.show("不能和自己下单哟！");
                                return;
                            } else {
                                // Defaults used when no brief is flagged isFirst; both distances
                                // then go out as "10".
                                String prodId = "";
                                String doorStatus = "", serveDistance = "10", freeDistance = "10";
                                // The last brief with isFirst == 1 wins. Example: briefs flagged
                                // [0, 1, 1] give the third brief's id and distances.
                                for (int i = 0; i < list.get(position).getBriefs().size(); i++) {
                                    if (list.get(position).getBriefs().get(i).getIsFirst() == 1) {
                                        prodId = list.get(position).getBriefs().get(i).getId();
                                        doorStatus = list.get(position).getBriefs().get(i).getDoorStatus();
                                        // The distances are taken only when freeDistance is
                                        // non-null; serveDistance then falls back to freeDistance,
                                        // so a brief with freeDistance "5" and no serveDistance
                                        // sends 5 for both.
                                        if (list.get(position).getBriefs().get(i).getFreeDistance() != null) {
                                            freeDistance = list.get(position).getBriefs().get(i).getFreeDistance();
                                            serveDistance = list.get(position).getBriefs().get(i).getServeDistance() != null ? list.get(position).getBriefs().get(i).getServeDistance() : list.get(position).getBriefs().get(i).getFreeDistance();
                                        }

                                    }
                                }
                                // destination is written longitude first, as "lnt,lat".
                                startActivity(new Intent(AppointmentClassActivity.this, AppointmentOrderActivity.class).putExtra("uid", list.get(position).getUid()).putExtra("prodId", prodId).putExtra("doorStatus", doorStatus).putExtra("destination", list.get(position).getLnt() + "," + list.get(position).getLat()).putExtra("serveDistance", serveDistance).putExtra("freeDistance", freeDistance));
                            }
                        }

                        break;
                    case R.id.bt_item_my_message:
                        if (!SharedPreferencesUtils.isLogin(AppointmentClassActivity.this)) {
                            startActivity(new Intent(AppointmentClassActivity.this, LoginActivity.class));
                            return;
                        } else {
                            if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(AppointmentClassActivity.this, "userId", ""))) {
                                ToastUtil.show("不能和自己聊天哟！");
                                return;
                            } else {
                                if (list.get(position) != null) {
                                    ChatInfo chatInfo = new ChatInfo();
                                    chatInfo.setType(1);
                                    chatInfo.setId(list.get(position).getUid());
                                    String chatName = list.get(position).getUid();
                                    // Falls back to the uid as the chat title when the nickname is
                                    // empty.
                                    chatInfo.setChatName(!TextUtils.isEmpty(list.get(position).getNickname()) ? list.get(position).getNickname() : chatName);
                                    Intent intent = new Intent(AppointmentClassActivity.this, ChatActivity.class);
                                    intent.putExtra("chatInfo", chatInfo);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }

                        }
                        break;
                    case R.id.iv_item_my_appointment_head:
                        if (FastCilckOneUtil.isFastClick())
                            return;
                        startActivity(new Intent(AppointmentClassActivity.this, PersonActivity.class).putExtra("id", list.get(position).getUid()).putExtra("type", 1));
                        break;
                    default:
                        break;
                }
            }
        });


        // Pull-to-refresh restarts at page 1, and onResponse then clears the list before adding
        // results.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request, so onResponse sees the page being loaded.
                page++;
                getDataList();
            }
        });

        getDataList();
    }

    /**
     * 实名弹框
     */
    private void showPop(){
        // Shows a two-button identity verification prompt; confirming opens the verification page
        // in WebViewActivity and both buttons dismiss the dialog.
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView content = dialog.findViewById(R.id.tv_content);
        TextView title = dialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        title.setText("实名认证");
        content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppointmentClassActivity.this, WebViewActivity.class)
                        .putExtra("url", "https://h5.appointment.example/user/certification/index"));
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

    /**
     * Builds the page request from the current sort and filter state; each page holds 10 entries
     * and the location comes from stored preferences, defaulting to "".
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        map.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
        map.put("lnt", SharedPreferencesUtils.getParam(this, "lnt", ""));
        map.put("cateId", forwardDetail);
        map.put("itemIds", integers);
        // With tollStatus 3 the key is absent, so the distance and score tabs are not filtered by
        // it.
        if (tollStatus != 3)
            map.put("tollStatus", tollStatus);
        map.put("orderby", orderby);
        postJson(map, "https://api.appointment.example/uc/v1/serve/user/page", 1221, this);
    }

    /**
     * Follows the provider at the given position; getNoCare uses the same body with a different
     * endpoint and request code.
     */
    private void getCare(int i) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("followUid", list.get(i).getUid());
        postJson(map, "https://api.appointment.example/uc/v1/userinfo/fans/add", 1030, this);
    }

    private void getNoCare(int i) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("followUid", list.get(i).getUid());
        postJson(map, "https://api.appointment.example/uc/v1/userinfo/fans/remove", 1040, this);
    }

    /**
     * Loads the selectable items for the category into classList through response code 1215.
     */
    private void getServerItemList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cateId", forwardDetail);
        postJson(map, "https://api.appointment.example/uc/v1/serve/item/list", 1215, this);

    }

    @Override
    public void onResponse(boolean isSuccess, int reqestCode, String result) throws Exception {
        switch (reqestCode) {
            case 1215:
                ServerItemBean serverItemBean = GsonUtil.getObject(result, ServerItemBean.class);
                // Items are appended only on retcode 200 with a non-empty data list.
                if (serverItemBean.getRetcode() == 200 && serverItemBean.getData() != null && serverItemBean.getData().size() > 0) {
                    classList.addAll(serverItemBean.getData());
                }
                break;
            case 1221:
                // Both refresh and load-more animations are stopped before parsing, whichever one
                // started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                HomeServerListBean homeServerListBean = GsonUtil.getObject(result, HomeServerListBean.class);
                if (homeServerListBean.getRetcode() == 200 && homeServerListBean.getData() != null) {
                    // Clearing only on page 1 lets later pages append; it happens only when
                    // retcode is 200 and data is present, so a failed refresh keeps the old rows.
                    if (page == 1)
                        list.clear();
                    if (homeServerListBean.getData().getList() != null && homeServerListBean.getData().getList().size() > 0) {
                        // A non-empty first page turns load-more back on after an earlier last
                        // page turned it off.
                        if (page == 1)
                            refreshLayout.setEnableLoadMore(true);
                        list.addAll(homeServerListBean.getData().getList());
                    } else {
                        // An empty page after the first means the end was reached, so load-more is
                        // turned off; an empty first page leaves it as is.
                        if (page > 1)
                            refreshLayout.setEnableLoadMore(false);
                    }
                    // The empty layout is set only when the merged list has no rows, so it appears
                    // after an empty first page.
                    if (list.size() == 0) {
                        View view1 = View.inflate(this, R.layout.layout_empty_appointment, null);
                        adapter.setEmptyView(view1);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void tokenTimeOut(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_jl, R.id.tv_hp, R.id.tv_mcf, R.id.tv_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Each tab highlights itself, greys the other two, sets orderby and tollStatus, and
            // reloads from page 1.
            case R.id.tv_jl:
                tvClasstype = 0;
                tvJl.setTextColor(getResources().getColor(R.color.main));
                tvHp.setTextColor(getResources().getColor(R.color.text_7E7682));
                tvMcf.setTextColor(getResources().getColor(R.color.text_7E7682));
                tollStatus = 3;
                orderby = "distance";
                page = 1;
                getDataList();
                break;
            case R.id.tv_hp:
                tvClasstype = 1;
                tvJl.setTextColor(getResources().getColor(R.color.text_7E7682));
                tvHp.setTextColor(getResources().getColor(R.color.main));
                tvMcf.setTextColor(getResources().getColor(R.color.text_7E7682));
                tollStatus = 3;
                orderby = "score";
                page = 1;
                getDataList();
                break;
            case R.id.tv_mcf:
                tvClasstype = 2;
                tvJl.setTextColor(getResources().getColor(R.color.text_7E7682));
                tvHp.setTextColor(getResources().getColor(R.color.text_7E7682));
                tvMcf.setTextColor(getResources().getColor(R.color.main));
                // The third tab sorts by distance like the first but adds tollStatus 1 to the
                // request.
                tollStatus = 1;
                orderby = "distance";
                page = 1;
                getDataList();
                break;
            case R.id.tv_class:
                // Rebuilt on every open so the dialog gets a fresh "all" header plus the current
                // classList entries.
                classList01.clear();
                classList01.add(new ServerItemBean.DataBean("全部", ischeck));
                classList01.addAll(classList);
                // The dialog receives the current tvClass label and the active tab so it can show
                // the present choice.
                AppointmentClassDialog appointmentClassDialog = new AppointmentClassDialog(this, R.style.ScreenTheme, title, tvClass.getText().toString(), tvClasstype, classList01);
                appointmentClassDialog.show();

                appointmentClassDialog.setOnChooseListener(new AppointmentClassDialog.OnChooseListener() {
                    @Override
                    public void doFinish(int type, List<ServerItemBean.DataBean> classes) {

                        // Whether the "all" header was left checked decides between taking every
                        // item and taking only the checked ones.
                        ischeck = classes.get(0).isCheck();

                        if (ischeck) {
                            integers.clear();
                            integers01.clear();
                            // Starts at 1 to skip the header. Example: [all, A, B, C] gives ids of
                            // A, B, C and positions [1, 2, 3].
                            for (int i = 1; i < classes.size(); i++) {
                                integers.add(classes.get(i).getId());
                                integers01.add(i);
                            }
                            tvClass.setText("全部分类");
                        } else {
                            // Removing the header makes the positions stored in integers01 index
                            // the remaining items directly.
                            classes.remove(0);
                            integers.clear();
                            integers01.clear();
                            for (int i = 0; i < classes.size(); i++) {
                                if (classes.get(i).isCheck()) {
                                    integers.add(classes.get(i).getId());
                                    integers01.add(i);
                                }
                            }

                            // Example: [A, B, C] with A and C checked give ids [A, C] and
                            // positions [0, 2], so the label becomes "A..."; one choice shows its
                            // name alone.
                            if (integers.size() > 1) {
                                tvClass.setText(classes.get(integers01.get(0)).getItemName() + "...");
                            }
                            // When nothing is checked neither branch runs and tvClass keeps its
                            // previous text while itemIds goes out empty.
                            if (integers.size() == 1) {
                                tvClass.setText(classes.get(integers01.get(0)).getItemName());
                            }
                        }

                        // The sort chosen in the dialog is applied just as the tab clicks apply
                        // it, with page already reset to 1 before the reload.
                        tvClasstype = type;
                        page = 1;
                        switch (tvClasstype) {
                            case 0:
                                tvJl.setTextColor(getResources().getColor(R.color.main));
                                tvHp.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tvMcf.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tollStatus = 3;
                                orderby = "distance";
                                getDataList();
                                break;
                            case 1:
                                tvJl.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tvHp.setTextColor(getResources().getColor(R.color.main));
                                tvMcf.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tollStatus = 3;
                                orderby = "score";
                                getDataList();
                                break;
                            case 2:
                                tvJl.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tvHp.setTextColor(getResources().getColor(R.color.text_7E7682));
                                tvMcf.setTextColor(getResources().getColor(R.color.main));
                                tollStatus = 1;
                                orderby = "distance";
                                getDataList();
                                break;
                        }
                    }
                });
                break;

        }
    }

}
