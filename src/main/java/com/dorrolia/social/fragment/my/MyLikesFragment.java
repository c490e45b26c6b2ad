/*
 * Shows the videos a user has liked in a three-column grid, loading them twenty per page from the
 * server and opening VideoListActivity when one is tapped. initView wires pull-to-refresh and
 * load-more to getVideoList, which posts the request with code 1274. onResponse then parses the
 * reply, clears the list on page 1, appends later pages and decides whether more can be loaded.
 * refreshData handles PersonEvent messages, either rewriting the relation state of every loaded
 * video or appending a page carried in the event. page, list and mPages are shared by all of
 * these.
 */
package com.dorrolia.social.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoListActivity;
import com.dorrolia.social.adapter.PersonCollectionAdapter;
import com.dorrolia.social.adapter.PersonVideoAdapter;
import com.dorrolia.social.bean.MyCollectionBean;
import com.dorrolia.social.bean.PersonVideoBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.bean.event.PersonEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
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

public class MyLikesFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView_he_ji)
    RecyclerView recyclerViewHeJi;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Id of the profile being shown; when it is null or empty, the signed-in user's id is read
     * from the SharedPreferences key userId instead.
     */
    private String id; // 对方id

    private PersonCollectionAdapter personCollectionAdapter;
    private List<MyCollectionBean.DataBean> collectList = new ArrayList<>();

    private PersonVideoAdapter adapter;
    /**
     * Backing list of PersonVideoAdapter, also sent whole to VideoListActivity; it holds every
     * page loaded so far, in order.
     */
    private List<VideoInfoBean> list = new ArrayList<>();

    private int cancelPosition;

    private String userId;
    /**
     * Copied from each successful response and forwarded to VideoListActivity.
     */
    private int mPages; // 总页数

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_works;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PersonVideoAdapter(R.layout.item_person_video, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing happens for a tap that FastCilckOneUtil.isFastClick flags.
                if (!FastCilckOneUtil.isFastClick()) {
                    String uid;
                    // The player is told whose likes these are: the viewed profile's id, or the
                    // signed-in user's id when none was set.
                    if (StringUtil.isEmpty(id)) {
                        uid = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
                    } else {
                        uid = id;
                    }

                    int pageNum;
                    // Turns the adapter position into the 1-based server page holding that item,
                    // at 20 per page. A leading draft takes a slot without being on a server page,
                    // so the offset drops by one. With a draft, position 20 gives (20+19)/20 = 1
                    // and position 21 gives 2; without one, position 19 gives 1 and position 20
                    // gives 2. A click implies the list is not empty, so list.get(0) exists.
                    if (list.get(0).getIsDraft() == 1) {
                        // 首项为草稿时不计入页码
                        pageNum = (position + 19) / 20;
                    } else {
                        pageNum = (position + 20) / 20;
                    }
                    LogUtil.e("PersonActivity", "" + pageNum);
                    // Besides the tapped video's id, the page it sits on, the total page count and
                    // the whole loaded list are passed; the cast holds because list is an
                    // ArrayList.
                    startActivity(new Intent(getActivity(), VideoListActivity.class)
                            .putExtra("id", list.get(position).getId())
                            .putExtra("pageNum", pageNum)
                            .putExtra("uid", uid)
                            .putExtra("mPages", mPages)
                            .putExtra("list", (Serializable) list)
                    );
                }
            }
        });

        // Pull-to-refresh restarts from page 1, which makes onResponse clear the list. Load-more
        // advances page before requesting, and onResponse steps it back if that request fails.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getVideoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getVideoList();
            }
        });
        page = 1;
        getVideoList();
    }

    public static MyLikesFragment newInstance() {
        return new MyLikesFragment();
    }

    /**
     * Sets the profile id and returns this so it can be chained after newInstance; it must be
     * called before initView runs, because the first request reads id.
     */
    public MyLikesFragment setType(String id) {
        this.id = id;
        return this;
    }

    /**
     * Current 1-based page, shared by getVideoList, onResponse and refreshData.
     */
    private int page = 1;
    /**
     * Requests page number page, 20 items each, for the chosen uid; the reply comes back through
     * onResponse with request code 1274 because this fragment is the NetCallBack.
     */
    private void getVideoList() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 20);

        if (StringUtil.isEmpty(id)) {
            params.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        } else {
            params.put("uid", id);
        }
        postJson(params, "https://api.social-app.example/uc/v1/user/vod/like/page", 1274, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {

        switch (requestCode) {
            case 1274:
                // Both spinners are stopped first, so the refresh header and load-more footer end
                // whether or not the request succeeded.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (!isSuccess) {
                    // A failed load-more rolls page back so the next attempt asks for the same
                    // page again; page is never lowered below 1.
                    if (page > 1) {
                        page--;
                    }
                    break;
                }
                PersonVideoBean object = GsonUtil.getObject(response, PersonVideoBean.class);
                if (object.getRetcode() == 200) {
                    if (object.getData() != null) {

                        mPages = object.getData().getPages();

                        // Page 1 replaces the list; any other page appends to it.
                        if (page == 1) {
                            list.clear();
                        }

                        // Items on page 1 re-enable load-more, while an empty later page disables
                        // it, which marks the end of the data.
                        if (object.getData().getList() != null && object.getData().getList().size() > 0) {
                            list.addAll(object.getData().getList());

                            if (page == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            if (page > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }

                        // With nothing loaded, an empty view is shown. Its send button appears
                        // only on the signed-in user's own list (id empty) and opens
                        // TCVideoRecordActivity.
                        if (list.size() == 0) {
                            View view = View.inflate(getActivity(), R.layout.layout_empty_person, null);
                            if (StringUtil.isEmpty(id)) {
                                TextView tv_send = view.findViewById(R.id.tv_send);
                                tv_send.setVisibility(View.VISIBLE);
                                tv_send.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getActivity(), TCVideoRecordActivity.class));
                                    }
                                });
                            } else {
                                TextView tv_send = view.findViewById(R.id.tv_send);
                                tv_send.setVisibility(View.GONE);
                            }
                            adapter.setEmptyView(view);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Subscribe
    public void refreshData(PersonEvent event) {
        String message = event.getMessage();
        // cancel and attention rewrite the relation state of every loaded video; refresh carries a
        // PersonVideoBean page as JSON in getResult().
        switch (message) {
            case "cancel":
                refreshAttention(0);
                break;
            case "attention":
                refreshAttention(1);
                break;
            case "refresh":
                // The event is ignored once the host activity is finishing or destroyed, before
                // any view is touched.
                if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                PersonVideoBean object = GsonUtil.getObject(event.getResult(), PersonVideoBean.class);
                if (object.getRetcode() == 200) {
                    if (object.getData() != null) {

                        // Only a page beyond the current one is taken. With page = 2, an event for
                        // page 3 is appended and page becomes 3, while an event for page 2 or
                        // lower is dropped, so the same page is never added twice.
                        if (page >= object.getData().getPageNum()) {
                            return;
                        }

                        page = object.getData().getPageNum();

                        if (object.getData().getPageNum() == 1) {
                            list.clear();
                        }

                        if (object.getData().getList() != null && object.getData().getList().size() > 0) {
                            list.addAll(object.getData().getList());

                            if (object.getData().getPageNum() == 1) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            if (object.getData().getPageNum() > 1) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }

                        if (list.size() == 0) {
                            View view = View.inflate(getActivity(), R.layout.layout_empty_person, null);
                            adapter.setEmptyView(view);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * @param relationState 0全部取消关注
     */
    private void refreshAttention(int relationState) {
        //判断缓存数据是否为空
        if (list == null || list.size() == 0) {
            return;
        }
        // Every entry gets a fresh RelationBean holding only the new state, which replaces
        // whatever relation it had.
        for (int i = 0; i < list.size(); i++) {
            VideoInfoBean.RelationBean relationBean = new VideoInfoBean.RelationBean();
            relationBean.setRelationState(relationState);
            list.get(i).setRelation(relationBean);
        }
        Log.d("SelectableRounded", "liu refreshAttention: " + list.toString());
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so refreshData stops receiving PersonEvent after
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
