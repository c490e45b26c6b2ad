/*
 * Shows a paged, pull-to-refresh list of service providers, and each row can be followed,
 * unfollowed, opened as a profile, chatted with or ordered from. The values passed to setType
 * choose the query. With orderby "hot", a city request (1226) first fills list01, then the page
 * request (1221) excludes that city, and page 1 is rebuilt as list01 followed by the page results.
 * Any other orderby goes straight to the page request. Every reply arrives in onResponse keyed by
 * request code, and the shared page counter decides whether results replace or extend the
 * adapter's list, while DistanceEvent posts trigger reloads and StatusEvent("1") is posted to ask
 * for relocation.
 */
package com.dorrolia.social.fragment.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.MyAppointmenAndAdvtAdapter;
import com.dorrolia.social.bean.CancelCancelBean;
import com.dorrolia.social.bean.HomeServerList01Bean;
import com.dorrolia.social.bean.HomeServerListBean;
import com.dorrolia.social.bean.event.DistanceEvent;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.AllDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAppointmentFragment extends BaseFragment implements NetCallBack {
    /**
     * Backing list handed to the adapter by reference, so it is mutated in place and followed by
     * notifyDataSetChanged; the row positions from adapter callbacks index into it.
     */
    private List<HomeServerListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Rows from the city request, used only in hot mode, where they are copied to the head of list
     * whenever page 1 is rebuilt.
     */
    private List<HomeServerListBean.DataBean.ListBean> list01 = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyAppointmenAndAdvtAdapter adapter;
    /**
     * One-based page number sent as pageNum; reset to 1 by refresh, resume and events, and
     * incremented only by load-more.
     */
    private int page=1;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Set through setType; "hot" switches loading to the two-step city-then-page flow and adds
     * excludeCityId to page requests.
     */
    private String orderby;
    /**
     * Sent as the tollStatus filter unless it equals 3, in which case the filter is left out of
     * the request.
     */
    private int tollStatus;
    /**
     * Sent as cityId in the city request and as excludeCityId in hot page requests; a
     * DistanceEvent with id 1 and its flag set replaces it.
     */
    private String cityId;
    private boolean loadFlag=false;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    public MyAppointmentFragment() {
        // Required empty public constructor
    }

    public static MyAppointmentFragment newInstance() {
        return new MyAppointmentFragment();
    }

    /**
     * Fluent setter returning this, meant to follow newInstance; these are plain fields, so they
     * must be set before lazyInit runs the first load, or that load goes out with a null orderby
     * and tollStatus 0.
     */
    public MyAppointmentFragment setType(String orderby, int tollStatus, String cityId) {
        this.orderby = orderby;
        this.tollStatus=tollStatus;
        this.cityId=cityId;
        return this;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_appointment;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Registers for DistanceEvent here; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAppointmenAndAdvtAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);
        // Each callback receives the adapter position i and reads list.get(i); all but itemOnClick
        // first send a logged-out user to LoginActivity.
        adapter.onClickListener(new MyAppointmenAndAdvtAdapter.OnClickListener() {

            @Override
            public void careOnClick(int i) {
                if (!SharedPreferencesUtils.isLogin(getActivity())){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                getCare(i);
            }

            @Override
            public void nocareOnClick(int i) {
                if (!SharedPreferencesUtils.isLogin(getActivity())){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                getNoCare(i);
            }

            @Override
            public void messageOnClick(int i) {
                if (!SharedPreferencesUtils.isLogin(getActivity())){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Compares the row's uid with the stored userId, whose default is an empty string,
                // to block chatting with oneself.
                if(list.get(i).getUid().equals(SharedPreferencesUtils.getParam(getActivity(),"userId",""))){
                    ToastUtil.show("不能和自己聊天哟！");
                    return;
                }
                if (list.get(i) != null) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1); // 单聊
                    chatInfo.setId(list.get(i).getUid()); // 对方的 ID
                    String staticName=list.get(i).getUid();
                    // The chat title falls back to the uid when the nickname is null or empty.
                    chatInfo.setChatName(TextUtils.isEmpty(list.get(i).getNickname())?staticName:list.get(i).getNickname()); // 聊天的名称
                    Intent chat = new Intent(getActivity(), ChatActivity.class);
                    chat.putExtra("chatInfo", chatInfo);
                    chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chat);
                }
            }

            @Override
            public void appointmentOnClick(int i) {
                if (!SharedPreferencesUtils.isLogin(getActivity())){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Checks run in order: location permission, GPS, own row, serveStatus 2, then
                // distance; a failing step shows a prompt or makes a request and does not open the
                // order screen.
                if (AppUtil.lacksPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    applyLocationPermission();
                } else {
                    //判断GPS是否开启，没有开启，跳转设置界面
                    if (!AppUtil.checkGPSIsOpen(getContext())) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 200 is not inspected later; onActivityResult posts the
                        // relocation event for any result.
                        startActivityForResult(intent, 200);//此为设置完成后返回到获取界面
                    } else {
                        String uid=list.get(i).getUid();
                        if(uid.equals(SharedPreferencesUtils.getParam(getActivity(),"userId",""))){
                            ToastUtil.show("不能和自己下单哟！");
                            return;
                        }
                        if(list.get(i).getServeStatus()==2){
                            ToastUtil.show("用户休息中不能点单");
                            return;
                        }
                        // With a null distance no order is opened; a StatusEvent("1") is posted
                        // instead and the user is told relocation is running.
                        if(list.get(i).getDistance()!=null) {
                            // The distance string is parsed as a float and compared with 30, the
                            // km limit named in the dialog; for example "30.5" opens the
                            // confirmation dialog while "30" orders directly, and a non-numeric
                            // string throws NumberFormatException.
                            if(Float.parseFloat(list.get(i).getDistance())>30){
                                AllDialog allDialog=new AllDialog(getActivity(),R.style.ScreenTheme,"确认点单吗？","服务超过30km,确认点单吗？","取消","确认");
                                allDialog.show();
                                allDialog.setOnChooseListener(new AllDialog.OnChooseListener() {
                                    @Override
                                    public void takeConfirm() {
                                        String prodId="";
                                        String doorStatus="";
                                        String serveDistance="10";
                                        String freeDistance="10";
                                        // Picks the brief with isFirst == 1, and because the loop
                                        // never breaks, the last match wins when several match.
                                        // Both distances default to "10". When the brief has a
                                        // freeDistance, serveDistance takes its own value or falls
                                        // back to freeDistance, so freeDistance "5" with a null
                                        // serveDistance sends "5" for both.
                                        for (int j = 0; j < list.get(i).getBriefs().size(); j++) {
                                            if(list.get(i).getBriefs().get(j).getIsFirst()==1){
                                                prodId=list.get(i).getBriefs().get(j).getId();
                                                doorStatus=list.get(i).getBriefs().get(j).getDoorStatus();
                                                if(list.get(i).getBriefs().get(j).getFreeDistance()!=null){
                                                    freeDistance=list.get(i).getBriefs().get(j).getFreeDistance();
                                                    serveDistance=list.get(i).getBriefs().get(j).getServeDistance()!=null?
                                                            list.get(i).getBriefs().get(j).getServeDistance()
                                                    :list.get(i).getBriefs().get(j).getFreeDistance();
                                                }
                                            }
                                        }
                                        // destination puts longitude before latitude, so lnt 116.4
                                        // and lat 39.9 give "116.4,39.9".
                                        startActivity(new Intent(getActivity(), AppointmentOrderActivity.class)
                                                .putExtra("uid", list.get(i).getUid())
                                                .putExtra("prodId",prodId)
                                                .putExtra("doorStatus",doorStatus)
                                                .putExtra("destination",list.get(i).getLnt()+","+list.get(i).getLat())
                                                .putExtra("serveDistance",serveDistance)
                                                .putExtra("freeDistance",freeDistance)
                                        );
                                    }
                                });
                            }else {
                                // Same brief selection and extras as the confirmation branch, run
                                // without asking because the distance is 30 or less.
                                String prodId="";
                                String doorStatus="";
                                String serveDistance="10";
                                String freeDistance="10";
                                for (int j = 0; j < list.get(i).getBriefs().size(); j++) {
                                    if(list.get(i).getBriefs().get(j).getIsFirst()==1){
                                        prodId=list.get(i).getBriefs().get(j).getId();
                                        doorStatus=list.get(i).getBriefs().get(j).getDoorStatus();
                                        if(list.get(i).getBriefs().get(j).getFreeDistance()!=null){
                                            freeDistance=list.get(i).getBriefs().get(j).getFreeDistance();
                                            serveDistance=list.get(i).getBriefs().get(j).getServeDistance()!=null?
                                                    list.get(i).getBriefs().get(j).getServeDistance()
                                                    :list.get(i).getBriefs().get(j).getFreeDistance();
                                        }
                                    }
                                }
                                startActivity(new Intent(getActivity(), AppointmentOrderActivity.class)
                                        .putExtra("uid", list.get(i).getUid())
                                        .putExtra("prodId",prodId)
                                        .putExtra("doorStatus",doorStatus)
                                        .putExtra("destination",list.get(i).getLnt()+","+list.get(i).getLat())
                                        .putExtra("serveDistance",serveDistance)
                                        .putExtra("freeDistance",freeDistance)
                                );
                            }

                        }else {
                            EventBus.getDefault().post(new StatusEvent("1"));
                            ToastUtil.show("定位已开启重新定位中");
                        }

                    }
                }
            }

            @Override
            public void itemOnClick(int i) {
                // Taps that FastCilckOneUtil reports as too quick are dropped, so a double tap
                // opens a single profile screen.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", list.get(i).getUid()).putExtra("type",1));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. In hot mode it refetches the city rows first, and
                // that reply then starts the page request.
                page = 1;
                if("hot".equals(orderby)){
                    getUserCityList();
                }else {
                    getDataList();
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more always uses the page request, even in hot mode, because list01 is
                // merged only when page is 1.
                page++;
                getDataList();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows once the first visible row is past position 0 and
                // hides at the top; the -1 returned for an empty list also hides it.
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                if (first > 0) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
    // Initial load, taking the same branch as pull-to-refresh with page still at its starting
    // value of 1.
    if("hot".equals(orderby)){
        getUserCityList();
    }else {
        getDataList();
    }
    }

    private void applyLocationPermission() {
        // The callback posts StatusEvent("1"), the same relocation signal used by the GPS and
        // settings paths.
        PermissionUtils.requestPermissionsWithPurpose(getActivity(),
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> EventBus.getDefault().post(new StatusEvent("1")),
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts the relocation event for every returning result, whatever the request or result
        // code, which covers the return from location settings started with request 200.
        EventBus.getDefault().post(new StatusEvent("1"));

    }

    private void showPop() {
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView tv_cancel = dialog.findViewById(R.id.cancel);
        TextView tv_confirm = dialog.findViewById(R.id.ok);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tv_confirm.setText("立即实名");
        tv_cancel.setText("暂不");
        tvTitle.setText("实名认证");
        tvContent.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url","https://h5.service.example/user/certification/index"));
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }
    private void getUserCityList() {
        // Sends cityId along with category and cached coordinates read from SharedPreferences; the
        // 1226 reply fills list01 and then starts the page request.
        HashMap map = new HashMap();
        map.put("cityId",cityId);
        map.put("cateId", SharedPreferencesUtils.getParam(getActivity(),"cateId",""));
        map.put("lat", SharedPreferencesUtils.getParam(getActivity(),"lat",""));
        map.put("lnt", SharedPreferencesUtils.getParam(getActivity(),"lnt",""));
        postJson(map, "https://api.service.example/uc/v1/serve/user/city/list", 1226, this);
    }
    private void getDataList() {
        HashMap map = new HashMap();
        // Page size is fixed at 10, but a short page does not stop paging; load-more is disabled
        // only when a later page comes back empty.
        map.put("pageNum", page);
        map.put("pageSize", 10);
        map.put("lat", SharedPreferencesUtils.getParam(getActivity(),"lat",""));
        map.put("lnt", SharedPreferencesUtils.getParam(getActivity(),"lnt",""));
        map.put("cateId", SharedPreferencesUtils.getParam(getActivity(),"cateId",""));
        // In hot mode the current city is excluded, because its rows already came from the city
        // request and are put at the front of page 1.
        if("hot".equals(orderby)){
            map.put("excludeCityId",cityId);
        }
        if(tollStatus!=3){
            map.put("tollStatus",tollStatus);
        }
        map.put("orderby",orderby);
        postJson(map, "https://api.service.example/uc/v1/serve/user/page", 1221, this);
    }

    private void getCare(int j) {
        HashMap map = new HashMap();
        // Follow and unfollow post only the row's uid; onResponse has no case for 1030 or 1040, so
        // the reply leaves the list unchanged.
        map.put("followUid", list.get(j).getUid());
        postJson(map, "https://api.service.example/uc/v1/userinfo/fans/add", 1030, this);
    }

    private void getNoCare(int j) {
        HashMap map = new HashMap();
        map.put("followUid", list.get(j).getUid());
        postJson(map, "https://api.service.example/uc/v1/userinfo/fans/remove", 1040, this);
    }

    @Override
    public void onResponse(boolean b, int i, String data) throws Exception {
        switch (i) {
            case 1221:
                // Both the refresh and load-more indicators stop before parsing, so whichever
                // action started the request ends whatever the reply holds.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                HomeServerListBean listBean = GsonUtil.getObject(data, HomeServerListBean.class);
                if (listBean.getRetcode() == 200) {
                    if (listBean != null && listBean.getData() != null) {
                        // Page 1 replaces the list. In hot mode the same-city rows from list01 go
                        // first, so a hot page 1 with 10 results and 3 city rows shows 13 rows.
                        if (page == 1) {
                            list.clear();
                            if("hot".equals(orderby)){
                                list.addAll(list01);
                            }

                        }
                        if (listBean.getData().getList() != null && listBean.getData().getList().size() > 0) {
                            // Load-more is turned back on only by a non-empty page 1 and turned
                            // off only by an empty later page; an empty page 1 leaves the previous
                            // setting as it was.
                            if (page == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            list.addAll(listBean.getData().getList());
                        }else {
                            if(page>1){
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // The empty view follows the merged list, so in hot mode city rows with no
                        // page results still hide it.
                        if (list.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1049:
                CancelCancelBean listBean101 = GsonUtil.getObject(data, CancelCancelBean.class);
                if (listBean101.getRetcode() == 200) {
                    showMessage("撤回取消成功");
                    page=1;
                    getDataList();
                }else {
                    showMessage(""+listBean101.getMsg());
                }
                break;
            case 1226:
                // list01 is refilled from every city reply, and getDataList runs only after that,
                // so the page 1 merge sees the fresh rows.
                HomeServerList01Bean listBean02 = GsonUtil.getObject(data, HomeServerList01Bean.class);
                if (listBean02.getRetcode() == 200) {
                    if (listBean02 != null && listBean02.getData() != null) {
                        list01.clear();
                        list01.addAll(listBean02.getData());
                        getDataList();
                    }
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, restarting at page 1.
        page=1;
        // Calls only the page request, so in hot mode this reuses the list01 rows from the last
        // city request.
        getDataList();
    }

    @Subscribe
    public void refreshData(DistanceEvent event) {
        // Id 1 reloads and replaces cityId only when the event's flag is set; id 2 reloads with
        // the current cityId and also jumps to the top. Other ids are ignored.
        switch (event.getIdNo()){
            case 1:
                if (event.isFlag()){
                    cityId=event.getCityId();
                }
                page=1;
                if("hot".equals(orderby)){
                    getUserCityList();
                    loadFlag=true;
                }else {
                    getDataList();
                }
                break;
            case 2:
                page=1;
                if("hot".equals(orderby)){
                    getUserCityList();
                    loadFlag=true;
                }else {
                    getDataList();
                }
                recyclerView.scrollToPosition(0);
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                // Jumps straight to the first row without animating.
                recyclerView.scrollToPosition(0);
                break;
        }
    }
}
