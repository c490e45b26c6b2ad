/*
 * Plays a vertically swiped feed of short videos. The inner pager adapter gives each page it
 * builds its own TXVodPlayer, and the page transformer binds whichever page comes to rest at
 * offset 0 into the fragment's current-player fields. Video lists arrive page by page from a JSON
 * endpoint and are spliced into mTCLiveInfoList as the viewer nears the end. Every request goes
 * through postJson with a numeric request id, and onResponse switches on that id, relying on index
 * fields such as mCurrentPosition, commentIndex and shareType set before the call. Around playback
 * it gates paid videos and handles comments, gifts, ranking, sharing and downloads.
 */
package com.dorrolia.social.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.base.widget.VerticalViewPager;
import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.ALog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.home.CollectionActivity;
import com.dorrolia.social.activity.home.FullPlayerActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.HelpHotActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.adapter.BoardAdapter;
import com.dorrolia.social.adapter.CommentBottomAdapter;
import com.dorrolia.social.adapter.GiftAdapter;
import com.dorrolia.social.adapter.GiftTypeAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.BoardBean;
import com.dorrolia.social.bean.CommentBean;
import com.dorrolia.social.bean.CommentSuccessBean;
import com.dorrolia.social.bean.GiftBean;
import com.dorrolia.social.bean.GiftTypeBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ReplyItemBean;
import com.dorrolia.social.bean.ReplyListBean;
import com.dorrolia.social.bean.ReplySuccessBean;
import com.dorrolia.social.bean.ShareCodeBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.bean.VideoListInfo;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.bean.event.PersonEvent;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.chat.FriendListActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.player.Player;
import com.dorrolia.social.tcg.player.PointSeekBar;
import com.dorrolia.social.tcg.player.SuperPlayerDef;
import com.dorrolia.social.tcg.player.VideoQuality;
import com.dorrolia.social.tcg.player.WindowHomePlayer;
import com.dorrolia.social.tcg.xiaoshipin.PlayerInfo;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.SvgaUtils;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.DeleteDialog;
import com.dorrolia.social.view.dialog.InputTextMsgDialog;
import com.dorrolia.social.view.dialog.PayVideoDialog;
import com.dorrolia.social.view.dialog.PosterDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.connect.share.QQShare;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.ugckit.utils.BitmapUtils;
import com.tencent.qcloud.ugckit.utils.TelephonyUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 纵向滑动的短视频点播页，视频点播的核心类：TXVodPlayer
 */
public class TCVodPlayerTwoFragment extends BaseFragment implements ITXVodPlayListener, TelephonyUtil.OnTelephoneListener, PointSeekBar.OnSeekBarChangeListener, NetCallBack {

    /**
     * Log tag shared by the page-change listener, the pager adapter, the playback callbacks and
     * the download callbacks.
     */
    private static final String TAG = "TCVodPlayerActivity";

    /**
     * Play button and cover image of the page last bound by the page transformer. Both are
     * reassigned whenever a page settles at offset 0, and they stay null until the first page is
     * bound.
     */
    private ImageView mIvPlay;
    private ImageView mIvCover;
    /**
     * Release status of the video whose share button was tapped. It is copied just before
     * initShare runs, and initShare hides the share row when it is 0.
     */
    private int releaseStatus;

    /**
     * Player of the currently bound page rather than an instance of its own: transformPage points
     * it at the PlayerInfo player found for mCurrentPosition. Several controls compare it with
     * findPlayerInfo(mCurrentPosition).vodPlayer before acting, so a reference left over from
     * another page does nothing.
     */
    private TXVodPlayer mTXVodPlayer;
    private TXVodPlayer mCurrentPlayer;

    private TXCloudVideoView mTXCloudVideoView;
    /**
     * App id handed to Tencent.createInstance in initView. The static Tencent instance it yields
     * is the one doShareToQQ shares through, and because it is static, every instance of this
     * fragment shares it.
     */
    public static String mAppid = "YOUR_QQ_APP_ID";
    public static Tencent mTencent;

    /**
     * Small controller overlay of the bound page. transformPage attaches mControllerCallback to
     * it, and onPlayEvent and onPause push play state and progress into it.
     */
    private WindowHomePlayer mWindowPlayer;

    /**
     * Backing list of the pager: getCount returns its size, and every position used in this class
     * indexes into it. It starts as a copy of list and grows as further pages arrive in the paging
     * reply.
     */
    private List<VideoInfoBean> mTCLiveInfoList = new ArrayList<>();
    /**
     * Videos handed over by setData. initDatas copies them into mTCLiveInfoList, so paging works
     * on the copy and leaves this list as it was given.
     */
    private List<VideoInfoBean> list = new ArrayList<>();
    /**
     * Page selected by initPlayerSDK. initDatas resets it to 0, and the real entry page is chosen
     * afterwards from getEnterPosition.
     */
    private int mInitTCLiveInfoPosition;
    private MyPagerAdapter mPagerAdapter;
    private int type;
    /**
     * Id of the video to open first. getEnterPosition compares it with String.valueOf of each
     * video's id, so it has to be set through setData before initDatas runs.
     */
    private String cid;
    /**
     * Draft-text and hint views inside the comment sheet. initInputTextMsgDialog reads both to
     * seed the input dialog, so initComment must have built the sheet before any input dialog
     * opens.
     */
    private TextView tv_content;
    private TextView tv_bottom_commit;
    /**
     * Comments of the current video, shared by reference with bottomSheetAdapter. onPageSelected
     * clears it on every page change, and a non-empty first comment page replaces its contents.
     */
    private List<CommentBean.DataBean.ListBean> commentBeanList = new ArrayList<>();
    /**
     * Indexes captured when a delete is confirmed. The comment-delete reply removes
     * commentBeanList[commentIndex], and the reply-delete reply removes that comment's reply at
     * replyIndex, so both must stay unchanged until the reply arrives.
     */
    private int replyIndex;
    private int commentIndex;
    /**
     * Viewer id, read once from preferences in initView. The comment sheet compares it with
     * uploader and author ids to decide who may delete what.
     */
    private String userId;
    private RecyclerView recyclerView;
    /**
     * Nickname of the reply being answered. addComment sets it for replies to replies, and it is
     * copied into the locally built reply once the server confirms it.
     */
    private String distNickname;
    /**
     * Kind of text being sent: 0 comments on the video, 1 replies to a comment, 2 replies to a
     * reply. Click handlers set it before opening the input dialog, and both addComment and the
     * reply-added response read it.
     */
    private int commentType;
    /**
     * Index of the comment whose reply list receives a newly confirmed reply. addComment resets it
     * to -1 and then sets it for types 1 and 2; the more-replies handler also sets it.
     */
    private int commentPosition;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the comment list. The comment button resets it to 1, and each load-more
     * gesture increments it before fetching.
     */
    private int commentPage = 1;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog gitDialog;
    private CommentBottomAdapter bottomSheetAdapter;
    /**
     * Index of the comment whose more-replies link was tapped. The reply-page response adds the
     * fetched replies to that comment.
     */
    private int morePosition;
    private int offsetY;
    /**
     * Input dialog for comments and replies. dismissInputDialog sets it to null, so
     * initInputTextMsgDialog builds a fresh one each time, with the hint for the current target.
     */
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Set when the bound video ends and cleared by the first decoded frame. A swipe that follows
     * the end reports the full duration as watch time instead of the current position.
     */
    private boolean isFinish;//给播放结束标志
    /**
     * Whole seconds from the bound player's latest progress event, clamped at 0, handed to the
     * full-screen player so it can continue from there. For example, 12345 ms of 60000 ms gives 12
     * and 60.
     */
    private int mProgress;//播放进度
    private int mDuration;//视频时长
    /**
     * File the Aria download writes to on devices below Android 11. onTaskComplete broadcasts a
     * media scan for it.
     */
    private File downLoadFile;
    /**
     * Share sheet, rebuilt by each initShare call. The delete and unlike replies dismiss it.
     */
    private BottomSheetDialog shareDialog;
    /**
     * User whose videos are paged. When it is empty, getDataList pages the bought-videos list and
     * the pay gate is skipped. When it is set, that user's videos are paged, and a charged,
     * unbought video by someone else starts the pay flow.
     */
    private String uid;
    /**
     * Share target chosen in the share sheet before the share-sign request: 0 copies the returned
     * key to the clipboard, 1 shares to a WeChat chat, 2 to WeChat Moments and 3 to QQ. The
     * share-sign reply branches on whatever value it holds when the reply arrives.
     */
    private int shareType;
    /**
     * Visibility from setUserVisibleHint and from the parent. onResume resumes playback only when
     * both are true, and parentVisibleToUser stays false until setParentVisibleToUser(true) is
     * called.
     */
    private boolean isVisibleToUser;
    private boolean parentVisibleToUser;
    private boolean isInit = true;
    /**
     * Last offset reported by the share sheet's onSlide. Its state callback dismisses the sheet
     * when it settles at -0.28 or lower, and each sheet build resets the value to 0.
     */
    private float slideOffset = 0.0F;

    /**
     * Gift adapters and their lists for the in-page gift panel. The adapter fields are replaced
     * each time a page's gift button is tapped, so the gift replies always refresh the panel
     * opened last.
     */
    private GiftAdapter adapter;
    private GiftTypeAdapter giftTypeAdapter;
    private List<GiftBean.DataBean> giftList = new ArrayList<>();
    private List<GiftTypeBean.DataBean> giftTypeList = new ArrayList<>();
    /**
     * Gift to send and the animation URL played after a successful send. Each gift-list reply
     * preselects its first gift, and tapping a gift overrides both values.
     */
    private long giftId;
    private String svgUrl;
    /**
     * Amount compared with the balance ye before a gift is sent.
     */
    private int payNum;
    /**
     * Company flag, VIP state and VIP label filled from the user-info reply and passed to
     * PayVideoDialog. A missing VIP record or an expiry date that cannot be parsed leaves the
     * default upgrade label.
     */
    private int isCompany;
    private boolean isVip;
    private String vipSpec = "升级VIP";

    /**
     * Bound by ButterKnife. svgaUtils wraps it in initView and plays the chosen gift's animation
     * after a successful send.
     */
    @BindView(R.id.svg_view)
    SVGAImageView svgView;
    private SvgaUtils svgaUtils;


    /**
     * Feeds visibility changes straight into onResume and onPause, so moving this fragment into or
     * out of view in a parent pager resumes or pauses the bound player. The flag is stored first
     * because onResume checks it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onResume();
        } else {
            onPause();
        }
    }

    /**
     * Only stores the flag. It takes effect on the next onResume, which resumes playback only
     * while this flag and isVisibleToUser are both true.
     */
    public void setParentVisibleToUser(boolean visibleToUser) {
        parentVisibleToUser = visibleToUser;
    }

    public boolean getIsVisibleToUser() {
        return isVisibleToUser;
    }

    /**
     * Setup entry point. All the work happens in initView, which expects setData to have run
     * already.
     */
    @Override
    public void lazyInit(View rootView, @Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * Pager bound by ButterKnife. It pages vertically, and each page is a video built by
     * MyPagerAdapter.
     */
    @BindView(R.id.vertical_view_pager)
    VerticalViewPager mVerticalViewPager;

    /**
     * The order matters. The WeChat API and the QQ instance are created before any share, Aria and
     * EventBus are registered (onDestroy unregisters both), and the viewer id and SVGA animator
     * are prepared. Only then does initDatas fill the pager.
     */
    private void initView() {
        regToWx();
        mTencent = Tencent.createInstance(mAppid, getActivity(), "com.dorrolia.social.fileProvider");
        Aria.download(this).register();
        EventBus.getDefault().register(this);
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        svgaUtils = new SvgaUtils(getActivity(), svgView);
        svgaUtils.initAnimator();
        initDatas();
    }

    /**
     * Requests lasting music-stream audio focus. The listener's body is empty, so a later loss of
     * focus does not pause playback. It is called on resume and when a player begins rendering.
     */
    private void getFocus() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Plain constructor; callers chain setData to supply the list and paging state.
     */
    public static TCVodPlayerTwoFragment newInstance() {
        return new TCVodPlayerTwoFragment();
    }

    /**
     * Stores the entry list, paging state and target ids for initDatas, so it must be called
     * before lazyInit. mPageNo is the page the list came from and mPages is the total page count.
     * Returns this so calls can be chained.
     */
    public TCVodPlayerTwoFragment setData(int type, String cid, int mPageNo, String uid, List<VideoInfoBean> list, int mPages) {
        this.type = type;
        this.cid = cid;
        this.mPageNo = mPageNo;
        this.uid = uid;
        this.list = list;
        this.mPages = mPages;
        return this;
    }

    /**
     * EventBus handler keyed by message. "1" seeks the current page to the event's position. "2"
     * refreshes the wallet and, once a pay dialog has been created, reruns the user-info request
     * that leads to a new pay dialog. "3" does the same without the wallet, and "4" moves on to
     * the next video.
     */
    @Subscribe
    public void refreshData(TCVodPlayerFragmentEvent event) {
        switch (event.getMessage()) {
            case "1"://跳转到指定播放进度
                int pos = event.getPosition();
                if (mTXVodPlayer != null) {
                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                    // Seeks only when the fragment's player is the one created for the current
                    // page, so a seek meant for another page is dropped.
                    if (mTXVodPlayer == playerInfo.vodPlayer) {
                        mTXVodPlayer.seek(pos);
                    }
                }
                break;
            case "2":
                getAccount();
                if (payDialog != null) {
                    getUserInfo();
                }
                break;
            case "3":
                if (payDialog != null) {
                    getUserInfo();
                }
                break;
            case "4":
                refreshAdapter();//切换到下一个视频
                break;
        }

    }

    /**
     * Advances without animation, and only while visible and when a next item exists. With 10
     * videos, position 8 moves to 9, while position 9 stays put.
     */
    public void refreshAdapter() {
        if (isVisibleToUser && mVerticalViewPager != null && mTCLiveInfoList != null && mTCLiveInfoList.size() > mCurrentPosition + 1) {
            mVerticalViewPager.setCurrentItem(mCurrentPosition + 1, false);
        }
    }

    /**
     * Copies the supplied list, finds the entry video by cid, then either sets up the pager or
     * stops at the pay gate. The gate applies when uid is set, the viewer is not the uploader, and
     * the video is charged, priced above 0 and not bought. In that case only getUserInfo runs,
     * leading to the pay dialog, and a successful payment repeats the setup steps below. The list
     * must not be empty, since the entry video is read directly.
     */
    private void initDatas() {
        mInitTCLiveInfoPosition = 0;
        mIsFirst = true;
        mLastPosition = -1;
        mPrePageNo = 0;
        mNextPrePageNO = 0;
        mTCLiveInfoList.clear();
        if (list != null && list.size() > 0) {
            mTCLiveInfoList.addAll(list);
        }
        // mIsFirst was set just above, so this block always runs. Afterwards the flag tells the
        // payment reply and the pay dialog's cancel whether the pager was ever set up.
        if (mIsFirst) {
            int enterPosition;
            enterPosition = getEnterPosition(mTCLiveInfoList);
            mCurrentPosition = enterPosition;
            boolean ifPay = false;
            if (!("" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")).equals(mTCLiveInfoList.get(mCurrentPosition).getUid()) && !StringUtil.isEmpty(uid)) {
                if (mTCLiveInfoList.get(mCurrentPosition).getIsCharge() == 1 && mTCLiveInfoList.get(mCurrentPosition).getPrice() > 0) {//需要付费
                    if (mTCLiveInfoList.get(mCurrentPosition).getIsBuyed() != 1) {//没有支付
                        ifPay = true;
                        getUserInfo();//获取个人信息
                    }
                }
            }
            if (ifPay) {
                return;
            }
            // initViews must come first because it creates the adapter that initPlayerSDK and
            // setCurrentItem act on. The telephony listener registered next mutes the bound player
            // during calls.
            initViews();
            initPlayerSDK();
            TelephonyUtil.getInstance().setOnTelephoneListener(this);
            TelephonyUtil.getInstance().initPhoneListener();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Both paging cursors start at the entry page, so later loads continue from it. Here
            // loadData only records the starting position, and preload may fetch the next page
            // straight away.
            mIsFirst = false;
            mPrePageNo = mPageNo;
            mNextPrePageNO = mPageNo;
            mVerticalViewPager.setCurrentItem(enterPosition, false);
            loadData(null, mCurrentPosition);
            LogUtil.e("preload", mPageNo + "," + enterPosition + "," + mPages);
            preload(mPageNo, enterPosition);
        }

    }

    /**
     * Requests one page of 20 videos; the reply arrives in onResponse under the paging id. The
     * direction is kept in a field rather than per request, so each reply is placed according to
     * the most recent call.
     */
    private void getDataList(int pageNo, boolean isNext) {
        this.isNext = isNext;
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNo);
        map.put("pageSize", 20);
        // An empty uid pages the bought-videos list; otherwise the given user's videos are paged.
        if (StringUtil.isEmpty(uid)) {
            postJson(map, "https://api.videoapp.example/uc/v1/vod/buyed/list", 1068, this);
        } else {
            map.put("uid", uid);
            postJson(map, "https://api.videoapp.example/uc/v1/user/center/vod/page2", 1068, this);//个人主页的视频
        }
    }

    private boolean isNext;

    /**
     * Single dispatcher for every postJson reply, switching on the request id given at call time.
     * Each case parses data into its bean and acts only when the bean's code is 200; isSuccess is
     * not read. Cases that touch the comment list or the current video rely on index fields set
     * before the request.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestId, String data) throws Exception {
        switch (requestId) {
            // User-info reply, the first step of the pay flow. It fills the VIP state and company
            // flag, then getAccountPay fetches the wallet, whose reply opens the pay dialog.
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(data, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    // No VIP record means not VIP. Otherwise, an expiry before now gives the
                    // expired label, and a later expiry marks VIP and shows the date without its
                    // time part. Any parse failure falls back to not VIP.
                    if (myCenterBean.getData().getUserVip() == null) {
                        isVip = false;
                        vipSpec = "升级VIP";
                    } else {
                        try {
                            if (System.currentTimeMillis() > TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate())) {
                                vipSpec = "VIP已过期";
                                isVip = false;
                            } else {
                                isVip = true;
                                vipSpec = "会员有效期：" + UiUtil.removeTimeHms(myCenterBean.getData().getUserVip().getVipExpireDate());
                            }
                        } catch (Exception e) {
                            isVip = false;
                            vipSpec = "升级VIP";
                        }
                    }
                    isCompany = myCenterBean.getData().getIsCompany();
                    getAccountPay();
                }
                break;
            // Video-page reply. The raw data is posted to PersonEvent listeners before parsing.
            // Next pages are appended and previous pages are inserted in front.
            case 1068:
                EventBus.getDefault().post(new PersonEvent("refresh", data));
                VideoListInfo videoListInfo = GsonUtil.getObject(data, VideoListInfo.class);
                if (videoListInfo.getRetcode() == 200 && videoListInfo.getData() != null) {
                    List<VideoInfoBean> list = videoListInfo.getData().getList();
                    if (isNext) {
                        mTCLiveInfoList.addAll(list);
                    } else {
                        // Inserting from the last item down keeps the server's order in front of
                        // the existing items. Existing [A, B] with reply [X, Y] inserts Y, then X,
                        // giving [X, Y, A, B].
                        for (int i = list.size() - 1; i >= 0; i--) {
                            VideoInfoBean bean = list.get(i);
                            mTCLiveInfoList.add(0, bean);
                        }
                    }
                    mPageNo = videoListInfo.getData().getPageNum();
                    mPages = videoListInfo.getData().getPages();
                    LogUtil.e("page记录", mPageNo + "");
                    LogUtil.e("page记录mPages", mPages + "");
                    if (!isNext) {
                        LogUtil.e("newItem", mCurrentPosition + "+" + list.size());
                        // Prepending shifts every index by the number of new items, so the pager
                        // jumps by that amount to keep the same video on screen. For example,
                        // position 2 with 20 new items becomes 22.
                        mVerticalViewPager.setCurrentItem(mCurrentPosition + list.size(), false);
                    }
                    // Moves the cursor for the direction just loaded to the server's page number;
                    // loadData and preload compare these cursors with mPages.
                    if (isNext)
                        mNextPrePageNO = mPageNo;
                    else
                        mPrePageNo = mPageNo;
                    LogUtil.e("mPageNo===", mPageNo + "");
                    LogUtil.e("mTCLiveInfoList===", mTCLiveInfoList.size() + "");
                    // Only the pages that getItemPosition reports as changed are rebuilt, which
                    // means the page at mCurrentPosition.
                    mPagerAdapter.notifyDataSetChanged();
                }
                break;
            // Follow reply. attention already updated the local state, so this only notifies the
            // home screen, whatever the code.
            case 1030:
                LogUtil.e("EventBus", "ATTENTION");
                EventBus.getDefault().post(new HomeFragmentEvent("type"));
                break;
            // Comment-page reply. finishLoadMore runs first so the spinner stops even on failure.
            // A non-empty first page replaces the list and re-enables load more, later pages
            // append, and an empty page after the first turns load more off; for example, page 3
            // returning nothing ends paging.
            case 1031://获取评论列表
                refreshLayout.finishLoadMore();
                CommentBean commentBean = GsonUtil.getObject(data, CommentBean.class);
                if (commentBean.getRetcode() == 200 && commentBean.getData() != null) {
                    if (commentBean.getData().getList() != null && commentBean.getData().getList().size() > 0) {
                        if (commentPage == 1) {
                            commentBeanList.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        commentBeanList.addAll(commentBean.getData().getList());
                    } else {
                        if (commentPage > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // An empty list shows the empty-comment layout inside the adapter.
                    if (commentBeanList.size() == 0) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_comment, null);
                        bottomSheetAdapter.setEmptyView(view);
                    }
                    bottomSheetAdapter.notifyDataSetChanged();
                }
                break;
            // Comment-added reply. Builds the comment locally from the response and puts it first
            // so it shows without a reload. Then it raises the current page's comment count by one
            // in both the label, found by its position tag, and the bean.
            case 1032://添加评论成功
                CommentSuccessBean commentSuccessBean = GsonUtil.getObject(data, CommentSuccessBean.class);
                if (commentSuccessBean.getRetcode() == 200 && commentSuccessBean.getData() != null) {
                    CommentBean.DataBean.ListBean listBean = new CommentBean.DataBean.ListBean();
                    listBean.setUid(commentSuccessBean.getData().getUid());
                    listBean.setNickname(commentSuccessBean.getData().getNickname());
                    listBean.setCommentId(commentSuccessBean.getData().getCommentId());
                    listBean.setComment(commentSuccessBean.getData().getComment());
                    listBean.setCreateTime(commentSuccessBean.getData().getCommentTime());
                    listBean.setHeaderImg(commentSuccessBean.getData().getHeaderImg());
                    commentBeanList.add(0, listBean);
                    bottomSheetAdapter.notifyDataSetChanged();
                    TextView tv_find_item_comment = ((TextView) mVerticalViewPager.findViewWithTag(mCurrentPosition + "tv_find_item_comment"));
                    tv_find_item_comment.setText("" + NumberUtil.numToWan(mTCLiveInfoList.get(mCurrentPosition).getComments() + 1));
                    mTCLiveInfoList.get(mCurrentPosition).setComments(mTCLiveInfoList.get(mCurrentPosition).getComments() + 1);
                }
                break;
            // Reply-added reply. The reply type and target nickname come from the fields set when
            // the text was sent, and the new reply goes to the head of the reply list of the
            // comment at commentPosition.
            case 1036:
                ReplySuccessBean replyBean = GsonUtil.getObject(data, ReplySuccessBean.class);
                if (replyBean.getRetcode() == 200 && replyBean.getData() != null) {
                    ReplyItemBean replyItemBean = new ReplyItemBean();
                    replyItemBean.setCommentId(replyBean.getData().getCommentId());
                    replyItemBean.setReplyId(replyBean.getData().getReplyId());
                    replyItemBean.setReply(replyBean.getData().getReply());
                    replyItemBean.setUid(replyBean.getData().getUid());
                    replyItemBean.setHeaderImg(replyBean.getData().getHeaderImg());
                    replyItemBean.setNickname(replyBean.getData().getNickname());
                    replyItemBean.setCreateTime(replyBean.getData().getReplyTime());
                    replyItemBean.setReplyType(commentType);
                    replyItemBean.setDistNickname(distNickname);
                    commentBeanList.get(commentPosition).getReplyList().add(0, replyItemBean);
                    bottomSheetAdapter.notifyDataSetChanged();
                }
                break;
            // More-replies reply, applied only for a non-empty page. While the comment is still on
            // page 1, its preview replies are cleared before the first page is added. The page
            // counter then advances, so the next tap fetches the following page (1 becomes 2), and
            // hasNext follows the server.
            case 1035:
                ReplyListBean replyListBean = GsonUtil.getObject(data, ReplyListBean.class);
                if (replyListBean.getRetcode() == 200 && replyListBean.getData() != null && replyListBean.getData().getList() != null && replyListBean.getData().getList().size() > 0) {
                    if (commentBeanList.get(morePosition).getPage() == 1) {
                        commentBeanList.get(morePosition).getReplyList().clear();
                    }
                    commentBeanList.get(morePosition).setPage(commentBeanList.get(morePosition).getPage() + 1);
                    commentBeanList.get(morePosition).getReplyList().addAll(replyListBean.getData().getList());
                    commentBeanList.get(morePosition).setHasNext(replyListBean.getData().isHasNextPage());
                    bottomSheetAdapter.notifyDataSetChanged();
                }
                break;

            // Gift categories. The first one is selected and its gifts are requested at once, so
            // the panel always opens on the first category.
            case 1098://礼物类型
                GiftTypeBean giftTypeBean = GsonUtil.getObject(data, GiftTypeBean.class);
                if (giftTypeBean.getCode() == 200 && giftTypeBean.getData() != null && giftTypeBean.getData().size() > 0) {
                    giftTypeList.clear();
                    giftTypeList.addAll(giftTypeBean.getData());
                    giftTypeList.get(0).setSelected(true);
                    giftTypeAdapter.notifyDataSetChanged();
                    getGiftList(giftTypeList.get(0).getId());
                }
                break;
            // Gift list. The first gift is preselected and becomes the default giftId and
            // animation, so sending works without tapping a gift.
            case 1099://礼物列表
                GiftBean giftBean = GsonUtil.getObject(data, GiftBean.class);
                if (giftBean.getCode() == 200 && giftBean.getData() != null && giftBean.getData().size() > 0) {
                    giftList.clear();
                    giftList.addAll(giftBean.getData());
                    giftList.get(0).setSelected(true);
                    giftId = giftList.get(0).getId();
                    svgUrl = giftList.get(0).getSwf();
                    adapter.notifyDataSetChanged();
                }
                break;
            // Gift sent. Refreshes the balance and plays the gift animation, switching its URL to
            // https; a failure only shows the server's message.
            case 1100://送礼物
                SuccessBaseBean baseBean1 = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (baseBean1.getRetcode() == 200) {
                    getAccount();
                    svgUrl = svgUrl.replace("http://", "https://");
                    svgaUtils.startAnimator(svgUrl);
                } else {
                    ToastUtil.show(baseBean1.getMsg());
                }
                break;
            // Wallet reply. The entry whose currency is "x" gives the balance ye, which is also
            // written to the current page's balance label, found by its position tag.
            case 1088://星钻账户信息
                AccountBean accountBean = GsonUtil.getObject(data, AccountBean.class);
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null) {
                    if (accountBean.getData().size() > 0) {
                        for (int i = 0; i < accountBean.getData().size(); i++) {
                            if ("x".equals(accountBean.getData().get(i).getCurrency())) {
                                ye = accountBean.getData().get(i).getMoney();
                                if (mVerticalViewPager != null) {
                                    TextView tv_num = (TextView) mVerticalViewPager.findViewWithTag(mCurrentPosition + "tv_num");
                                    tv_num.setText("" + NumberUtil.moneyNoZero("" + accountBean.getData().get(i).getMoney()));
                                }
                            }
                        }
                    }
                }
                break;
            // Delete reply. Closes the share sheet, tells listeners the list changed, and closes
            // the host activity, since the video it was showing is gone.
            case 1114://删除
                SuccessBaseBean baseBean2 = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (baseBean2.getRetcode() == 200) {
                    shareDialog.dismiss();
                    EventBus.getDefault().post(new PersonEvent(""));
                    showMessage("删除成功");
                    getActivity().finish();
                }
                break;
            // Ranking reply. The list is replaced, not appended, and an empty result shows the
            // empty layout.
            case 1117://排行榜
                boardRefreshLayout.finishRefresh();
                BoardBean boardBean = GsonUtil.getObject(data, BoardBean.class);
                if (boardBean.getRetcode() == 200 && boardBean.getData() != null) {
                    boardList.clear();
                    if (boardBean.getData().size() > 0) {
                        boardList.addAll(boardBean.getData());
                    }
                    if (boardList.size() == 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_empty, null);
                        boardAdapter.setEmptyView(view);
                    }
                    boardAdapter.notifyDataSetChanged();
                }
                break;
            // Wallet reply of the pay flow. Reads the same balance as the plain wallet reply, then
            // creates and shows a new pay dialog with the current video's price, the balance, and
            // the VIP data from the user-info step.
            case 1118://账户和等级
                AccountBean accountPay = GsonUtil.getObject(data, AccountBean.class);
                if (accountPay.getRetcode() == 200 && accountPay.getData() != null) {
                    if (accountPay.getData().size() > 0) {
                        for (int i = 0; i < accountPay.getData().size(); i++) {
                            if ("x".equals(accountPay.getData().get(i).getCurrency())) {
                                ye = accountPay.getData().get(i).getMoney();
                            }
                        }
                    }
                    payDialog = new PayVideoDialog(getActivity(), R.style.ScreenTheme, 2, mTCLiveInfoList.get(mCurrentPosition).getPrice(), ye, vipSpec, isVip, isCompany);
                    payDialog.show();
                    // Back on the pay dialog closes both the dialog and the host activity instead
                    // of revealing the video. Returning false lets the key event continue.
                    payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                payDialog.dismiss();
                                getActivity().finish();
                            }
                            return false;
                        }
                    });
                    payDialog.setOnChooseListener(new PayVideoDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
                            postJson(map, "https://api.videoapp.example/uc/v1/vod/buy", 1119, TCVodPlayerTwoFragment.this);
                        }

                        @Override
                        public void takeCancel() {
                            if (mIsFirst) {
                                getActivity().finish();
                            } else {
                                if (mCurrentPosition < mTCLiveInfoList.size() - 1) {
                                    mVerticalViewPager.setCurrentItem(mCurrentPosition + 1);
                                } else {
                                    getActivity().finish();
                                }
                            }
                        }
                    });
                }
                break;
            // Purchase reply. Marks the video bought so the gate passes from now on. On first
            // entry it runs the setup that initDatas stopped before; otherwise it resumes the
            // current page's player, which transformPage left paused.
            case 1119://付费
                SuccessBaseBean successBaseBean = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200) {
                    showMessage("支付成功");
                    EventBus.getDefault().post(new PersonEvent(""));
                    mTCLiveInfoList.get(mCurrentPosition).setIsBuyed(1);
                    if (mIsFirst) {
                        initViews();
                        initPlayerSDK();
                        TelephonyUtil.getInstance().setOnTelephoneListener(this);
                        TelephonyUtil.getInstance().initPhoneListener();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mIsFirst = false;
                        mPrePageNo = mPageNo;
                        mNextPrePageNO = mPageNo;
                        // Recomputed from cid; it equals mCurrentPosition as long as the list has
                        // not changed since initDatas.
                        int enterPosition = getEnterPosition(mTCLiveInfoList);
                        mVerticalViewPager.setCurrentItem(enterPosition, false);
                        loadData(null, mCurrentPosition);
                        LogUtil.e("preload", mPageNo + "," + enterPosition + "," + mPages);
                        preload(mPageNo, enterPosition);
                    } else {
                        PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                        TXVodPlayer player = playerInfo.vodPlayer;
                        player.resume();
                    }
                    payDialog.dismiss();
                } else {
                    showMessage("" + successBaseBean.getMsg());
                }

                break;
            // Unlike reply. Closes the share sheet and jumps to the next video without animation.
            case 1105://不喜欢
                SuccessBaseBean baseBean3 = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (baseBean3.getRetcode() == 200) {
                    shareDialog.dismiss();
                    mVerticalViewPager.setCurrentItem(mCurrentPosition + 1, false);
                }
                break;
            // Share-sign reply. Only the copy target uses the secret key; the WeChat and QQ
            // targets share a page link built from the video id and the viewer's id.
            case 1106://获取分享口令
                ShareCodeBean shareCodeBean = GsonUtil.getObject(data, ShareCodeBean.class);
                if (shareCodeBean.getCode() == 200 && shareCodeBean.getData() != null) {
                    String secretKey = shareCodeBean.getData().getSecretKey();
                    if (shareType == 0) {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("app_copy", secretKey);
                        if (cm != null) {
                            cm.setPrimaryClip(mClipData);
                            showMessage("复制成功");
                        }
                    } else if (shareType == 1) {
                        // WeChat shares need the app installed. The thumbnail loads asynchronously
                        // and is scaled to 120×120 for the message, and the scene is chosen again
                        // inside the callback from shareType as it stands when the bitmap arrives.
                        if (!StringUtil.isWxInstall(getActivity())) {
                            return;
                        }
                        Glide.with(this).asBitmap().load(mTCLiveInfoList.get(mCurrentPosition).getThumb()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Bitmap thumb = Bitmap.createScaledBitmap(resource, 120, 120, true);
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = "https://h5.videoapp.example/video/share?vodId=" + mTCLiveInfoList.get(mCurrentPosition).getId() + "&type=share&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "");
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = "邀请你观看这个视频 ";
                                msg.description = "" + mTCLiveInfoList.get(mCurrentPosition).getTitle();
                                msg.thumbData = Utils.bmpToByteArray(thumb, true);

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                if (shareType == 1) {
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                } else {
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                }

                                iwxapi.sendReq(req);
                            }
                        });
                    } else if (shareType == 2) {
                        if (!StringUtil.isWxInstall(getActivity())) {
                            return;
                        }
                        Glide.with(this).asBitmap().load(mTCLiveInfoList.get(mCurrentPosition).getThumb()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Bitmap thumb = Bitmap.createScaledBitmap(resource, 120, 120, true);
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = "https://h5.videoapp.example/video/share?vodId=" + mTCLiveInfoList.get(mCurrentPosition).getId() + "&type=share&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "");
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = "邀请你观看这个视频 ";
                                msg.description = "" + mTCLiveInfoList.get(mCurrentPosition).getTitle();
                                msg.thumbData = Utils.bmpToByteArray(thumb, true);

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                if (shareType == 1) {
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                } else {
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                }

                                iwxapi.sendReq(req);
                            }
                        });
                    } else if (shareType == 3) {
                        // QQ share. Without the QQ client only a toast is shown; otherwise a
                        // default link share carrying a title, summary, target link and thumbnail
                        // URL goes through doShareToQQ.
                        if (!StringUtil.isQQClientAvailable(getActivity())) {
                            showMessage(" 请安装QQ");
                            return;
                        }
                        Bundle params = new Bundle();
                        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        params.putString(QQShare.SHARE_TO_QQ_TITLE, "邀请你观看这个视频");
                        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "" + mTCLiveInfoList.get(mCurrentPosition).getTitle());
                        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://h5.videoapp.example/video/share?vodId=" + mTCLiveInfoList.get(mCurrentPosition).getId() + "&type=share&uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "" + mTCLiveInfoList.get(mCurrentPosition).getThumb());
                        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                        doShareToQQ(params);
                    }
                }
                break;
            // Comment-delete reply, used for both the uploader's and the author's request. Removes
            // the comment at commentIndex and shows one less than the stored comment count on the
            // current page.
            case 1133://删评论
            case 1134:
                SuccessBaseBean successBaseBean5 = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (successBaseBean5.getRetcode() == 200) {
                    commentBeanList.remove(commentIndex);
                    bottomSheetAdapter.notifyDataSetChanged();
                    TextView tv_find_item_comment = ((TextView) mVerticalViewPager.findViewWithTag(mCurrentPosition + "tv_find_item_comment"));
                    tv_find_item_comment.setText("" + NumberUtil.numToWan(mTCLiveInfoList.get(mCurrentPosition).getComments() - 1));

                }
                break;
            // Reply-delete reply, used for both delete paths. Removes the reply at replyIndex from
            // the comment at commentIndex.
            case 1135://删回复
            case 1136:
                SuccessBaseBean baseBean4 = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (baseBean4.getRetcode() == 200) {
                    commentBeanList.get(commentIndex).getReplyList().remove(replyIndex);
                    bottomSheetAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Balance of the "x" currency from the latest wallet reply; gift selection and sending compare
     * prices against it.
     */
    private double ye = 0.0;

    /**
     * Same wallet query as getAccount, but with its own request id, so its reply opens the pay
     * dialog instead of updating the balance label.
     */
    private void getAccountPay() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.videoapp.example/uc/v1/user/wallet/account/query", 1118, this);
    }

    /**
     * Linear search by id compared as text, falling back to 0 when no video matches. For example,
     * cid "57" with ids 12, 57 and 90 returns 1.
     */
    private int getEnterPosition(List<VideoInfoBean> liveList) {
        for (int i = 0; i < liveList.size(); i++) {
            VideoInfoBean info = liveList.get(i);
            if (cid.equals(String.valueOf(info.getId()))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Tracks the last primary position to tell forward moves from backward ones. The first call
     * only records the position. A forward move that lands exactly on size - PRELOAD_OFFSET
     * requests the next page if the server reported more. With 20 videos that is position 17, so a
     * jump that skips 17 does not trigger it.
     */
    private void loadData(ViewGroup container, int primaryItem) {
        boolean shouldLoadMore = false;
        if (mLastPosition == -1) {
            mLastPosition = primaryItem;
        } else {
            if (primaryItem > mLastPosition) { // 往后面继续拉VideoList
                // 判断当前位置是否在最后n个以内
                if (primaryItem == mTCLiveInfoList.size() - PRELOAD_OFFSET) {
                    shouldLoadMore = true;
                }
                mLastPosition = primaryItem;
            } else if (primaryItem < mLastPosition) {
                mLastPosition = primaryItem;
            }
        }

        // mPages > mNextPrePageNO means the server has pages beyond the last one loaded forward;
        // with 5 pages and page 2 loaded, page 3 is fetched.
        if (shouldLoadMore && primaryItem == mTCLiveInfoList.size() - PRELOAD_OFFSET) {//加载更多
            if (mPages > mNextPrePageNO) {
                getDataList(mNextPrePageNO + 1, true);
            }
        }
    }

    /**
     * 提前加载视频数据：第一页且有多页时加载下一页，
     * 视频位置在最后PRELOAD_OFFSET条以内时向后预加载
     */
    private static int PRELOAD_OFFSET = 3;//提前加载条数

    /**
     * Runs once after entry setup, with PRELOAD_OFFSET at 3. Nothing happens for an empty list, or
     * when a later page is already the last. Entering on page 1 of several fetches page 2 at once.
     * Entering on a later page fetches the next one only within the last three items: page 2 of 5
     * with 20 videos at position 18 fetches page 3, while at position 5 it leaves the work to
     * loadData.
     */
    private void preload(int pageNo, int currentPosition) {
        if (mTCLiveInfoList.size() <= 0)
            return;
        if (mPageNo > 1 && mPages == pageNo)
            return;
        if (pageNo == 1 && mPages > 1) {//初始加载
            getDataList(pageNo + 1, true);
        } else if (pageNo <= 1 || currentPosition < PRELOAD_OFFSET) {
            //视频在第一页或在开始位置时不预加载
        } else if (pageNo > 1 && currentPosition >= mTCLiveInfoList.size() - PRELOAD_OFFSET) {
            getDataList(pageNo + 1, true);
        }
    }

    /**
     * Wires the pager. The page listener handles leaving a page, the transformer binds the page
     * that comes to rest, and the adapter is set last so pages are built with both in place.
     */
    private void initViews() {
        //1、设置点播上下切换监听
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                Log.d(TAG, "mVerticalViewPager, onPageScrolled position = " + position);
            }

            // Runs on each new selection. It moves mCurrentPosition, empties the previous video's
            // comment list, reports watch time through markTime and hides the gift panels around
            // the new page. Then it rewinds and pauses the player bound so far.
            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "mVerticalViewPager, onPageSelected position = " + position);
                mCurrentPosition = position;
                Log.d("mTXVodPlayer", "滑动后，让之前的播放器暂停，mTXVodPlayer = " + mTXVodPlayer);
                if (bottomSheetAdapter != null) {
                    commentBeanList.clear();
                    bottomSheetAdapter.notifyDataSetChanged();
                }

                if (mTXVodPlayer != null) {
                    Log.d(TAG, "滑动后，让之前的播放器播放时间，mTXVodPlayer = " + mTXVodPlayer.getCurrentPlaybackTime());
                    // markTime reports for the item before position, so position 0 has nothing to
                    // report. A finished video reports its full duration instead of the current
                    // position.
                    if (position > 0) {
                        if (isFinish) {
                            markTime(position, mTXVodPlayer.getDuration());
                        } else {
                            markTime(position, mTXVodPlayer.getCurrentPlaybackTime());
                        }
                        // The first two lookups have no null check, so they throw when a page is
                        // not attached; the catch lets the rewind and pause below still run. The
                        // third lookup is checked instead.
                        try {
                            mVerticalViewPager.findViewWithTag((position - 1) + "layout_gift").setVisibility(View.GONE);
                            mVerticalViewPager.findViewWithTag(position + "layout_gift").setVisibility(View.GONE);
                            View viewWithTag1 = mVerticalViewPager.findViewWithTag((position + 1) + "layout_gift");
                            if (viewWithTag1 != null) {
                                viewWithTag1.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }

                    // Rewinding before pausing makes the old page start from the beginning when it
                    // is shown again.
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                    mIvCover.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The transformer is called for every attached page on each scroll frame. Only a page
        // resting exactly at offset 0 is bound, and the same page can be bound more than once.
        // Binding takes that page's views, attaches the controller, applies the same pay gate as
        // initDatas and points mTXVodPlayer at the page's player. The player is looked up by
        // mCurrentPosition, so binding relies on onPageSelected having updated it.
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                Log.d(TAG, "mVerticalViewPager, transformPage pisition = " + position + " mCurrentPosition" + mCurrentPosition);
                if (position == 0.0F && !mIsNotifyData) {//当前页完全显示时绑定播放器
                    ViewGroup parent = (ViewGroup) page;
                    mIvCover = parent.findViewById(R.id.player_iv_cover);
                    mIvPlay = parent.findViewById(R.id.iv_play);
                    mTXCloudVideoView = parent.findViewById(R.id.player_cloud_view);
                    mWindowPlayer = parent.findViewById(R.id.superplayer_controller_small);
                    mWindowPlayer.setCallback(mControllerCallback);
                    mWindowPlayer.show();
                    PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                    if (playerInfo != null) {
                        boolean ifPay = false;
                        if (!("" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")).equals(mTCLiveInfoList.get(mCurrentPosition).getUid()) && !StringUtil.isEmpty(uid)) {
                            if (mTCLiveInfoList.get(mCurrentPosition).getIsCharge() == 1 && mTCLiveInfoList.get(mCurrentPosition).getPrice() > 0) {//需要付费
                                if (mTCLiveInfoList.get(mCurrentPosition).getIsBuyed() != 1) {//没有支付
                                    ifPay = true;
                                    getUserInfo();//获取个人信息
                                }
                            }
                        }
                        // An unpaid video keeps its player paused and starts the pay flow;
                        // otherwise playback resumes.
                        if (!ifPay) {
                            playerInfo.vodPlayer.resume();
                        }

                        mTXVodPlayer = playerInfo.vodPlayer;
                    }
                    // A page's id is its position, set in instantiateItem. So this loads more only
                    // for the selected page, and only when the position has changed since the last
                    // load.
                    if (parent.getId() == mCurrentPosition && position == 0.0F && mCurrentPosition != mLastPosition) {
                        loadData(parent, mCurrentPosition);
                    }
                }
            }
        });
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Request whose reply starts the pay flow: user info, then wallet, then the pay dialog.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(map, "https://api.videoapp.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Reports watch time for the item before pos, truncated to whole seconds with a minimum of 1.
     * For example, 12.9 becomes 12, and 0.4 becomes 0, which is sent as 1. The play-end handler
     * passes mCurrentPosition + 1 so the finished video itself is reported. An empty list sends
     * nothing.
     */
    private void markTime(int pos, float progress) {
        int viewSeconds = (int) (progress);
        if (mTCLiveInfoList != null && mTCLiveInfoList.size() > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("vodId", mTCLiveInfoList.get(pos - 1).getId());
            map.put("viewSeconds", viewSeconds == 0 ? 1 : viewSeconds);
            postJson(map, "https://api.videoapp.example/uc/v1/vod/view/add", 1071, this);
        }
    }

    /**
     * Follows the current video's uploader ahead of the server's answer. Every loaded video by the
     * same uploader gets relation state 1 and, where its page is attached, a hidden follow button,
     * all before the request is sent. A null relation stays null.
     */
    private void attention() {
        VideoInfoBean.RelationBean relation = mTCLiveInfoList.get(mCurrentPosition).getRelation();
        if (relation != null) {
            relation.setRelationState(1);
        }
        mTCLiveInfoList.get(mCurrentPosition).setRelation(relation);
        for (int i = 0; i < mTCLiveInfoList.size(); i++) {//改变关系
            if (mTCLiveInfoList.get(i).getUid().equals(mTCLiveInfoList.get(mCurrentPosition).getUid())) {
                VideoInfoBean.RelationBean relation1 = mTCLiveInfoList.get(i).getRelation();
                if (relation1 != null) {
                    relation1.setRelationState(1);
                }
                mTCLiveInfoList.get(i).setRelation(relation1);
                ImageView iv_add = (ImageView) mVerticalViewPager.findViewWithTag(i + "iv_add");
                if (iv_add != null) {
                    iv_add.setVisibility(View.GONE);
                }
            }
        }
        EventBus.getDefault().post(new PersonEvent("attention"));
        HashMap<String, Object> map = new HashMap<>();
        map.put("followUid", mTCLiveInfoList.get(mCurrentPosition).getUid());
        postJson(map, "https://api.videoapp.example/uc/v1/userinfo/fans/add", 1030, this);

    }

    /**
     * Builds a new share sheet on each call. For other people's videos the share row follows
     * releaseStatus. For the viewer's own video the last action becomes delete, and the row
     * follows the video's status instead.
     */
    private void initShare() {
        View view = View.inflate(getContext(), R.layout.dialog_share_video, null);
        ImageView iv_bord = view.findViewById(R.id.iv_bord);
        TextView tv_bord = view.findViewById(R.id.tv_bord);

        LinearLayout lay = view.findViewById(R.id.ll_share);
        View viewHhite = view.findViewById(R.id.view);
        if (releaseStatus == 0) {
            lay.setVisibility(View.GONE);
            viewHhite.setVisibility(View.GONE);
        } else {
            lay.setVisibility(View.VISIBLE);
            viewHhite.setVisibility(View.VISIBLE);
        }
        String userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        if (mTCLiveInfoList.get(mCurrentPosition) != null && mTCLiveInfoList.get(mCurrentPosition).getUid().equals(userId)) {
            iv_bord.setBackgroundResource(R.drawable.icon_share_delete);
            tv_bord.setText("删除");
            if (mTCLiveInfoList.get(mCurrentPosition).getStatus() == 1) {
                lay.setVisibility(View.VISIBLE);
                viewHhite.setVisibility(View.VISIBLE);
            } else {
                lay.setVisibility(View.GONE);
                viewHhite.setVisibility(View.GONE);
            }
        }
        LinearLayout ll_help = view.findViewById(R.id.ll_help);
        LinearLayout ll_download = view.findViewById(R.id.ll_download);
        LinearLayout ll_bord = view.findViewById(R.id.ll_bord);
        LinearLayout ll_wx = view.findViewById(R.id.ll_wx);
        LinearLayout ll_wx_circle = view.findViewById(R.id.ll_wx_circle);
        LinearLayout ll_copy = view.findViewById(R.id.ll_copy);
        LinearLayout ll_report = view.findViewById(R.id.ll_report);
        LinearLayout ll_tall_friend = view.findViewById(R.id.ll_tall_friend);
        LinearLayout ll_qq = view.findViewById(R.id.ll_qq);
        LinearLayout ll_hai_bao = view.findViewById(R.id.ll_hai_bao);

        ll_hai_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click guard drops taps that follow too quickly, so one tap opens one
                // poster dialog.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                showPosterDialog();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // shareType is set before the request because the share-sign reply picks the
                // target from it; reportShare records the share separately.
                shareType = 3;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", mTCLiveInfoList.get(mCurrentPosition).getId());
                map.put("title", mTCLiveInfoList.get(mCurrentPosition).getTitle());
                postJson(map, "https://api.videoapp.example/api/vod/sign", 1106, TCVodPlayerTwoFragment.this);
                reportShare();
            }
        });
        ll_tall_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                reportShare();
                // Sends the video's id, title and thumbnail to the friend picker as the item to
                // pass on.
                startActivity(new Intent(getActivity(), FriendListActivity.class).putExtra("type", 3).putExtra("vodId", mTCLiveInfoList.get(mCurrentPosition).getId()).putExtra("title", mTCLiveInfoList.get(mCurrentPosition).getTitle()).putExtra("thumb", mTCLiveInfoList.get(mCurrentPosition).getThumb()));
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("id", mTCLiveInfoList.get(mCurrentPosition).getId()).putExtra("type", 3));
            }
        });
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Copying needs only the share key, so no share is recorded here.
                shareType = 0;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", mTCLiveInfoList.get(mCurrentPosition).getId());
                map.put("title", mTCLiveInfoList.get(mCurrentPosition).getTitle());
                postJson(map, "https://api.videoapp.example/api/vod/sign", 1106, TCVodPlayerTwoFragment.this);
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                shareType = 1;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", mTCLiveInfoList.get(mCurrentPosition).getId());
                map.put("title", mTCLiveInfoList.get(mCurrentPosition).getTitle());
                postJson(map, "https://api.videoapp.example/api/vod/sign", 1106, TCVodPlayerTwoFragment.this);
                reportShare();
            }
        });
        ll_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                shareType = 2;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", mTCLiveInfoList.get(mCurrentPosition).getId());
                map.put("title", mTCLiveInfoList.get(mCurrentPosition).getTitle());
                postJson(map, "https://api.videoapp.example/api/vod/sign", 1106, TCVodPlayerTwoFragment.this);
                reportShare();
            }
        });

        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), HelpHotActivity.class).putExtra("item", (Serializable) mTCLiveInfoList.get(mCurrentPosition)));
            }
        });
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading is allowed when the video is marked downloadable or belongs to the
                // viewer. On Android 11 and later the file streams into the app's movies directory
                // through DownloadTaskVideo. Earlier versions ask for storage permission and
                // download with Aria. The watermarked URL is preferred over the plain one, and a
                // video with neither stops here.
                String userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
                if (mTCLiveInfoList.get(mCurrentPosition).getIsDownload() == 1 || mTCLiveInfoList.get(mCurrentPosition).getUid().equals(userId)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        showProgress("");
                        String href;
                        if (!StringUtil.isEmpty(mTCLiveInfoList.get(mCurrentPosition).getWatermarkHref())) {
                            href = mTCLiveInfoList.get(mCurrentPosition).getWatermarkHref();
                        } else if (!StringUtil.isEmpty(mTCLiveInfoList.get(mCurrentPosition).getHref())) {
                            href = mTCLiveInfoList.get(mCurrentPosition).getHref();
                        } else {
                            hideProgress();
                            return;
                        }
                        // The file is named after the current time in milliseconds, so each
                        // download gets its own file.
                        new DownloadTaskVideo().execute(href, getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES)+"/"+System.currentTimeMillis()+".mp4");

                    } else {
                        applyPermissions();
                    }
                } else {
                    showMessage("该视频不支持下载");
                }

            }
        });
        ll_bord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the action. initShare writes the delete label only for
                // the viewer's own video, which is deleted after confirmation; any other video
                // gets an unlike request.
                if ("删除".equals(tv_bord.getText().toString())) {
                    showPop();
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
                    postJson(map, "https://api.videoapp.example/uc/v1/vod/unlike", 1105, TCVodPlayerTwoFragment.this);
                }
            }
        });
        RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        // The sheet closes on outside taps, on the cancel row, and from the delete and unlike
        // replies.
        shareDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        // Closing the sheet also closes any open input dialog and restores the window alpha that
        // was lowered when the sheet opened.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissInputDialog();
                Window window = getActivity().getWindow();//获取window对象，设置参数到window
                WindowManager.LayoutParams lp = window.getAttributes();//设置透明度为1.0，完全不透明
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });

        // After setContentView, the content's parent is the sheet container that carries the
        // behavior, so the peek height and callbacks are set on it. The sheet peeks at 322 dp.
        View parent = (View) view.getParent();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(parent);
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(getActivity(), 322));

        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {


            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden sheet is pulled back to collapsed, so apart from the cancel row and
                // outside taps, the sheet closes only when it settles after a drag that reached
                // -0.28 or lower.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                    //滑动到这个状态下的时候，当slideOffset小于某个值的时候 收起页面
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                TCVodPlayerTwoFragment.this.slideOffset = slideOffset;
            }
        });
        // Dims the activity window to half while the sheet is up; onDismiss restores it.
        slideOffset = 0f;
        Window window = getActivity().getWindow();//获取window对象，设置参数到window
        WindowManager.LayoutParams lp = window.getAttributes();//设置透明度为0.5，半透明
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        shareDialog.show();


    }

    /**
     * Shows the poster dialog for the current video and shares what it produces: a bitmap becomes
     * a WeChat image message, and a local file path becomes a QQ image share.
     */
    private void showPosterDialog() {
        posterDialog = new PosterDialog(getActivity(), R.style.ScreenTheme, 0, mTCLiveInfoList.get(mCurrentPosition));
        posterDialog.show();
        posterDialog.setOnChooseListener(new PosterDialog.OnChooseListener() {
            @Override
            public void shareWx(Bitmap bmp) {
                try {
                    WXImageObject wxImageObject = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = wxImageObject;
                    Bitmap bbb = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    // bmp is recycled right after the 120×120 thumbnail is scaled from it, so
                    // nothing after this point may use it; the thumbnail itself is recycled inside
                    // bmpToByteArray.
                    bmp.recycle();
                    msg.thumbData = bmpToByteArray(bbb, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareWxCircle(Bitmap bmp) {
                try {
                    WXImageObject wxImageObject = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = wxImageObject;
                    Bitmap bbb = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    bmp.recycle();
                    msg.thumbData = bmpToByteArray(bbb, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareQQ(String path) {
                // QQ takes the poster as a local image file rather than a bitmap.
                Bundle params = new Bundle();
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
            }
        });

    }

    /**
     * Does nothing when the Tencent instance was not created; results arrive in qqShareListener.
     */
    private void doShareToQQ(final Bundle params) {
        if (mTencent != null) {
            mTencent.shareToQQ(getActivity(), params, qqShareListener);
        }
    }

    /**
     * Turns QQ share results into toasts; among the warnings, only code -19 shows a message.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            showMessage("分享取消了");
        }

        @Override
        public void onComplete(Object response) {
            showMessage("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showMessage("" + e.errorMessage);
        }

        @Override
        public void onWarning(int code) {
            if (code == -19) {
                showMessage("请授予手Q访问分享的文件的读取权限!");
            }
        }
    };
    /**
     * Extra flags passed with every QQ share; here they are 0.
     */
    private int mExtarFlag = 0;

    /**
     * Shows toasts for share errors and cancellations; results and starts bring no action.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showMessage("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showMessage("分享取消了");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Unique transaction tag for WeChat requests: the type followed by the current time in
     * milliseconds, or just the time when type is null.
     */
    private String buildTransaction(final String type) {

        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, optionally recycles it, and returns the bytes; Android ignores
     * the quality argument for this lossless format. Closing a ByteArrayOutputStream has no
     * effect, so taking the bytes before closing changes nothing.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * WeChat API created by regToWx in initView; every WeChat share is sent through it.
     */
    private IWXAPI iwxapi;
    private String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Creates the API with signature checking on and registers the app id with WeChat, which has
     * to happen before any sendReq.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true); //初始化一个WXAPI对象
        iwxapi.registerApp(APP_ID); //将应用的appId注册到微信
    }

    /**
     * Confirmation for deleting the viewer's own video; confirming sends the delete, whose reply
     * closes the activity.
     */
    private void showPop() {
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText("确定删除？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
                postJson(map, "https://api.videoapp.example/uc/v1/vod/del", 1114, TCVodPlayerTwoFragment.this);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Records a share of the current video. Its request id has no case in onResponse, so the reply
     * brings no action.
     */
    private void reportShare() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
        postJson(map, "https://api.videoapp.example/uc/v1/vod/share/add", 1109, this);
    }

    /**
     * Download path for versions before Android 11. It asks for external storage read and write
     * access, with an explanation. On grant it downloads through Aria to a file under /mnt/sdcard
     * named after the current time, preferring the watermarked URL; the completion and failure
     * callbacks below close the progress. On denial only a toast is shown.
     */
    private void applyPermissions() {
        PermissionUtils.requestPermissionsWithPurpose(getActivity(), "用于保存海报、二维码、图片或视频到本地，需要使用存储或相册保存权限。", () -> {
            showProgress("");
            String url = "/mnt/sdcard/" + System.currentTimeMillis() + ".mp4";
            String href;
            if (!StringUtil.isEmpty(mTCLiveInfoList.get(mCurrentPosition).getWatermarkHref())) {
                href = mTCLiveInfoList.get(mCurrentPosition).getWatermarkHref();
            } else if (!StringUtil.isEmpty(mTCLiveInfoList.get(mCurrentPosition).getHref())) {
                href = mTCLiveInfoList.get(mCurrentPosition).getHref();
            } else {
                return;
            }
            downLoadFile = new File(url);
            taskId = Aria.download(this)
                    .load(href)     //读取下载地址
                    .setFilePath(url) //设置文件保存的完整路径
                    .create();   //创建并启动下载
        }, () -> showMessage("缺少权限"), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    /**
     * Aria calls these annotated methods for downloads started by this fragment, which is
     * registered in initView and unregistered in onDestroy.
     */
    @Download.onTaskFail
    public void onTaskFail(DownloadTask task, Exception e) {
        ALog.d(TAG, "保存失败");
        hideProgress();
        showMessage("保存失败");
    }

    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        hideProgress();
        showMessage("保存成功");
        // Asks the media scanner to index the saved file so it appears in galleries.
        if (downLoadFile != null) {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(downLoadFile.getPath()))));
        }
        task.getKey().equals(mTCLiveInfoList.get(mCurrentPosition).getHref());
    }

    private long taskId;

    /**
     * Builds media-store style values for a video file: its name as title and display name, its
     * path and size, and paramLong as the taken, modified and added time.
     */
    public static ContentValues getVideoContentValues(
            Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "video/3gp");
        localContentValues.put("datetaken", Long.valueOf(paramLong));
        localContentValues.put("date_modified", Long.valueOf(paramLong));
        localContentValues.put("date_added", Long.valueOf(paramLong));
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(paramFile.length()));
        return localContentValues;
    }

    /**
     * Sends the selected gift for the current video; the reply refreshes the balance and plays
     * svgUrl.
     */
    private void sendGift() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("giftId", giftId);
        map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
        postJson(map, "https://api.videoapp.example/uc/v1/vod/reward", 1100, this);
    }

    /**
     * Wallet query whose reply updates ye and the current page's balance label.
     */
    private void getAccount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.videoapp.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * Fetches the gifts of one category; the reply preselects the first gift.
     */
    private void getGiftList(int cateId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);
        postJson(map, "https://api.videoapp.example/api/gift/index", 1099, this);
    }

    /**
     * Gift categories; the reply selects the first one and loads its gifts.
     */
    private void getGiftType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.videoapp.example/api/gift/cate", 1098, this);
    }

    @BindView(R.id.view_no_friend)
    View view_no_friend;

    /**
     * Fetches page commentPage of the current video's comments, 10 per page. The reply replaces
     * the list for page 1 and appends after that.
     */
    private void getCommentList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
        map.put("pageNum", commentPage);
        map.put("pageSize", 10);
        postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/page", 1031, TCVodPlayerTwoFragment.this);
    }

    @BindView(R.id.view_no_like)
    View view_no_like;

    /**
     * Builds a new comment sheet for the current video each time the comment button is tapped,
     * wiring its list to commentBeanList. Every action records its target as indexes (commentType,
     * position, holderPosition) before opening the input dialog or sending a request, because the
     * shared reply handlers read those fields.
     */
    private void initComment() {
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        ImageView dialog_bottomsheet_iv_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        RelativeLayout rl_comment = view.findViewById(R.id.rl_comment);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_bottom_commit = (TextView) view.findViewById(R.id.tv_bottom_commit);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the uploader's uid together with the shared comment list.
        bottomSheetAdapter = new CommentBottomAdapter(R.layout.item_comment, commentBeanList, mTCLiveInfoList.get(mCurrentPosition).getUid());
        recyclerView.setAdapter(bottomSheetAdapter);
        // Pull-to-refresh is off; load more is the only way to page forward.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                commentPage++;
                getCommentList();
            }
        });
        dialog_bottomsheet_iv_close.setOnClickListener(v -> bottomSheetDialog.dismiss());
        //评论
        rl_comment.setOnClickListener(v -> {
            // Commenting on the video itself; the login check happens when the text is sent.
            commentType = 0;
            initInputTextMsgDialog(null, 0, null, -1, -1);
        });
        //回复的点击和长按
        bottomSheetAdapter.setReplyClickListener(new CommentBottomAdapter.ReplyClickListener() {
            @Override
            public void reply(int position, int holderPosition) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                commentType = 2;
                initInputTextMsgDialog(null, 2, null, position, holderPosition);
            }

            @Override
            public void replyLongClick(int position, int holderPosition) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The uploader may delete any reply through the author endpoint, which also
                // carries the video id, and a reply's author may delete it through the plain
                // endpoint; anyone else gets nothing. Both paths store the indexes the delete
                // reply needs.
                if (mTCLiveInfoList.get(mCurrentPosition).getUid().equals(userId)) {
                    DeleteDialog deleteDialog = new DeleteDialog(getActivity(), R.style.ScreenTheme, 1);
                    deleteDialog.show();
                    deleteDialog.setOnChooseListener(new DeleteDialog.OnChooseListener() {
                        @Override
                        public void onDelete() {
                            commentIndex = holderPosition;
                            replyIndex = position;
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", 2);
                            map.put("distId", commentBeanList.get(holderPosition).getReplyList().get(position).getReplyId());
                            map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
                            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/author/del", 1135, TCVodPlayerTwoFragment.this);
                        }
                    });
                } else if (userId.equals(commentBeanList.get(holderPosition).getReplyList().get(position).getUid())) {
                    DeleteDialog deleteDialog = new DeleteDialog(getActivity(), R.style.ScreenTheme, 1);
                    deleteDialog.show();
                    deleteDialog.setOnChooseListener(new DeleteDialog.OnChooseListener() {
                        @Override
                        public void onDelete() {
                            commentIndex = holderPosition;
                            replyIndex = position;
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", 2);
                            map.put("distId", commentBeanList.get(holderPosition).getReplyList().get(position).getReplyId());
                            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/del", 1136, TCVodPlayerTwoFragment.this);
                        }
                    });
                }
            }

            @Override
            public void like(int position, int holderPosition) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Like state and count are flipped locally before the request goes out; the like
                // replies have no case in onResponse.
                if (commentBeanList.get(holderPosition).getReplyList().get(position).getMyLike() == 0) {
                    commentBeanList.get(holderPosition).getReplyList().get(position).setMyLike(1);
                    commentBeanList.get(holderPosition).getReplyList().get(position).setLikes(commentBeanList.get(holderPosition).getReplyList().get(position).getLikes() + 1);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 2);
                    map.put("distId", commentBeanList.get(holderPosition).getReplyList().get(position).getReplyId());
                    postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/like/add", 1033, TCVodPlayerTwoFragment.this);
                } else {
                    commentBeanList.get(holderPosition).getReplyList().get(position).setMyLike(0);
                    commentBeanList.get(holderPosition).getReplyList().get(position).setLikes(commentBeanList.get(holderPosition).getReplyList().get(position).getLikes() - 1);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 2);
                    map.put("distId", commentBeanList.get(holderPosition).getReplyList().get(position).getReplyId());
                    postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/like/remove", 1034, TCVodPlayerTwoFragment.this);
                }
                bottomSheetAdapter.notifyDataSetChanged();
            }
        });
        //评论的点击和长按
        bottomSheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Tapping a comment opens a reply to it; position is the comment's index.
                commentType = 1;
                initInputTextMsgDialog(null, 1, null, position, -1);
            }
        });
        bottomSheetAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press deletes a comment under the same rules as replies: the uploader uses
                // the author endpoint and the author uses the plain one. Returning true consumes
                // the press in every case.
                if (mTCLiveInfoList.get(mCurrentPosition).getUid().equals(userId)) {
                    DeleteDialog deleteDialog = new DeleteDialog(getActivity(), R.style.ScreenTheme, 1);
                    deleteDialog.show();
                    deleteDialog.setOnChooseListener(new DeleteDialog.OnChooseListener() {
                        @Override
                        public void onDelete() {
                            commentIndex = position;
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", 1);
                            map.put("distId", commentBeanList.get(position).getCommentId());
                            map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
                            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/author/del", 1133, TCVodPlayerTwoFragment.this);
                        }
                    });
                } else if (userId.equals(commentBeanList.get(position).getUid())) {
                    DeleteDialog deleteDialog = new DeleteDialog(getActivity(), R.style.ScreenTheme, 1);
                    deleteDialog.show();
                    deleteDialog.setOnChooseListener(new DeleteDialog.OnChooseListener() {
                        @Override
                        public void onDelete() {
                            commentIndex = position;
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", 1);
                            map.put("distId", commentBeanList.get(position).getCommentId());
                            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/del", 1134, TCVodPlayerTwoFragment.this);
                        }
                    });
                }
                return true;
            }
        });
        //评论的点赞和更多
        bottomSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Like toggles the comment's like state locally before the request. More-replies
                // stores the comment index for the reply-page reply and asks for that comment's
                // current reply page.
                int id = view.getId();
                if (id == R.id.iv_like_comment) {
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    if (commentBeanList.get(position).getMyLike() == 0) {
                        commentBeanList.get(position).setMyLike(1);
                        commentBeanList.get(position).setLikes(commentBeanList.get(position).getLikes() + 1);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        map.put("distId", commentBeanList.get(position).getCommentId());
                        postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/like/add", 1033, TCVodPlayerTwoFragment.this);
                    } else {
                        commentBeanList.get(position).setMyLike(0);
                        commentBeanList.get(position).setLikes(commentBeanList.get(position).getLikes() - 1);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        map.put("distId", commentBeanList.get(position).getCommentId());
                        postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/like/remove", 1034, TCVodPlayerTwoFragment.this);
                    }
                    bottomSheetAdapter.notifyDataSetChanged();
                } else if (id == R.id.tv_more) {
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    morePosition = position;
                    commentPosition = position;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("pageNum", commentBeanList.get(position).getPage());
                    map.put("pageSize", 10);
                    map.put("commentId", commentBeanList.get(position).getCommentId());
                    postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/reply/page", 1035, TCVodPlayerTwoFragment.this);
                }
            }
        });
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // With cancelable off, back does not close the sheet, and the dialog's own outside-touch
        // cancel no longer applies. The sheet is stretched to full height, and the touch listener
        // below closes it when a tap is released above or below the lay content.
        bottomSheetDialog.setCancelable(false);
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        //实现点击内容区域外部dismiss
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches the content view, whether or
                // not it closes the sheet.
                int top = view.findViewById(R.id.lay).getTop();//获取content在屏幕中的位置
                int bottom = view.findViewById(R.id.lay).getBottom();//获取content在屏幕中的位置
                int y = Float.valueOf(event.getY()).intValue();//获取点击点的位置
                LogUtil.e("onTouch", y + "");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP://触屏结束时判断
                        if (y < top) {//小于，则说明点击在内容外部，dismiss
                            bottomSheetDialog.dismiss();
                        }

                        if (y > bottom) {//大于，则说明点击在内容外部，dismiss
                            bottomSheetDialog.dismiss();
                        }
                        break;
                }
                return true;
            }
        });
        // Closing the sheet also drops the input dialog and restores the window alpha lowered when
        // the sheet opened.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissInputDialog();
                Window window = getActivity().getWindow();//获取window对象，设置参数到window
                WindowManager.LayoutParams lp = window.getAttributes();//设置透明度为1.0，完全不透明
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });

        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(bottomSheet);
        // A peek height of 3000 dp, far above any screen, makes the collapsed state already show
        // the whole sheet.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(getActivity(), 3000));
        slideOffset = 0;
        Window window = getActivity().getWindow();//获取window对象，设置参数到window
        WindowManager.LayoutParams lp = window.getAttributes();//设置透明度为0.5，半透明
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        bottomSheetDialog.show();
    }

    /**
     * Flips the current video's like state and count and sends the matching request; no view is
     * updated here.
     */
    private void likeClick() {

        if (mTCLiveInfoList.get(mCurrentPosition).getMyLike() == 0) {
            mTCLiveInfoList.get(mCurrentPosition).setMyLike(1);
            mTCLiveInfoList.get(mCurrentPosition).setLikes(mTCLiveInfoList.get(mCurrentPosition).getLikes() + 1);
            gotoLike();
        } else {
            mTCLiveInfoList.get(mCurrentPosition).setMyLike(0);
            mTCLiveInfoList.get(mCurrentPosition).setLikes(mTCLiveInfoList.get(mCurrentPosition).getLikes() - 1);
            cancelLike();
        }
    }

    /**
     * Like and unlike requests for the current video. Their replies have no case in onResponse, so
     * the local state set by the caller stands.
     */
    private void gotoLike() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
        postJson(map, "https://api.videoapp.example/uc/v1/vod/like/add", 1028, TCVodPlayerTwoFragment.this);
    }

    private void cancelLike() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
        postJson(map, "https://api.videoapp.example/uc/v1/vod/like/cancel", 1029, TCVodPlayerTwoFragment.this);
    }

    /**
     * Selects mInitTCLiveInfoPosition, which initDatas sets to 0, before the entry page is chosen.
     */
    private void initPlayerSDK() {
        mVerticalViewPager.setCurrentItem(mInitTCLiveInfoPosition);
    }

    /**
     * Resumes the bound player and hides the play icon; the play-end handler uses it to loop the
     * video.
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the input dialog for each target. Type 1 puts the nickname of the comment at
     * position in the hint, type 2 that of reply position under comment holderPosition, and type 0
     * has no hint. The dialog starts with the draft kept in tv_content, and the send callback
     * keeps position and holderPosition for addComment.
     */
    private void initInputTextMsgDialog(View view, int type, MultiItemEntity multiItemEntity, int position, int holderPosition) {
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            String hintStr1 = type == 1 ? ("回复 " + commentBeanList.get(position).getNickname() + ":") : "";
            String hintStr2 = type == 2 ? ("回复 " + commentBeanList.get(holderPosition).getReplyList().get(position).getNickname() + ":") : hintStr1;
            inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.dialog_center, tv_content.getText().toString(), tv_bottom_commit.getText().toString(), type, hintStr2);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Sending needs login and non-empty text; the dialog closes only after the
                    // request has gone out.
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    if (StringUtil.isEmpty(msg)) {
                        showMessage("请输入评论内容");
                        return;
                    }

                    addComment(msg, position, holderPosition);
                    inputTextMsgDialog.dismiss();
                }

                @Override
                public void onTextDown(String msg) {
                    // Keeps the unsent draft in the sheet so the next dialog starts with it.
                    tv_content.setText(msg);
                }

                @Override
                public void dismiss() {


                }
            });
        }

        showInputTextMsgDialog();
    }

    /**
     * Builds the request for commentType: 0 comments on the video, 1 replies to the comment at
     * position, and 2 replies to reply position of comment holderPosition. commentPosition records
     * which comment receives the confirmed reply. For example, answering reply 3 under comment 1
     * sets it to 1, stores that reply's nickname in distNickname, and targets the reply's id and
     * author.
     */
    private void addComment(String msg, int position, int holderPosition) {
        commentPosition = -1;
        if (commentType == 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("comment", msg);
            map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/add", 1032, TCVodPlayerTwoFragment.this);
        } else if (commentType == 1) {
            commentPosition = position;
            HashMap<String, Object> map = new HashMap<>();
            map.put("commentId", commentBeanList.get(position).getCommentId());
            map.put("replyType", commentType);
            map.put("reply", msg);
            map.put("distId", commentBeanList.get(position).getCommentId());
            map.put("distUid", commentBeanList.get(position).getUid());
            map.put("distNickname", commentBeanList.get(position).getNickname());
            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/reply/add", 1036, TCVodPlayerTwoFragment.this);
        } else if (commentType == 2) {
            commentPosition = holderPosition;
            distNickname = commentBeanList.get(holderPosition).getReplyList().get(position).getNickname();
            HashMap<String, Object> map = new HashMap<>();
            map.put("commentId", commentBeanList.get(holderPosition).getCommentId());
            map.put("replyType", commentType);
            map.put("reply", msg);
            map.put("distId", commentBeanList.get(holderPosition).getReplyList().get(position).getReplyId());
            map.put("distUid", commentBeanList.get(holderPosition).getReplyList().get(position).getUid());
            map.put("distNickname", commentBeanList.get(holderPosition).getReplyList().get(position).getNickname());
            postJson(map, "https://api.videoapp.example/uc/v1/vod/comment/reply/add", 1036, TCVodPlayerTwoFragment.this);
        }
    }

    /**
     * Scrolls the comment list by the given number of pixels. A failure, such as the list not
     * existing yet, is only logged.
     */
    public void scrollLocation(int newHeigt) {
        try {
            recyclerView.smoothScrollBy(0, newHeigt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * Dismisses the dialog if it is showing, cancels it and drops the reference, so the next
     * initInputTextMsgDialog always builds a fresh one.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing())
                inputTextMsgDialog.dismiss();
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * Resumes only when both this fragment and its parent are visible. It regains audio focus,
     * resumes the view and the bound player, hides the play icon and closes any poster dialog left
     * open.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser && parentVisibleToUser) {
            getFocus();
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onResume();
            }
            if (mTXVodPlayer != null) {
                mTXVodPlayer.resume();
            }
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.GONE);
            }
            if (posterDialog != null) {
                posterDialog.dismiss();
            }
        }

    }

    /**
     * Pauses on every call regardless of the visibility flags, and shows the play icon so the
     * viewer can resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }

        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
            mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tears down in order: the video view, the controller, every player the adapter created, the
     * bound player reference, and finally the phone, Aria and EventBus registrations made during
     * setup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }

        if (mWindowPlayer != null) {
            mWindowPlayer.release();
        }

        if (mPagerAdapter != null) {
            mPagerAdapter.onDestroy();
        }
        stopPlay(true);

        mTXVodPlayer = null;
        TelephonyUtil.getInstance().uninitPhoneListener();
        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);
    }

    protected void stopPlay(boolean clearLastState) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastState);
        }
    }

    /**
     * Every adapter player reports here, since each is created with this listener, so several
     * branches act only when the reporting player is the bound one. Players start loading as soon
     * as their page is built, with autoplay off. The prepared event resumes only the bound player,
     * which keeps off-screen pages paused.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            int width = param.getInt("EVT_PARAM1");
            int height = param.getInt("EVT_PARAM2");
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) { // 播放结束后重新开始播放
            // When the bound video ends, its full duration is reported for the current item, the
            // controller shows the end state, and playback resumes to loop the video.
            if (mTXVodPlayer == player) {
                Log.i(TAG, "onPlayEvent, PLAY_EVT_PLAY_END, player = " + player);
                isFinish = true;
                markTime(mCurrentPosition + 1, mTXVodPlayer.getDuration());
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.END);
                restartPlay();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {//第一个画面解析出来，隐藏封面
            // isBegin marks that a player has rendered a frame; the play-begin branch hides the
            // cover only for such players.
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            if (playerInfo != null) {
                playerInfo.isBegin = true;
            }
            if (mTXVodPlayer == player) {

                isFinish = false;
                Log.i(TAG, "onPlayEvent, event I FRAME, player = " + player);
                mIvCover.setVisibility(View.GONE);

                if (mIvPlay != null) {
                    mIvPlay.setVisibility(View.GONE);
                }
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            if (mTXVodPlayer == player) {
                Log.i(TAG, "onPlayEvent, event prepared, player = " + player);
                player.resume();
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (mTXVodPlayer == player) {
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            if (playerInfo != null && playerInfo.isBegin) {

                //封面消失，隐藏播放按钮
                mIvCover.setVisibility(View.GONE);
                if (mIvPlay != null) {
                    mIvPlay.setVisibility(View.GONE);
                }

                TXCLog.i(TAG, "onPlayEvent, event begin, cover remove");
                getFocus();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {//播放进度，秒为单位
            // Progress and duration arrive in milliseconds and are kept in whole seconds; 12345 ms
            // becomes 12.
            if (mTXVodPlayer == player) {
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                int pro = progress / 1000;//秒
                int du = duration / 1000;//秒
                mProgress = pro < 0 ? 0 : pro;
                mDuration = du >= 0 ? du : 0;
                mWindowPlayer.updateVideoProgress(pro, du);
            }
        } else if (event < 0) {
            // Negative events set the controller to paused for the bound player.
            if (mTXVodPlayer == player) {
                Log.i(TAG, "onPlayEvent, event prepared, player = " + player);
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
            }

        }
    }




    /**
     * Mutes the bound player while the phone rings or a call is active, and unmutes it when the
     * line is idle.
     */
    @Override
    public void onRinging() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onOffhook() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(true);
        }
    }

    @Override
    public void onIdle() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setMute(false);
        }
    }

    /**
     * Interface methods with no work to do here.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(PointSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(PointSeekBar seekBar) {

    }

    @Override
    public void tokenTimeOut(int requestId) {

    }

    private BoardAdapter boardAdapter;
    private SmartRefreshLayout boardRefreshLayout;

    /**
     * Ranking sheet, shown to the uploader in place of the gift panel. It starts from page 1,
     * lists supporters in boardList and opens a profile on tap; pull-to-refresh requests the
     * ranking again.
     */
    private void initCz() {
        boardAdapter = new BoardAdapter(R.layout.item_board, boardList);
        View view = View.inflate(getActivity(), R.layout.dialog_board, null);
        ImageView dialog_bottomsheet_iv_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        RecyclerView boardRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        boardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        boardRecyclerView.setAdapter(boardAdapter);
        boardRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        boardRefreshLayout.setEnableLoadMore(false);
        boardRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getZanList();
            }
        });
        boardRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                boardPage++;
                getZanList();

            }
        });
        boardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", boardList.get(position).getUid()));
            }
        });

        dialog_bottomsheet_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boardSheetDialog.dismiss();
            }
        });
        boardSheetDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
        boardSheetDialog.setContentView(view);
        boardSheetDialog.setCanceledOnTouchOutside(true);
        boardSheetDialog.setCancelable(false);
        boardSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        View parent = (View) view.getParent();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(parent);
        // The sheet peeks at 586 dp.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(getActivity(), 586));

        boardSheetDialog.show();
        boardPage = 1;
        getZanList();
    }

    private BottomSheetDialog boardSheetDialog;
    private List<BoardBean.DataBean> boardList = new ArrayList<>();
    private int boardPage = 1;

    /**
     * Ranking of the current video, 10 per page, for page boardPage.
     */
    private void getZanList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", boardPage);
        map.put("pageSize", 10);
        map.put("vodId", mTCLiveInfoList.get(mCurrentPosition).getId());
        postJson(map, "https://api.videoapp.example/uc/v1/vod/ranking/query", 1117, this);
    }

    /**
     * Listener for getFocus; its body is empty, so focus changes have no effect on playback.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }

    };
    /**
     * Actions from the small controller overlay of the bound page. Pause, resume, toggle and seek
     * each check that mTXVodPlayer is the current page's player, and keep the play icon and
     * controller state in line with it.
     */
    private Player.Callback mControllerCallback = new Player.Callback() {
        @Override
        public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode) {//切换为全屏播放
            // Opens the full-screen player with the current video's URL and the last progress and
            // duration, in seconds.
            startActivity(new Intent(getActivity(), FullPlayerActivity.class).putExtra("url", mTCLiveInfoList.get(mCurrentPosition).getHref()).putExtra("mProgress", mProgress).putExtra("mDuration", mDuration));
        }

        @Override
        public void onBackPressed(SuperPlayerDef.PlayerMode playMode) {

        }

        @Override
        public void onPause() {//暂停播放
            if (mTXVodPlayer != null) {
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (mTXVodPlayer == playerInfo.vodPlayer) {
                    mIvPlay.setVisibility(View.VISIBLE);
                    mTXVodPlayer.pause();
                    mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
                }
            }
        }

        @Override
        public void onResume() {
            //点击手机屏幕上的播放按钮
            if (mTXVodPlayer != null) {
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (mTXVodPlayer == playerInfo.vodPlayer) {
                    mIvPlay.setVisibility(View.GONE);
                    mTXVodPlayer.resume();
                    mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
                }
            }
        }

        @Override
        public void onResumeLive() {
            mIvPlay.setVisibility(View.GONE);
        }

        @Override
        public void onDanmuToggle(boolean isOpen) {
        }

        // Toggles between play and pause according to the player's own state.
        @Override
        public void onSnapshot() {
            //切换播放/暂停
            if (mTXVodPlayer != null) {
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (mTXVodPlayer == playerInfo.vodPlayer) {
                    if (mTXVodPlayer.isPlaying()) {
                        mTXVodPlayer.pause();
                        mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
                        mIvPlay.setVisibility(View.VISIBLE);
                    } else {
                        mTXVodPlayer.resume();
                        mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
                        mIvPlay.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onHWAccelerationToggle(boolean isAccelerate) {
        }

        @Override
        public void onSpeedChange(float speedLevel) {
        }

        @Override
        public void onMirrorToggle(boolean isMirror) {

        }

        @Override
        public void onQualityChange(VideoQuality item) {

        }

        @Override
        public void onSeekTo(int position) {
            if (mTXVodPlayer != null) {
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (mTXVodPlayer == playerInfo.vodPlayer) {
                    mTXVodPlayer.seek(position);
                }
            }
        }

        @Override
        public void onFloatPositionChange(int x, int y) {
        }

        @Override
        public void onDoubleShot() {
            // Double tap likes the video: after the login check it marks the icon, shows the count
            // plus one and sends the like request.
            if (!SharedPreferencesUtils.isLogin(getActivity())) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            if (mTXVodPlayer != null) {
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (mTXVodPlayer == playerInfo.vodPlayer) {
                    ImageView view_collect = (ImageView) mVerticalViewPager.findViewWithTag(mCurrentPosition + "view_collect");
                    view_collect.setBackgroundResource(R.drawable.ic_find_like_yes);
                    TextView tv_find_item_collect_num = (TextView) mVerticalViewPager.findViewWithTag(mCurrentPosition + "tv_find_item_collect_num");
                    tv_find_item_collect_num.setText("" + NumberUtil.numToWan(mTCLiveInfoList.get(mCurrentPosition).getLikes() + 1));
                    gotoLike();
                }
            }
        }

    };

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_player_two;
    }

    /**
     * Pager adapter that builds each video page and gives it a player. Players are tracked in
     * playerInfoList by page position; destroyItem stops and drops them, and onDestroy stops all
     * that remain.
     */
    class MyPagerAdapter extends PagerAdapter {
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * 初始化或者插入
         *
         * @param pos
         * @return
         */
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            // Creates a player with portrait rotation and the adjust-resolution render mode,
            // reporting to this fragment and not starting on its own. reviewstatus 1 makes
            // instantiateItem start loading it at once.
            TXCLog.d(TAG, "instantiatePlayerInfo " + pos);
            PlayerInfo playerInfo = new PlayerInfo();
            //1、新建 player 对象
            TXVodPlayer vodPlayer = new TXVodPlayer(getActivity());
            //2、关键 player 对象与界面 view
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            //设置点播事件回调
            vodPlayer.setVodListener(TCVodPlayerTwoFragment.this);
            TXVodPlayConfig mVodPlayConfig = new TXVodPlayConfig();
            vodPlayer.setConfig(mVodPlayConfig);
            vodPlayer.setAutoPlay(false);
            playerInfo.playURL = mTCLiveInfoList.get(pos).getHref();
            playerInfo.vodPlayer = vodPlayer;
            playerInfo.reviewstatus = 1;
            playerInfo.pos = pos;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        /**
         * 销毁
         *
         * @param pos
         */
        protected void destroyPlayerInfo(int pos) {
            // instantiatePlayerInfo adds entries without checking for an existing one, so the loop
            // removes every entry with this position.
            while (true) {
                PlayerInfo playerInfo = findPlayerInfo(pos);
                if (playerInfo == null) {
                    break;
                }
                playerInfo.vodPlayer.stopPlay(true);
                playerInfoList.remove(playerInfo);
                TXCLog.d(TAG, "destroyPlayerInfo " + pos);
            }
        }

        /**
         * Returns the first entry for a page position, or null when that page is not built.
         */
        public PlayerInfo findPlayerInfo(int pos) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo item = playerInfoList.get(i);
                if (item.pos == pos) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Finds the entry by player identity; playback events use it to locate the page of the
         * reporting player.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer livePlayer) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo item = playerInfoList.get(i);
                if (item.vodPlayer == livePlayer) {
                    return item;
                }
            }
            return null;
        }

        public void onDestroy() {
            for (PlayerInfo pi : playerInfoList) {
                pi.vodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        @Override
        public int getCount() {
            return mTCLiveInfoList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            View view = (View) object;
            if (mCurrentPosition == (int) view.getTag()) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }

        /**
         * Builds one video page. The view's id and tag hold its position, and child views the
         * fragment needs later are tagged with the position followed by a name, so code outside
         * the adapter can find them with findViewWithTag. Each click handler captures this page's
         * video bean, and the page gets its own player, bound to its video view, which starts
         * loading.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            TXCLog.i(TAG, "MyPagerAdapter instantiateItem, position = " + position);
            VideoInfoBean mTCLiveInfo = mTCLiveInfoList.get(position);
            //1.渲染视频界面
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);
            itemView.setId(position);
            itemView.setTag(position);
            LinearLayout ll_find_right = itemView.findViewById(R.id.ll_find_right);
            View view_top = itemView.findViewById(R.id.view_top);
            View layout_gift = itemView.findViewById(R.id.layout_gift);
            layout_gift.setTag(position + "layout_gift");
            // Any touch on the top area closes the gift panel and is consumed.
            view_top.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    layout_gift.setVisibility(View.GONE);
                    return true;
                }
            });
            ImageView player_iv_cover = itemView.findViewById(R.id.player_iv_cover);
            BitmapUtils.blurBgPic(getActivity(), player_iv_cover, mTCLiveInfo.getThumb(), R.drawable.bg);
            ImageView player_civ_avatar = itemView.findViewById(R.id.player_civ_avatar);
            ImageLoadUtil.showImgWithDefaultHeader(player_civ_avatar, mTCLiveInfo.getHeaderImg());
            player_civ_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the uploader's profile after the login check; when the isYoung
                    // preference is 1, the tap does nothing, as on several other buttons.
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    int isYoung = (int) SharedPreferencesUtils.getParam(getActivity(), "isYoung", 0);
                    if (isYoung == 1) {
                        return;
                    }
                    if (mTCLiveInfo != null) {
                        startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", mTCLiveInfo.getUid()));
                    }
                }
            });
            ImageView iv_add = itemView.findViewById(R.id.iv_add);
            iv_add.setTag(position + "iv_add");
            ImageView iv_rz = itemView.findViewById(R.id.iv_rz);
            TextView tv_item_title = itemView.findViewById(R.id.tv_item_title);
            tv_item_title.setText("@" + mTCLiveInfo.getNickname());
            TextView tv_find_item_content = itemView.findViewById(R.id.tv_find_item_content);
            // An empty title hides the title line.
            if (StringUtil.isEmpty(mTCLiveInfo.getTitle())) {
                tv_find_item_content.setText(mTCLiveInfo.getTitle());
                tv_find_item_content.setVisibility(View.GONE);
            } else {
                tv_find_item_content.setText(mTCLiveInfo.getTitle());
                tv_find_item_content.setVisibility(View.VISIBLE);
            }
            TextView tv_music_name = itemView.findViewById(R.id.tv_music_name);
            // Without a music name, the original-sound label uses the uploader's nickname; a music
            // name is padded with trailing spaces.
            if (StringUtil.isEmpty(mTCLiveInfo.getMusicName())) {
                tv_music_name.setText("@" + mTCLiveInfo.getNickname() + "创作的原声");
            } else {
                tv_music_name.setText(mTCLiveInfo.getMusicName() + "          ");
            }
            ImageView view_collect = itemView.findViewById(R.id.view_collect);
            view_collect.setTag(position + "view_collect");
            TextView tv_find_item_collect_num = itemView.findViewById(R.id.tv_find_item_collect_num);
            tv_find_item_collect_num.setTag(position + "tv_find_item_collect_num");
            tv_find_item_collect_num.setText("" + NumberUtil.numToWan(mTCLiveInfo.getLikes()));
            TextView tv_find_item_comment = itemView.findViewById(R.id.tv_find_item_comment);
            tv_find_item_comment.setText("" + NumberUtil.numToWan(mTCLiveInfo.getComments()));
            tv_find_item_comment.setTag(position + "tv_find_item_comment");
            ImageView iv_comment = itemView.findViewById(R.id.iv_comment);
            TextView tv_find_item_share_num = itemView.findViewById(R.id.tv_find_item_share_num);
            tv_find_item_share_num.setText("" + mTCLiveInfo.getShares());

            ImageView iv_share = itemView.findViewById(R.id.iv_share);
            ImageView iv_clean = itemView.findViewById(R.id.iv_clean);
            ImageView iv_not_clean = itemView.findViewById(R.id.iv_not_clean);
            LinearLayout ll_he_ji = itemView.findViewById(R.id.ll_he_ji);
            LinearLayout ll_bottom = itemView.findViewById(R.id.ll_bottom);
            TextView tv_title_he_ji = itemView.findViewById(R.id.tv_title_he_ji);
            LinearLayout ll_day_tag = itemView.findViewById(R.id.ll_day_tag);//topic_tag
            TextView tv_tag = itemView.findViewById(R.id.tv_tag);//topic_tag
            // The activity tag takes priority over the champion tag. Each tag type picks its own
            // background and text style, and an unmatched type shows the tag area without
            // restyling it.
            if (mTCLiveInfo.getActivityTag() != null && mTCLiveInfo.getActivityTagType() > 0) {
                ll_day_tag.setVisibility(View.VISIBLE);
                switch (mTCLiveInfo.getActivityTagType()) {
                    case 1:
                        //1今日 2月 3季 4年度
                        ll_day_tag.setBackgroundResource(R.drawable.icon_bg_tag_day_new);
                        tv_tag.setText("" + mTCLiveInfo.getActivityTag());
                        tv_tag.setTextColor(Color.parseColor("#3C3043"));
                        break;
                    case 2:
                        ll_day_tag.setBackgroundResource(R.drawable.icon_bg_tag_month_new);
                        tv_tag.setText("" + mTCLiveInfo.getActivityTag());
                        tv_tag.setTextColor(Color.parseColor("#3C3043"));
                        break;
                    case 3:
                        ll_day_tag.setBackgroundResource(R.drawable.icon_bg_tag_three_month_new);
                        tv_tag.setText("" + mTCLiveInfo.getActivityTag());
                        tv_tag.setTextColor(Color.parseColor("#3C3043"));
                        break;
                }
            } else if (mTCLiveInfo.getChampionTag() != null && mTCLiveInfo.getChampionType() > 0) {
                ll_day_tag.setVisibility(View.VISIBLE);
                switch (mTCLiveInfo.getChampionType()) {
                    case 1:
                        ll_day_tag.setBackgroundResource(R.drawable.icon_bg_tag_day);
                        tv_tag.setText("今日之星·" + mTCLiveInfo.getChampionTag());
                        tv_tag.setTextColor(Color.parseColor("#ffffff"));
                        break;
                    case 2:
                        ll_day_tag.setBackgroundResource(R.drawable.icon_bg_tag_month);
                        tv_tag.setText("月度之星·" + mTCLiveInfo.getChampionTag());
                        tv_tag.setTextColor(Color.parseColor("#ffffff"));
                        break;
                    case 3:
                        ll_day_tag.setBackgroundResource(R.drawable.icon_bg_tag_three_month);
                        tv_tag.setText("季度之星·" + mTCLiveInfo.getChampionTag());
                        tv_tag.setTextColor(Color.parseColor("#ffffff"));
                        break;
                    case 4:
                        ll_day_tag.setBackgroundResource(R.drawable.icon_bg_tag_year);
                        tv_tag.setText("年度之星·" + mTCLiveInfo.getChampionTag());
                        tv_tag.setTextColor(Color.parseColor("#ffffff"));
                        break;
                }
            } else {
                ll_day_tag.setVisibility(View.GONE);
            }

            TextView tv_num = itemView.findViewById(R.id.tv_num);
            tv_num.setTag(position + "tv_num");
            TextView tv_charge = itemView.findViewById(R.id.tv_charge);
            tv_charge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the recharge screen after the fast-click and login checks.
                    if (FastCilckOneUtil.isFastClick()) {
                        return;
                    }
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                }
            });
            ImageView iv_call = itemView.findViewById(R.id.iv_call);
            ImageLoadUtil.showImgWithDefault(iv_call, R.drawable.icon_take_call);
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
                    int isYoung = (int) SharedPreferencesUtils.getParam(getActivity(), "isYoung", 0);
                    if (isYoung == 1) {
                        return;
                    }
                    // The uploader gets the ranking sheet and anyone else gets this page's gift
                    // panel. Each tap rebuilds the gift adapters on the shared lists, so the gift
                    // replies refresh the panel opened last, and then fetches the balance and the
                    // categories.
                    if (mTCLiveInfo.getUid().equals(userId)) {
                        initCz();
                    } else {
                        layout_gift.setVisibility(View.VISIBLE);
                        ImageView dialog_bottomsheet_iv_close = itemView.findViewById(R.id.dialog_bottomsheet_iv_close);
                        RecyclerView rv_gift_type = itemView.findViewById(R.id.rv_gift_type);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv_gift_type.setLayoutManager(linearLayoutManager);
                        giftTypeAdapter = new GiftTypeAdapter(R.layout.item_gift_type, giftTypeList);
                        rv_gift_type.setAdapter(giftTypeAdapter);
                        giftTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Single selection: every category is cleared before the tapped
                                // one is selected and its gifts are loaded.
                                for (int i = 0; i < giftTypeList.size(); i++) {
                                    giftTypeList.get(i).setSelected(false);
                                }
                                giftTypeList.get(position).setSelected(true);
                                giftTypeAdapter.notifyDataSetChanged();
                                getGiftList(giftTypeList.get(position).getId());
                            }
                        });
                        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
                        TextView tv_send = itemView.findViewById(R.id.tv_send);
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
                        adapter = new GiftAdapter(R.layout.item_gift, giftList);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                for (int i = 0; i < giftList.size(); i++) {
                                    giftList.get(i).setSelected(false);
                                }
                                giftList.get(position).setSelected(true);
                                // The tapped gift becomes the one to send; a gift costing more
                                // than ye also sends the viewer to recharge.
                                giftId = giftList.get(position).getId();
                                svgUrl = giftList.get(position).getSwf();
                                adapter.notifyDataSetChanged();
                                //余额不足时跳转充值
                                if (giftList.get(position).getNeedCoin() > ye) {
                                    showMessage("星钻余额不足请充值");
                                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                                }
                            }
                        });
                        dialog_bottomsheet_iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                layout_gift.setVisibility(View.GONE);
                            }
                        });
                        tv_send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (FastCilckOneUtil.isFastClick()) {
                                    return;
                                }

                                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    return;
                                }
                                // Sending hides the panel and posts the gift, unless payNum
                                // exceeds the balance.
                                if (payNum > ye) {
                                    showMessage("星钻余额不足请充值");
                                } else {
                                    layout_gift.setVisibility(View.GONE);
                                    sendGift();
                                }
                            }
                        });
                        getAccount();
                        getGiftType();
                    }
                }
            });
            //关联服务、关联招聘
            RelativeLayout rl_server_guanlian = itemView.findViewById(R.id.rl_server_guanlian);
            TextView tv_server = itemView.findViewById(R.id.tv_server);
            RelativeLayout rl_zhaopin_guanlian = itemView.findViewById(R.id.rl_zhaopin_guanlian);
            TextView tv_zhaopin = itemView.findViewById(R.id.tv_zhaopin);
            // The service row shows the service title, falling back to its name. Its click
            // listener is set either way, but the row is visible only when a service is linked.
            if (mTCLiveInfo.getServeProd() != null) {
                if (mTCLiveInfo.getServeProd().getServeTitle() != null) {
                    tv_server.setText("服务｜" + mTCLiveInfo.getServeProd().getServeTitle());
                } else {
                    tv_server.setText("服务｜" + mTCLiveInfo.getServeProd().getServeName());
                }
                rl_server_guanlian.setVisibility(View.VISIBLE);
            } else {
                rl_server_guanlian.setVisibility(View.GONE);
            }
            rl_server_guanlian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("prodId", mTCLiveInfo.getServeProd().getId()).putExtra("uid", mTCLiveInfo.getServeProd().getUid()));
                }
            });
            // The recruitment row is visible only when a notice is linked.
            if (mTCLiveInfo.getNotice() != null) {
                tv_zhaopin.setText("招聘｜" + mTCLiveInfo.getNotice().getTitle());
                rl_zhaopin_guanlian.setVisibility(View.VISIBLE);
            } else {
                rl_zhaopin_guanlian.setVisibility(View.GONE);
            }
            rl_zhaopin_guanlian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), ActiveDetailActivity.class).putExtra("id", mTCLiveInfo.getNotice().getId()));
                }
            });
            // The collection row shows the collection name and its video count.
            if (mTCLiveInfo.getCollectInfo() != null) {
                ll_he_ji.setVisibility(View.VISIBLE);
                tv_title_he_ji.setText(mTCLiveInfo.getCollectInfo().getCollectName() + "·" + mTCLiveInfo.getCollectInfo().getVodNum());
            } else {
                ll_he_ji.setVisibility(View.GONE);
            }
            // The like icon reflects the viewer's like state at the time the page is built.
            if (mTCLiveInfo.getMyLike() == 0) {
                view_collect.setBackgroundResource(R.drawable.ic_find_like);
            } else {
                view_collect.setBackgroundResource(R.drawable.ic_find_like_yes);
            }
            //评论
            iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment sheet is built before the first page is fetched, because the
                    // reply writes into its adapter and refresh layout.
                    if (FastCilckOneUtil.isFastClick()) {
                        return;
                    }
                    int isYoung = (int) SharedPreferencesUtils.getParam(getActivity(), "isYoung", 0);
                    if (isYoung == 1) {
                        return;
                    }
                    initComment();
                    commentPage = 1;
                    getCommentList();
                }
            });
            //分享和不喜欢
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs login and is off when isYoung is 1; the video's release status
                    // is copied before initShare reads it.
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    int isYoung = (int) SharedPreferencesUtils.getParam(getActivity(), "isYoung", 0);
                    if (isYoung == 1) {
                        return;
                    }
                    releaseStatus = mTCLiveInfo.getReleaseStatus();
                    LogUtil.d("releaseStatus", "   " + releaseStatus);
                    initShare();
                }
            });
            //合集
            ll_he_ji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    int isYoung = (int) SharedPreferencesUtils.getParam(getActivity(), "isYoung", 0);
                    if (isYoung == 1) {
                        return;
                    }

                    startActivity(new Intent(getActivity(), CollectionActivity.class).putExtra("id", mTCLiveInfo.getCollectInfo().getCollectId()).putExtra("uid", mTCLiveInfo.getCollectInfo().getUid()));
                }
            });
            iv_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clean mode hides the bottom info and swaps in the restore button.
                    ll_bottom.setVisibility(View.GONE);
                    iv_clean.setVisibility(View.GONE);
                    iv_not_clean.setVisibility(View.VISIBLE);
                }
            });
            iv_not_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    iv_not_clean.setVisibility(View.GONE);
                    iv_clean.setVisibility(View.VISIBLE);
                }
            });
            //判断是否显示关注
            LogUtil.e("userId", "" + SharedPreferencesUtils.getParam(getContext(), "userId", ""));
            // The follow button is hidden on the viewer's own video and when the relation state is
            // 1 or 3; with no relation, the layout's default stays.
            if (("" + SharedPreferencesUtils.getParam(getContext(), "userId", "")).equals(mTCLiveInfo.getUid())) {
                iv_add.setVisibility(View.GONE);
            } else if (mTCLiveInfo.getRelation() != null) {
                if (mTCLiveInfo.getRelation().getRelationState() == 1 || mTCLiveInfo.getRelation().getRelationState() == 3) {
                    iv_add.setVisibility(View.GONE);
                } else {
                    iv_add.setVisibility(View.VISIBLE);
                }
            }
            // The badge shows for any non-zero company VIP value.
            if (mTCLiveInfo.getIsCompanyVip() == 0) {
                iv_rz.setVisibility(View.GONE);
            } else {
                iv_rz.setVisibility(View.VISIBLE);
            }
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    attention();
                }
            });
            //点赞
            view_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like toggle updates this page's bean, icon and count together, then
                    // sends the request.
                    if (!SharedPreferencesUtils.isLogin(getActivity())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    if (mTCLiveInfo.getMyLike() == 0) {
                        view_collect.setBackgroundResource(R.drawable.ic_find_like_yes);
                        mTCLiveInfo.setMyLike(1);
                        mTCLiveInfo.setLikes(mTCLiveInfo.getLikes() + 1);
                        tv_find_item_collect_num.setText("" + NumberUtil.numToWan(mTCLiveInfo.getLikes()));
                        gotoLike();
                    } else {
                        view_collect.setBackgroundResource(R.drawable.ic_find_like);
                        mTCLiveInfo.setMyLike(0);
                        mTCLiveInfo.setLikes(mTCLiveInfo.getLikes() - 1);
                        tv_find_item_collect_num.setText("" + NumberUtil.numToWan(mTCLiveInfo.getLikes()));
                        cancelLike();
                    }

                }
            });


            final TextView tx_video_review_status = itemView.findViewById(R.id.tx_video_review_status);
            tx_video_review_status.setVisibility(View.GONE);
            final TXCloudVideoView cloudView = itemView.findViewById(R.id.player_cloud_view);
            // The page gets its own player bound to its video view; the adapter keeps it in
            // playerInfoList under this position.
            final PlayerInfo playerInfo = instantiatePlayerInfo(position);
            playerInfo.playerView = cloudView;
            playerInfo.vodPlayer.setPlayerView(cloudView);

            TextView tv_mute = itemView.findViewById(R.id.tv_mute);
            // The saved isVolumed preference mutes new pages and shows the mute hint. Tapping the
            // hint unmutes this page and clears the preference for pages built later.
            boolean isVolumed = (boolean) SharedPreferencesUtils.getParam(getActivity(), "isVolumed", false);
            if (isVolumed) {
                playerInfo.vodPlayer.setMute(true);
                tv_mute.setVisibility(View.VISIBLE);
            } else {
                playerInfo.vodPlayer.setMute(false);
                tv_mute.setVisibility(View.INVISIBLE);
            }
            tv_mute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerInfo.vodPlayer.setMute(false);
                    SharedPreferencesUtils.setParam(getActivity(), "isVolumed", false);
                    tv_mute.setVisibility(View.INVISIBLE);
                }
            });

            //审核点播
            if (playerInfo.reviewstatus == 1) {
                // instantiatePlayerInfo always sets reviewstatus to 1, so every page starts
                // loading its video here. Autoplay is off, so the player then waits for the
                // prepared event.
                playerInfo.vodPlayer.startVodPlay(playerInfo.playURL);
            }

            //添加
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Stops and drops the players of a page leaving the pager's window before removing its
            // view.
            TXCLog.i(TAG, "MyPagerAdapter destroyItem, position = " + position);
            destroyPlayerInfo(position);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Pay dialog from the latest pay flow; EventBus messages re-fetch user info only once it
     * exists.
     */
    private PayVideoDialog payDialog;//支付对话框
    private PosterDialog posterDialog;//海报对话框
    /**
     * Index of the selected page in mTCLiveInfoList; nearly every action on the current video
     * reads it.
     */
    private int mCurrentPosition;
    /**
     * Position that loadData saw last; -1 means none yet.
     */
    private int mLastPosition = -1;
    /**
     * mPageNo is the last page number the server returned. The two cursors hold the earliest and
     * latest pages loaded, and mPages is the server's total.
     */
    private int mPageNo = 1;//当前加载到的哪一页
    private int mPrePageNo = 0;//向前预加载数据页码
    private int mNextPrePageNO = 0;//向后预加载数据页码
    private int mPages;
    /**
     * True until the entry page has been set up; the purchase reply and the pay dialog's cancel
     * branch on it.
     */
    private boolean mIsFirst = true;

    /**
     * When true, the page transformer binds nothing.
     */
    private boolean mIsNotifyData;

    /**
     * Background download used on Android 11 and later; the params are the source URL and the
     * destination path.
     */
    private class DownloadTaskVideo extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            LogUtil.e("DownloadTask", "开始下载");
        }

        private String url, destPath;
        private boolean failed;

        @Override
        protected Void doInBackground(String... params) {
            LogUtil.e("DownloadTask", params[0] + params[1]);
            url = params[0];
            destPath = params[1];
            HttpURLConnection urlConnection = null;
            OutputStream output = null;
            try {
                // Copies the response body in 10 KiB chunks, with 15-second connect and read
                // timeouts. Any IOException marks the task failed, and the connection and the file
                // are closed either way.
                urlConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);
                InputStream in = urlConnection.getInputStream();
                output = new FileOutputStream(params[1]);
                byte data[] = new byte[10 * 1024];
                int count;
                while ((count = in.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                in.close();
            } catch (IOException e) {
                failed = true;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
                try {
                    if (output != null)
                        output.close();
                } catch (IOException e) {
                }
                hideProgress();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void file_url) {
            // A failed download deletes the partial file; a finished one is passed to the media
            // scanner so it appears in galleries.
            if (failed) {
                new File(destPath).delete();
                hideProgress();
                showMessage("保存失败");
                return;
            }
            LogUtil.e("onPostExecute", "完成下载" + destPath);
            showMessage("下载完成" + destPath);
            String[] paths = {destPath};
            MediaScannerConnection.scanFile(getActivity(), paths, null, null);
            hideProgress();
        }

    }
}
