/*
 * Shows a searchable, paged music list with a list of recommended tracks in its header, and lets
 * the user download, use and like each track. Both lists hold MusicItemBean objects whose status
 * goes from 1 (not on the device) to 2 (downloading) to 3 (file path known). A download started
 * from either list is appended to downloads, and the music manager's callbacks use that index to
 * find the item and redraw whichever row still holds it. Server replies reach onResponse keyed by
 * request code, and like replies pass through likeCallBack so the handler gets the tapped item.
 * EventBus events keep the like and download flags in step with other screens.
 */
package com.dorrolia.social.fragment.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MusicDownloadAdapter;
import com.dorrolia.social.bean.MusicBean;
import com.dorrolia.social.bean.MusicItemBean;
import com.dorrolia.social.bean.MusicRecommendBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.CollectMusicEvent;
import com.dorrolia.social.bean.event.MusicFragmentEvent;
import com.dorrolia.social.bean.event.TCVideoEditerEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicManager;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicDownLoadFragment extends BaseFragment implements NetCallBack {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	/**
	 * Main list adapter. The header view set on it takes adapter position 0, so list index i is
	 * drawn at row i + 1.
	 */
	private MusicDownloadAdapter adapter;
	/**
	 * Adapter for the recommended list. It is hosted by a second RecyclerView inside the header
	 * view, so its positions equal headerList indexes with no offset.
	 */
	private MusicDownloadAdapter headerAdapter;
	private View header;
	private RecyclerView recyclerView_header;
	/**
	 * Created by initListener and registered with the shared music manager there.
	 */
	private TCMusicManager.LoadMusicListener mLoadMusicListener;

	/**
	 * The list of the last "use" tap. The download callbacks find their track's list themselves.
	 */
	private int type;// 0头部推荐 1普通列表

	/**
	 * Tracks whose downloads were started, from either list. A download's callbacks get its index
	 * here as their position; shared like the music manager, whose callbacks reach the latest
	 * listener.
	 */
	private static List<MusicItemBean> downloads = new ArrayList<>();

	/**
	 * Page sent by getMusicList. Only page 1 makes the 1025 handler clear the list before adding;
	 * any other page appends.
	 */
	private int page = 1;
	/**
	 * Search text sent with each page query. It starts empty and is replaced only by
	 * refreshData(String).
	 */
	private String name = "";

	@Override
	protected int getFragmentView() {
		return R.layout.fragment_music;
	}

	@Override
	public void lazyInit(View view, Bundle savedInstanceState) {
		initView();
	}

	private boolean isVisibleToUser;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
	}

	/**
	 * Applies a change made on another screen to both lists. In each list only the first item with
	 * a matching music id is updated, so a track shown in both lists changes in both. Messages
	 * other than these two are ignored.
	 */
	@Subscribe
	public void refreshData(MusicFragmentEvent event) {
		switch (event.getMessage()) {
			// Copies status and path as given. For example, a track downloaded elsewhere arrives
			// with status 3 and its path, so a later use tap posts the use event instead of
			// downloading.
			case "refreshStatus":
				for (int i = 0; i < headerList.size(); i++) {
					if (headerList.get(i).getMusicId().equals(event.getMusicId())) {
						headerList.get(i).status = event.getStatus();
						headerList.get(i).localPath = event.getLocalPath();
						headerAdapter.notifyDataSetChanged();
						break;
					}
				}
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getMusicId().equals(event.getMusicId())) {
						list.get(i).status = event.getStatus();
						list.get(i).localPath = event.getLocalPath();
						adapter.notifyDataSetChanged();
						break;
					}
				}
				break;
			// This message only ever clears the like flag; it never sets it.
			case "refresh":
				for (int i = 0; i < headerList.size(); i++) {
					if (headerList.get(i).getMusicId().equals(event.getMusicId())) {
						headerList.get(i).setIsLike(0);
						headerAdapter.notifyDataSetChanged();
						break;
					}
				}
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getMusicId().equals(event.getMusicId())) {
						list.get(i).setIsLike(0);
						adapter.notifyDataSetChanged();
						break;
					}
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView.
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		EventBus.getDefault().register(this);
		adapter = new MusicDownloadAdapter(R.layout.item_select_music_download, list);
		// Inflated without a parent and handed to the main adapter as its header, so the
		// recommendations scroll with the list and refreshData(String) can hide them.
		header = View.inflate(getActivity(), R.layout.header_music, null);
		recyclerView_header = header.findViewById(R.id.recyclerView_header);
		recyclerView_header.setLayoutManager(new LinearLayoutManager(getActivity()));
		headerAdapter = new MusicDownloadAdapter(R.layout.item_select_music_download, headerList);
		recyclerView_header.setAdapter(headerAdapter);
		adapter.setHeaderView(header);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		headerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			}
		});
		headerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					// Status 1 starts a download and status 3 posts the use event with the header
					// index. Status 2, a download already running, does nothing.
					case R.id.btn_use:
						type = 0;
						MusicItemBean musicInfo = headerList.get(position);
						if (musicInfo.status == 1) {
							musicInfo.status = 2;
							// adapter here is the listener's parameter, which is the header
							// adapter, so no +1 offset applies.
							adapter.notifyItemChanged(position);
							downloadMusicHeader(position);
						} else if (musicInfo.status == 3) {
							EventBus.getDefault().post(new TCVideoEditerEvent("use", headerList.get(position).getName(), headerList.get(position).localPath, headerList.get(position).getMusicId(), position));
						}
						break;
					case R.id.iv_collect:
						// The like response carries only its request code, so likeCallBack hands it
						// the tapped track. 1143 and 1145 are header add and cancel.
						HashMap<String, Object> param1 = new HashMap<>();
						if (headerList.get(position).getIsLike() == 0) {
							param1.put("musicId", headerList.get(position).getMusicId());
							postJson(param1, "https://api.music-app.example/uc/v1/vod/music/like/add", 1143, likeCallBack(headerList.get(position)));
						} else {
							param1.put("musicId", headerList.get(position).getMusicId());
							postJson(param1, "https://api.music-app.example/uc/v1/vod/music/like/cancel", 1145, likeCallBack(headerList.get(position)));
						}
						break;
				}
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

			}
		});
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.btn_use:
						LogUtil.e("position", "" + position);
						// The main list is the one whose adapter has the header view.
						type = 1;
						MusicItemBean musicInfo = list.get(position);
						if (musicInfo.status == 1) {
							musicInfo.status = 2;
							// adapter is the main adapter here, so its header row shifts the
							// index: list index 3 is redrawn at row 4.
							adapter.notifyItemChanged(position + 1);
							downloadMusic(position);
						} else if (musicInfo.status == 3) {
							EventBus.getDefault().post(new TCVideoEditerEvent("use", list.get(position).getName(), list.get(position).localPath, list.get(position).getMusicId(), position));
						}
						break;
					case R.id.iv_collect:
						// The tapped track goes with the like response. 1142 and 1144 are main-list
						// add and cancel.
						HashMap<String, Object> param = new HashMap<>();
						if (list.get(position).getIsLike() == 0) {
							param.put("musicId", list.get(position).getMusicId());
							postJson(param, "https://api.music-app.example/uc/v1/vod/music/like/add", 1142, likeCallBack(list.get(position)));
						} else {
							param.put("musicId", list.get(position).getMusicId());
							postJson(param, "https://api.music-app.example/uc/v1/vod/music/like/cancel", 1144, likeCallBack(list.get(position)));
						}
						break;
				}
			}
		});
		// The recommendations are fetched here and again on each pull-to-refresh. Load-more only
		// pages the main list.
		getRecommendMusicList();
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Resetting to page 1 makes the 1025 handler replace the list instead of appending
				// to it.
				page = 1;
				getMusicList();
				getRecommendMusicList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// The page is raised before the request is sent, so the 1025 handler appends the
				// reply.
				++page;
				getMusicList();
			}
		});
		page = 1;
		getMusicList();
		initListener();
	}

	/**
	 * Builds the download listener. Each callback's position is an index into downloads, not a
	 * row, and each callback does its work on the UI thread through BackgroundTasks.
	 */
	private void initListener() {
		mLoadMusicListener = new TCMusicManager.LoadMusicListener() {
			@Override
			public void onBgmList(final ArrayList<TCMusicInfo> tcBgmInfoList) {
				BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});

			}

			@Override
			public void onBgmDownloadSuccess(final int position, final String filePath) {
				try {
					Thread.sleep(200);
				} catch (Exception e) {
					e.printStackTrace();
				}
				BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// position is the index given out by downloadMusicInfo; for example, the
						// third download started has index 2. The main list is searched first,
						// then the header list, and the row is redrawn with the +1 offset only in
						// the main list.
						MusicItemBean item = downloads.get(position);
						item.status = 3;
						item.localPath = filePath;
						if (list.contains(item)) {
							adapter.notifyItemChanged(list.indexOf(item) + 1);
						} else if (headerList.contains(item)) {
							headerAdapter.notifyItemChanged(headerList.indexOf(item));
						}
						EventBus.getDefault().post(new CollectMusicEvent("refresh"));
					}
				});
			}

			@Override
			public void onDownloadFail(final int position, final String errorMsg) {
				BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MusicItemBean item = downloads.get(position);
						// Back to status 1 with progress 0, so the next use tap starts the
						// download again.
						item.status = 1;
						item.progress = 0;
						if (list.contains(item)) {
							adapter.notifyItemChanged(list.indexOf(item) + 1);
						} else if (headerList.contains(item)) {
							headerAdapter.notifyItemChanged(headerList.indexOf(item));
						}
						ToastUtil.toastShortMessage(UGCKit.getAppContext().getResources().getString(R.string.ugckit_bgm_select_activity_download_failed));
					}
				});

			}

			@Override
			public void onDownloadProgress(final int position, final int progress) {
				BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Updates the track's row in whichever list still holds it, none after a
						// refresh has replaced it.
						MusicItemBean item = downloads.get(position);
						item.status = 2;
						item.progress = progress;
						if (list.contains(item)) {
							adapter.notifyItemChanged(list.indexOf(item) + 1);
						} else if (headerList.contains(item)) {
							headerAdapter.notifyItemChanged(headerList.indexOf(item));
						}
					}
				});
			}
		};
		// The manager is reached through getInstance, so this listener is set on that shared
		// instance.
		TCMusicManager.getInstance().setOnLoadMusicListener(mLoadMusicListener);
	}

	/**
	 * Always asks for the first 10 recommendations. The 1140 handler replaces the header list with
	 * the reply.
	 */
	private void getRecommendMusicList() {
		HashMap<String, Object> param = new HashMap<>();
		//  参数
		//    分页页码值
		param.put("pageNum", 1);
		//    分页尺寸值
		param.put("pageSize", 10);
		postJson(param, "https://api.music-app.example/uc/v1/vod/music/recommend/query", 1140, this);
	}

	/**
	 * The reply arrives in onResponse as code 1025. Page size is fixed at 10.
	 */
	private void getMusicList() {
		HashMap<String, Object> param = new HashMap<>();
		//  参数
		//    音乐名称
		param.put("name", name);
		//    分页页码值
		param.put("pageNum", page);
		//    分页尺寸值
		param.put("pageSize", 10);
		postJson(param, "https://api.music-app.example/uc/v1/vod/music/page", 1025, this);
	}

	@Override
	public void tokenTimeOut(int type) {

	}

	@Override
	public void onResponse(boolean success, int code, String result) throws Exception {
		switch (code) {
			case 1025:
				// Both spinners are stopped before parsing, whichever one started the request, and
				// even when the retcode is not 200.
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
				MusicBean musicBean = GsonUtil.getObject(result, MusicBean.class);
				if (musicBean.getRetcode() == 200) {
					// Page 1 always clears the list; a missing or empty result list adds nothing.
					if (page == 1) {
						list.clear();
					}
					if (musicBean.getData() != null && musicBean.getData().getList() != null && musicBean.getData().getList().size() > 0) {
						list.addAll(musicBean.getData().getList());
						// Runs over the whole list, not just the new page, so every item's path is
						// read again from preferences.
						getLocalPath(list);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 1140:
				MusicRecommendBean musicRecommendBean = GsonUtil.getObject(result, MusicRecommendBean.class);
				if (musicRecommendBean.getRetcode() == 200) {
					if (musicRecommendBean.getData() != null && musicRecommendBean.getData() != null && musicRecommendBean.getData().size() > 0) {
						// The header list is replaced only when the reply has items, so an empty
						// reply keeps the old recommendations.
						headerList.clear();
						headerList.addAll(musicRecommendBean.getData());
						getLocalPath(headerList);
						headerAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 1142:
				SuccessBaseBean baseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
				if (baseBean.getRetcode() == 200) {
					// liked is the track tapped for this request. The header item with the same
					// music id is updated to match.
					liked.setIsLike(1);
					adapter.notifyDataSetChanged();
					for (int i = 0; i < headerList.size(); i++) {
						if (headerList.get(i).getMusicId().equals(liked.getMusicId())) {
							headerList.get(i).setIsLike(1);
							headerAdapter.notifyDataSetChanged();
							break;
						}
					}
					EventBus.getDefault().post(new CollectMusicEvent("refresh"));
				}
				break;
			case 1145:
				SuccessBaseBean baseBean1 = GsonUtil.getObject(result, SuccessBaseBean.class);
				if (baseBean1.getRetcode() == 200) {
					// liked is the track tapped for this request. The list item with the same
					// music id is updated to match.
					liked.setIsLike(0);
					headerAdapter.notifyDataSetChanged();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getMusicId().equals(liked.getMusicId())) {
							list.get(i).setIsLike(0);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					EventBus.getDefault().post(new CollectMusicEvent("refresh"));
				}
				break;
			// Main-list cancel. It mirrors the 1142 case, with the flag set to 0 on the tapped
			// item and on the header item with the same id.
			case 1144:
				SuccessBaseBean baseBean2 = GsonUtil.getObject(result, SuccessBaseBean.class);
				if (baseBean2.getRetcode() == 200) {
					liked.setIsLike(0);
					adapter.notifyDataSetChanged();
					for (int i = 0; i < headerList.size(); i++) {
						if (headerList.get(i).getMusicId().equals(liked.getMusicId())) {
							headerList.get(i).setIsLike(0);
							headerAdapter.notifyDataSetChanged();
							break;
						}
					}
					EventBus.getDefault().post(new CollectMusicEvent("refresh"));
				}
				break;
			// Header add. It mirrors the 1145 case, with the flag set to 1 on the tapped item and
			// on the main-list item with the same id.
			case 1143:
				SuccessBaseBean baseBean3 = GsonUtil.getObject(result, SuccessBaseBean.class);
				if (baseBean3.getRetcode() == 200) {
					liked.setIsLike(1);
					headerAdapter.notifyDataSetChanged();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getMusicId().equals(liked.getMusicId())) {
							list.get(i).setIsLike(1);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					EventBus.getDefault().post(new CollectMusicEvent("refresh"));
				}
				break;
		}
	}

	/**
	 * Track of the like response being handled, set by likeCallBack just before it is handled.
	 */
	private MusicItemBean liked;

	/**
	 * Hands a like response to onResponse with the track its request was made for, wherever that
	 * track's row is by then.
	 */
	private NetCallBack likeCallBack(final MusicItemBean item) {
		return new NetCallBack() {
			@Override
			public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
				// Assigned right before the shared handler is called, so the handler reads the
				// item tapped for this request.
				liked = item;
				MusicDownLoadFragment.this.onResponse(isSuccess, requestCode, result);
			}
		};
	}

	/**
	 * Takes each item's path from preferences under its music id, with an empty default. Items
	 * with a non-empty path are then set to status 3; items with no path keep their current
	 * status. The parameter shadows the list field, so the same code serves both lists.
	 */
	private void getLocalPath(List<MusicItemBean> list) {
		if (list != null && list.size() != 0) {
			for (MusicItemBean item :
					list) {
				item.localPath = mPrefs.getString(item.getMusicId(), "");
			}
			for (MusicItemBean item :
					list) {
				if (!item.localPath.equals("")) {
					item.status = 3;
				}
			}
		}
	}

	/**
	 * Default preferences of the app context. getLocalPath reads them with music ids as keys.
	 */
	private SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(UGCKit.getAppContext());
	/**
	 * Rows of the main list, backing adapter. The 1025 handler clears it only on page 1.
	 */
	private List<MusicItemBean> list = new ArrayList<>();
	/**
	 * Rows of the recommended list, backing headerAdapter, replaced by each non-empty 1140 reply.
	 */
	private List<MusicItemBean> headerList = new ArrayList<>();

	/**
	 * Search entry point. An empty string shows the recommendation header and any other text hides
	 * it. The main list is then queried from page 1 with the new name. It needs initView to have
	 * run first, because header and adapter are created there.
	 */
	public void refreshData(String s) {
		if (StringUtil.isEmpty(s)) {
			header.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
		name = s;
		page = 1;
		getMusicList();
	}

	/**
	 * Starts a download when the item has no path, or when its path no longer names a file; in
	 * that case the path is cleared first. An item whose path names an existing file starts no
	 * download.
	 */
	private void downloadMusicHeader(int position) {
		MusicItemBean musicInfo = headerList.get(position);

		if (TextUtils.isEmpty(musicInfo.localPath)) {
			downloadMusicInfo(position, musicInfo);
			// Both branches end with status 2, progress 0 and the header row redrawn at its own
			// index.
			musicInfo.status = 2;
			musicInfo.progress = 0;
			headerAdapter.notifyItemChanged(position);
		} else {
			if (!new File(musicInfo.localPath).isFile()) {
				musicInfo.localPath = "";
				musicInfo.status = 2;
				musicInfo.progress = 0;
				headerAdapter.notifyItemChanged(position);
				downloadMusicInfo(position, musicInfo);
			}
		}
	}

	/**
	 * Same steps as downloadMusicHeader, applied to the main list, with the row redrawn at
	 * position + 1 because of the adapter's header view.
	 */
	private void downloadMusic(int position) {
		MusicItemBean musicInfo = list.get(position);

		if (TextUtils.isEmpty(musicInfo.localPath)) {
			downloadMusicInfo(position, musicInfo);
			musicInfo.status = 2;
			musicInfo.progress = 0;
			adapter.notifyItemChanged(position + 1);
		} else {
			if (!new File(musicInfo.localPath).isFile()) {
				musicInfo.localPath = "";
				musicInfo.status = 2;
				musicInfo.progress = 0;
				adapter.notifyItemChanged(position + 1);
				downloadMusicInfo(position, musicInfo);
			}
		}
	}

	/**
	 * The file is named after the item plus ".mp3". The item's index in downloads is passed as the
	 * position so callbacks can find the item and its row, whatever the lists' order by then.
	 */
	private void downloadMusicInfo(int position, MusicItemBean musicInfo) {
		// Appended before the call so that downloads.size() - 1 is this item's index; for example,
		// with four earlier downloads it gets index 4.
		downloads.add(musicInfo);
		TCMusicManager.getInstance().downloadMusicInfo(musicInfo.getName() + ".mp3", musicInfo.getMusicId(), downloads.size() - 1, musicInfo.getLinkUrl());
	}
}
