/*
 * Shows a user's published videos in a three-column paged grid, with a horizontal row of
 * collections above it, for the current user or for the user passed to setType. initView reads
 * saved drafts from SharedPreferences, wires the adapters and the refresh and load-more listeners,
 * then requests the first video page and the collection list. Both replies come back through
 * onResponse and are told apart by request code. The video list and the page counter are shared
 * with refreshData, which reacts to PersonEvent messages from EventBus. For the owner's own list,
 * a synthetic draft entry can sit at position 0 and shifts the click handling and the page
 * arithmetic.
 */
package com.dorrolia.social.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.CollectionActivity;
import com.dorrolia.social.activity.home.VideoListActivity;
import com.dorrolia.social.activity.mine.DraftActivity;
import com.dorrolia.social.adapter.PersonCollectionAdapter;
import com.dorrolia.social.adapter.PersonVideoAdapter;
import com.dorrolia.social.bean.DraftsBean;
import com.dorrolia.social.bean.MyCollectionBean;
import com.dorrolia.social.bean.PersonVideoBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.bean.event.PersonEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.CustomDialog;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的作品
 */
public class MyWorksFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView_he_ji)
    RecyclerView recyclerViewHeJi;

    /**
     * Total page count from the last successful video response; it is only forwarded to
     * VideoListActivity.
     */
    private int mPages;

    // 合集
    private PersonCollectionAdapter personCollectionAdapter;
    /**
     * Backing list owned by personCollectionAdapter; it is refilled in place so the adapter keeps
     * the same reference.
     */
    private List<MyCollectionBean.DataBean> collectList = new ArrayList<>();

    private PersonVideoAdapter adapter;
    /**
     * Backing list of the grid adapter; it is also sent whole to VideoListActivity, including any
     * draft placeholder at index 0.
     */
    private List<VideoInfoBean> list = new ArrayList<>();
    /**
     * Logged-in user's id, read from preferences in initView; refreshData also reads it, so
     * initView must run first.
     */
    private String userId;
    /**
     * Id of the profile owner, set through setType; when empty, requests fall back to the stored
     * logged-in user id.
     */
    private String id;
    /**
     * Page requested next: reset to 1 on refresh, incremented on load more, and possibly advanced
     * by a pushed event.
     */
    private int page = 1;

    /**
     * Drafts parsed from the preference key "drafts" plus userId; page-1 responses turn them into
     * a single placeholder item.
     */
    private List<DraftsBean> draftsBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here lets refreshData receive PersonEvent posts while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

        initView();

    }


    private void initView() {
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        // Because of the string concatenation, a null id compares as "null". Drafts are loaded
        // only when no owner id is set or the owner is the logged-in user.
        if (userId.equals("" + id) || StringUtil.isEmpty(id)){
            String drafts = (String) SharedPreferencesUtils.getParam(getActivity(), "drafts" + userId, "");
            if (!StringUtil.isEmpty(drafts)){
                draftsBeanList = GsonUtil.getGson().fromJson(drafts, new TypeToken<List<DraftsBean>>() {
                }.getType());
            }
        }

        // 合集
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewHeJi.setLayoutManager(linearLayoutManager);
        personCollectionAdapter = new PersonCollectionAdapter(R.layout.item_person_he_ji, collectList);
        recyclerViewHeJi.setAdapter(personCollectionAdapter);
        personCollectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This assigns the stored user id to the field itself, so afterwards every
                // StringUtil.isEmpty(id) check in the fragment sees a non-empty id.
                String uid = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
                if (StringUtil.isEmpty(id)){
                    id = uid;
                }
                startActivity(new Intent(getActivity(), CollectionActivity.class)
                        .putExtra("id",collectList.get(position).getCollectId())
                        .putExtra("uid",id));
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PersonVideoAdapter(R.layout.item_person_video, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()){
                    return;
                }
                // Here the fallback goes into a local variable and the id field stays unchanged.
                String uid = id;
                if (StringUtil.isEmpty(id)){
                    uid = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
                }

                // The placeholder built in onResponse always has isDraft 1 and is only ever
                // inserted at index 0, so it opens the drafts screen instead of the player.
                if (position == 0 && list.get(position).getIsDraft() == 1){
                    startActivity(new Intent(getActivity(), DraftActivity.class));
                }else {
                    // The page number is computed in blocks of twenty. Without drafts, positions 0–19
                    // give 1 and position 20 gives 2. With drafts, num1 is 19, so positions 1–20
                    // give 1 and position 21 gives 2.
                    int num;
                    int num1;
                    // The draft entry at position 0 shifts the page calculation by one
                    if (list.get(0).getIsDraft() == 1){
                        num1 = 19;
                        num = (position+num1)/20;
                    }else {
                        num1 = 20;
                        num = (position+num1)/20;
                    }
                    LogUtil.e("PersonActivity",""+num);
                    startActivity(new Intent(getActivity(), VideoListActivity.class)
                            .putExtra("id", list.get(position).getId())
                            .putExtra("pageNum",num)
                            .putExtra("uid",uid)
                            .putExtra("mPages",mPages)
                            .putExtra("list", (Serializable) list));
                }



            }
        });
        // A pull to refresh restarts from page 1, so the next page-1 response clears the list and
        // rebuilds the draft placeholder.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getVideoList();

                // Same owner check as in initView: drafts are re-read only for the user's own
                // works, and an empty preference leaves the old draftsBeanList in place.
                if (userId.equals("" + id) || StringUtil.isEmpty(id)){
                    String drafts = (String) SharedPreferencesUtils.getParam(getActivity(), "drafts" + userId, "");
                    if (!StringUtil.isEmpty(drafts)){
                        draftsBeanList = GsonUtil.getGson().fromJson(drafts, new TypeToken<List<DraftsBean>>() {
                        }.getType());
                    }
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getVideoList();
            }
        });
        // Initial load: first video page, then the collection row. Each request runs independently
        // and reports back through onResponse.
        page = 1;
        getVideoList();

        getCollectDataList();

    }



    public static MyWorksFragment newInstance() {
        return new MyWorksFragment();
    }

    /**
     * Returns this so it can be chained after newInstance(). Passing null or an empty string means
     * the logged-in user's works are shown.
     */
    public MyWorksFragment setType(String id) {
        this.id = id;
        return this;
    }


    private void getCollectDataList() {
        HashMap<Object, Object> hashMap = new HashMap<>();
        if (StringUtil.isEmpty(id)){
            hashMap.put("uid",SharedPreferencesUtils.getParam(getActivity(), "userId", ""));

        }else {
            hashMap.put("uid",id);
        }
        // Request code 1073 routes the reply to the collection branch of onResponse.
        postJson(hashMap, "https://api.app.example/uc/v1/user/center/vod/collect/list", 1073, this);


    }

    private void getVideoList() {
        HashMap<Object, Object> hashMap = new HashMap<>();
        // The page size of 20 matches the block size of 20 used in the pageNum arithmetic of the
        // grid click handler.
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", 20);
        if (StringUtil.isEmpty(id)){
            hashMap.put("uid",SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        }else {
            hashMap.put("uid",id);
        }
        // Request code 1068 routes the reply to the video-page branch of onResponse.
        postJson(hashMap, "https://api.app.example/uc/v1/user/center/vod/page2", 1068, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {

        switch (requestCode) {
            case 1068:
                // Both indicators are stopped before parsing, so they end even when the response
                // is rejected below.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                PersonVideoBean personVideoBean = GsonUtil.getObject(result, PersonVideoBean.class);
                // If the code is not 200 or data is null, the list and the adapter stay as they
                // were.
                if (personVideoBean.getRetcode() == 200 && personVideoBean.getData() != null) {
                    mPages = personVideoBean.getData().getPages();
                    // Page 1 replaces the list. A draft entry uses the first draft's cover and the
                    // total draft count, so three drafts give one tile showing the first cover and
                    // the number 3.
                    if (page == 1) {
                        list.clear();

                        if (draftsBeanList != null && draftsBeanList.size() > 0) {
                            VideoInfoBean videoInfoBean = new VideoInfoBean();
                            videoInfoBean.setThumb(draftsBeanList.get(0).getCoverUrl());
                            videoInfoBean.setDraftNum(draftsBeanList.size());
                            videoInfoBean.setIsDraft(1);
                            list.add(0,videoInfoBean);
                        }

                    }
                    // A non-empty page 1 re-enables load more. An empty later page disables it. An
                    // empty page 1 leaves the setting as it was.
                    if (personVideoBean.getData().getList() != null && personVideoBean.getData().getList().size() > 0) {
                        list.addAll(personVideoBean.getData().getList());
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // The empty view is set only when nothing is shown, including no draft tile.
                    // The record button appears only when no owner id is set.
                    if (list.size() == 0) {

                        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_person, null);
                        if (StringUtil.isEmpty(id)){
                            TextView tv_send = emptyView.findViewById(R.id.tv_send);
                            tv_send.setVisibility(View.VISIBLE);
                            tv_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without camera permission, an explanation dialog is shown
                                    // first. Otherwise the recorder opens directly.
                                    if (AppUtil.lacksPermission(getActivity(), "android.permission.CAMERA")) {
                                        showtakePermission();
                                    } else {
                                        startActivity(new Intent(getActivity(), TCVideoRecordActivity.class));
                                    }

                                }
                            });
                        }else {
                            TextView tv_send = emptyView.findViewById(R.id.tv_send);
                            tv_send.setVisibility(View.GONE);
                        }
                        adapter.setEmptyView(emptyView);
                    }

                    adapter.notifyDataSetChanged();

                }
                break;
            case 1073:
                MyCollectionBean myCollectionBean = GsonUtil.getObject(result, MyCollectionBean.class);
                // A non-empty result replaces the row's contents and shows it. An empty or null
                // result hides the row. A non-200 code changes nothing.
                if (myCollectionBean.getRetcode() == 200){
                    if (myCollectionBean.getData() != null && myCollectionBean.getData().size() > 0){
                        recyclerViewHeJi.setVisibility(View.VISIBLE);
                        collectList.clear();
                        collectList.addAll(myCollectionBean.getData());
                        personCollectionAdapter.notifyDataSetChanged();
                    }else {
                        recyclerViewHeJi.setVisibility(View.GONE);
                    }
                }
                break;
        }


    }

    private void showtakePermission() {

        // The dialog's child views are looked up after show(); its Allow button starts the
        // recorder and then dismisses the dialog.
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);
        customDialog.show();

        TextView cancel = customDialog.findViewById(R.id.cancel);
        TextView ok = customDialog.findViewById(R.id.ok);
        TextView tv_content = customDialog.findViewById(R.id.tv_content);

        cancel.setText("拒绝");
        ok.setText("允许");
        tv_content.setText("尊敬的用户，用于拍摄并发布作品，需要您的相机和麦克风权限");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TCVideoRecordActivity.class));
                customDialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

    }


    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_works;
    }

    @Subscribe
    public void refreshData(PersonEvent personEvent) {
        String msg = personEvent.getMessage();
        switch (msg) {
            case "refresh":
                // Ignores events that arrive while the host activity is finishing or destroyed,
                // before any view is touched.
                if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                PersonVideoBean personVideoBean = GsonUtil.getObject(personEvent.getResult(), PersonVideoBean.class);
                if (personVideoBean.getRetcode() == 200 && personVideoBean.getData() != null) {
                    // Only pages beyond the current one are merged. For example, with page 2, an
                    // event carrying pageNum 2 returns here, while one carrying pageNum 3 is
                    // appended and page becomes 3.
                    if (page >= personVideoBean.getData().getPageNum()) {
                        return;
                    }
                    page = personVideoBean.getData().getPageNum();
                    if (personVideoBean.getData().getPageNum() == 1) {
                        list.clear();

                    }
                    if (personVideoBean.getData().getList() != null && personVideoBean.getData().getList().size() > 0) {
                        list.addAll(personVideoBean.getData().getList());
                        if (personVideoBean.getData().getPageNum() == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        if (personVideoBean.getData().getPageNum() > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }


                    // Unlike onResponse, this empty view never shows the record button.
                    if (list.size() == 0) {
                        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_person, null);
                        adapter.setEmptyView(emptyView);
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
            case "cancel":
                // "cancel" writes relation state 0 and "attention" writes 1 into every loaded
                // item.
                refreshAttention(0);
                break;
            case "attention":
                refreshAttention(1);
                break;
            default:
                // Any other message reloads the drafts, clearing them when the preference is
                // empty, and restarts from page 1 so that the placeholder matches the saved
                // drafts.
                if (userId.equals("" + id) || StringUtil.isEmpty(id)){
                    String drafts = (String) SharedPreferencesUtils.getParam(getActivity(), "drafts" + userId, "");
                    if (!StringUtil.isEmpty(drafts)){
                        draftsBeanList = GsonUtil.getGson().fromJson(drafts, new TypeToken<List<DraftsBean>>() {
                        }.getType());
                    }else {
                        draftsBeanList.clear();
                    }
                }
                page = 1;
                getVideoList();
                break;
        }
    }



    /**
     * Gives each item a new RelationBean holding only the given state, replacing any relation it
     * had before. Returns early on an empty list.
     */
    private void refreshAttention(int i) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (int a = 0; a < list.size(); a++) {
            VideoInfoBean.RelationBean relationBean = new VideoInfoBean.RelationBean();
            relationBean.setRelationState(i);
            list.get(a).setRelation(relationBean);
        }
        Log.d("SelectableRounded", "dev refreshAttention: " + list.toString());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

}
