/*
 * Shows the user's collected tracks in a paged, pull-to-refresh list. Tapping a row marks it as
 * playing and posts a TCVideoRecordEvent with its link, and the use button posts one for use.
 * Pages of 10 come back with code 1141 and un-collect replies with code 1144, and onResponse
 * handles both. Each un-collect tap queues the tapped item in pendingCancels, and each 1144 reply
 * takes the oldest queued item, so replies pair with taps in arrival order. EventBus is registered
 * in initView and unregistered in onDestroy.
 */
package com.dorrolia.social.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.base.event.TCVideoRecordEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MusicAdapter;
import com.dorrolia.social.bean.MusicBean;
import com.dorrolia.social.bean.MusicItemBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.CollectMusicEvent;
import com.dorrolia.social.bean.event.MusicFragmentEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectMusicFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MusicAdapter adapter;
    /**
     * 1-based page sent as pageNum. Every refresh path resets it to 1 and load-more increments it
     * before requesting, and the 1141 reply uses it to choose between replacing and appending.
     */
    private int page = 1;
    private String name = "";
    /**
     * Rows shown by the adapter; every change made here is followed by a notify call.
     */
    private List<MusicItemBean> list = new ArrayList<>();
    /**
     * Position of the row the 1144 reply removes, looked up from the tapped item when the reply
     * arrives.
     */
    private int index;
    /** Items whose cancel request is still waiting for its 1144 reply, in request order. */
    private final List<MusicItemBean> pendingCancels = new ArrayList<>();

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_collect_music;
    }

    @Override
    public void lazyInit(View rootView, @Nullable final Bundle savedInstanceState) {
        initView();
    }

    @Subscribe
    public void refreshData(CollectMusicEvent collectMusicEvent) {
        switch (collectMusicEvent.getMessage()) {
            // Only "refresh" is handled: it reloads page 1 with the current keyword.
            case "refresh":
                page = 1;
                getMusicList();
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        EventBus.getDefault().register(this);

        adapter = new MusicAdapter(R.layout.item_select_music, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the playing flag on every row before setting it on the tapped row, so at
                // most one row is marked playing, and then redraws the whole list.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlaying(false);
                }
                list.get(position).setPlaying(true);
                adapter.notifyDataSetChanged();
                // Posted with message "test", carrying the track's name, link URL, id and row
                // position.
                EventBus.getDefault().post(new TCVideoRecordEvent("test", list.get(position).getName(), list.get(position).getLinkUrl(), list.get(position).getMusicId(), position));

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_collect:
                        // The item is queued before the request is sent so the reply can find it
                        // even if rows move. Example: tapping A then B queues [A, B], and the
                        // first 1144 reply handles A.
                        pendingCancels.add(list.get(position));
                        Map<String, Object> params1 = new HashMap<>();
                        params1.put("musicId", list.get(position).getMusicId());
                        postJson(params1, "https://api.music-app.example/uc/v1/vod/music/like/cancel", 1144, CollectMusicFragment.this);
                        break;
                    case R.id.tv_use:
                        // Posts the remote link URL directly; no file is fetched on this screen.
                        EventBus.getDefault().post(new TCVideoRecordEvent("use", list.get(position).getName(), list.get(position).getLinkUrl(), list.get(position).getMusicId(), position));
                        break;
                }
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getMusicList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getMusicList();
            }
        });
        // The first page is requested as soon as the view is set up.
        page = 1;
        getMusicList();

    }

    private void getMusicList() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        // Code 1141 routes the reply to the list case of onResponse.
        postJson(params, "https://api.music-app.example/uc/v1/vod/music/like/query", 1141, CollectMusicFragment.this);


    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1141:

                // Both indicators end on every reply, before parsing, whichever one started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MusicBean musicBean = GsonUtil.getObject(result, MusicBean.class);
                if (musicBean.getRetcode() == 200 && musicBean.getData() != null && musicBean.getData().getList() != null) {
                    // Page 1 replaces the rows, even when empty, and later pages append. A failed
                    // page keeps what is already shown.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(musicBean.getData().getList());

                }
                // The empty view appears only when no rows remain after the reply, as after an
                // empty or failed first page.
                if (list.size() == 0) {
                    View view = View.inflate(getActivity(), R.layout.layout_empty_collection, null);
                    adapter.setEmptyView(view);
                }
                adapter.notifyDataSetChanged();
                break;
            case 1144:
                // The oldest queued item is taken off for every 1144 reply, whether or not it
                // succeeded, so later replies stay paired with later taps. With nothing queued,
                // the reply is ignored.
                MusicItemBean cancelled = pendingCancels.isEmpty() ? null : pendingCancels.remove(0);
                SuccessBaseBean successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200 && cancelled != null) {
                    // indexOf compares with equals, so -1 means the tapped item is no longer in
                    // list. In that case the broadcast and the message still happen, but no row is
                    // removed.
                    index = list.indexOf(cancelled);
                    EventBus.getDefault().post(new MusicFragmentEvent("refresh", cancelled.getMusicId()));
                    if (index >= 0) {
                        list.remove(index);
                    }
                    adapter.notifyDataSetChanged();
                    showMessage("取消收藏成功");
                }

                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Public entry for a new search: it stores the keyword and reloads page 1, so the reply
     * replaces all rows.
     */
    public void refreshData(String keyword) {
        name = keyword;
        page = 1;
        getMusicList();
    }

}
