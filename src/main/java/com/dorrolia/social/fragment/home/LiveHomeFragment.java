/*
 * Shows a paged, snap-scrolling list of active live rooms and plays a live video preview inside
 * whichever card the list settles on, while also starting a stream in the neighbouring card. List
 * pages come from a JSON post whose reply arrives in onResponse. A room without a stream URL
 * triggers a second request, and its reply fills in the URL and starts the preview that was
 * waiting for it. Playback state is kept in two parallel slots, active and preload, each holding a
 * session, a video view, a container, an item view, a position and a room id, and promotion moves
 * the preload slot into the active one. Previews run only after setPreviewVisible(true), and
 * pausing or hiding stops both slots.
 */
package com.dorrolia.social.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.LiveListAdapter;
import com.dorrolia.social.bean.EnterRoomInfo;
import com.dorrolia.social.bean.LiveDataBean;
import com.dorrolia.social.bean.LiveItemBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.live.LiveDetailActivity;
import com.dorrolia.social.live.LiveStreamSession;
import com.dorrolia.social.util.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own network callback, so page replies and room-detail replies both reach
 * onResponse and are told apart by request code.
 */
public class LiveHomeFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_live_list)
    RecyclerView rvLiveList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_live_home;
    }

    private LiveListAdapter adapter;
    private final List<LiveItemBean> liveList = new ArrayList<>();
    /**
     * page counts from 1 and is advanced before a load-more request. totalPages is taken from each
     * successful reply and caps load-more.
     */
    private int page = 1;
    private int totalPages = 1;

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * The active slot plays in the snapped card. The preload slot is prepared with prepare(item,
     * true) for the neighbouring card, and promotion later calls setMuted(false) on it when that
     * card is snapped.
     */
    private LiveStreamSession activePreviewSession;
    private LiveStreamSession preloadPreviewSession;
    private TXCloudVideoView activePreviewVideoView;
    private TXCloudVideoView preloadPreviewVideoView;

    private FrameLayout activePreviewContainer;
    private FrameLayout preloadPreviewContainer;
    private View activePreviewItemView;
    private View preloadPreviewItemView;
    /**
     * -1 means the slot holds nothing, and startPreview treats an active position of -1 as an
     * unknown scroll direction.
     */
    private int activePreviewPosition = -1;
    private int preloadPreviewPosition = -1;

    private String activePreviewRoomId = "";
    private String preloadPreviewRoomId = "";
    /**
     * Room ids whose stream URL has been requested. When the reply arrives, its room id is
     * compared with these to decide which slot to start, and an empty string means nothing is
     * waiting.
     */
    private String pendingActivePreviewRoomId = "";
    private String pendingPreloadPreviewRoomId = "";

    /**
     * Set only by setPreviewVisible. Every path that starts playback checks it, so nothing starts
     * while the host reports this page as hidden.
     */
    private boolean isPreviewVisibleToUser = false;

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        layoutManager = new LinearLayoutManager(getActivity());
        rvLiveList.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter(liveList);
        rvLiveList.setAdapter(adapter);

        // PagerSnapHelper makes the list settle one card at a time, and its findSnapView later
        // tells which card is current.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvLiveList);

        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            if (view.getId() == R.id.btn_enter_live_room) {
                enterLiveRoom(position);
            }
        });

        // A preview is chosen only once scrolling comes to rest, so cards passed during a fling
        // never start a stream.
        rvLiveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playPreviewForCurrentCard();
                }
            }
        });

        // Refresh stops both previews first, because the page-1 reply clears the list and the
        // slots would otherwise point at stale positions and item views.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            stopPreview();
            page = 1;
            getLiveList();
        });
        // Load-more advances page before requesting, and if that request fails onResponse steps
        // page back.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (page < totalPages) {
                page++;
                getLiveList();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        getLiveList();
    }

    /**
     * Opens the room screen with the room id and the whole item serialized as JSON. Positions
     * outside the list are ignored.
     */
    private void enterLiveRoom(int position) {
        if (position < 0 || position >= liveList.size()) {
            return;
        }
        LiveItemBean item = liveList.get(position);
        Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
        intent.putExtra("id", item.getRoomId());
        intent.putExtra("live_item_json", GsonUtil.getJson(item));
        startActivity(intent);
    }

    /**
     * Requests the current page with a fixed page size of 10. The reply is handled in onResponse
     * under request code 1313.
     */
    private void getLiveList() {
        HashMap params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        postJson(params, "https://api.liveapp.example/uc/v1/live/pageActiveLiveRoom", 1313, this);
    }

    /**
     * Finds the card the snap helper has settled on and passes its position and view to
     * startPreview. It does nothing while hidden, before setup, with an empty list, or when the
     * snapped view no longer maps to an adapter position.
     */
    private void playPreviewForCurrentCard() {
        if (!isPreviewVisibleToUser || layoutManager == null || snapHelper == null || liveList.isEmpty()) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }

        int position = rvLiveList.getChildAdapterPosition(snapView);
        if (position == RecyclerView.NO_POSITION || position >= liveList.size()) {
            return;
        }

        startPreview(position, snapView);
    }

    /**
     * Makes the card at position the active preview by one of three routes. If the preload slot
     * already plays this room in this same view, that slot is promoted. If the item has a stream
     * URL, a session is started directly. Otherwise the URL is requested and the room id is
     * recorded as pending. The neighbour in the direction of travel is then preloaded.
     */
    private void startPreview(int position, View itemView) {
        if (!isPreviewVisibleToUser || position < 0 || position >= liveList.size()) {
            return;
        }

        FrameLayout previewContainer = findPreviewContainer(itemView);
        if (previewContainer == null) {
            return;
        }

        // The same card is still active, so only the neighbour preload is refreshed, with
        // direction 0, which makes it default to the next card.
        if (activePreviewPosition == position
                && activePreviewContainer == previewContainer) {
            preloadNeighborPreview(position, 0);
            return;
        }

        LiveItemBean item = liveList.get(position);
        // The direction is +1 toward a later card, -1 toward an earlier one, and 0 on the first
        // preview. For example, active position 3 and new position 4 give 1, so card 5 is
        // preloaded.
        int scrollDirection = activePreviewPosition == -1 ? 0 : Integer.compare(position, activePreviewPosition);
        // The item view must match too, because RecyclerView recycles views, and a view rebound to
        // another position would carry the preload stream into the wrong card.
        if (preloadPreviewSession != null
                && preloadPreviewItemView == itemView
                && preloadPreviewSession.matches(item.getRoomId())) {
            promotePreloadedPreview();
        } else if (!TextUtils.isEmpty(item.getPlayUrlFlv())) {
            startActivePreview(position, itemView, previewContainer, item);
        } else {
            pendingActivePreviewRoomId = item.getRoomId();
            requestPreviewUrl(item.getRoomId());
        }

        preloadNeighborPreview(position, scrollDirection);
    }

    /**
     * Reply arrives in onResponse under request code 1067, where the pending room ids decide what
     * starts.
     */
    private void requestPreviewUrl(String roomId) {
        if (!isPreviewVisibleToUser) {
            return;
        }
        HashMap params = new HashMap<>();
        params.put("roomId", roomId);
        postJson(params, "https://api.liveapp.example/uc/v1/live/user/enter", 1067, this);
    }

    /**
     * Switches the active slot to this card. The old session, video view and item view are
     * captured first and released only after the new ones are in place. A session already playing
     * this room is reused, and the single active video view is moved between containers instead of
     * being rebuilt.
     */
    private void startActivePreview(int position, View itemView, FrameLayout previewContainer, LiveItemBean item) {
        if (getActivity() == null) {
            return;
        }

        LiveStreamSession oldSession = activePreviewSession;
        TXCloudVideoView oldVideoView = activePreviewVideoView;
        View oldItemView = activePreviewItemView;

        if (activePreviewSession == null || !activePreviewSession.matches(item.getRoomId())) {
            activePreviewSession = new LiveStreamSession(getActivity());
        }
        if (activePreviewVideoView == null) {
            activePreviewVideoView = createPreviewVideoView();
        }

        // The cover stays shown until the first frame. It is hidden here right away if the session
        // already has one, and otherwise by activePreviewListener on the first I-frame event.
        attachPreviewView(activePreviewVideoView, previewContainer);
        showPreviewCover(itemView);
        activePreviewSession.prepare(item, false);
        activePreviewSession.attach(activePreviewVideoView);
        activePreviewSession.setListener(activePreviewListener);
        if (activePreviewSession.isFirstFrameReady()) {
            hidePreviewCover(itemView);
        }
        activePreviewSession.play();

        activePreviewContainer = previewContainer;
        activePreviewItemView = itemView;
        activePreviewPosition = position;
        activePreviewRoomId = item.getRoomId();
        // Clearing the pending id means a late stream-URL reply for this room will not restart the
        // preview.
        pendingActivePreviewRoomId = "";

        // Release what the previous card was using, unless it was reused
        if (oldItemView != null && oldItemView != itemView) {
            showPreviewCover(oldItemView);
        }
        if (oldSession != null && oldSession != activePreviewSession) {
            oldSession.setListener(null);
            oldSession.stop(true);
        }
        if (oldVideoView != null && oldVideoView != activePreviewVideoView) {
            detachPreviewView(oldVideoView);
        }
    }

    /**
     * Moves every preload field into the active slot and empties the preload slot, then unmutes
     * the session, switches it to the active listener and plays it. Whatever the active slot held
     * before is released, and its video view is destroyed because the preload view has taken its
     * place.
     */
    private void promotePreloadedPreview() {
        if (preloadPreviewSession == null) {
            return;
        }

        LiveStreamSession oldSession = activePreviewSession;
        TXCloudVideoView oldVideoView = activePreviewVideoView;
        View oldItemView = activePreviewItemView;

        activePreviewSession = preloadPreviewSession;
        activePreviewVideoView = preloadPreviewVideoView;
        activePreviewContainer = preloadPreviewContainer;
        activePreviewItemView = preloadPreviewItemView;
        activePreviewPosition = preloadPreviewPosition;
        activePreviewRoomId = preloadPreviewRoomId;

        // The preload fields are cleared without stopping the session, because the same object now
        // lives in the active slot.
        preloadPreviewSession = null;
        preloadPreviewVideoView = null;
        preloadPreviewContainer = null;
        preloadPreviewItemView = null;
        preloadPreviewPosition = -1;
        preloadPreviewRoomId = "";
        pendingPreloadPreviewRoomId = "";

        activePreviewSession.setMuted(false);
        activePreviewSession.setListener(activePreviewListener);
        if (activePreviewSession.isFirstFrameReady()) {
            hidePreviewCover(activePreviewItemView);
        }
        activePreviewSession.play();

        if (oldItemView != null && oldItemView != activePreviewItemView) {
            showPreviewCover(oldItemView);
        }
        if (oldSession != null && oldSession != activePreviewSession) {
            oldSession.setListener(null);
            oldSession.stop(true);
        }
        if (oldVideoView != null && oldVideoView != activePreviewVideoView) {
            detachPreviewView(oldVideoView);
            oldVideoView.onDestroy();
        }
    }

    /**
     * Picks the card one step away from centerPosition and prepares it in the preload slot, and
     * any case without a usable card clears the slot. For example, centre 0 while scrolling back
     * (-1) gives -1, which is out of range, so the preload is cleared.
     */
    private void preloadNeighborPreview(int centerPosition, int scrollDirection) {
        if (layoutManager == null || liveList.isEmpty()) {
            return;
        }

        // Preload the card in the scroll direction, the next one when the direction is unknown
        int preloadDirection = scrollDirection == 0 ? 1 : scrollDirection;
        int preloadPosition = centerPosition + preloadDirection;
        if (preloadPosition < 0 || preloadPosition >= liveList.size()) {
            clearPreloadPreview();
            return;
        }
        if (preloadPosition == activePreviewPosition) {
            clearPreloadPreview();
            return;
        }

        // findViewByPosition returns null for a card that is not laid out, and
        // findPreviewContainer passes that null through, so off-screen neighbours are not
        // preloaded.
        View preloadItemView = layoutManager.findViewByPosition(preloadPosition);
        FrameLayout preloadContainer = findPreviewContainer(preloadItemView);
        if (preloadContainer == null) {
            clearPreloadPreview();
            return;
        }

        LiveItemBean preloadItem = liveList.get(preloadPosition);
        // This room is already preloading in this view, so the running stream is kept.
        if (preloadPreviewSession != null
                && preloadPreviewSession.matches(preloadItem.getRoomId())
                && preloadPreviewItemView == preloadItemView) {
            return;
        }

        if (!TextUtils.isEmpty(preloadItem.getPlayUrlFlv())) {
            preparePreloadPreview(preloadPosition, preloadItemView, preloadContainer, preloadItem);
        } else {
            pendingPreloadPreviewRoomId = preloadItem.getRoomId();
            requestPreviewUrl(preloadItem.getRoomId());
        }
    }

    /**
     * Always clears the old preload and then builds a new session and video view, so objects are
     * never reused inside the preload slot.
     */
    private void preparePreloadPreview(int position, View itemView, FrameLayout previewContainer, LiveItemBean item) {
        if (getActivity() == null) {
            return;
        }

        clearPreloadPreview();
        preloadPreviewSession = new LiveStreamSession(getActivity());
        preloadPreviewVideoView = createPreviewVideoView();
        attachPreviewView(preloadPreviewVideoView, previewContainer);
        showPreviewCover(itemView);
        preloadPreviewSession.prepare(item, true);
        preloadPreviewSession.attach(preloadPreviewVideoView);
        preloadPreviewSession.setListener(preloadPreviewListener);
        preloadPreviewSession.play();

        preloadPreviewContainer = previewContainer;
        preloadPreviewItemView = itemView;
        preloadPreviewPosition = position;
        preloadPreviewRoomId = item.getRoomId();
        pendingPreloadPreviewRoomId = "";
    }

    /**
     * Stops the active stream, shows its cover and removes its video view from the layout, then
     * empties the preload slot. The active video view object is kept for the next
     * startActivePreview and is destroyed in onDestroy.
     */
    private void stopPreview() {
        pendingActivePreviewRoomId = "";
        pendingPreloadPreviewRoomId = "";
        activePreviewRoomId = "";
        if (activePreviewSession != null) {
            activePreviewSession.setListener(null);
            activePreviewSession.stop(true);
            activePreviewSession = null;
        }
        if (activePreviewItemView != null) {
            showPreviewCover(activePreviewItemView);
        }
        if (activePreviewVideoView != null) {
            detachPreviewView(activePreviewVideoView);
        }
        activePreviewContainer = null;
        activePreviewItemView = null;
        activePreviewPosition = -1;
        clearPreloadPreview();
    }

    /**
     * Unlike the active slot, the preload video view is destroyed and dropped here.
     */
    private void clearPreloadPreview() {
        pendingPreloadPreviewRoomId = "";
        preloadPreviewRoomId = "";
        if (preloadPreviewSession != null) {
            preloadPreviewSession.setListener(null);
            preloadPreviewSession.stop(true);
            preloadPreviewSession = null;
        }
        if (preloadPreviewItemView != null) {
            showPreviewCover(preloadPreviewItemView);
        }
        if (preloadPreviewVideoView != null) {
            detachPreviewView(preloadPreviewVideoView);
            preloadPreviewVideoView.onDestroy();
            preloadPreviewVideoView = null;
        }
        preloadPreviewContainer = null;
        preloadPreviewItemView = null;
        preloadPreviewPosition = -1;
    }

    private TXCloudVideoView createPreviewVideoView() {
        TXCloudVideoView videoView = new TXCloudVideoView(getActivity());
        videoView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return videoView;
    }

    /**
     * The view is removed from any earlier parent before it is added, since a view can have only
     * one parent. Index 0 places the video beneath the cover and the container's other children.
     */
    private void attachPreviewView(TXCloudVideoView videoView, FrameLayout container) {
        if (videoView == null || container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        container.addView(videoView, 0);
    }

    private void detachPreviewView(TXCloudVideoView videoView) {
        if (videoView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
    }

    private FrameLayout findPreviewContainer(View itemView) {
        if (itemView == null) {
            return null;
        }
        return itemView.findViewById(R.id.fl_preview_container);
    }

    private void showPreviewCover(View itemView) {
        if (itemView == null) {
            return;
        }
        View cover = itemView.findViewById(R.id.iv_cover);
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
        }
    }

    private void hidePreviewCover(View itemView) {
        if (itemView == null) {
            return;
        }
        View cover = itemView.findViewById(R.id.iv_cover);
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }

    /**
     * Searches the list for the room id in order and returns -1 when the room is no longer
     * present, for example after a refresh replaced the list.
     */
    private int findRoomPosition(String roomId) {
        for (int i = 0; i < liveList.size(); i++) {
            if (TextUtils.equals(roomId, liveList.get(i).getRoomId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills gaps in the fresh room data from the list's existing item, so the replacement in
     * onResponse keeps the stream URL, thumbnail, avatar and nickname when the reply lacks them.
     */
    private void mergePreviewRoomData(LiveItemBean sourceItem, LiveItemBean targetItem) {
        if (sourceItem == null || targetItem == null) {
            return;
        }
        if (TextUtils.isEmpty(targetItem.getPlayUrlFlv())) {
            targetItem.setPlayUrlFlv(sourceItem.getPlayUrlFlv());
        }
        if (targetItem.getThumb() == null && sourceItem.getThumb() != null) {
            targetItem.setThumb(sourceItem.getThumb());
        }
        if (TextUtils.isEmpty(targetItem.getHeaderImg())) {
            targetItem.setHeaderImg(sourceItem.getHeaderImg());
        }
        if (TextUtils.isEmpty(targetItem.getNickname())) {
            targetItem.setNickname(sourceItem.getNickname());
        }
    }

    /**
     * Called by the host to report whether this page is on screen. Hiding stops all previews.
     * Showing picks the current card after a post, so layout has happened first, and only while
     * the fragment is resumed.
     */
    public void setPreviewVisible(boolean visible) {
        isPreviewVisibleToUser = visible;
        if (!visible) {
            stopPreview();
            return;
        }

        if (isResumed() && rvLiveList != null) {
            rvLiveList.post(this::playPreviewForCurrentCard);
        }
    }

    @Override
    public void tokenTimeOut(final int requestcode) {

    }

    @Override
    public void onResponse(final boolean success, final int requestcode, final String body) throws Exception {
        // Request code 1313 carries a list page.
        if (requestcode == 1313) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            LiveDataBean result = GsonUtil.getObject(body, LiveDataBean.class);
            if (result != null && result.getRetcode() == 200 && result.getData() != null) {
                totalPages = result.getData().getPages();
                // Page 1 replaces the list, and later pages are appended.
                if (page == 1) {
                    liveList.clear();
                }
                List<LiveItemBean> newList = result.getData().getList();
                if (newList != null && !newList.isEmpty()) {
                    liveList.addAll(newList);
                }
                adapter.notifyDataSetChanged();
                if (isPreviewVisibleToUser) {
                    // Posted so that findSnapView runs after the adapter change has been laid out.
                    rvLiveList.post(this::playPreviewForCurrentCard);
                }

                if (liveList.isEmpty()) {
                    stopPreview();
                    llEmpty.setVisibility(View.VISIBLE);
                    rvLiveList.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    rvLiveList.setVisibility(View.VISIBLE);
                }

                // For example, with 3 pages, once page 3 has loaded the footer shows that there is
                // no more data.
                if (page >= totalPages) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            } else {
                // On a failed or unparseable reply, page 1 shows the empty view. A failed later
                // page rolls page back, so the next load-more asks for the same page again.
                stopPreview();
                if (page == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    rvLiveList.setVisibility(View.GONE);
                } else {
                    page--;
                }
            }
        } else if (requestcode == 1067) {
            EnterRoomInfo result = GsonUtil.getObject(body, EnterRoomInfo.class);
            if (result != null && result.getRetcode() == 200 && result.getData() != null
                    && result.getData().getRoomId() != null) {
                LiveItemBean roomInfo = result.getData();
                int roomPosition = findRoomPosition(roomInfo.getRoomId());
                if (roomPosition != -1) {
                    mergePreviewRoomData(liveList.get(roomPosition), roomInfo);
                    // The merged reply replaces the list entry, so later previews of this room
                    // find the URL without another request.
                    liveList.set(roomPosition, roomInfo);
                }

                // Playback starts only if this room is still the one being waited for. A reply for
                // a room the user has scrolled past matches neither pending id and only updates
                // the list. The active slot is checked before the preload slot.
                if (TextUtils.equals(roomInfo.getRoomId(), pendingActivePreviewRoomId)) {
                    View itemView = layoutManager == null ? null : layoutManager.findViewByPosition(roomPosition);
                    FrameLayout previewContainer = findPreviewContainer(itemView);
                    if (previewContainer != null) {
                        startActivePreview(roomPosition, itemView, previewContainer, roomInfo);
                    }
                } else if (TextUtils.equals(roomInfo.getRoomId(), pendingPreloadPreviewRoomId)) {
                    View itemView = layoutManager == null ? null : layoutManager.findViewByPosition(roomPosition);
                    FrameLayout previewContainer = findPreviewContainer(itemView);
                    if (previewContainer != null) {
                        preparePreloadPreview(roomPosition, itemView, previewContainer, roomInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Resumes any video views that are still kept, then picks the current card again after
        // layout, because onPause stopped every session.
        super.onResume();
        if (activePreviewVideoView != null) {
            activePreviewVideoView.onResume();
        }
        if (preloadPreviewVideoView != null) {
            preloadPreviewVideoView.onResume();
        }
        if (isPreviewVisibleToUser && rvLiveList != null) {
            rvLiveList.post(this::playPreviewForCurrentCard);
        }
    }

    @Override
    public void onPause() {
        // Pauses the video views and stops both slots, so no stream keeps playing while the
        // fragment is paused.
        super.onPause();
        if (activePreviewVideoView != null) {
            activePreviewVideoView.onPause();
        }
        if (preloadPreviewVideoView != null) {
            preloadPreviewVideoView.onPause();
        }
        stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sessions first, then destroys the active video view, which stopPreview removes
        // from the layout but keeps.
        stopPreview();
        if (activePreviewVideoView != null) {
            activePreviewVideoView.onDestroy();
            activePreviewVideoView = null;
        }
        if (preloadPreviewVideoView != null) {
            preloadPreviewVideoView.onDestroy();
            preloadPreviewVideoView = null;
        }
    }

    /**
     * Hides the active card's cover on the first I-frame event. The identity check drops events
     * from any session that is no longer in the active slot.
     */
    private final LiveStreamSession.Listener activePreviewListener = new LiveStreamSession.Listener() {
        @Override
        public void onPlayEvent(LiveStreamSession session, int event, Bundle param) {
            if (session != activePreviewSession) {
                return;
            }
            if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                hidePreviewCover(activePreviewItemView);
            }
        }

        @Override
        public void onNetStatus(LiveStreamSession session, Bundle param) {

        }
    };

    private final LiveStreamSession.Listener preloadPreviewListener = new LiveStreamSession.Listener() {
        @Override
        public void onPlayEvent(LiveStreamSession session, int event, Bundle param) {

        }

        @Override
        public void onNetStatus(LiveStreamSession session, Bundle param) {

        }
    };
}
