/*
 * Runs the home screen: a five-page ViewPager of child fragments under a custom tab strip and a
 * row of hand-styled header tabs, plus a time-limited promotional entry shown as a popup and a
 * floating image. initView builds the pages and listeners and starts the first promo query. Each
 * page change goes through refreshUi and applyMainTabVisible, which tell the two video pages
 * whether they are on screen and recompute promo visibility in refreshHomeActivityStyle. The promo
 * state (current entry, image-loaded flags, expiry deadline) is shared by the Rx network
 * callbacks, the Glide listeners, a delayed expiry runnable and onResume. A promo tap may be
 * deferred behind login or a user-number lookup; the deferred jump is kept in pending fields and
 * consumed on resume or when the lookup returns.
 */
package com.dorrolia.social.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.HomeSearchActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.SetYoungPassActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.ActivityEntryBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.bean.event.HomeBottonRefreshEvent;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.common.net.NetRequest;
import com.dorrolia.social.common.net.OkHttpUtil;
import com.dorrolia.social.fragment.home.AnnouncementFragment;
import com.dorrolia.social.fragment.home.DiscoverFragment;
import com.dorrolia.social.fragment.home.LifeServiceHomeFragment;
import com.dorrolia.social.fragment.home.TCVodPlayerFragment;
import com.dorrolia.social.fragment.home.TypeFragment;
import com.dorrolia.social.logic.ActivityEntryRules;
import com.dorrolia.social.router.RouterManager;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StartUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.MyHomeViewPager;
import com.dorrolia.social.widget.CustomDialog;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.HomeTab;
import com.dorrolia.social.widget.tab.TabSelected;
import com.gyf.barlibrary.ImmersionBar;
import com.skateboard.zxinglib.CaptureActivity;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Both network requests in this class are consumed by their own Rx subscribers, so the NetCallBack
 * methods have nothing to do. The scroll listener interface lets the life-service page drive the
 * header bar while it is the current page.
 */
public class HomeFragment extends BaseFragment implements NetCallBack, TabSelected, LifeServiceHomeFragment.OnLifeServiceScrollListener {
    /**
     * Key in the "other" preferences store holding the day key of the last popup exposure or
     * close. isActivityPopupSuppressed reads it and recordActivityPopupShown writes it.
     */
    private static final String PREF_ACTIVITY_POPUP_SHOWN_DAY = "activityPopupLastShownDay";
    /**
     * Request code for the QR scanner. onActivityResult routes it to handleScanResult; the code
     * 101 used there belongs to the login screen opened from page 4.
     */
    private static final int REQUEST_CODE_SCAN = 1001;
    /**
     * Pager index of tcVodPlayerFragment2. The promo popup and the floating image are only allowed
     * on this page.
     */
    private static final int RECOMMEND_PAGE_INDEX = 3;
    /**
     * Minimum gap between promo queries started from onResume. For example, returning after 3
     * seconds reuses the current entry, while returning after 6 seconds queries again.
     */
    private static final long ACTIVITY_ENTRY_REFRESH_INTERVAL_MS = 5000L;
    /**
     * Holds the floating promo image. It is shown only on the recommend page, after its image has
     * loaded and while the user has not closed it for this session.
     */
    @BindView(R.id.fl_home_activity_float)
    FrameLayout flHomeActivityFloat;
    /**
     * Holds the promo popup. It is also the view the expiry runnable is posted on, so expiry
     * scheduling only works while this view is bound.
     */
    @BindView(R.id.fl_home_activity_popup)
    FrameLayout flHomeActivityPopup;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_home_activity_float)
    ImageView ivHomeActivityFloat;
    @BindView(R.id.tv_home_activity_popup_close)
    ImageView ivHomeActivityPopupClose;
    @BindView(R.id.iv_home_activity_popup_cover)
    ImageView ivHomeActivityPopupCover;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.ll_appointment)
    LinearLayout llAppointment;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.ll_gz)
    LinearLayout llGz;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.ll_micro)
    LinearLayout llMicro;
    @BindView(R.id.ll_no_young)
    LinearLayout llNoYoung;
    @BindView(R.id.ll_pd)
    LinearLayout llPd;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_tg)
    LinearLayout llTg;
    @BindView(R.id.ll_today)
    LinearLayout llToday;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_wdj)
    LinearLayout llWdj;
    /**
     * Custom tab strip linked to vp in initView; it reports selections back through onTabSelected.
     */
    @BindView(R.id.my_tab)
    HomeTab myTab;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.tv_home_activity_float_close)
    TextView tvHomeActivityFloatClose;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.tv_micro)
    TextView tvMicro;
    @BindView(R.id.tv_pd)
    TextView tvPd;
    @BindView(R.id.tv_tg)
    TextView tvTg;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_wdj)
    TextView tvWdj;
    @BindView(R.id.view_appointment)
    View viewAppointment;
    @BindView(R.id.view_chat)
    View viewChat;
    @BindView(R.id.view_friend)
    View viewFriend;
    @BindView(R.id.view_gz)
    View viewGz;
    @BindView(R.id.view_live)
    View viewLive;
    @BindView(R.id.view_micro)
    View viewMicro;
    @BindView(R.id.view_pd)
    View viewPd;
    @BindView(R.id.view_tg)
    View viewTg;
    @BindView(R.id.view_today)
    View viewToday;
    @BindView(R.id.view_wdj)
    View viewWdj;
    /**
     * Custom pager with two scroll flags, setNoScroll and setNoScroll1, which are toggled by page
     * selection, header clicks and events.
     */
    @BindView(R.id.vp)
    MyHomeViewPager vp;
    /**
     * Pages in pager order. Many methods compare positions literally (1, 2, 3, 4), so reordering
     * this list changes which page each branch styles.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Stored start-page preference. A value of 2 opens on the life-service page; any other value,
     * including the default 3, opens on page 3.
     */
    private int firstShow;
    private DiscoverFragment todayPlayerFragment;
    private TypeFragment typeFragment;
    private LifeServiceHomeFragment appointmentFragment;
    private AnnouncementFragment announcementFragment;
    /**
     * Two instances of the same video fragment at pages 3 and 4. applyMainTabVisible tells each of
     * them whether it is the current, visible page.
     */
    private TCVodPlayerFragment tcVodPlayerFragment2, tcVodPlayerFragment3;
    /**
     * Whether the host main tab shows this fragment. It gates both video playback visibility and
     * every promo view.
     */
    private boolean isVisibleToUser;
    private boolean isFirst = true;
    /**
     * Set when the first query starts. onResume only refetches after this is set, so no query can
     * run before initView has built the views.
     */
    private boolean activityEntryRequested;
    /**
     * Prevents overlapping promo queries. It is cleared in each subscriber callback, on setup
     * failure and in onDestroyView.
     */
    private boolean activityEntryRequestInFlight;
    /**
     * True while a user-number lookup is pending. consumePendingActivityJump waits while it is
     * set, and the lookup's callbacks clear it.
     */
    private boolean activityUserNoRequestInFlight;
    /**
     * In-memory dismissal of the floating image for the current promo. A response carrying a
     * different advId resets it.
     */
    private boolean homeActivityFloatClosed;
    /**
     * True only after Glide has delivered the popup image for the current entry. The popup cannot
     * show until then.
     */
    private boolean activityPopupImageLoaded;
    private boolean activityFloatingImageLoaded;
    /**
     * True between onResume and onPause. A new popup exposure is only allowed while the host is
     * resumed.
     */
    private boolean activityEntryHostResumed;
    /**
     * Expiry deadline on the elapsedRealtime clock, so wall-clock changes do not move it. A value
     * of 0 means no entry.
     */
    private long activityEntryExpireElapsedTime;
    /**
     * Start time of the latest promo query, used by onResume's refresh throttle.
     */
    private long lastActivityEntryRequestElapsedTime;
    /**
     * A promo jump deferred behind login or a user-number lookup. The three pending fields are set
     * and cleared together, and the deadline is copied from the entry that was tapped.
     */
    private String pendingActivityJumpUrl;
    private String pendingActivityAdvId;
    private long pendingActivityExpireElapsedTime;
    /**
     * The entry now driving the promo views. The Glide callbacks compare against it by identity to
     * discard stale loads.
     */
    private ActivityEntryBean.DataBean currentActivityEntry;
    private Subscription activityEntrySubscription;
    private Subscription activityUserNoSubscription;
    /**
     * Posted on flHomeActivityPopup with the entry's remaining lifetime, so the promo disappears
     * on time even if no other refresh happens.
     */
    private final Runnable activityEntryExpireRunnable = new Runnable() {
        @Override
        public void run() {
            clearActivityEntry();
        }
    };

    /**
     * Header tab labels in the same order as fragmentList, with ids "1" to "5".
     */
    private List<Children> childTypes = new ArrayList<>();//分类标签


    @Override
    public void onResponse(boolean isSuccess, int code, String result) throws Exception {

    }

    @Override
    public void tokenTimeOut(int code) {

    }

    /**
     * Builds the whole screen once. A second initView call would register with EventBus again,
     * which throws, and would append duplicate tabs and pages.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Visibility hint from an outer pager; it is forwarded to the same handler the host can call
     * directly.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        applyMainTabVisible(isVisibleToUser);
    }

    /**
     * Lets the host report main-tab visibility when it does not use setUserVisibleHint.
     */
    public void setMainTabVisible(boolean visible) {
        applyMainTabVisible(visible);
    }

    /**
     * Stores host visibility and marks a video page visible only if the host is visible and that
     * page is current. For example, visible on page 3 gives fragment 2 true and fragment 3 false;
     * hidden gives both false. It then re-evaluates the promo views and, when hidden, stops any
     * audio that is playing.
     */
    private void applyMainTabVisible(boolean visibleToUser) {
        isVisibleToUser = visibleToUser;
        // Before the pager is bound, -1 matches no page, so both video pages are told they are
        // hidden and the promo stays off.
        int currentPosition = vp == null ? -1 : vp.getCurrentItem();
        boolean onFindPage = visibleToUser && currentPosition == RECOMMEND_PAGE_INDEX;
        boolean onTcPage3 = visibleToUser && currentPosition == 4;
        if (tcVodPlayerFragment2 != null) {
            tcVodPlayerFragment2.setParentVisibleToUser(onFindPage);
        }
        if (tcVodPlayerFragment3 != null) {
            tcVodPlayerFragment3.setParentVisibleToUser(onTcPage3);
        }
        refreshHomeActivityStyle(currentPosition);
        if (!visibleToUser && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    private void initView() {
        // The status bar is set up for the activity first, then for this fragment; ll_top gets a
        // top margin so the header sits below the status bar.
        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.black)
                .init();

        // Needed for the HomeFragmentEvent handler refreshData. It is unregistered in onDestroy,
        // not onDestroyView.
        EventBus.getDefault().register(this);
        // The micro-drama and live tabs open their pages over the main screen.
        llMicro.setOnClickListener(v -> RouterManager.jumpByPath(getActivity(), "/microDramaPage"));
        llLive.setOnClickListener(v -> RouterManager.jumpByPath(getActivity(), "/liveHomePage"));
        llSearch.setOnClickListener(v -> startActivity(new Intent(getActivity(), HomeSearchActivity.class)));

        // A missing preference yields 3, which selects the else branch below.
        firstShow = (int) SharedPreferencesUtils.getParam(getActivity(), "firstShow", 3);
        childTypes.add(new Children("1", "王者"));
        childTypes.add(new Children("2", "招聘"));
        childTypes.add(new Children("3", "租我吧"));
        childTypes.add(new Children("4", "推荐"));
        childTypes.add(new Children("5", "关注"));

        FragmentManager childFragmentManager = getChildFragmentManager();
        todayPlayerFragment = new DiscoverFragment();
        announcementFragment = new AnnouncementFragment();
        appointmentFragment = new LifeServiceHomeFragment();
        // The first argument to setData equals the page index each instance occupies.
        tcVodPlayerFragment2 = TCVodPlayerFragment.newInstance().setData(3, "", false);
        tcVodPlayerFragment3 = TCVodPlayerFragment.newInstance().setData(4, "", false);
        // Both video pages start hidden. applyMainTabVisible at the end of initView enables the
        // one on the current page.
        tcVodPlayerFragment2.setParentVisibleToUser(false);
        tcVodPlayerFragment3.setParentVisibleToUser(false);

        fragmentList.add(todayPlayerFragment);
        fragmentList.add(announcementFragment);
        fragmentList.add(appointmentFragment);
        fragmentList.add(tcVodPlayerFragment2);
        fragmentList.add(tcVodPlayerFragment3);
        // An offscreen limit equal to the page count keeps all five pages alive, so moving between
        // tabs does not recreate the video pages.
        vp.setOffscreenPageLimit(fragmentList.size());

        vp.setAdapter(new VPFragmentAdapter(childFragmentManager, fragmentList));

        myTab.setupWithViewPager(vp);
        myTab.setTabSelected(this);
        //这里设置了标题内容
        myTab.setNormalTabs("child", 0, childTypes);

        // Both scroll flags start cleared. Later, setNoScroll1 is set only for page 2, and
        // setNoScroll is set only by event "1".
        vp.setNoScroll(false);
        vp.setNoScroll1(false);

        // The initial page is chosen here, before the page listener is attached, so onPageSelected
        // does not run for it. That is why the header colors and the three chrome calls after the
        // branch are applied by hand. Page 2 uses the dark label colors; page 3 uses white ones.
        if (firstShow == 2) {
            int nomal = getActivity().getResources().getColor(R.color.text_3e3e3e);
            vp.setCurrentItem(2);

            tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
            viewToday.setVisibility(View.INVISIBLE);

            tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
            viewWdj.setVisibility(View.INVISIBLE);

            tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
            viewGz.setVisibility(View.INVISIBLE);

            tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_161616));
            viewAppointment.setVisibility(View.VISIBLE);

            tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
            viewTg.setVisibility(View.INVISIBLE);

            tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));

            tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
            viewMicro.setVisibility(View.INVISIBLE);

            tvLive.setTextColor(nomal);
        } else {
            int normal = getActivity().getResources().getColor(R.color.text_white_70);
            vp.setCurrentItem(3);

            tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
            viewToday.setVisibility(View.INVISIBLE);

            tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_white));
            viewWdj.setVisibility(View.VISIBLE);

            tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
            viewGz.setVisibility(View.INVISIBLE);

            tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
            viewAppointment.setVisibility(View.INVISIBLE);

            tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
            tvLive.setTextColor(normal);
            tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
        }
        // Brings the scan icon tint, header background and promo views in line with the page
        // chosen above.
        updateScanIconColor(vp.getCurrentItem());
        applyHomeTopChrome(vp.getCurrentItem());
        refreshHomeActivityStyle(vp.getCurrentItem());


        // Every page change, from a swipe, a header click or a setCurrentItem call, passes through
        // onPageSelected.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int currentposition, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // setNoScroll1 is raised only while the life-service page is current; the
                // ll_appointment click sets the same value.
                if (position == 2) {
                    vp.setNoScroll1(true);
                } else {
                    vp.setNoScroll1(false);
                }
                // Restyles labels, scan icon and header, and posts the bottom-bar event for the
                // new page.
                refreshUi(position);

                //关注页需要先登录
                if (position == 4) {
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        boolean wasVisibleToUser = isVisibleToUser;
                        applyMainTabVisible(false);
                        isVisibleToUser = wasVisibleToUser;
                        //登录界面
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 101);
                        return;
                    }
                }
                // Gives the newly selected page's video fragment its visible state and hides the
                // one just left.
                applyMainTabVisible(isVisibleToUser);
                refreshHomeActivityStyle(position);
                // The scroll is posted so it runs after the label row's layout. Page 1 reveals the
                // row's left end and page 4 its right end, keeping the selected label in view.
                if (position == 1) {
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            //滚动到控件的最左侧
                            horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                        }
                    });
                }
                if (position == 4) {
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            //滚动到控件的最右侧
                            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                        }
                    });
                }
            }
        });

        // Runs now that the pager has its initial item, so the correct video page is enabled.
        applyMainTabVisible(isVisibleToUser);
        // The first promo query. It also sets activityEntryRequested, which enables the throttled
        // refreshes in onResume.
        queryActivityEntry();
    }

    /**
     * Tints the scan icon dark on the light pages 1 and 2 and white on the others. It is skipped
     * when the view is unbound or the fragment is detached.
     */
    private void updateScanIconColor(int position) {
        if (ivSearch == null || getActivity() == null) {
            return;
        }
        int colorRes = position == 1 || position == 2
                ? R.color.text_161616
                : R.color.text_white;
        ivSearch.setColorFilter(getActivity().getResources().getColor(colorRes));
    }

    /**
     * On page 2 the header starts in the unscrolled life-service style; every other page gets a
     * transparent header.
     */
    private void applyHomeTopChrome(int position) {
        if (llTop == null || getActivity() == null) {
            return;
        }
        if (position == 2) {
            applyLifeServiceTopChrome(0);
        } else {
            llTop.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        }
    }

    /**
     * The background becomes white once the page is scrolled at all: a scroll of 0 is transparent,
     * and 1 or more is white. Visibility, alpha and translation are also reset, undoing any header
     * changes made by events on other pages.
     */
    private void applyLifeServiceTopChrome(int scrollY) {
        if (llTop == null || getActivity() == null) {
            return;
        }
        int backgroundRes = scrollY > 0 ? R.color.white : R.color.transparent;
        llTop.setBackgroundColor(getActivity().getResources().getColor(backgroundRes));
        llTop.setVisibility(View.VISIBLE);
        llTop.setAlpha(1f);
        resetHomeTopOffset();
    }

    /**
     * Asks the life-service page to report its current scroll offset, so the header matches where
     * that page actually is. Without that page, it falls back to the unscrolled style.
     */
    private void refreshLifeServiceTopChrome() {
        if (appointmentFragment != null) {
            appointmentFragment.dispatchCurrentScrollOffset();
        } else {
            applyLifeServiceTopChrome(0);
        }
    }

    /**
     * Callbacks are ignored unless page 2 is current, so an offscreen life-service page cannot
     * restyle the header.
     */
    @Override
    public void onLifeServiceScrolled(int scrollY) {
        if (vp == null || vp.getCurrentItem() != 2) {
            return;
        }
        applyLifeServiceTopChrome(scrollY);
        // Because this only runs on page 2, applyHomeTopOffset always takes its page-2 branch here
        // and keeps the header unshifted.
        applyHomeTopOffset(scrollY);
    }

    /**
     * Slides the header up by the scroll amount, capped at its visible extent. For example, with
     * top 40 and height 120 the cap is 160: a scroll of 50 shifts it by -50, and a scroll of 200
     * shifts it by -160.
     */
    private void applyHomeTopOffset(int scrollY) {
        if (llTop == null) {
            return;
        }
        if (vp != null && vp.getCurrentItem() == 2) {
            llTop.setTranslationY(0);
            return;
        }
        int visibleHeight = Math.max(0, llTop.getTop()) + llTop.getHeight();
        // A header that has not been laid out yet has zero height, so nothing is moved.
        if (visibleHeight <= 0) {
            return;
        }
        int offset = Math.max(0, Math.min(scrollY, visibleHeight));
        llTop.setTranslationY(-offset);
    }

    private void resetHomeTopOffset() {
        if (llTop != null) {
            llTop.setTranslationY(0);
        }
    }


    /**
     * Applies the shared chrome first, then the label colors: the selected label gets the strong
     * color and a visible underline, and the others are dimmed. The bottom-bar event carries true
     * as its first argument on the light pages 1 and 2, and false on pages 0, 3 and 4.
     */
    private void refreshUi(int pageInt) {
        updateScanIconColor(pageInt);
        applyHomeTopChrome(pageInt);
        refreshHomeActivityStyle(pageInt);
        switch (pageInt) {
            case 0:
                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                viewToday.setVisibility(View.VISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewWdj.setVisibility(View.INVISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewGz.setVisibility(View.INVISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewAppointment.setVisibility(View.INVISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewTg.setVisibility(View.INVISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(false, false));
                break;
            case 1:
                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewToday.setVisibility(View.INVISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewWdj.setVisibility(View.INVISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewGz.setVisibility(View.INVISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewAppointment.setVisibility(View.INVISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_161616));
                viewTg.setVisibility(View.VISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(true, false));
                break;
            case 2:
                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewToday.setVisibility(View.INVISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewWdj.setVisibility(View.INVISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewGz.setVisibility(View.INVISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_161616));
                viewAppointment.setVisibility(View.VISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewTg.setVisibility(View.INVISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(true, false));
                break;
            case 3:
                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewToday.setVisibility(View.INVISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                viewWdj.setVisibility(View.VISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewGz.setVisibility(View.INVISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewAppointment.setVisibility(View.INVISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewTg.setVisibility(View.INVISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(false, false));
                break;
            case 4:
                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewToday.setVisibility(View.INVISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewWdj.setVisibility(View.INVISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                viewGz.setVisibility(View.VISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewAppointment.setVisibility(View.INVISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewTg.setVisibility(View.INVISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(false, false));
                break;
        }
        // Page 2 takes its header offset from the life-service scroll state; any other page clears
        // translation left over from "header" events.
        if (pageInt == 2) {
            refreshLifeServiceTopChrome();
        } else {
            resetHomeTopOffset();
        }
    }

    /**
     * Does nothing while detached or while a query is already running. The request time is
     * recorded before sending, so onResume's 5-second throttle counts from the start of the
     * request.
     */
    private void queryActivityEntry() {
        if (getActivity() == null || activityEntryRequestInFlight) {
            return;
        }
        activityEntryRequestInFlight = true;
        activityEntryRequested = true;
        lastActivityEntryRequestElapsedTime = SystemClock.elapsedRealtime();
        NetRequest netRequest = new NetRequest();
        netRequest.url = "https://api.social.example/uc/v1/adv/activity-entry/query";
        netRequest.params = new HashMap<>();
        netRequest.requestCode = 1393;
        netRequest.forceJsonBody = true;
        netRequest.authMode = NetRequest.AUTH_MODE_LOGGED_IN_ONLY;
        netRequest.suppressNetworkLog = true;
        // Releases the previous subscription before the field is overwritten, so onDestroyView
        // only needs to release the latest one.
        if (activityEntrySubscription != null && !activityEntrySubscription.isUnsubscribed()) {
            activityEntrySubscription.unsubscribe();
        }
        try {
            activityEntrySubscription = OkHttpUtil.getResultBean(netRequest, getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // onNext already handled the payload; only the in-flight guard needs
                            // resetting here.
                            activityEntryRequestInFlight = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            activityEntryRequestInFlight = false;
                            LogUtil.e("ActivityEntry", "query failed: " + e.getClass().getSimpleName());
                            // A failed query removes any promo on screen instead of leaving an old
                            // entry visible.
                            clearActivityEntry();
                        }

                        @Override
                        public void onNext(String jsonResult) {
                            activityEntryRequestInFlight = false;
                            handleActivityEntryResponse(jsonResult);
                        }
                    });
        } catch (Exception e) {
            activityEntryRequestInFlight = false;
            LogUtil.e("ActivityEntry", "query setup failed: " + e.getClass().getSimpleName());
            clearActivityEntry();
        }
    }

    /**
     * Each check that fails clears the promo: parse failure, a retcode other than 200, missing
     * data, failed rule validation, or no remaining lifetime. On success the deadline is now plus
     * the remaining lifetime. For example, 60000 ms remaining gives a deadline one minute ahead
     * and a timer of about 60000 ms. The delay is measured again from a second clock read, so it
     * can be slightly shorter.
     */
    private void handleActivityEntryResponse(String jsonResult) {
        ActivityEntryBean bean = GsonUtil.getObject(jsonResult, ActivityEntryBean.class);
        if (bean == null || bean.getRetcode() != 200 || bean.getData() == null) {
            clearActivityEntry();
            return;
        }
        if (!ActivityEntryRules.isValidResponse(bean)) {
            LogUtil.e("ActivityEntry", "invalid activity response");
            clearActivityEntry();
            return;
        }
        long remainingMillis = ActivityEntryRules.getRemainingMillis(bean);
        if (remainingMillis <= 0) {
            clearActivityEntry();
            return;
        }
        ActivityEntryBean.DataBean previousEntry = currentActivityEntry;
        ActivityEntryBean.DataBean newEntry = bean.getData();
        // A promo with a different advId brings the floating image back, even if the user closed
        // it for the previous promo.
        if (!TextUtils.equals(previousEntry == null ? null : previousEntry.getAdvId(), newEntry.getAdvId())) {
            homeActivityFloatClosed = false;
        }
        // Reuse is decided before currentActivityEntry is replaced, because the decision needs the
        // previous entry and its loaded flags.
        boolean popupReusable = canReuseActivityImage(previousEntry, newEntry, true, activityPopupImageLoaded);
        boolean floatingReusable = canReuseActivityImage(previousEntry, newEntry, false, activityFloatingImageLoaded);
        currentActivityEntry = newEntry;
        activityPopupImageLoaded = popupReusable;
        activityFloatingImageLoaded = floatingReusable;
        activityEntryExpireElapsedTime = SystemClock.elapsedRealtime() + remainingMillis;
        long delayMillis = activityEntryExpireElapsedTime - SystemClock.elapsedRealtime();
        if (delayMillis <= 0) {
            clearActivityEntry();
            return;
        }
        scheduleActivityEntryExpiration(delayMillis);
        // A reused image keeps its drawable and its loaded flag, so only the changed slots are
        // blanked and fetched again.
        if (!popupReusable) {
            loadActivityEntryImage(newEntry, true);
        }
        if (!floatingReusable) {
            loadActivityEntryImage(newEntry, false);
        }
        // Applies the new entry at once; slots still loading remain hidden until
        // setActivityEntryImageLoaded reports them.
        refreshHomeActivityStyle(vp == null ? -1 : vp.getCurrentItem());
    }

    /**
     * An image can be reused only if the previous image finished loading, the advId is unchanged
     * and that slot's URL is unchanged. For example, with the same advId, the same popup URL and a
     * new floating URL, the popup is kept and the floating image is reloaded.
     */
    private boolean canReuseActivityImage(ActivityEntryBean.DataBean previousEntry,
                                          ActivityEntryBean.DataBean newEntry,
                                          boolean popupImage,
                                          boolean previousImageLoaded) {
        if (!previousImageLoaded || previousEntry == null || newEntry == null
                || !TextUtils.equals(previousEntry.getAdvId(), newEntry.getAdvId())) {
            return false;
        }
        String previousUrl = popupImage
                ? previousEntry.getPopupImageUrl()
                : previousEntry.getFloatingImageUrl();
        String newUrl = popupImage
                ? newEntry.getPopupImageUrl()
                : newEntry.getFloatingImageUrl();
        return TextUtils.equals(previousUrl, newUrl);
    }

    /**
     * Removing the earlier posting leaves at most one pending expiry. Without the popup view
     * nothing is posted, and expiry is caught only by the check in refreshHomeActivityStyle.
     */
    private void scheduleActivityEntryExpiration(long delayMillis) {
        if (flHomeActivityPopup == null) {
            return;
        }
        flHomeActivityPopup.removeCallbacks(activityEntryExpireRunnable);
        flHomeActivityPopup.postDelayed(activityEntryExpireRunnable, delayMillis);
    }

    /**
     * A missing view or a URL rejected by the rules marks the slot as not loaded, which keeps it
     * hidden. The old drawable is cleared first so it is not shown for the new entry. The popup
     * image is requested at its original size; the floating image uses Glide's default sizing.
     */
    private void loadActivityEntryImage(ActivityEntryBean.DataBean entry, boolean popupImage) {
        String imageUrl = popupImage ? entry.getPopupImageUrl() : entry.getFloatingImageUrl();
        ImageView targetImage = popupImage ? ivHomeActivityPopupCover : ivHomeActivityFloat;
        if (targetImage == null || !ActivityEntryRules.isValidImageUrl(imageUrl)) {
            setActivityEntryImageLoaded(popupImage, false);
            return;
        }
        targetImage.setImageDrawable(null);
        targetImage.setContentDescription(entry.getTitle());
        RequestBuilder<Drawable> request = Glide.with(this).load(imageUrl);
        if (popupImage) {
            request = request.override(Target.SIZE_ORIGINAL);
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e,
                                        Object model,
                                        Target<Drawable> target,
                                        boolean isFirstResource) {
                // The entry was replaced while this request ran. Returning true tells Glide the
                // listener handled the failure, so the target is left alone.
                if (!isCurrentActivityEntry(entry)) {
                    return true;
                }
                targetImage.setImageDrawable(null);
                setActivityEntryImageLoaded(popupImage, false);
                LogUtil.e("ActivityEntry", (popupImage ? "popup" : "floating") + " image load failed, advId=" + entry.getAdvId());
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource,
                                           Object model,
                                           Target<Drawable> target,
                                           DataSource dataSource,
                                           boolean isFirstResource) {
                // A stale result is dropped: returning true stops Glide from placing this drawable
                // into the view.
                if (!isCurrentActivityEntry(entry)) {
                    return true;
                }
                setActivityEntryImageLoaded(popupImage, true);
                // Returning false lets Glide put the drawable into the target view as usual.
                return false;
            }
        }).into(targetImage);
    }

    /**
     * Updates one slot's flag and immediately re-evaluates which promo views are visible.
     */
    private void setActivityEntryImageLoaded(boolean popupImage, boolean loaded) {
        if (popupImage) {
            activityPopupImageLoaded = loaded;
        } else {
            activityFloatingImageLoaded = loaded;
        }
        refreshHomeActivityStyle(vp == null ? -1 : vp.getCurrentItem());
    }

    /**
     * Identity, not advId, is compared. A newer response with the same advId but a new URL yields
     * a new object, so callbacks from the older request are ignored.
     */
    private boolean isCurrentActivityEntry(ActivityEntryBean.DataBean entry) {
        return currentActivityEntry != null && currentActivityEntry == entry;
    }

    /**
     * Central visibility rule. An expired entry is cleared. The floating image needs an entry, a
     * visible host, the recommend page, a loaded image and no session close. The popup also needs
     * a resumed host and no suppression for today. Showing the popup records today's key at once.
     * If the rules then treat the popup as suppressed, later calls skip both branches while it is
     * still on the recommend page with a loaded image, so it stays open until closed or the page
     * changes.
     */
    private void refreshHomeActivityStyle(int position) {
        if (flHomeActivityFloat == null || flHomeActivityPopup == null) {
            return;
        }
        if (isActivityEntryExpired()) {
            clearActivityEntry();
            return;
        }
        boolean hasActivityEntry = currentActivityEntry != null;
        boolean showFloatingImage = hasActivityEntry
                && isVisibleToUser
                && position == RECOMMEND_PAGE_INDEX
                && activityFloatingImageLoaded
                && !homeActivityFloatClosed;
        flHomeActivityFloat.setVisibility(showFloatingImage ? View.VISIBLE : View.GONE);
        boolean showPopup = hasActivityEntry
                && isVisibleToUser
                && activityEntryHostResumed
                && position == RECOMMEND_PAGE_INDEX
                && activityPopupImageLoaded
                && !isActivityPopupSuppressed();
        if (showPopup) {
            // Raises the popup above the pager and the floating image before it is made visible.
            flHomeActivityPopup.bringToFront();
            flHomeActivityPopup.setVisibility(View.VISIBLE);
            recordActivityPopupShown();
            LogUtil.e("ActivityEntry", "popup exposed, advId=" + currentActivityEntry.getAdvId());
        } else if (!isVisibleToUser || position != RECOMMEND_PAGE_INDEX || currentActivityEntry == null || !activityPopupImageLoaded) {
            flHomeActivityPopup.setVisibility(View.GONE);
        }
    }

    /**
     * An entry counts as expired only if it exists, has a non-zero deadline and the
     * elapsedRealtime clock has reached that deadline.
     */
    private boolean isActivityEntryExpired() {
        return currentActivityEntry != null
                && activityEntryExpireElapsedTime > 0
                && SystemClock.elapsedRealtime() >= activityEntryExpireElapsedTime;
    }

    /**
     * Resets all entry state, cancels the expiry timer, hides both views and cancels Glide loads
     * so no late result can fill them. The session close flag and any pending jump are kept.
     */
    private void clearActivityEntry() {
        currentActivityEntry = null;
        activityPopupImageLoaded = false;
        activityFloatingImageLoaded = false;
        activityEntryExpireElapsedTime = 0L;
        if (flHomeActivityPopup != null) {
            flHomeActivityPopup.removeCallbacks(activityEntryExpireRunnable);
            flHomeActivityPopup.setVisibility(View.GONE);
        }
        if (flHomeActivityFloat != null) {
            flHomeActivityFloat.setVisibility(View.GONE);
        }
        if (ivHomeActivityPopupCover != null) {
            Glide.with(ivHomeActivityPopupCover.getContext()).clear(ivHomeActivityPopupCover);
            ivHomeActivityPopupCover.setImageDrawable(null);
        }
        if (ivHomeActivityFloat != null) {
            Glide.with(ivHomeActivityFloat.getContext()).clear(ivHomeActivityFloat);
            ivHomeActivityFloat.setImageDrawable(null);
        }
    }

    /**
     * Closing counts as an exposure, so today's key is stored even if the popup was never shown by
     * refreshHomeActivityStyle.
     */
    private void closeHomeActivityPopup() {
        recordActivityPopupShown();
        if (flHomeActivityPopup != null) {
            flHomeActivityPopup.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when detached or without an entry. Otherwise it compares the stored day key
     * (an empty string when none is stored) with today's key from getGmt8DayKey, using the rules
     * class.
     */
    private boolean isActivityPopupSuppressed() {
        if (getActivity() == null || currentActivityEntry == null) {
            return false;
        }
        String lastShownDay = String.valueOf(SharedPreferencesUtils.getOtherParam(
                getActivity(),
                PREF_ACTIVITY_POPUP_SHOWN_DAY,
                ""));
        return ActivityEntryRules.isPopupSuppressedForDay(
                lastShownDay,
                ActivityEntryRules.getGmt8DayKey(System.currentTimeMillis()));
    }

    /**
     * Stores nothing without a current entry, so closing an already-cleared popup does not mark
     * the day.
     */
    private void recordActivityPopupShown() {
        if (getActivity() == null || currentActivityEntry == null) {
            return;
        }
        String day = ActivityEntryRules.getGmt8DayKey(System.currentTimeMillis());
        SharedPreferencesUtils.setOtherParam(getActivity(), PREF_ACTIVITY_POPUP_SHOWN_DAY, day);
    }

    /**
     * Kept only in memory. It lasts until a response with a different advId or until the fragment
     * is recreated.
     */
    private void closeHomeActivityFloatForCurrentSession() {
        homeActivityFloatClosed = true;
        if (flHomeActivityFloat != null) {
            flHomeActivityFloat.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on a missing or expired entry clears the promo instead. A popup tap also closes the
     * popup. A guest may jump only when getAllowGuestJump is exactly TRUE, since null counts as
     * not allowed. Otherwise the jump is saved with the entry's deadline and the login screen
     * opens; onResume consumes it after the user returns.
     */
    private void onHomeActivityEntryClick(boolean fromPopup) {
        if (getActivity() == null || currentActivityEntry == null || isActivityEntryExpired()) {
            clearActivityEntry();
            return;
        }
        if (fromPopup) {
            closeHomeActivityPopup();
        }
        boolean isLogin = getActivity() != null && SharedPreferencesUtils.isLogin(getActivity());
        if (!isLogin && !Boolean.TRUE.equals(currentActivityEntry.getAllowGuestJump())) {
            pendingActivityJumpUrl = currentActivityEntry.getJumpUrl();
            pendingActivityAdvId = currentActivityEntry.getAdvId();
            pendingActivityExpireElapsedTime = activityEntryExpireElapsedTime;
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        openActivityEntryUrl(currentActivityEntry.getJumpUrl(), currentActivityEntry.getAdvId());
    }

    /**
     * Does nothing without a pending URL, or while a user-number lookup runs, because that lookup
     * consumes the jump itself when it succeeds. The pending fields are cleared before opening,
     * and openActivityEntryUrl may set them again if it needs a lookup. An expired jump, or one
     * made while still logged out, is dropped silently. A deadline of 0 never expires.
     */
    private void consumePendingActivityJump() {
        if (TextUtils.isEmpty(pendingActivityJumpUrl)) {
            return;
        }
        if (activityUserNoRequestInFlight) {
            return;
        }
        String url = pendingActivityJumpUrl;
        String advId = pendingActivityAdvId;
        boolean expired = pendingActivityExpireElapsedTime > 0
                && SystemClock.elapsedRealtime() >= pendingActivityExpireElapsedTime;
        pendingActivityJumpUrl = null;
        pendingActivityAdvId = null;
        pendingActivityExpireElapsedTime = 0L;
        if (!expired && getActivity() != null && SharedPreferencesUtils.isLogin(getActivity())) {
            openActivityEntryUrl(url, advId);
        }
    }

    /**
     * Rejects URLs that the rules do not accept as https. For a logged-in user, a cached user
     * number is required that is valid and belongs to the current userId; otherwise a lookup is
     * started and the jump waits. The number is added by withCzId, and a null result aborts the
     * jump. Guests allowed to jump get the URL unchanged.
     */
    private void openActivityEntryUrl(String jumpUrl, String advId) {
        if (getActivity() == null || !ActivityEntryRules.isHttpsUrl(jumpUrl)) {
            LogUtil.e("ActivityEntry", "blocked invalid jump url, advId=" + advId);
            return;
        }
        boolean isLogin = SharedPreferencesUtils.isLogin(getActivity());
        if (isLogin) {
            String userId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
            String cachedUserNo = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userNo", ""));
            String cachedUserNoUserId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userNoUserId", ""));
            if (!isValidActivityUserNo(cachedUserNo) || !TextUtils.equals(userId, cachedUserNoUserId)) {
                requestActivityUserNoAndOpen(jumpUrl, advId);
                return;
            }
            jumpUrl = ActivityEntryRules.withCzId(jumpUrl, cachedUserNo);
            if (jumpUrl == null) {
                LogUtil.e("ActivityEntry", "append czid failed, advId=" + advId);
                return;
            }
        }
        launchActivityEntryUrl(jumpUrl, advId);
    }

    /**
     * The pending jump is stored before the in-flight check, so a second tap during a lookup only
     * replaces the target. An empty userId drops the jump. The userId is captured so the response
     * can be matched against the user logged in when it arrives.
     */
    private void requestActivityUserNoAndOpen(String jumpUrl, String advId) {
        if (getActivity() == null) {
            return;
        }
        pendingActivityJumpUrl = jumpUrl;
        pendingActivityAdvId = advId;
        pendingActivityExpireElapsedTime = activityEntryExpireElapsedTime;
        if (activityUserNoRequestInFlight) {
            return;
        }
        String userId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        if (TextUtils.isEmpty(userId)) {
            clearPendingActivityJump();
            return;
        }
        activityUserNoRequestInFlight = true;
        NetRequest netRequest = new NetRequest();
        netRequest.url = "https://api.social.example/uc/v1/user/center/base/query";
        netRequest.params = new HashMap<>();
        netRequest.params.put("uid", userId);
        netRequest.requestCode = 1017;
        netRequest.suppressNetworkLog = true;
        if (activityUserNoSubscription != null && !activityUserNoSubscription.isUnsubscribed()) {
            activityUserNoSubscription.unsubscribe();
        }
        try {
            activityUserNoSubscription = OkHttpUtil.getResultBean(netRequest, getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // On success handleActivityUserNoResponse clears the flag before
                            // completion, and each failure path clears it as well. A flag still
                            // set here means the stream ended without a payload.
                            if (activityUserNoRequestInFlight) {
                                failActivityUserNoRequest("empty response");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            failActivityUserNoRequest(e.getClass().getSimpleName());
                        }

                        @Override
                        public void onNext(String jsonResult) {
                            handleActivityUserNoResponse(jsonResult, userId);
                        }
                    });
        } catch (Exception e) {
            failActivityUserNoRequest(e.getClass().getSimpleName());
        }
    }

    /**
     * Accepts the number only if it is valid, the fragment is attached and the logged-in user is
     * unchanged since the request. Otherwise the lookup fails and the pending jump is dropped.
     */
    private void handleActivityUserNoResponse(String jsonResult, String requestedUserId) {
        try {
            MyCenterBean bean = GsonUtil.getObject(jsonResult, MyCenterBean.class);
            String userNo = bean == null || bean.getRetcode() != 200 || bean.getData() == null
                    ? null
                    : bean.getData().getUserNo();
            String currentUserId = getActivity() == null
                    ? ""
                    : String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
            if (!isValidActivityUserNo(userNo) || getActivity() == null || !TextUtils.equals(requestedUserId, currentUserId)) {
                failActivityUserNoRequest("invalid userNo");
                return;
            }
            // Must be cleared before consumePendingActivityJump, which returns early while a
            // lookup is marked as running.
            activityUserNoRequestInFlight = false;
            // Caches the trimmed number together with the userId it belongs to;
            // openActivityEntryUrl checks both before reusing it.
            SharedPreferencesUtils.setParam(getActivity(), "userNo", userNo.trim());
            SharedPreferencesUtils.setParam(getActivity(), "userNoUserId", requestedUserId);
            consumePendingActivityJump();
        } catch (Exception e) {
            failActivityUserNoRequest(e.getClass().getSimpleName());
        }
    }

    /**
     * Resets the guard and drops the pending jump, so a failed lookup never opens a page later.
     */
    private void failActivityUserNoRequest(String reason) {
        activityUserNoRequestInFlight = false;
        clearPendingActivityJump();
        LogUtil.e("ActivityEntry", "query userNo failed: " + reason);
    }

    /**
     * Rejects empty values and the literal text "null", which String.valueOf produces for a stored
     * null.
     */
    private boolean isValidActivityUserNo(String userNo) {
        return !TextUtils.isEmpty(userNo) && !"null".equalsIgnoreCase(userNo.trim());
    }

    private void clearPendingActivityJump() {
        pendingActivityJumpUrl = null;
        pendingActivityAdvId = null;
        pendingActivityExpireElapsedTime = 0L;
    }

    /**
     * Uses the current entry's title only when the advId matches and the title is not empty;
     * otherwise a fixed default title is used. A failure to start the page is logged and not
     * rethrown.
     */
    private void launchActivityEntryUrl(String jumpUrl, String advId) {
        try {
            String title = currentActivityEntry != null && TextUtils.equals(advId, currentActivityEntry.getAdvId())
                    && !TextUtils.isEmpty(currentActivityEntry.getTitle())
                    ? currentActivityEntry.getTitle()
                    : "活动详情";
            startActivity(new Intent(getActivity(), H5Activity.class)
                    .putExtra("url", jumpUrl)
                    .putExtra("title", title)
                    .putExtra("secureExternal", true));
        } catch (Exception e) {
            LogUtil.e("ActivityEntry", "open jump url failed, advId=" + advId + ", reason=" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the pending jump and the refresh below, so a popup allowed on return can show
        // right away.
        activityEntryHostResumed = true;
        consumePendingActivityJump();
        // Refetches only after the first query and at least 5000 ms after the last one started.
        // For example, a request started at 10000 allows a refresh from 15000 onward.
        if (activityEntryRequested
                && SystemClock.elapsedRealtime() - lastActivityEntryRequestElapsedTime >= ACTIVITY_ENTRY_REFRESH_INTERVAL_MS) {
            queryActivityEntry();
        }
        refreshHomeActivityStyle(vp == null ? -1 : vp.getCurrentItem());
    }

    @Override
    public void onPause() {
        // While paused, refreshHomeActivityStyle cannot start a new popup exposure.
        activityEntryHostResumed = false;
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanner results are handled separately from the login result below.
        if (requestCode == REQUEST_CODE_SCAN) {
            handleScanResult(resultCode, data);
            return;
        }
        // Result of the login screen opened when page 4 was selected. Either way the pager moves
        // to page 3.
        if (requestCode == 101) {
            if (!SharedPreferencesUtils.isLogin(getActivity())) {
                vp.setCurrentItem(3);
            } else {
                vp.setCurrentItem(3);
            }
        }
    }

    /**
     * Opens the scanner directly when the camera permission is granted; otherwise it asks for it
     * first.
     */
    private void openScan() {
        if (getActivity() == null) {
            return;
        }
        if (AppUtil.lacksPermission(getActivity(), android.Manifest.permission.CAMERA)) {
            showScanPermissionDialog();
        } else {
            startScanActivity();
        }
    }

    private void showScanPermissionDialog() {
        requestScanCameraPermission();
    }

    /**
     * Shows the stated purpose and then requests the camera permission. A grant opens the scanner;
     * a denial shows a toast.
     */
    private void requestScanCameraPermission() {
        PermissionUtils.requestPermissionsWithPurpose(getActivity(),
                "扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限。",
                () -> startScanActivity(),
                () -> ToastUtil.show("未授权相机权限"),
                new String[]{android.Manifest.permission.CAMERA});
    }

    private void startScanActivity() {
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE_SCAN);
    }

    /**
     * Ignores cancelled scans and missing data. JSON with type 2 opens the profile of its userId,
     * and any other JSON shows a parse-failure toast. Text containing "http" opens in the web
     * view, and anything else shows the same toast.
     */
    private void handleScanResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String scanResult = data.getStringExtra(CaptureActivity.KEY_DATA);
        if (StringUtil.isJSON(scanResult)) {
            ScanCodeBean bean = GsonUtil.getObject(scanResult, ScanCodeBean.class);
            if (bean != null && bean.getType() == 2) {
                startActivity(new Intent(getActivity(), PersonActivity.class)
                        .putExtra("id", bean.getUserId() + ""));
            } else {
                ToastUtil.show("解析失败");
            }
        } else if (!TextUtils.isEmpty(scanResult) && scanResult.contains("http")) {
            startActivity(new Intent(getActivity(), WebViewActivity.class)
                    .putExtra("url", scanResult));
        } else {
            ToastUtil.show("解析失败");
        }
    }

    @Override
    public void onTabSelected(int tabPosition) {
        // Tab selections are only logged; the pager listener does the actual page handling.
        LogUtil.e("onTabSelected", tabPosition + "");
    }

    /**
     * A click that changes the page also triggers onPageSelected, which applies refreshUi and the
     * visibility updates after the styling done here.
     */
    @OnClick({R.id.ll_appointment, R.id.ll_gz, R.id.iv_search, R.id.iv_close,
            R.id.ll_pd, R.id.ll_tg, R.id.ll_today, R.id.ll_chat, R.id.ll_wdj, 2131297769,
            R.id.iv_home_activity_float, R.id.tv_home_activity_float_close,
            R.id.iv_home_activity_popup_cover, R.id.tv_home_activity_popup_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Fast repeated taps are ignored so the target screen opens only once per burst.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), SetYoungPassActivity.class)
                        .putExtra("type", 2));
                break;
            //扫一扫
            case R.id.iv_search:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                openScan();
                break;
            // Selects page 0 and applies its white-label style directly, with setNoScroll1
            // cleared.
            case R.id.ll_today:
                vp.setCurrentItem(0);

                vp.setNoScroll1(false);
                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                viewToday.setVisibility(View.VISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewWdj.setVisibility(View.INVISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewGz.setVisibility(View.INVISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewAppointment.setVisibility(View.INVISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewTg.setVisibility(View.INVISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(false, false));
                break;
            case R.id.ll_wdj:
                vp.setCurrentItem(3);

                vp.setNoScroll1(false);
                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewToday.setVisibility(View.INVISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                viewWdj.setVisibility(View.VISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewGz.setVisibility(View.INVISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewAppointment.setVisibility(View.INVISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewTg.setVisibility(View.INVISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(false, false));
                break;
            // Applies the same login gate as swiping to page 4, but login opens without a request
            // code, so nothing moves the pager afterwards.
            case R.id.ll_gz:
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    boolean wasVisibleToUser = isVisibleToUser;
                    applyMainTabVisible(false);
                    isVisibleToUser = wasVisibleToUser;
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    vp.setCurrentItem(4);
                    vp.setNoScroll1(false);
                    tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                    viewToday.setVisibility(View.INVISIBLE);

                    tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                    viewWdj.setVisibility(View.INVISIBLE);

                    tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                    viewGz.setVisibility(View.VISIBLE);

                    tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                    viewAppointment.setVisibility(View.INVISIBLE);

                    tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                    viewTg.setVisibility(View.INVISIBLE);

                    tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));

                    tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                    viewMicro.setVisibility(View.INVISIBLE);

                    tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                    viewLive.setVisibility(View.INVISIBLE);

                    EventBus.getDefault().post(new HomeBottonRefreshEvent(false, false));
                }
                break;
            case R.id.ll_appointment:
                vp.setCurrentItem(2);
                // Matches the flag onPageSelected sets for page 2.
                vp.setNoScroll1(true);

                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewToday.setVisibility(View.INVISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewWdj.setVisibility(View.INVISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewGz.setVisibility(View.INVISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_161616));
                viewAppointment.setVisibility(View.VISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewTg.setVisibility(View.INVISIBLE);

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(true, false));
                break;
            case R.id.ll_tg:
                vp.setCurrentItem(1);
                vp.setNoScroll1(false);
                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewToday.setVisibility(View.INVISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewWdj.setVisibility(View.INVISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewGz.setVisibility(View.INVISIBLE);

                tvAppointment.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewAppointment.setVisibility(View.INVISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_161616));
                viewTg.setVisibility(View.VISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_3e3e3e));
                viewLive.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new HomeBottonRefreshEvent(true, false));
                break;
            //聊天
            case R.id.ll_chat:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    StartUtil.startMiniProgram(getActivity());
                }
                break;
            // Selects page 0 like ll_today, but highlights the pd and friend labels instead of the
            // today label.
            case R.id.ll_pd:
                vp.setCurrentItem(0);

                tvToday.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewToday.setVisibility(View.INVISIBLE);

                tvWdj.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewWdj.setVisibility(View.INVISIBLE);

                tvGz.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewGz.setVisibility(View.INVISIBLE);

                tvFriend.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewFriend.setVisibility(View.INVISIBLE);

                tvPd.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                viewPd.setVisibility(View.VISIBLE);

                tvTg.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewTg.setVisibility(View.INVISIBLE);

                tvMicro.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewMicro.setVisibility(View.INVISIBLE);

                tvLive.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                viewLive.setVisibility(View.INVISIBLE);

                tvChat.setTextColor(getActivity().getResources().getColor(R.color.text_white_70));
                break;
            // The popup close and the cover tap both count as an exposure for today. The floating
            // close lasts only for this session.
            case R.id.tv_home_activity_popup_close:
                closeHomeActivityPopup();
                break;
            case R.id.iv_home_activity_float:
                onHomeActivityEntryClick(false);
                break;
            case R.id.iv_home_activity_popup_cover:
                onHomeActivityEntryClick(true);
                break;
            case R.id.tv_home_activity_float_close:
                closeHomeActivityFloatForCurrentSession();
                break;
            default:
                break;

        }
    }

    /**
     * Shows a one-button notice dialog with a fixed title and the given text. The reject button is
     * hidden, and the remaining button only dismisses the dialog.
     */
    private void showPopDialog(String str) {
        final CustomDialog dialog = new CustomDialog(getActivity(),
                R.style.customDialog, R.layout.medium_pop_with_countdown);
        // 显示
        dialog.show();

        LinearLayout tvOk = dialog.findViewById(R.id.ok);
        final TextView tvReject = dialog.findViewById(R.id.tv_reject);
        final TextView tvContent = dialog.findViewById(R.id.tv_content);
        final TextView tvCountdown = (TextView) dialog.findViewById(R.id.tv_countdown);

        tvReject.setVisibility(View.GONE);

        tvOk.setBackgroundResource(R.drawable.red_jian_bian_background);

        tvCountdown.setText("我知道了");
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("温馨提示");
        tvContent.setText(str);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dispatches on the event's message string. EventBus's default mode runs this on the posting
     * thread, so the view updates here require posts from the main thread.
     */
    @Subscribe
    public void refreshData(HomeFragmentEvent event) {
        switch (event.getMessage()) {
            // Reloads the list of the page-4 video fragment.
            case "type":
                tcVodPlayerFragment3.refreshDataList();
                break;
            // Locks paging, hides the type icon, the row and the search control, shows the close
            // controls, moves to page 2 and stores isYoung as 1. Case "2" undoes each change and
            // stores 0.
            case "1":
                vp.setNoScroll(true);
                ivType.setVisibility(View.INVISIBLE);
                llNoYoung.setVisibility(View.INVISIBLE);
                llSearch.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                llClose.setVisibility(View.VISIBLE);
                vp.setCurrentItem(2);
                SharedPreferencesUtils.setParam(getActivity(), "isYoung", 1);
                break;
            case "2":
                vp.setNoScroll(false);
                ivType.setVisibility(View.VISIBLE);
                llNoYoung.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
                llClose.setVisibility(View.GONE);
                vp.setCurrentItem(2);
                SharedPreferencesUtils.setParam(getActivity(), "isYoung", 0);
                break;
            // Refreshes the adapters of both video pages.
            case "3":
                tcVodPlayerFragment2.refreshAdapter();
                tcVodPlayerFragment3.refreshAdapter();
                break;
            case "4":
                vp.setCurrentItem(3);
                break;
            // On page 2 the header follows the life-service scroll state, so these header events
            // only refresh from it. On other pages they hide the header, show it with the event's
            // alpha, or shift it by the event's offset.
            case "INVISIBLE":
                if (vp != null && vp.getCurrentItem() == 2) {
                    refreshLifeServiceTopChrome();
                } else {
                    llTop.setVisibility(View.INVISIBLE);
                }
                break;
            case "VISIBLE":
                if (vp != null && vp.getCurrentItem() == 2) {
                    refreshLifeServiceTopChrome();
                } else {
                    llTop.setVisibility(View.VISIBLE);
                    llTop.setAlpha(event.getAlpha());
                }
                break;
            case "header":
                if (vp != null && vp.getCurrentItem() == 2) {
                    refreshLifeServiceTopChrome();
                } else {
                    llTop.setTranslationY(event.getmOffset());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the expiry timer and both requests, then resets the flags so a recreated view
        // can query again and no callback runs against released views.
        if (flHomeActivityPopup != null) {
            flHomeActivityPopup.removeCallbacks(activityEntryExpireRunnable);
        }
        if (activityEntrySubscription != null && !activityEntrySubscription.isUnsubscribed()) {
            activityEntrySubscription.unsubscribe();
        }
        if (activityUserNoSubscription != null && !activityUserNoSubscription.isUnsubscribed()) {
            activityUserNoSubscription.unsubscribe();
        }
        activityEntryRequestInFlight = false;
        activityEntryHostResumed = false;
        activityUserNoRequestInFlight = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; refreshData keeps receiving events until the
        // fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getFragmentView() {
        return R.layout.home_fragment;
    }

    /**
     * Forwards permission results to the page-3 video fragment only.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (tcVodPlayerFragment2 != null) {
            tcVodPlayerFragment2.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
