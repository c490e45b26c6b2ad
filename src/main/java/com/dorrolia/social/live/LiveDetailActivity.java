/*
 * Shows live rooms as a vertically swiped pager, moving the one player view from LiveProxy into
 * whichever page is selected. It plays the selected room on an active stream session and warms up
 * the neighbour room on a second, preload session. Room lists arrive page by page through request
 * code 1313, and per-room details arrive through code 1067. Both are handled in onResponse, which
 * fills mList and the room-id cache. Page selection drives activatePosition, which fetches more
 * pages, starts or promotes a session and preloads the next room. onStop releases both sessions,
 * and onResume rebuilds them for the current page.
 */
package com.dorrolia.social.live;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.base.widget.LoadingView;
import com.android.base.widget.VerticalViewPager;
import com.bumptech.glide.Glide;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.EnterRoomInfo;
import com.dorrolia.social.bean.LiveDataBean;
import com.dorrolia.social.bean.LiveItemBean;
import com.dorrolia.social.bean.event.LiveDetailEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播详情
 **/
public class LiveDetailActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.view_pager)
    VerticalViewPager mViewPager;

    @BindView(R.id.activity_view_loading)
    LoadingView mLoadView;
    @BindView(R.id.rly_root)
    RelativeLayout rlyRoot;

    private PagerAdapter mPagerAdapter;
    private LiveProxy mLiveProxy;

    /**
     * How close the selected position must be to either end of mList before the adjacent page is
     * fetched. With 10 items, position 7 asks for the next page and position 2 asks for the
     * previous one.
     */
    private static int PRELOAD_OFFSET = 3;

    /**
     * Stays true until the first list response is handled; that response is always treated as a
     * forward page and sets both page cursors.
     */
    private boolean mIsFirst = true;
    /**
     * 上一页页码
     */
    private int mPrePageNo = 0;
    /**
     * 下一页页码
     */
    private int mNextPrePageNO = 0;
    /**
     * 是否要移出监听
     */
    private boolean mIsNotifyData;
    /**
     * 当前页位置
     */
    private int mCurrentItem;
    /**
     * 上一次激活的页面位置
     */
    private int mLastPosition = -1;
    private String mLiveId = "";
    /**
     * 直播列表
     */
    private List<LiveItemBean> mList = new ArrayList<>();
    /**
     * mPageNo is the page number of the latest list response, and mPages is the total page count
     * it reported.
     */
    private int mPageNo;
    private int mPages;
    private int mTouchSlop;
    /**
     * Width in pixels of the left strip where an exit swipe must begin.
     */
    private int mExitSwipeEdgeWidth;
    private float mDownX;
    private float mDownY;
    /**
     * True only when the current gesture went down inside the left exit strip.
     */
    private boolean mCanTrackExitSwipe;
    private boolean mIsRightSwipeTracking;

    /**
     * Room id from the intent. When it is non-empty, the pager opens on that single room instead
     * of loading the room list.
     */
    private String id = "";
    private boolean isNext;
    /**
     * Parsed from the intent's JSON extra; initData uses it only when its room id equals id.
     */
    private LiveItemBean mInitialLiveItem;
    /**
     * Room id mapped to the most complete known room data. It is filled from enter responses, and
     * from the initial item when that item already has an FLV URL.
     */
    private final Map<String, LiveItemBean> mRoomInfoCache = new HashMap<>();

    private LiveStreamSession mActiveSession;
    private LiveStreamSession mPreloadSession;

    /**
     * Room ids currently bound to the active and preload sessions; an empty string means none.
     */
    private String mActiveRoomId = "";
    private String mPreloadRoomId = "";
    /**
     * Rooms whose enter response should start (active) or warm up (preload) the stream when it
     * arrives; they are cleared once that happens.
     */
    private String mPendingActiveRoomId = "";
    private String mPendingPreloadRoomId = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Registration is undone in onDestroy; while registered, a LiveDetailEvent closes this
        // screen.
        EventBus.getDefault().register(this);

        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // 32dp converted to pixels; at density 3 this gives 96px.
        mExitSwipeEdgeWidth = (int) (32f * getResources().getDisplayMetrics().density);
        id = getIntent().getStringExtra("id");
        String liveItemJson = getIntent().getStringExtra("live_item_json");
        if (!TextUtils.isEmpty(liveItemJson)) {
            mInitialLiveItem = GsonUtil.getObject(liveItemJson, LiveItemBean.class);
        }

        // initView must come first because initData notifies mPagerAdapter. LiveProxy must exist
        // before the posted activatePosition calls startActiveRoom.
        initView();

        mLiveProxy = new LiveProxy(this);

        initData();
    }

    /**
     * Resets all paging, session-id and cache state, then runs either the single-room path (id
     * set) or the list path.
     */
    private void initData() {
        mIsFirst = true;
        mLastPosition = -1;
        mPrePageNo = 0;
        mNextPrePageNO = 0;
        mActiveRoomId = "";
        mPreloadRoomId = "";
        mPendingActiveRoomId = "";
        mPendingPreloadRoomId = "";
        mRoomInfoCache.clear();
        mList.clear();
        if (!StringUtil.isEmpty(id)) {
            // A blank item carrying only the room id is used when no matching initial item was
            // passed in.
            LiveItemBean targetItem = (mInitialLiveItem != null && TextUtils.equals(id, mInitialLiveItem.getRoomId()))
                    ? mInitialLiveItem
                    : new LiveItemBean();
            targetItem.setRoomId(id);
            // The item is cached only if it is playable, so that activatePosition can start it at
            // once from the cache.
            if (canStartPlayback(targetItem)) {
                mRoomInfoCache.put(id, targetItem);
            }
            mList.add(targetItem);

            mIsNotifyData = true;
            mPagerAdapter.notifyDataSetChanged();
            mIsNotifyData = false;
            mViewPager.setCurrentItem(0, false);
            // Posted so the pager has instantiated page 0, which findPageView can then find by its
            // id.
            mViewPager.post(() -> {
                activatePosition(0);
                // A playable item already started from the cache, so the request only refreshes
                // its details. Otherwise activatePosition has already requested them itself.
                if (canStartPlayback(targetItem)) {
                    requestEnterRoomInfo(id);
                }
                mLoadView.hide();
            });
        } else {
            // Requests page 1 on a fresh start, or the last received page if initData runs again.
            getListInfo(mPageNo == 0 ? 1 : mPageNo, true);
            mViewPager.setCurrentItem(0, false);

            mIsNotifyData = true;
            mPagerAdapter.notifyDataSetChanged();
            mIsNotifyData = false;
        }
    }

    private void getListInfo(int pageNo, boolean isNext) {
        // Records the direction of the most recent list request. onResponse derives each page's
        // direction from the page number the response carries.
        this.isNext = isNext;
        // The request asks for 10 rooms per page; onResponse matches the reply by request code
        // 1313.
        Map<String, Object> map = new HashMap<>();
        map.put("isFollow", 0);
        map.put("pageNum", pageNo);
        map.put("pageSize", 10);
        postJson(
                map,
                "https://api.live.example/uc/v1/live/pageActiveLiveRoom",
                1313,
                this
        );
    }

    /**
     * 初始化
     */
    private void initView() {
        mLoadView.show();
        mPagerAdapter = new PagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIsNotifyData) return;
                mCurrentItem = position;
                activatePosition(position);
            }
        });

    }

    /**
     * Watches every touch before the children see it but never consumes it, so vertical paging
     * still receives all events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        handleExitSwipe(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Small state machine: DOWN records the origin and edge eligibility, MOVE arms right-swipe
     * tracking, UP may finish, and UP or CANCEL resets.
     */
    private void handleExitSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mCanTrackExitSwipe = isInExitSwipeEdge(event);
                mIsRightSwipeTracking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mCanTrackExitSwipe) {
                    return;
                }

                float moveDx = event.getRawX() - mDownX;
                float moveDy = event.getRawY() - mDownY;
                // Tracking starts once the rightward distance passes the touch slop and beats the
                // vertical distance. With slop 24, dx 30 and dy 10, tracking starts.
                if (!mIsRightSwipeTracking && moveDx > mTouchSlop && moveDx > Math.abs(moveDy)) {
                    mIsRightSwipeTracking = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (shouldExitBySwipe(event)) {
                    finish();
                    // Zero animations make the swipe exit leave without a transition.
                    overridePendingTransition(0, 0);
                }
                resetExitSwipeState();
                break;
            case MotionEvent.ACTION_CANCEL:
                resetExitSwipeState();
                break;
            default:
                break;
        }
    }

    /**
     * Exits only for an armed right swipe whose final distance reaches max(4 × slop, width / 5)
     * and stays mostly horizontal. With slop 24 and width 1080 the threshold is max(96, 216) =
     * 216px.
     */
    private boolean shouldExitBySwipe(MotionEvent event) {
        if (!mCanTrackExitSwipe || !mIsRightSwipeTracking) {
            return false;
        }

        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        // Falls back to the display width when the root has not been laid out yet.
        int screenWidth = rlyRoot != null && rlyRoot.getWidth() > 0
                ? rlyRoot.getWidth()
                : getResources().getDisplayMetrics().widthPixels;
        float minDistance = Math.max(mTouchSlop * 4f, screenWidth / 5f);
        return dx >= minDistance && dx > Math.abs(dy);
    }

    private void resetExitSwipeState() {
        mDownX = 0;
        mDownY = 0;
        mCanTrackExitSwipe = false;
        mIsRightSwipeTracking = false;
    }

    /**
     * Compares the event's x, as delivered to the activity, with the edge width computed in init.
     */
    private boolean isInExitSwipeEdge(MotionEvent event) {
        return event.getX() <= mExitSwipeEdgeWidth;
    }

    /**
     * Central selection routine. It moves the player into the page, shows the cover, works out the
     * swipe direction, triggers paging, picks how to start playback and then preloads a neighbour.
     */
    private void activatePosition(int position) {
        if (mList.isEmpty() || position < 0 || position >= mList.size()) {
            return;
        }

        ViewGroup pageView = findPageView(position);
        // The page may not be instantiated yet. Later posted calls from onResume and the list
        // responses try again.
        if (pageView == null) {
            return;
        }

        attachLiveRoot(pageView);
        LiveItemBean roomData = getActualPositionBean(position);
        applyItemCover(pageView, roomData, true);

        // Direction is 1 when moving down the list and -1 when moving up. It is 0 on the first
        // activation or when re-activating the same position, such as after resume.
        int direction = 0;
        if (mLastPosition != -1) {
            if (position > mLastPosition) {
                direction = 1;
            } else if (position < mLastPosition) {
                direction = -1;
            }
        }
        mLastPosition = position;

        ensurePagedData(position, direction);

        // Prefers promoting an already warmed session, then the cached details. A playable list
        // item starts right away and still requests details; otherwise only the request is made.
        // The pending id lets the 1067 response start that room.
        if (mPreloadSession != null && mPreloadSession.matches(roomData.getRoomId())) {
            promotePreloadedSession(roomData);
        } else if (hasRoomDetail(roomData.getRoomId())) {
            startActiveRoom(getCachedRoomDetail(roomData.getRoomId()));
        } else if (canStartPlayback(roomData)) {
            startActiveRoom(roomData);
            mPendingActiveRoomId = roomData.getRoomId();
            requestEnterRoomInfo(roomData.getRoomId());
        } else {
            mPendingActiveRoomId = roomData.getRoomId();
            requestEnterRoomInfo(roomData.getRoomId());
        }

        // Runs after the active room is settled, so preloadNeighbor can skip a neighbour that is
        // the active room.
        preloadNeighbor(position, direction);
    }

    private void ensurePagedData(int position, int dir) {
        // Matches one exact position only. For example, with 10 items, mNextPrePageNO 1 and mPages
        // 3, reaching position 7 requests page 2.
        if (position == mList.size() - PRELOAD_OFFSET && mPages > mNextPrePageNO) {
            getListInfo(mNextPrePageNO + 1, true);
        }
        // Reaching position 2 while pages below mPrePageNo exist requests the previous page.
        if (position == PRELOAD_OFFSET - 1 && mPrePageNo > 1) {
            getListInfo(mPrePageNo - 1, false);
        }
    }

    /**
     * Warms the neighbour in the travel direction, or the next item when the direction is 0. For
     * example, position 4 with direction -1 preloads position 3.
     */
    private void preloadNeighbor(int position, int dir) {
        int preloadPosition = position + (dir == 0 ? 1 : dir);
        // Past either end of the list there is nothing to warm, so any existing preload is
        // dropped.
        if (preloadPosition < 0 || preloadPosition >= mList.size()) {
            stopPreloadSession();
            return;
        }

        LiveItemBean preloadRoom = getActualPositionBean(preloadPosition);
        if (TextUtils.equals(preloadRoom.getRoomId(), mActiveRoomId)) {
            stopPreloadSession();
            return;
        }

        // The neighbour is already warming, so the running session is kept.
        if (mPreloadSession != null && mPreloadSession.matches(preloadRoom.getRoomId())) {
            return;
        }

        if (hasRoomDetail(preloadRoom.getRoomId())) {
            preparePreloadRoom(getCachedRoomDetail(preloadRoom.getRoomId()));
        } else if (canStartPlayback(preloadRoom)) {
            preparePreloadRoom(preloadRoom);
            mPendingPreloadRoomId = preloadRoom.getRoomId();
            requestEnterRoomInfo(preloadRoom.getRoomId());
        } else {
            mPendingPreloadRoomId = preloadRoom.getRoomId();
            requestEnterRoomInfo(preloadRoom.getRoomId());
        }
    }

    /**
     * Empty ids are ignored. The reply comes back in onResponse under request code 1067.
     */
    private void requestEnterRoomInfo(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        postJson(
                map,
                "https://api.live.example/uc/v1/live/user/enter",
                1067,
                this
        );
    }

    private LiveItemBean getActualPositionBean(int position) {
        return mList.get(position);
    }

    private boolean hasRoomDetail(String roomId) {
        return mRoomInfoCache.containsKey(roomId);
    }

    private LiveItemBean getCachedRoomDetail(String roomId) {
        return mRoomInfoCache.get(roomId);
    }

    /**
     * A room counts as playable only when it has a non-empty FLV URL.
     */
    private boolean canStartPlayback(LiveItemBean roomData) {
        return roomData != null && !TextUtils.isEmpty(roomData.getPlayUrlFlv());
    }

    /**
     * Replaces the first list item with the same room id by the fetched object, after copying into
     * it any display fields it lacks. When no item matches, nothing changes.
     */
    private void replaceRoomItem(LiveItemBean roomData) {
        if (roomData == null || TextUtils.isEmpty(roomData.getRoomId())) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            LiveItemBean item = mList.get(i);
            if (TextUtils.equals(item.getRoomId(), roomData.getRoomId())) {
                mergeRoomDisplayFields(item, roomData);
                mList.set(i, roomData);
                return;
            }
        }
    }

    /**
     * Fills only the gaps in target with values from source. Thumb is checked for null, while the
     * string fields are checked for null or empty.
     */
    private void mergeRoomDisplayFields(LiveItemBean source, LiveItemBean target) {
        if (source == null || target == null) {
            return;
        }
        if (target.getThumb() == null && source.getThumb() != null) {
            target.setThumb(source.getThumb());
        }
        if (TextUtils.isEmpty(target.getPlayUrlFlv())) {
            target.setPlayUrlFlv(source.getPlayUrlFlv());
        }
        if (TextUtils.isEmpty(target.getPlayUrlHls())) {
            target.setPlayUrlHls(source.getPlayUrlHls());
        }
        if (TextUtils.isEmpty(target.getPlayUrlRtmp())) {
            target.setPlayUrlRtmp(source.getPlayUrlRtmp());
        }
        if (TextUtils.isEmpty(target.getHeaderImg())) {
            target.setHeaderImg(source.getHeaderImg());
        }
        if (TextUtils.isEmpty(target.getNickname())) {
            target.setNickname(source.getNickname());
        }
        if (TextUtils.isEmpty(target.getTopicName())) {
            target.setTopicName(source.getTopicName());
        }
    }

    /**
     * Pages carry their adapter position as their view id, set in instantiateItem. The current
     * view is tried first, then a search by that id.
     */
    private ViewGroup findPageView(int position) {
        View currentView = mViewPager.getCurrentView();
        if (currentView instanceof ViewGroup && currentView.getId() == position) {
            return (ViewGroup) currentView;
        }

        View taggedView = mViewPager.findViewById(position);
        if (taggedView instanceof ViewGroup) {
            return (ViewGroup) taggedView;
        }
        return null;
    }

    /**
     * Moves the single player root view into the page. It is removed from its old parent first
     * because an Android view can have only one parent.
     */
    private void attachLiveRoot(ViewGroup pageView) {
        View liveRoot = mLiveProxy.getRootView();
        if (liveRoot.getParent() == pageView) {
            return;
        }

        if (liveRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) liveRoot.getParent()).removeView(liveRoot);
        }
        pageView.addView(liveRoot);
    }

    /**
     * @param pageView    pageView
     * @param itemBean    roomdata
     * @param showLoading showLoadingflag
     */
    private void applyItemCover(ViewGroup pageView, LiveItemBean itemBean, boolean showLoading) {
        // Glide shows the bundled background as placeholder and on error; a missing URL shows that
        // background directly.
        ImageView imgBg = pageView.findViewById(R.id.iv_bg);
        ImageView imgLoading = pageView.findViewById(R.id.iv_loading);

        String coverUrl = getCoverUrl(itemBean);
        if (!TextUtils.isEmpty(coverUrl)) {
            imgBg.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(coverUrl)
                    .centerCrop()
                    .placeholder(R.drawable.bg)
                    .error(R.drawable.bg)
                    .into(imgBg);
        } else {
            imgBg.setImageResource(R.drawable.bg);
            imgBg.setVisibility(View.VISIBLE);
        }

        // The loading indicator stays visible until a session is bound to the page.
        imgLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    private void hideItemLoading(ViewGroup pageView) {
        ImageView imgLoading = pageView.findViewById(R.id.iv_loading);
        if (imgLoading != null) {
            imgLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Treats a null thumb, or one whose text is "null" in any case, as having no cover.
     */
    private String getCoverUrl(LiveItemBean itemBean) {
        if (itemBean == null || itemBean.getThumb() == null) {
            return "";
        }

        String thumb = String.valueOf(itemBean.getThumb());
        return "null".equalsIgnoreCase(thumb) ? "" : thumb;
    }

    /**
     * Binds the given room to the current page (mCurrentItem). An existing active session is
     * reused only if it already matches the room id.
     */
    private void startActiveRoom(LiveItemBean roomData) {
        if (roomData == null) {
            return;
        }

        ViewGroup activePageView = findPageView(mCurrentItem);
        if (activePageView == null) {
            return;
        }

        attachLiveRoot(activePageView);
        LiveStreamSession previousSession = mActiveSession;
        if (mActiveSession == null || !mActiveSession.matches(roomData.getRoomId())) {
            mActiveSession = new LiveStreamSession(this);
        }

        // The new session is bound before the old one is stopped, so the proxy never points at a
        // stopped session. The old session has its listener cleared and is muted first.
        mActiveSession.prepare(roomData, false);
        mLiveProxy.bindActiveSession(mActiveSession);
        mActiveRoomId = roomData.getRoomId();
        mPendingActiveRoomId = "";
        mLiveProxy.onAdd(roomData);
        hideItemLoading(activePageView);

        if (previousSession != null && previousSession != mActiveSession) {
            previousSession.setListener(null);
            previousSession.setMuted(true);
            previousSession.stop(true);
        }
    }

    /**
     * Turns the warmed preload session into the active one and clears all preload bookkeeping. It
     * is prepared again with the preload flag false, then bound to the proxy.
     */
    private void promotePreloadedSession(LiveItemBean roomData) {
        if (mPreloadSession == null || roomData == null) {
            return;
        }

        ViewGroup activePageView = findPageView(mCurrentItem);
        if (activePageView != null) {
            hideItemLoading(activePageView);
        }

        LiveStreamSession previousSession = mActiveSession;
        mActiveSession = mPreloadSession;
        mPreloadSession = null;
        mPreloadRoomId = "";
        mPendingPreloadRoomId = "";
        mPendingActiveRoomId = "";
        mActiveSession.prepare(roomData, false);
        mLiveProxy.bindActiveSession(mActiveSession);
        mActiveRoomId = roomData.getRoomId();
        mLiveProxy.onAdd(roomData);

        if (previousSession != null && previousSession != mActiveSession) {
            previousSession.setListener(null);
            previousSession.setMuted(true);
            previousSession.stop(true);
        }
    }

    /**
     * Never preloads the active room. A preload session for another room is stopped and replaced,
     * and the new one plays into the proxy's preload video view.
     */
    private void preparePreloadRoom(LiveItemBean roomData) {
        if (roomData == null || TextUtils.equals(roomData.getRoomId(), mActiveRoomId)) {
            return;
        }

        if (mPreloadSession != null && !mPreloadSession.matches(roomData.getRoomId())) {
            mPreloadSession.stop(true);
            mPreloadSession = null;
        }

        if (mPreloadSession == null) {
            mPreloadSession = new LiveStreamSession(this);
        }

        mPreloadSession.prepare(roomData, true);
        mPreloadSession.attach(mLiveProxy.getPreloadVideoView());
        mPreloadSession.play();
        mPreloadRoomId = roomData.getRoomId();
        mPendingPreloadRoomId = "";
    }

    /**
     * Clears both preload ids even when no session exists, so a late enter response will not
     * restart a preload.
     */
    private void stopPreloadSession() {
        mPendingPreloadRoomId = "";
        mPreloadRoomId = "";
        if (mPreloadSession != null) {
            mPreloadSession.stop(true);
            mPreloadSession = null;
        }
    }

    /**
     * Called from onStop and onDestroy. With mActiveSession null, the next startActiveRoom creates
     * a fresh session, which is what onResume relies on.
     */
    private void releaseSessions() {
        if (mActiveSession != null) {
            mActiveSession.stop(true);
            mActiveSession = null;
        }
        stopPreloadSession();
        mActiveRoomId = "";
        mPendingActiveRoomId = "";
        if (mLiveProxy != null) {
            mLiveProxy.bindActiveSession(null);
        }
    }

    /**
     * Produces one inflated page per mList entry; the player itself is not part of the page
     * layout.
     */
    private class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


            // 加载对应的itemView
            final View oneView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_portrait_live_item, null);
            ImageView imgLoading = (ImageView) oneView.findViewById(R.id.iv_loading);
            // The loading image's background must be an AnimationDrawable, otherwise this cast
            // throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) imgLoading.getBackground();
            animationDrawable.start();
            if (position < mList.size()) {
                applyItemCover((ViewGroup) oneView, mList.get(position), true);
            }
            // The position becomes the view id that findPageView and destroyItem look up.
            oneView.setId(position);
            container.addView(oneView);
            return oneView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page to remove by its position id instead of by the object passed in.
            View view = container.findViewById(position);
            container.removeView(view);
        }


    }

    /**
     * Dispatches on request code: 1313 carries a page of rooms, 1067 carries one room's details.
     */
    @Override
    public void onResponse(boolean flag, int requestCode, String result) throws Exception {
        if (requestCode == 1313) {
            LiveDataBean liveDataBean = GsonUtil.getObject(result, LiveDataBean.class);
            if (liveDataBean.getRetcode() == 200) {
                if (liveDataBean.getData() != null) {
                    List<LiveItemBean> list = liveDataBean.getData().getList();
                    int pageNum = liveDataBean.getData().getPageNum();
                    // The first response, or a page above mNextPrePageNO, counts as forward; any
                    // other page counts as backward. A backward page that is not below mPrePageNo
                    // is dropped. With cursors 3 and 5, page 6 goes forward, page 2 goes backward
                    // and page 4 is ignored.
                    boolean isNext = mIsFirst || pageNum > mNextPrePageNO;
                    if (!isNext && pageNum >= mPrePageNo) {
                        return;
                    }
                    if (isNext) {
                        // When id is set, the page's rooms are not added; instead a new item
                        // holding only that room id is inserted at index 0.
                        if (StringUtil.isEmpty(id)) {
                            mList.addAll(list);
                        } else {
                            LiveItemBean itemBean = new LiveItemBean();
                            itemBean.setRoomId(id);
                            mList.add(0, itemBean);
                        }

                    } else {
                        // Inserting from the end keeps the page's order. For example, [a,b,c] ends
                        // up as a,b,c ahead of the existing items.
                        for (int j = list.size() - 1; j >= 0; j--) {
                            LiveItemBean itemBean = list.get(j);
                            mList.add(0, itemBean);
                        }
                    }
                    mPageNo = liveDataBean.getData().getPageNum();
                    mPages = liveDataBean.getData().getPages();

                    mIsNotifyData = true;
                    mPagerAdapter.notifyDataSetChanged();
                    mIsNotifyData = false;

                    // Shifts the selection by the number of inserted rooms so the same room stays
                    // on screen. Position 2 with 10 rooms prepended becomes 12.
                    if (!isNext) {
                        // 如果是向上刷新
                        int currentPosition = mCurrentItem;
                        int newPosition = currentPosition + list.size(); // 需要新的页面位置
                        mCurrentItem = newPosition;
                        // 刷新列表，保持当前页面不变
                        mViewPager.setCurrentItem(newPosition, false);
                    }
                    if (mIsFirst) {
                        mIsFirst = false;
                        // Both cursors start at the first page received, and preload then fetches
                        // the page next to it.
                        mPrePageNo = mNextPrePageNO = mPageNo;
                        mCurrentItem = 0;
                        mViewPager.setCurrentItem(mCurrentItem, false);

                        preload(mPageNo, 0);
                        mViewPager.post(() -> activatePosition(0));
                        mLoadView.hide();
                    } else {
                        // Only the cursor on the side just loaded moves; the page is then
                        // re-activated because indices may have shifted.
                        if (isNext) {
                            mNextPrePageNO = mPageNo;
                        } else {
                            mPrePageNo = mPageNo;
                        }
                        mViewPager.post(() -> activatePosition(mCurrentItem));
                    }
                }
            }
        } else if (requestCode == 1067) {
            // Caches the details, swaps them into the list, and then starts them if they belong to
            // the pending active room or the room now on screen. Otherwise they are warmed if they
            // match the pending preload room.
            EnterRoomInfo enterRoomInfo = GsonUtil.getObject(result, EnterRoomInfo.class);
            if (enterRoomInfo.getRetcode() == 200 && enterRoomInfo.getData() != null) {
                LiveItemBean itemBean = enterRoomInfo.getData();
                if (!TextUtils.isEmpty(itemBean.getRoomId())) {
                    mRoomInfoCache.put(itemBean.getRoomId(), itemBean);
                }
                replaceRoomItem(itemBean);
                String currentRoomId = "";
                if (mCurrentItem >= 0 && mCurrentItem < mList.size()) {
                    currentRoomId = getActualPositionBean(mCurrentItem).getRoomId();
                }
                if (TextUtils.equals(itemBean.getRoomId(), mPendingActiveRoomId) || TextUtils.equals(itemBean.getRoomId(), currentRoomId)) {
                    startActiveRoom(itemBean);
                } else if (TextUtils.equals(itemBean.getRoomId(), mPendingPreloadRoomId)) {
                    preparePreloadRoom(itemBean);
                }
            }
        }
    }

    /**
     * @param pageNo        页数
     * @param enterPosition 当前进入房间的位置
     */
    private void preload(int pageNo, int enterPosition) {
        if (mList.size() <= 0) return;
        if (mPageNo > 1 && mPages == pageNo) {
            getListInfo(pageNo - 1, false);
        } else if (pageNo == 1 && mPages > 1) {
            getListInfo(pageNo + 1, true);
        } else if (pageNo > 1 && enterPosition < PRELOAD_OFFSET) { // 如果是第一个房间,则去请求上一页列表
            getListInfo(pageNo - 1, false);
        } else if (pageNo > 1 && enterPosition >= mList.size() - PRELOAD_OFFSET) {// 如果是最后一个房间,则请求下一页
            getListInfo(pageNo + 1, true);
        }
    }

    /**
     * 获取当前进入房间的位置
     */
    private int getEnterPosition(List<LiveItemBean> liveList) {
        for (int i = 0; i < liveList.size(); i++) {
            LiveItemBean liveItemBean = liveList.get(i);
            if (mLiveId.equals(String.valueOf(liveItemBean.getRoomId()))) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onStart();
    }

    /**
     * Sessions were released in onStop, so the current page is activated again once the pager has
     * settled.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onResume();
        mViewPager.post(() -> activatePosition(mCurrentItem));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onPause();
    }

    /**
     * Sessions are released on every stop, so no stream keeps playing while the screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        releaseSessions();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onStop();
    }

    /**
     * Any LiveDetailEvent closes this screen.
     */
    @Subscribe
    public void refreshData(LiveDetailEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseSessions();
        if (mLiveProxy == null) {
            return;
        }
        mLiveProxy.onDestroy();
    }

    /**
     * Landscape turns off vertical paging and portrait turns it back on, before the proxy gets the
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mViewPager.setEnableScroll(true);
        } else {
            mViewPager.setEnableScroll(false);
        }
        mLiveProxy.onConfigurationChanged(newConfig);
    }
}
