/*
 * Shows a two-column grid of users built from two chained server requests: a city-user request
 * (code 1246) fills list01, and its successful response triggers the paged user request (code
 * 1242). The first page rebuilds list as list01 followed by the returned entries, and later pages
 * append to it. Setup, pull-to-refresh and DistanceEvent events start with the city-user request,
 * while load-more and becoming visible with an empty list go straight to the paged request. The
 * page counter, list and list01 are shared between the request builders and onResponse, so page is
 * set before each request. Tapping an entry opens its profile or the login screen, and audio is
 * stopped when the fragment is hidden or paused.
 */
package com.dorrolia.social.fragment.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.adapter.MyAppointmenAndAdvNewtAdapter;
import com.dorrolia.social.bean.AppointmentNear01Bean;
import com.dorrolia.social.bean.AppointmentNearBean;
import com.dorrolia.social.bean.event.DistanceEvent;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAppointmentNewFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private MyAppointmenAndAdvNewtAdapter adapter;
    private GridLayoutManager layoutManage;
    private int doorStatus;
    private String orderby;
    /**
     * Sent as pageNum; reset to 1 before each fresh load and incremented by load-more.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter, which is why every change only needs
     * notifyDataSetChanged.
     */
    private List<AppointmentNearBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Entries from the city-user response, kept apart so each page-1 rebuild can put them first.
     */
    private List<AppointmentNearBean.DataBean.ListBean> list01 = new ArrayList<>();
    private int advposition;
    /**
     * Set by refreshData; the next city-user response clears it and starts one more city-user
     * round from page 1.
     */
    private boolean loadFlag = false;

    private String cateId;
    private String cityId;

    public static MyAppointmentNewFragment newInstance() {
        return new MyAppointmentNewFragment();
    }

    /**
     * Stores the sort order, door status and category that the request builders send, plus cityId,
     * and returns this so it can be chained after newInstance.
     */
    public MyAppointmentNewFragment setType(String ord, int door, String city, String cateID) {
        orderby = ord;
        doorStatus = door;
        cityId = city;
        cateId = cateID;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only an empty list triggers a load on becoming visible, and it skips the city-user
        // request, so page 1 is rebuilt from whatever list01 already holds, or from nothing if it
        // is still empty.
        if (isVisibleToUser) {
            if (list.size() == 0) {
                page = 1;
                getDataList();
            }
        } else if(!isVisibleToUser){
            if (AudioPlayer.getInstance().isPlaying()){
                AudioPlayer.getInstance().stopPlay();
            }
        }
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_appointment;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }


    private void initView() {
        // Paired with the unregister call in onDestroy; refreshData receives events only between
        // the two.
        EventBus.getDefault().register(MyAppointmentNewFragment.this);
        layoutManage = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManage);
        adapter = new MyAppointmenAndAdvNewtAdapter(list, getActivity(), doorStatus);
        recyclerView.setAdapter(adapter);
        adapter.onClickListener(new MyAppointmenAndAdvNewtAdapter.OnClickListener() {
            @Override
            public void itemOnClick(int postion) {
                // Logged-out users go to login instead of the profile; postion indexes list, the
                // same list the adapter was built on.
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), PersonActivity.class)
                        .putExtra("id", list.get(postion).getUid()).putExtra("type", 1));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the city-user request, whose successful response then
                // issues the paged request.
                page = 1;
                getUserCityList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is bumped before the request because the response handler reads it to
                // decide between replacing and appending.
                page++;
                getDataList();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows whenever the first visible item is past position 0.
                if (layoutManage.findFirstVisibleItemPosition() > 0) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });
        getUserCityList();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts StatusEvent("1") for every result, whatever the request or result code.
        EventBus.getDefault().post(new StatusEvent("1"));
    }

    private int setSpanSize(int position) {
        return 1;
    }

    private void getUserCityList() {
        HashMap<String, Object> map = new HashMap<>();
        // With doorStatus 0 the stored cityId limits this request, while getDataList sends the
        // same value as excludeCityId.
        if (doorStatus == 0) {
            map.put("cityId", SharedPreferencesUtils.getParam(getActivity(), "cityId", ""));
        }
        map.put("cateId", cateId);
        map.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        map.put("lnt", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        postJson(map, "https://api.social.example/uc/v1/serve/index/city/user/page", 1246, this);
    }


    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        // Each page asks for 10 entries, starting from pageNum 1.
        map.put("pageSize", 10);
        map.put("lat", SharedPreferencesUtils.getParam(getActivity(), "lat", ""));
        map.put("lnt", SharedPreferencesUtils.getParam(getActivity(), "lnt", ""));
        map.put("cateId", cateId);
        if (doorStatus == 0) {
            map.put("excludeCityId", SharedPreferencesUtils.getParam(getActivity(), "cityId", ""));
        }
        map.put("orderby", orderby);
        postJson(map, "https://api.social.example/uc/v1/serve/index/user/page", 1242, this);
    }


    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        switch (requestCode) {
            case 1242:
                // Both spinners are stopped whether or not the response turns out usable.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                AppointmentNearBean nearBean = GsonUtil.getObject(response, AppointmentNearBean.class);
                if (nearBean.getRetcode() == 200 && nearBean.getData() != null) {
                    // With 3 entries in list01 and 10 returned, page 1 leaves list at 13; a page 2
                    // with 10 more brings it to 23.
                    if (page == 1) {
                        list.clear();
                        list.addAll(list01);
                    }
                    if (nearBean.getData().getList() != null && nearBean.getData().getList().size() > 0) {
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        list.addAll(nearBean.getData().getList());
                    } else if (page > 1) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // The empty view follows the combined list, so city entries alone keep it
                    // hidden.
                    if (list.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                    Log.e("nearby", "page" + page);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1246:
                AppointmentNear01Bean data01 = GsonUtil.getObject(response, AppointmentNear01Bean.class);
                // Success replaces list01 and requests the current page of users; failure only
                // stops the refresh spinner.
                if (data01.getRetcode() == 200 && data01.getData() != null) {
                    list01.clear();
                    list01.addAll(data01.getData());
                    getDataList();
                    // After a DistanceEvent this starts a second city-user round from page 1,
                    // right after the paged request above was sent.
                    if (loadFlag) {
                        loadFlag = false;
                        page = 1;
                        getUserCityList();
                    }
                } else {
                    refreshLayout.finishRefresh();
                }
                break;
        }

    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }


    @OnClick({R.id.iv_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    @Subscribe
    public void refreshData(DistanceEvent distanceEvent) {
        // idNo 1 resets the page and takes the event's cityId when its flag is set. idNo 2 takes a
        // new category and scrolls to the top. Both restart from the city-user request with
        // loadFlag set, and other idNo values are ignored.
        switch (distanceEvent.getIdNo()) {
            case 1:
                page = 1;
                if (distanceEvent.isFlag()) {
                    cityId = distanceEvent.getCityId();
                }
                getUserCityList();
                loadFlag = true;
                break;
            case 2:
                cateId= distanceEvent.getCateId();
                page = 1;
                loadFlag = true;
                getUserCityList();
                recyclerView.scrollToPosition(0);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing also stops any audio still playing in the shared AudioPlayer.
        if (AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
