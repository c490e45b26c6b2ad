/*
 * Shows the user's collected tracks in a paged, pull-to-refresh list where each track can be
 * un-collected, or downloaded and then used in the video editor. Pages of 10 are requested with
 * code 1141 and un-collect calls with code 1144. Both replies come back through onResponse, which
 * rebuilds or trims list and tells the adapter. Downloads go through the shared
 * TCMusicDownloadManager, whose listener maps its position back to a row through the static
 * downloads list. The listener moves a row's status from 1 (not downloaded) to 2 (downloading) to
 * 3 (downloaded), or back to 1 on failure. initView must run before any reply or event arrives,
 * since it builds the adapter and registers with EventBus.
 */
package com.dorrolia.social.fragment.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MusicDownloadAdapter;
import com.dorrolia.social.bean.MusicBean;
import com.dorrolia.social.bean.MusicItemBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.CollectMusicEvent;
import com.dorrolia.social.bean.event.MusicFragmentEvent;
import com.dorrolia.social.bean.event.TCVideoEditerEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicDownloadManager;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectMusicDownLoadFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MusicDownloadAdapter adapter;
    /**
     * 1-based page number sent as pageNum. Every refresh path resets it to 1 and load-more
     * increments it before requesting, so the 1141 reply reads it to decide between replacing and
     * appending rows.
     */
    private int page = 1;
    /**
     * Search keyword sent as the name filter of every list request. It stays empty until
     * refreshData(String) sets it, and then applies to later refreshes and load-mores as well.
     */
    private String name = "";
    /**
     * Rows behind the adapter, changed here in place, with each change followed by a notify call.
     * Download callbacks and un-collect replies locate rows in it by music id.
     */
    private List<MusicItemBean> list = new ArrayList<>();
    /**
     * Music id of the 1144 reply being handled. Each un-collect request sets it to the track tapped
     * for it just before its reply is handled, so the reply removes that track wherever it is.
     */
    private String uncollected;
    /**
     * Music ids of the started downloads. A download's callbacks get its index here as their
     * position; shared like the download manager, whose callbacks reach the latest listener.
     */
    private static List<String> downloads = new ArrayList<>();
    /**
     * Default preferences of the UGCKit application context; getLocalPath reads a stored file path
     * from it, keyed by each music id.
     */
    private SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(UGCKit.getAppContext());
    private TCMusicDownloadManager.LoadMusicListener mLoadMusicListener;
    private boolean isVisibleToUser;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_collect_music;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void lazyInit(View rootView, @Nullable final Bundle savedInstanceState) {
        initView();
    }


    @Subscribe
    public void refreshData(CollectMusicEvent collectMusicEvent) {
        // Only the "refresh" message is handled: it reloads page 1 with the current keyword, and
        // any other message is ignored.
        switch (collectMusicEvent.getMessage()) {
            case "refresh":
                page = 1;
                getMusicList();
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView; events posted after this no longer reach
        // refreshData.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        EventBus.getDefault().register(this);

        // Adapter is built over list; every later change to list is followed by a notify call so
        // the rows redraw.
        adapter = new MusicDownloadAdapter(R.layout.item_select_music_download, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_collect:
                        // The id is captured at tap time because the reply arrives later, when
                        // position may point at a different row.
                        final String musicId = list.get(position).getMusicId();
                        Map<String, Object> params1 = new HashMap<>();
                        params1.put("musicId", list.get(position).getMusicId());
                        // The reply goes through this wrapper, which records the id in uncollected
                        // and then hands the reply to the fragment's own onResponse under code
                        // 1144.
                        postJson(params1, "https://api.music-app.example/uc/v1/vod/music/like/cancel", 1144, new NetCallBack() {
                            @Override
                            public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
                                uncollected = musicId;
                                CollectMusicDownLoadFragment.this.onResponse(isSuccess, requestCode, result);
                            }
                        });
                        break;
                    case R.id.btn_use:
                        MusicItemBean musicItemBean = list.get(position);
                        //下载音频资源
                        if (musicItemBean.status == 1) {
                            // Only a not-downloaded row (status 1) starts a download. The row is
                            // marked downloading and redrawn first so the tap shows at once, and a
                            // tap on a row already at status 2 does nothing.
                            musicItemBean.status = 2;
                            adapter.notifyItemChanged(position);
                            downloadMusic(position);
                        } else if (musicItemBean.status == 3) {
                            // A downloaded row (status 3) is used instead of downloaded: the event
                            // carries the name, the local file path, the id and the row position.
                            EventBus.getDefault().post(new TCVideoEditerEvent("use", list.get(position).getName(), list.get(position).localPath, list.get(position).getMusicId(), position));
                        }
                        break;
                }
            }
        });


        // Pull-to-refresh and load-more both call getMusicList and differ only in the page they
        // set; the 1141 reply ends both indicators.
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
        // The first page is requested during setup, and the download listener is installed right
        // after.
        page = 1;
        getMusicList();
        initListener();

    }

    //初始化下载文件监听
    private void initListener() {
        mLoadMusicListener = new TCMusicDownloadManager.LoadMusicListener() {
            @Override
            public void onBgmList(ArrayList<TCMusicInfo> tcBgmInfoList) {
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onBgmDownloadSuccess(final int position, final String filePath) {
                // 稍作等待后再刷新下载状态
                try {
                    // Waits 200 ms on whatever thread delivers this callback before the row is
                    // marked downloaded.
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: downloads holds [a, b] and position 1 arrives, so the row whose
                        // id is b is updated wherever it now sits. A -1 from rowOf ends the
                        // update.
                        int row = rowOf(downloads.get(position));
                        if (row < 0) {
                            return;
                        }
                        // Status 3 together with the file path makes the next tap on the use
                        // button post the editor event instead of downloading again.
                        list.get(row).status = 3;
                        list.get(row).localPath = filePath;
                        adapter.notifyItemChanged(row);
                        //通知音乐列表刷新状态
                        EventBus.getDefault().post(new MusicFragmentEvent("refreshStatus", list.get(row).getMusicId(), list.get(row).status, list.get(row).localPath));
                    }
                });
            }

            @Override
            public void onDownloadFail(final int position, final String errorMsg) {
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int row = rowOf(downloads.get(position));
                        if (row < 0) {
                            return;
                        }
                        // Failure returns the row to status 1 with progress 0 so that a later tap
                        // starts a new download; localPath is left unchanged.
                        list.get(row).status = 1;
                        list.get(row).progress = 0;
                        adapter.notifyItemChanged(row);
                        ToastUtil.toastShortMessage(UGCKit.getAppContext().getResources().getString(R.string.ugckit_bgm_select_activity_download_failed));
                    }
                });
            }

            @Override
            public void onDownloadProgress(final int position, final int progress) {
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int row = rowOf(downloads.get(position));
                        // Progress is applied only while the track still has a row, and each
                        // update also sets status 2 again.
                        if (row >= 0) {
                            list.get(row).status = 2;
                            list.get(row).progress = progress;
                            adapter.notifyItemChanged(row);
                        }
                    }
                });
            }
        };
        // Callbacks identify the track by its index in downloads, and update the row that shows
        // that track when they run.
        TCMusicDownloadManager.getInstance().setOnLoadMusicListener(mLoadMusicListener);
    }

    private void getMusicList() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        // Code 1141 routes the reply to the list case of onResponse, with this fragment as the
        // callback.
        postJson(params, "https://api.music-app.example/uc/v1/vod/music/like/query", 1141, CollectMusicDownLoadFragment.this);


    }


    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1141:

                // Both indicators are ended on every reply, before the body is parsed, whichever
                // of refresh or load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MusicBean musicBean = GsonUtil.getObject(result, MusicBean.class);
                // Page 1 replaces the rows, an empty page 1 leaves none; later pages append.
                if (musicBean.getRetcode() == 200 && page == 1) {
                    list.clear();
                }
                // Rows are added only for a 200 reply with a non-empty list. getLocalPath then
                // runs over the whole list, not just the new page, and marks every row that has a
                // stored path as downloaded.
                if (musicBean.getRetcode() == 200 && musicBean.getData() != null && musicBean.getData().getList() != null && musicBean.getData().getList().size() > 0) {
                    list.addAll(musicBean.getData().getList());
                    getLocalPath(list);


                }
                // The empty view is set only when no rows remain, as after an empty or failed
                // first page.
                if (list.size() == 0) {
                    View view = View.inflate(getActivity(), R.layout.layout_empty_collection, null);
                    adapter.setEmptyView(view);
                }
                adapter.notifyDataSetChanged();
                break;
            case 1144:
                SuccessBaseBean successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200) {
                    // A non-200 reply changes nothing. On success the id is broadcast first, then
                    // the row now holding it is removed; if the list no longer holds it, only the
                    // broadcast and the message happen.
                    EventBus.getDefault().post(new MusicFragmentEvent("refresh", uncollected));
                    if (rowOf(uncollected) >= 0) {
                        list.remove(rowOf(uncollected));
                    }
                    adapter.notifyDataSetChanged();
                    showMessage("取消收藏成功");
                }

                break;
        }
    }

    /**
     * Row that now shows the track with this music id, or -1 when the list no longer holds it.
     */
    private int rowOf(String musicId) {
        // Linear search that compares music ids with equals; when ids repeat, the first matching
        // row wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMusicId().equals(musicId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills localPath on each bean from preferences, using "" when nothing is stored, then sets
     * status 3 on every bean with a non-empty path. Beans without a stored path keep their status,
     * and a null or empty list returns at once.
     */
    private void getLocalPath(List<MusicItemBean> beans) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        for (MusicItemBean item : beans
        ) {
            item.localPath = mPrefs.getString(item.getMusicId(), "");
        }
        for (MusicItemBean item : beans
        ) {
            if (!item.localPath.equals("")) {
                item.status = 3;
            }
        }
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Public entry for a new search: it stores the keyword and reloads from page 1, so the reply
     * replaces the rows.
     */
    public void refreshData(String keyword) {
        name = keyword;
        page = 1;
        getMusicList();
    }

    private void downloadMusic(int position) {

        MusicItemBean musicInfo = list.get(position);
        // TextUtils.isEmpty treats null and "" alike, so a row with no recorded path always starts
        // a download here.
        if (TextUtils.isEmpty(musicInfo.localPath)) {
            //没有记录本地下载路径
            //开始下载
            downloadMusicInfo(position, musicInfo);
            //然后刷新下载状态
            list.get(position).status = 2;
            list.get(position).progress = 0;
            adapter.notifyItemChanged(position);
        } else {
            //有本地下载路径
            //判断文件是否存在
            File file = new File(musicInfo.localPath);
            // isFile is false for a missing path or a directory, and either case clears the
            // recorded path and downloads again. When the file exists, no download starts here.
            if (!file.isFile()) {
                //文件不存在，需要重新下载
                //清除本地的记录
                musicInfo.localPath = "";
                list.get(position).status = 2;
                list.get(position).progress = 0;
                adapter.notifyItemChanged(position);
                //开始下载
                downloadMusicInfo(position, musicInfo);
            }
        }
    }

    /**
     * 下载音频资源
     *
     * @param position  音频在播放列表中的位置
     * @param musicInfo 音频信息
     */
    private void downloadMusicInfo(int position, MusicItemBean musicInfo) {
        // The file is named after the track with ".mp3" appended. The track's index in downloads
        // is passed as the position so the callbacks can find its row.
        downloads.add(musicInfo.getMusicId());
        // Example: with two ids already in downloads, this id becomes the third and its callbacks
        // arrive with position 2. Because the list is static, indexes keep growing across fragment
        // instances.
        TCMusicDownloadManager.getInstance().downloadMusicInfo(musicInfo.getName() + ".mp3", musicInfo.getMusicId(), downloads.size() - 1, musicInfo.getLinkUrl());
    }

}
