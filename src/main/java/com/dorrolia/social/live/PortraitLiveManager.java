/*
 * Runs one portrait live-viewing screen for an audience member. onAdd takes a LiveItemBean, fills
 * the header, topic and avatar row, binds a LiveStreamSession to one of two TXCloudVideoViews, and
 * joins the IM group through the shared MLVBLiveRoom. Playback events come back through
 * mActiveSessionListener, which drops callbacks from any session other than mActiveSession. Room
 * messages arrive through the IMLVBLiveRoomListener callbacks and are routed by command id into
 * the chat list, danmaku, heart layout and audience counter. stopPlay is the common teardown for
 * back, end of stream, reconnect timeout, room destroy and the lifecycle calls. Follow, gift and
 * wallet requests go through the host BaseActivity's postJson, and the two NetCallBack fields
 * route their responses by numeric request code.
 */
package com.dorrolia.social.live;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.adapter.GiftAdapter;
import com.dorrolia.social.adapter.GiftTypeAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.GiftBean;
import com.dorrolia.social.bean.GiftTypeBean;
import com.dorrolia.social.bean.LiveItemBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.LiveDetailEvent;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.TCUserMgr;
import com.dorrolia.social.tcg.audience.TCFrequeControl;
import com.dorrolia.social.tcg.common.msg.TCChatEntity;
import com.dorrolia.social.tcg.common.msg.TCChatMsgListAdapter;
import com.dorrolia.social.tcg.common.msg.TCSimpleUserInfo;
import com.dorrolia.social.tcg.common.report.TCELKReportMgr;
import com.dorrolia.social.tcg.common.ui.ErrorDialogFragment;
import com.dorrolia.social.tcg.common.utils.TCUtils;
import com.dorrolia.social.tcg.common.widget.TCInputTextMsgDialog;
import com.dorrolia.social.tcg.common.widget.TCSwipeAnimationController;
import com.dorrolia.social.tcg.common.widget.TCUserAvatarListAdapter;
import com.dorrolia.social.tcg.common.widget.danmaku.TCDanmuMgr;
import com.dorrolia.social.tcg.common.widget.like.TCHeartLayout;
import com.dorrolia.social.tcg.common.widget.video.TCVideoView;
import com.dorrolia.social.tcg.common.widget.video.TCVideoViewMgr;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.SvgaUtils;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
import com.tencent.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;

/**
 * 竖屏直播观看管理器
 * 整合了竖屏直播观看的功能：
 * - 拉流播放（含预加载视图切换）
 * - IM消息系统（弹幕、聊天、点赞、礼物）
 * - 关注主播
 * - 美颜面板
 */
public class PortraitLiveManager implements LivePlayListener, View.OnClickListener,
        TCInputTextMsgDialog.OnTextSendListener, IMLVBLiveRoomListener {

    private static final long LINK_MIC_INTERVAL = 3000L;
    private static final String TAG = PortraitLiveManager.class.getSimpleName();

    // ================= 上下文和Handler =================
    private Activity mContext;
    /**
     * Bound to the main looper so that notifyMsg and the reconnect timeout touch views on the UI
     * thread, whichever thread posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // ================= 视频视图管理 =================
    private TCVideoViewMgr mVideoViewMgr;
    /**
     * The view currently on screen. startPlay can swap it with mPreloadVideoView, so these two
     * references trade places and are not tied to their layout ids.
     */
    private TXCloudVideoView mTXCloudVideoView;
    /**
     * The view an external preloader attaches a session to through getPreloadVideoView. It is kept
     * in the layout but transparent until it is promoted.
     */
    private TXCloudVideoView mPreloadVideoView;

    // ================= 播放会话 =================
    private LiveStreamSession mActiveSession;
    /**
     * Session created here by ensureActiveSession when nothing was bound from outside. stopPlay
     * drops it when it was the active one, and pausePlayForBackground stops it directly when
     * mPlaying is false.
     */
    private LiveStreamSession mOwnedSession;
    private LiveItemBean mCurrentLiveItem;
    /**
     * Set on the first startPlay and not reset by stopPlay, so the duration reported in onDestroy
     * spans every item shown by this manager.
     */
    private long mStartPlayPts;
    /**
     * Toggled by showLog and pushed to both the active video view and mVideoViewMgr.
     */
    private boolean mShowLog;

    // ================= IM MLVBLiveRoom相关 =================
    private MLVBLiveRoom mLiveRoom;
    private IDanmakuView mDanmuView;
    private TCDanmuMgr mDanmuMgr;
    private TCHeartLayout mHeartLayout;
    private long mHeartCount = 0;
    /**
     * Seeded in onAdd from the item's totalUser plus one for this viewer. It is then moved by
     * onAudienceEnter/onAudienceExit and by custom commands 2 and 3.
     */
    private long mCurrentAudienceCount;

    // ================= 美颜 =================
    private BeautyPanel mBeautyControl;

    // ================= 连麦 =================
    private boolean mIsBeingLinkMic;
    private long mLastLinkMicTime;

    // ================= UI组件 =================
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Set by startPlay and by a successful room join, and cleared when the room is left. stopPlay
     * sends the quit message only while it is true, and handleSessionPlayEvent ignores negative
     * event codes while it is false.
     */
    private boolean mPlaying = false;
    /**
     * Room id of the current item. It serves as the IM group id and as the roomId of gift
     * requests. When it is empty, onAdd fills the UI but starts nothing.
     */
    private String mGroupId = "";
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatar = "";
    private String mFileId = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mTitle = "";
    /**
     * Anchors announced through onAnchorEnter. Duplicates by userID, compared without case, are
     * not added, and onDoAnchorExit removes the matching entry.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    private RelativeLayout mControlLayer;
    private TCSwipeAnimationController mTCSwipeAnimationController;
    private ImageView mLoadingView;
    private ImageView mBgImageView;
    private ListView mListViewMsg;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private ImageView mIvAvatar;
    private TextView mTvPusherName;
    private TextView mMemberCount;
    private RecyclerView mUserAvatarList;
    /**
     * Recreated in every onAdd with the new anchor's id, so avatars from the previous room are
     * discarded along with the old adapter.
     */
    private TCUserAvatarListAdapter mAvatarListAdapter;
    /**
     * The toast and timer are created lazily by showNoticeToast and both set back to null by
     * hideNoticeToast.
     */
    private Toast mNoticeToast;
    private Timer mNoticeTimer;

    // ================= 主播信息 =================
    private String mPusherNickname;
    private String mPusherId;
    private String mPusherAvatar;

    // ================= 直播房间UI =================
    private RelativeLayout mRoomContainer;
    private ImageView btn_like;
    private ImageView iv_gift;
    private ImageView iv_more;
    private SVGAImageView svg_view;
    private LinearLayout ll_topic;
    private TextView tv_topic;
    private TextView tv_like;
    /**
     * Rebuilt on every initMore. The dismiss listener and bottom-sheet callback reach the newest
     * instance through this field.
     */
    private BottomSheetDialog shareDialog;
    private SvgaUtils svgaUtils;
    private View mLayoutGift;
    private GiftAdapter mGiftAdapter;
    /**
     * The gift adapter is constructed over this list, so responses refill it in place and notify,
     * rather than replacing the reference.
     */
    private final List<GiftBean.DataBean> mGiftList = new ArrayList<>();
    private GiftTypeAdapter mGiftTypeAdapter;
    /**
     * Shared with mGiftTypeAdapter in the same way as mGiftList. Each entry's selected flag drives
     * which category is highlighted.
     */
    private final List<GiftTypeBean.DataBean> mGiftTypeList = new ArrayList<>();
    private TextView mTvStarBalance;
    /**
     * Ensures initGiftPanel wires listeners and adapters once, while showGiftDialog reloads data
     * on every open.
     */
    private boolean mGiftPanelInitialized = false;
    /**
     * Zero means nothing is selected, and onSendGiftClick refuses to send in that case. It is
     * filled by a tap on a gift or by the first gift of a loaded list.
     */
    private long mSelectedGiftId = 0L;
    private String mSelectedSvgUrl;
    private int mSelectedGiftCoin = 0;
    private String mSelectedGiftName;
    /**
     * Wallet amount from the account query, compared against mSelectedGiftCoin before a gift
     * request is made.
     */
    private double mStarBalance = 0;
    /**
     * Created on the first like tap. Later taps reuse it, so its throttling state persists for the
     * life of this manager.
     */
    private TCFrequeControl mLikeFrequeControl;
    /**
     * Last offset reported by the bottom sheet's onSlide. initMore resets it to 0 before showing,
     * and the settling check uses it to decide on dismiss.
     */
    private float slideOffset = 0.0f;

    // ================= 观众视图相关 =================
    private Button btn_back;
    private LinearLayout ll_message_input;

    // ================= 关注系统 =================
    private int mRelationState = 0;
    /**
     * Blocks a second follow or unfollow tap until the response or a token timeout arrives.
     * updateAttentionView also disables tv_like while it is set.
     */
    private boolean mRelationRequestInFlight = false;
    /**
     * Anchor uid the in-flight relation request targets. onAdd resets it to empty, so a response
     * arriving after a switch compares unequal and does not touch the new anchor's state.
     */
    private String mPendingRelationUid = "";

    // ================= 视频参数 =================
    private String mCurrentPlayUrl = "";
    /**
     * IM room currently joined, or empty when none is joined. joinInteractionRoom compares it with
     * mGroupId to skip re-entering, and stopPlay clears it.
     */
    private String mCurrentInteractionRoomId = "";

    // 只处理当前绑定会话的回调
    private final LiveStreamSession.Listener mActiveSessionListener = new LiveStreamSession.Listener() {
        @Override
        public void onPlayEvent(LiveStreamSession session, int event, Bundle bundle) {
            // Sessions get rebound as the user moves between items. A late callback from the
            // previous session is dropped here so it cannot stop or uncover the current stream.
            if (session != mActiveSession) {
                return;
            }
            handleSessionPlayEvent(event, bundle);
        }

        @Override
        public void onNetStatus(LiveStreamSession session, Bundle bundle) {
            if (session != mActiveSession) {
                return;
            }
            handleSessionNetStatus(bundle);
        }
    };

    /**
     * Posted with a 2000 ms delay on reconnect event 2103 and removed by events 2003/2004 and by
     * stopPlay. If it fires, the reconnect is treated as the end of the live stream and handled
     * the same way as event 2006.
     */
    private Runnable mReconnectTimeout = () -> {
        Toast.makeText(mContext, "直播已结束", Toast.LENGTH_SHORT).show();
        stopPlay();
        EventBus.getDefault().post(new LiveDetailEvent());
    };

    /**
     * Routes responses by the request code each loader passed to postJson. isSuccess is not
     * consulted, because every handler parses the body and checks its own code field.
     */
    private final NetCallBack mGiftNetCallback = new NetCallBack() {
        @Override
        public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
            switch (requestCode) {
                case 1098: // loadGiftTypes
                    handleGiftTypeResponse(result);
                    break;
                case 1099: // loadGiftList
                    handleGiftListResponse(result);
                    break;
                case 1088: // loadAccountInfo
                    handleAccountInfoResponse(result);
                    break;
                case 1314: // sendGift
                    handleSendGiftResponse(result);
                    break;
            }
        }

        @Override
        public void tokenTimeOut(int requestCode) {
        }
    };

    private final NetCallBack mRelationNetCallback = new NetCallBack() {
        @Override
        public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
            // The flag and pending uid are cleared before parsing, so the updateAttentionView call
            // at the end re-enables the button whatever the outcome.
            mRelationRequestInFlight = false;
            String targetUid = mPendingRelationUid;
            // The state is applied only when the response belongs to the anchor still on screen.
            // After onAdd the pending uid is empty, so this comparison is false.
            boolean applyStateToCurrentPusher = targetUid.equals(mPusherId);
            mPendingRelationUid = "";

            SuccessBaseBean baseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
            // Either retcode or code equal to 200 counts as success. A null bean from unparseable
            // JSON counts as failure.
            boolean success = baseBean != null && (baseBean.getRetcode() == 200 || baseBean.getCode() == 200);
            if (success) {
                // Code 1030 is the follow request and 1040 the unfollow request, as sent by
                // toggleAttention. They move the state to 1 and 0 respectively.
                if (requestCode == 1030) {
                    if (applyStateToCurrentPusher) {
                        mRelationState = 1;
                    }
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).toast("关注成功");
                    }
                } else if (requestCode == 1040) {
                    if (applyStateToCurrentPusher) {
                        mRelationState = 0;
                    }
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).toast("取消关注成功");
                    }
                }
            } else {
                if (mContext instanceof BaseActivity) {
                    String msg = "";
                    // The failure text falls back in order: msg, then message, then a generic
                    // message when both are empty.
                    if (baseBean != null && !StringUtil.isEmpty(baseBean.getMsg())) {
                        msg = baseBean.getMsg();
                    } else if (baseBean != null) {
                        msg = baseBean.getMessage();
                    }
                    if (StringUtil.isEmpty(msg)) {
                        msg = "操作失败";
                    }
                    ((BaseActivity) mContext).toast(msg);
                }
            }
            updateAttentionView();
        }

        // A token timeout releases the in-flight lock and leaves mRelationState as it was.
        @Override
        public void tokenTimeOut(int requestCode) {
            mRelationRequestInFlight = false;
            mPendingRelationUid = "";
            updateAttentionView();
        }
    };

    /**
     * initView must run before setBeautyManager, because mBeautyControl is looked up there. The
     * room object is the process-wide shared instance, so its listener is replaced when this
     * manager joins a room.
     */
    public PortraitLiveManager(Activity context) {
        mContext = context;
        // 初始化视频管理器，传入null作为容器父类
        mVideoViewMgr = new TCVideoViewMgr(context, null);

        // 初始化IM MLVBLiveRoom
        mLiveRoom = MLVBLiveRoom.sharedInstance(mContext);

        // 初始化视图
        initView();

        mBeautyControl.setBeautyManager(mLiveRoom.getBeautyManager());
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Inflated without a parent. The host obtains the tree through getRootView and attaches it
        // itself.
        mRoomContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_portrait_live, null);

        // 点赞爱心布局
        mHeartLayout = mRoomContainer.findViewById(R.id.heart_layout);
        ll_topic = mRoomContainer.findViewById(R.id.ll_topic);
        tv_topic = mRoomContainer.findViewById(R.id.tv_topic);
        tv_like = mRoomContainer.findViewById(R.id.tv_like);
        // The follow button. toggleAttention performs the guards and the request, and
        // updateAttentionView sets its look.
        tv_like.setOnClickListener(v -> toggleAttention());

        // 消息输入
        ll_message_input = mRoomContainer.findViewById(R.id.ll_message_input);
        ll_message_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputMsgDialog();
            }
        });

        //  Gift
        iv_gift = mRoomContainer.findViewById(R.id.iv_gift);
        svg_view = mRoomContainer.findViewById(R.id.svg_view);
        // SvgaUtils plays gift animations into svg_view. It is set up once here and started by
        // handleSendGiftResponse.
        svgaUtils = new SvgaUtils(iv_gift.getContext(), svg_view);
        svgaUtils.initAnimator();
        iv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftDialog();
            }
        });

        btn_like = mRoomContainer.findViewById(R.id.btn_like);
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart animation runs on every tap. The chat line, the counter, the praise
                // increment and the broadcast happen only when canTrigger allows it.
                if (mHeartLayout != null) {
                    mHeartLayout.addFavor();
                }
                if (mLikeFrequeControl == null){
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(2, 1);
                }
                if (mLikeFrequeControl.canTrigger()){
                    mHeartCount++;
                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName(mNickname);
                    entity.setContent("点赞了噢");
                    entity.setType(0);
                    notifyMsg(entity);
                    // Increments the room's "praise" custom field by 1, alongside the per-tap
                    // message.
                    mLiveRoom.setCustomInfo(MLVBCommonDef.CustomFieldOp.INC,
                            /*key=*/"praise",
                             /*value=*/1,
                            null);
                    // Command 4 is routed by receivers' onRecvRoomCustomMsg to handlePraiseMsg.
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(4),
                            "点赞了噢", null);
                }
            }
        });

        btn_back = mRoomContainer.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops everything locally, then posts LiveDetailEvent over EventBus for whatever
                // subscriber closes or leaves the screen.
                stopPlay();
                EventBus.getDefault().post(new LiveDetailEvent());
            }
        });

        iv_more = mRoomContainer.findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMore();
            }
        });
        // This listener reads mTCSwipeAnimationController, which is assigned a few lines below.
        // That works because touches can only arrive after initView has returned.
        mRoomContainer.findViewById(R.id.audience_play_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mTCSwipeAnimationController.processEvent(event);
            }
        });
        mControlLayer = mRoomContainer.findViewById(R.id.anchor_rl_controllLayer);
        mTCSwipeAnimationController = new TCSwipeAnimationController(mContext);
        // The swipe controller animates the control layer, including chat and buttons, in response
        // to touches on the play root.
        mTCSwipeAnimationController.setAnimationView(mControlLayer);

        // Two stacked views. startPlay keeps one opaque and the other transparent, and a preloaded
        // stream is shown by swapping roles instead of re-attaching.
        mTXCloudVideoView = (TXCloudVideoView) mRoomContainer.findViewById(R.id.anchor_video_view);
        mPreloadVideoView = (TXCloudVideoView) mRoomContainer.findViewById(R.id.preload_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        mListViewMsg = (ListView) mRoomContainer.findViewById(R.id.im_msg_listview);
        mListViewMsg.setVisibility(View.VISIBLE);

        mHeartLayout = mRoomContainer.findViewById(R.id.heart_layout);

        mTvPusherName = (TextView) mRoomContainer.findViewById(R.id.anchor_tv_broadcasting_time);
        // This layout is shared with a recording indicator that audience viewers do not show.
        mRoomContainer.findViewById(R.id.anchor_iv_record_ball).setVisibility(View.GONE);

        mUserAvatarList = (RecyclerView) mRoomContainer.findViewById(R.id.anchor_rv_avatar);
        mUserAvatarList.setVisibility(View.VISIBLE);

        mInputTextMsgDialog = new TCInputTextMsgDialog(mContext, R.style.InputDialog);
        // Text typed in the dialog comes back through onTextSend.
        mInputTextMsgDialog.setmOnTextSendListener(this);

        mIvAvatar = (ImageView) mRoomContainer.findViewById(R.id.anchor_iv_head_icon);
        mIvAvatar.setOnClickListener(v -> openPusherHomePage());
        mTvPusherName.setOnClickListener(v -> openPusherHomePage());
        mMemberCount = (TextView) mRoomContainer.findViewById(R.id.tv_viewer_count);

        // The adapter renders mArrayListChatEntity directly. notifyMsg, onAdd and the clear button
        // mutate that list and then notify the adapter.
        mChatMsgListAdapter = new TCChatMsgListAdapter(mContext, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);

        mDanmuView = (IDanmakuView) mRoomContainer.findViewById(R.id.anchor_danmaku_view);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(mContext);
        mDanmuMgr.setDanmakuView(mDanmuView);

        mBgImageView = (ImageView) mRoomContainer.findViewById(R.id.audience_background);
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBgImageView.setVisibility(View.GONE);
        mLoadingView = (ImageView) mRoomContainer.findViewById(R.id.audience_loading);
        // The loading view's background must be an AnimationDrawable. It is started once here and
        // later shown or hidden with mLoadingView.
        AnimationDrawable drawable = (AnimationDrawable) mLoadingView.getBackground();
        drawable.start();
        mBeautyControl = mRoomContainer.findViewById(R.id.beauty_panel);
    }

    // ================= 播放会话相关方法 =================

    public void bindActiveSession(LiveStreamSession session) {
        // Rebinding the same session returns early, so its listener is not reset needlessly. The
        // old session's listener is removed before the switch so its callbacks stop, and passing
        // null simply unbinds.
        if (mActiveSession == session) {
            return;
        }
        if (mActiveSession != null) {
            mActiveSession.setListener(null);
        }
        mActiveSession = session;
        if (mActiveSession != null) {
            mActiveSession.setListener(mActiveSessionListener);
        }
    }

    /**
     * Lets an external preloader attach a next stream here. startPlay later detects that
     * attachment and promotes this view.
     */
    public TXCloudVideoView getPreloadVideoView() {
        return mPreloadVideoView;
    }

    public View getActiveVideoView() {
        return mTXCloudVideoView;
    }

    /**
     * Restores the alpha set by hideVideoView and reapplies the log margins, since views trade
     * roles.
     */
    private void showVideoView(TXCloudVideoView videoView) {
        if (videoView == null) {
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setAlpha(1.0f);
        videoView.setLogMargin(10, 10, 45, 55);
    }

    /**
     * Hiding uses alpha 0 and keeps the view VISIBLE. It stays laid out at full size while drawing
     * nothing, and showing it again is only an alpha change.
     */
    private void hideVideoView(TXCloudVideoView videoView) {
        if (videoView == null) {
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setAlpha(0f);
    }

    /**
     * Shows the preload view, hides the old active view, then swaps the two references. With A
     * active and B preloaded, afterwards B is mTXCloudVideoView and A is the transparent
     * mPreloadVideoView.
     */
    private void promotePreloadViewToActive() {
        if (mPreloadVideoView == null) {
            return;
        }
        showVideoView(mPreloadVideoView);
        hideVideoView(mTXCloudVideoView);
        TXCloudVideoView previousActiveView = mTXCloudVideoView;
        mTXCloudVideoView = mPreloadVideoView;
        mPreloadVideoView = previousActiveView;
    }

    /**
     * A session bound from outside takes priority. Otherwise the owned session is created if
     * needed, prepared with the item and bound, so startPlay always has a session to play.
     */
    private void ensureActiveSession(LiveItemBean liveItem) {
        if (mActiveSession != null) {
            return;
        }
        if (mOwnedSession == null) {
            mOwnedSession = new LiveStreamSession(mContext);
        }
        mOwnedSession.prepare(liveItem, false);
        bindActiveSession(mOwnedSession);
    }

    /**
     * There are three paths. Already in this group only re-marks playing. In another group, it
     * exits first and re-runs this method from the exit callback. In no group, it sets the profile
     * and listener and enters.
     */
    private void joinInteractionRoom() {
        if (mLiveRoom == null || StringUtil.isEmpty(mGroupId)) {
            return;
        }
        if (TextUtils.equals(mCurrentInteractionRoomId, mGroupId)) {
            mPlaying = true;
            return;
        }
        if (!TextUtils.isEmpty(mCurrentInteractionRoomId)) {
            // The target is captured so that a successful exit rejoins only if mGroupId has not
            // changed while exiting. The error path rejoins unconditionally.
            final String targetGroupId = mGroupId;
            mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    mCurrentInteractionRoomId = "";
                    mPlaying = false;
                    joinInteractionRoom();
                }

                @Override
                public void onSuccess() {
                    mCurrentInteractionRoomId = "";
                    mPlaying = false;
                    if (TextUtils.equals(mGroupId, targetGroupId)) {
                        joinInteractionRoom();
                    }
                }
            });
            return;
        }

        // Profile and listener are set before entering so that the room's messages and this
        // viewer's identity apply from the first event.
        mLiveRoom.setSelfProfile(mNickname, mAvatar);
        mLiveRoom.setListener(this);
        // Joins the IM group by id. The picture comes from mActiveSession in startPlay, not from
        // the room.
        mLiveRoom.enterRoomWithoutPlay(mGroupId, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // On failure mCurrentInteractionRoomId stays empty, so the next
                // joinInteractionRoom call tries again.
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(),
                        -10001L, "进入LiveRoom失败", null);
                Log.w("LiveDebug", "IM enterRoom failed: " + errCode + ", " + errInfo);
            }

            @Override
            public void onSuccess() {
                // Records the joined group and broadcasts command 2, which receivers route to
                // handleAudienceJoinMsg to show a join notice.
                mCurrentInteractionRoomId = mGroupId;
                mPlaying = true;
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
            }
        });
    }

    /**
     * Covers the video with the item's thumbnail while the first frame is pending. Glide shows the
     * bg drawable while loading and on error, and the same drawable is used when there is no
     * cover.
     */
    private void showLoadingCover() {
        if (mBgImageView != null) {
            String cover = getCoverUrl(mCurrentLiveItem);
            if (!TextUtils.isEmpty(cover)) {
                mBgImageView.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(cover)
                        .centerCrop()
                        .placeholder(R.drawable.bg)
                        .error(R.drawable.bg)
                        .into(mBgImageView);
            } else {
                mBgImageView.setImageResource(R.drawable.bg);
                mBgImageView.setVisibility(View.VISIBLE);
            }
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingCover() {
        if (mBgImageView != null) {
            mBgImageView.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * getThumb is read as an Object and stringified. A null value, or one that prints as "null" in
     * any case, yields an empty string, which makes showLoadingCover use the bg drawable.
     */
    private String getCoverUrl(com.dorrolia.social.bean.LiveItemBean data) {
        if (data == null || data.getThumb() == null) {
            return "";
        }
        String cover = String.valueOf(data.getThumb());
        if ("null".equalsIgnoreCase(cover)) {
            return "";
        }
        return cover;
    }

    private void handleSessionPlayEvent(int event, Bundle param) {
        // Negative codes are errors. They are ignored while nothing is playing, so a stopped or
        // not-yet-started stream cannot trigger toasts or teardown.
        if (!mPlaying && event < 0) {
            return;
        }
        switch (event) {
            // First frame rendered: a pending reconnect timeout is cancelled and the cover is
            // removed.
            case 2003: // 首帧画面
                mHandler.removeCallbacks(mReconnectTimeout);
                hideLoadingCover();
                break;
            case 2004: // 开始播放
                mHandler.removeCallbacks(mReconnectTimeout);
                break;
            case 2006: // 播放结束
                // End of stream follows the same sequence as the back button, preceded by a toast.
                Toast.makeText(mContext, "直播已结束", Toast.LENGTH_SHORT).show();
                stopPlay();
                EventBus.getDefault().post(new LiveDetailEvent());
                break;
            case 2103: // 重连中，超时后视为直播结束
                // Each reconnect event restarts the 2 s window. With events at 0 ms and 1500 ms
                // and no 2003/2004, the timeout fires at 3500 ms.
                mHandler.removeCallbacks(mReconnectTimeout);
                mHandler.postDelayed(mReconnectTimeout, 2000);
                break;
        }
    }

    private void handleSessionNetStatus(Bundle bundle) {
    }

    // ================= LivePlayListener 相关方法 =================

    /**
     * 播放视频（由外部调用，传入liveItem）
     */
    @Override
    public void onAdd(LiveItemBean data) {
        // Entry point for each item shown. It replaces every per-room field, resets the lists, and
        // starts playback only when the item has a room id.
        mCurrentLiveItem = data;
        // String concatenation turns a null nickname or uid into the text "null", so these fields
        // are never Java null and later equals calls cannot throw.
        mPusherNickname = data.getNickname() + "";
        mPusherId = data.getUid() + "";
        mGroupId = data.getRoomId();
        mPusherAvatar = data.getHeaderImg();
        mCurrentPlayUrl = data.getPlayUrlFlv();
        
        // 重置关注状态
        mRelationRequestInFlight = false;
        mPendingRelationUid = "";
        
        // 设置话题
        if (!StringUtil.isEmpty(data.getTopicName())) {
            ll_topic.setVisibility(View.VISIBLE);
            tv_topic.setText(data.getTopicName());
        } else {
            ll_topic.setVisibility(View.GONE);
        }
        // The state defaults to 0 when the item carries no relation. Values 1 and 3 are treated as
        // following by toggleAttention and updateAttentionView.
        mRelationState = data.getRelation() != null ? data.getRelation().getRelationState() : 0;

        mNickname = (String) SharedPreferencesUtils.getParam(mContext, "nickName", "");
        mAvatar = (String) SharedPreferencesUtils.getParam(mContext, "header", "");
        // Wrapped in String.valueOf so a non-string value stored under this key still yields text
        // for the self-follow comparisons.
        mUserId = String.valueOf(SharedPreferencesUtils.getParam(mContext, "userId", ""));
        
        // Catching Exception covers a null or non-numeric totalUser, both of which leave the count
        // at 0.
        try {
            mCurrentAudienceCount = Integer.parseInt(data.getTotalUser());
        } catch (Exception e) {
            mCurrentAudienceCount = 0;
        }

        // Clears the previous room's anchors and chat before the new room's messages can arrive.
        mPusherList.clear();
        mArrayListChatEntity.clear();
        mChatMsgListAdapter.notifyDataSetChanged();
        mTvPusherName.setText(TCUtils.getLimitString(mPusherNickname, 10));
        mAvatarListAdapter = new TCUserAvatarListAdapter(mContext, mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(linearLayoutManager);

        TCUtils.showPicWithUrl(mContext, mIvAvatar, mPusherAvatar, R.drawable.face);
        // 自己也计入观众人数
        mCurrentAudienceCount += 1;
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentAudienceCount));

        // 如果有用户列表，解析并添加
        if (data.getRoomUsers() != null) {
            for (LiveItemBean.RoomUsersBean user : data.getRoomUsers()) {
                // The anchor and entries without a uid are left out of the audience avatar row.
                if (user.getUid() != null && !user.getUid().equals(mPusherId)) {
                    TCSimpleUserInfo userInfo = new TCSimpleUserInfo(
                            user.getUid(),
                            user.getNickname(),
                            user.getHeaderImg()
                    );
                    mAvatarListAdapter.addItem(userInfo);
                }
            }
        }

        // Without a room id the header is filled but the follow button is not refreshed and no
        // playback or IM join starts.
        if (StringUtil.isEmpty(mGroupId)) {
            return;
        }
        updateAttentionView();

        // 开始播放
        ensureActiveSession(data);
        startPlay();
    }

    @Override
    public void onRemove() {
        // Clears any animation on the heart layout before the shared stop path runs.
        mHeartLayout.clearAnimation();
        stopPlay();
    }

    private void initMore() {
        // Builds a fresh "more" bottom sheet on each tap and dims the activity window to alpha 0.5
        // while it is open. The dismiss listener restores alpha 1.
        View view = View.inflate(mContext, R.layout.dialog_player_more, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        view.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the local chat history only. Nothing is sent to the room.
                mArrayListChatEntity.clear();
                mChatMsgListAdapter.notifyDataSetChanged();
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the report screen is not opened twice.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                shareDialog.dismiss();
                // Opens the report screen for the current anchor id with type 1.
                mContext.startActivity(new Intent(mContext, ReportActivity.class).putExtra("id", mPusherId)
                        .putExtra("type", 1));
            }
        });
        shareDialog = new BottomSheetDialog(mContext, R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = mContext.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        // setContentView places the view inside the sheet's container, so its parent is the view
        // that BottomSheetBehavior is attached to.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());

        behavior.setPeekHeight(ViewUtils.dip2px(mContext, 300));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A swipe to the hidden state is pulled back to collapsed. Closing goes through
                // the settling check or the dismiss paths instead.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // Below collapsed, slideOffset runs from 0 down to -1. A settle that starts
                    // after dragging past -0.28, about 28 percent of the way toward hidden,
                    // dismisses the sheet.
                    if (slideOffset <= -0.28) {
                        shareDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                PortraitLiveManager.this.slideOffset = slideOffset;
            }
        });
        slideOffset = 0f;
        Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.setAttributes(params);
        shareDialog.show();

    }

    // ================= 生命周期方法 =================

    /**
     * 恢复
     */
    @Override
    public void onResume() {
        // Danmaku rendering pauses and resumes with the host. mDanmuMgr is null after onDestroy,
        // hence the checks.
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    /**
     * 停止
     */
    @Override
    public void onStop() {
        // 进入后台时停止拉流
        pausePlayForBackground();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Teardown order: danmaku, then playback and room exit, then recycling anchor views, then
        // the notice timer, and finally the viewing duration report.
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        stopPlay();

        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView();
            mVideoViewMgr = null;
        }

        hideNoticeToast();

        // 上报直播播放停留时间
        long durationSec = (System.currentTimeMillis() - mStartPlayPts) / 1000;
        TCELKReportMgr.getInstance().reportELK("live_play_duration", TCUserMgr.getInstance().getUserId(),
                durationSec, "直播播放时长", null);
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // Playback needs a bound session, a play URL and a room id. onAdd guarantees the last two
        // are set before calling.
        if (mActiveSession == null || TextUtils.isEmpty(mCurrentPlayUrl) || StringUtil.isEmpty(mGroupId)) {
            return;
        }
        mPlaying = true;
        // Set only on the first start, so later items do not reset the duration measured for
        // onDestroy.
        if (mStartPlayPts == 0) {
            mStartPlayPts = System.currentTimeMillis();
        }

        // If the session already renders into the preload view, views are swapped instead of
        // re-attaching. A session on no view or on another view is attached to the active one, and
        // one already on the active view is left as is.
        TXCloudVideoView targetView = mActiveSession.getAttachedView();
        if (targetView == mPreloadVideoView) {
            promotePreloadViewToActive();
        } else if (targetView == null || targetView != mTXCloudVideoView) {
            mActiveSession.attach(mTXCloudVideoView);
        }
        showVideoView(mTXCloudVideoView);
        hideVideoView(mPreloadVideoView);
        // Audio is unmuted explicitly whenever a session becomes the visible one.
        mActiveSession.setMuted(false);
        // A session that already has its first frame skips the cover. Otherwise the cover stays
        // until event 2003 arrives.
        if (mActiveSession.isFirstFrameReady()) {
            hideLoadingCover();
        } else {
            showLoadingCover();
        }
        // A session that is already playing, such as a preloaded one, is not restarted.
        if (!mActiveSession.isPlaying()) {
            mActiveSession.play();
        }
        joinInteractionRoom();
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // The reconnect timeout is cancelled first so it cannot fire after teardown and run
        // stopPlay again.
        mHandler.removeCallbacks(mReconnectTimeout);

        if (mPlaying && mLiveRoom != null && !TextUtils.isEmpty(mCurrentInteractionRoomId)) {
            // Command 3 is sent before exiting so other viewers run handleAudienceQuitMsg. The
            // exit result is only logged.
            mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
            mLiveRoom.exitRoom(new ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.w(TAG, "exit room error : " + errInfo);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "exit room success ");
                }
            });
            mPlaying = false;
        }
        if (mActiveSession != null) {
            // The listener is detached before stop so events produced by stopping are not
            // delivered to this manager.
            mActiveSession.setListener(null);
            mActiveSession.stop(true);
            if (mActiveSession == mOwnedSession) {
                // Dropping the owned reference makes ensureActiveSession create a new session for
                // the next item.
                mOwnedSession = null;
            }
            mActiveSession = null;
        }
        if (mTXCloudVideoView != null) {
            hideVideoView(mTXCloudVideoView);
        }
        if (mPreloadVideoView != null) {
            hideVideoView(mPreloadVideoView);
        }
        hideLoadingCover();
        // Cleared even when no exit was sent, so the next joinInteractionRoom enters fresh rather
        // than trying to exit first.
        mCurrentInteractionRoomId = "";
    }

    /**
     * When playing, this performs the full stopPlay, including the room exit. Otherwise only the
     * owned session is stopped, which covers a session prepared but never started, and it stays
     * referenced.
     */
    private void pausePlayForBackground() {
        if (mPlaying) {
            stopPlay();
            return;
        }
        if (mOwnedSession != null) {
            mOwnedSession.stop(true);
        }
    }

    private void openPusherHomePage() {
        // Unauthenticated users are sent to login, and an empty anchor id does nothing.
        if (!SharedPreferencesUtils.isLogin(mContext)) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (StringUtil.isEmpty(mPusherId)) {
            return;
        }
        // Playback and the room are stopped before leaving for the profile screen.
        pausePlayForBackground();
        mContext.startActivity(new Intent(mContext, PersonActivity.class).putExtra("id", mPusherId));
    }

    private void toggleAttention() {
        // Ignored while a request is in flight or when there is no anchor. After the login check,
        // following oneself is refused with a toast.
        if (mRelationRequestInFlight || StringUtil.isEmpty(mPusherId)) {
            return;
        }
        if (!SharedPreferencesUtils.isLogin(mContext)) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (mPusherId.equals(mUserId)) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).toast("自己不能关注自己");
            }
            return;
        }
        if (!(mContext instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) mContext;
        Map<String, Object> params = new HashMap<>();
        // States 1 and 3 count as already following, so the tap unfollows with code 1040. Any
        // other state follows with code 1030.
        boolean isFriend = mRelationState == 1 || mRelationState == 3;
        params.put("followUid", mPusherId);
        // The request is marked in flight and the button disabled before posting, so a double tap
        // cannot send two requests.
        mRelationRequestInFlight = true;
        mPendingRelationUid = mPusherId;
        tv_like.setEnabled(false);
        if (isFriend) {
            activity.postJson(params, "https://api.live-social.example/uc/v1/userinfo/fans/remove", 1040, mRelationNetCallback);
        } else {
            activity.postJson(params, "https://api.live-social.example/uc/v1/userinfo/fans/add", 1030, mRelationNetCallback);
        }
    }

    private void updateAttentionView() {
        if (tv_like == null) {
            return;
        }
        // Hidden for an unknown anchor and for the viewer's own room, where following makes no
        // sense.
        if (StringUtil.isEmpty(mPusherId) || mPusherId.equals(mUserId)) {
            tv_like.setVisibility(View.GONE);
            return;
        }
        tv_like.setVisibility(View.VISIBLE);
        tv_like.setText(UiUtil.getRelationState(mRelationState));
        tv_like.setTextColor(mContext.getResources().getColor(R.color.white));
        // States 1 and 3 use the gray background and every other state the gradient, matching the
        // toggle rule in toggleAttention.
        if (mRelationState == 1 || mRelationState == 3) {
            tv_like.setBackgroundResource(R.drawable.bg_login_gray);
        } else {
            tv_like.setBackgroundResource(R.drawable.blue_jian_bian_login_background_new);
        }
        tv_like.setEnabled(!mRelationRequestInFlight);
    }

    /**
     * 发送通知
     */
    private void showNoticeToast(String text) {
        // The toast is reused across calls with only its text updated. The timer shows it
        // immediately and then every 3000 ms until hideNoticeToast cancels both.
        if (mNoticeToast == null) {
            mNoticeToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
        }
        if (mNoticeTimer == null) {
            mNoticeTimer = new Timer();
        }
        mNoticeToast.setText(text);
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mNoticeToast.show();
            }
        }, 0, 3000);
    }

    /**
     * 停止通知
     */
    private void hideNoticeToast() {
        // Both objects are set back to null, so a later showNoticeToast builds new ones.
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    /**
     * 获取根视图
     */
    @Override
    public ViewGroup getRootView() {
        // The host adds this inflated container to its own hierarchy.
        return mRoomContainer;
    }

    /**
     * 发送按钮
     */
    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        // Empty text is ignored. Text over 160 UTF-8 bytes is rejected: 53 Chinese characters at 3
        // bytes each (159) pass, while 54 (162) do not.
        if (msg.length() == 0) {
            return;
        }
        try {
            if (msg.getBytes("utf8").length > 160) {
                Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        TCChatEntity entity = new TCChatEntity();
        // The message is echoed locally before sending, so it appears in the list whether or not
        // the send succeeds.
        entity.setSenderName("我:");
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);

        // In danmu mode the text scrolls locally and is sent as custom command 5, which receivers
        // route to handleDanmuMsg. Otherwise it goes out as a plain room text message.
        if (danmuOpen) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(mAvatar, mNickname, msg);
            }
            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new SendRoomCustomMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.w(TAG, "sendRoomDanmuMsg error: " + errInfo);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomDanmuMsg success");
                }
            });
        } else {
            mLiveRoom.sendRoomTextMsg(msg, new SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }
    }

    /**
     * 发送消息
     */
    private void notifyMsg(final TCChatEntity entity) {
        // Posted to the main thread because callers include room callbacks. Once the list exceeds
        // 1000 it is trimmed from the oldest end to 900: 1001 entries lose 101, then the new one
        // makes 901.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    // ================= IMLVBLiveRoomListener 接口方法 =================

    /**
     * 房间错误回调
     */
    @Override
    public void onError(int errorCode, String errMsg, Bundle extraInfo) {
        // Error code -7 goes to TCUtils.showKickOut. Every other code only shows a toast, and
        // playback is not stopped here.
        if (errorCode == -7) {
            TCUtils.showKickOut(mContext);
        } else {
            Toast.makeText(mContext, "视频流播放失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 直播房间销毁
     */
    @Override
    public void onRoomDestroy(String roomID) {
        // The room destroy path stops playback but, unlike event 2006 and the reconnect timeout,
        // does not post LiveDetailEvent.
        Toast.makeText(mContext, "直播已结束", Toast.LENGTH_LONG).show();
        stopPlay();
    }

    @Override
    public void onAnchorEnter(AnchorInfo pusherInfo) {
        // Each anchor gets a pooled TCVideoView keyed by userID. If none can be supplied, the
        // anchor is neither tracked nor rendered.
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }
        final AnchorInfo anchorInfo = pusherInfo;
        final TCVideoView videoView = mVideoViewMgr.applyVideoView(pusherInfo.userID);
        if (videoView == null) {
            return;
        }
        if (mPusherList != null) {
            boolean notify = true;
            for (AnchorInfo info : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    notify = false;
                    break;
                }
            }
            if (notify) {
                mPusherList.add(pusherInfo);
            }
        }

        videoView.startLoading();
        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(false);
            }

            @Override
            public void onError(final int errCode, String errInfo) {
                // A failure to render the remote view goes through the same cleanup as an anchor
                // exit: the list entry is removed and the view stopped and recycled.
                videoView.stopLoading(false);
                // 连麦画面渲染失败，结束连麦
                onDoAnchorExit(anchorInfo);
            }

            @Override
            public void onEvent(int evtId, Bundle param) {

            }
        });
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        onDoAnchorExit(anchorInfo);
    }

    /**
     * Removes the first entry with a matching userID, compared without case. It then stops the
     * remote view and returns the view to the pool.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo) {
        if (mPusherList != null) {
            Iterator<AnchorInfo> iter = mPusherList.iterator();
            while (iter.hasNext()) {
                AnchorInfo info = iter.next();
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    iter.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(pusherInfo);
        mVideoViewMgr.recycleVideoView(pusherInfo.userID);
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        if (audienceInfo != null && audienceInfo.userID != null) {
            // transferUserInfo is called before userName and userAvatar are read into the avatar
            // entry.
            audienceInfo.transferUserInfo();
            TCSimpleUserInfo user = new TCSimpleUserInfo(
                    audienceInfo.userID,
                    audienceInfo.userName,
                    audienceInfo.userAvatar
            );

            if (mAvatarListAdapter != null) {
                mAvatarListAdapter.addItem(user);
            }
            // Unlike handleAudienceJoinMsg, the count rises even when the avatar was not newly
            // added.
            mCurrentAudienceCount++;
            mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentAudienceCount));
        }
    }

    /**
     * 观众退出房间
     */
    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        if (audienceInfo != null && audienceInfo.userID != null) {
            if (mAvatarListAdapter != null) {
                mAvatarListAdapter.removeItem(audienceInfo.userID);
            }
            // The count is decremented without the zero floor used by handleAudienceQuitMsg.
            mCurrentAudienceCount--;
            mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentAudienceCount));
        }
    }

    /**
     * 被踢出房间
     */
    @Override
    public void onKickoutJoinAnchor() {
        // Only a toast is shown. Playback and the room stay as they are.
        Toast.makeText(mContext, "不好意思，您被主播踢开", Toast.LENGTH_LONG).show();
        // 这里不退房，保留在界面上继续观看
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

    }

    /**
     * 房间文本消息通知
     */
    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        TCSimpleUserInfo srcUserInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        handleTextMsg(srcUserInfo, message);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmdID, String message) {
        // cmdID is text. A non-numeric value is logged and dropped, and numbers outside 1–7 fall
        // through the switch unhandled. This class sends 2, 3, 4, 5 and 6 itself.
        TCSimpleUserInfo srcUserInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        int cmd;
        try {
            cmd = Integer.parseInt(cmdID);
        } catch (NumberFormatException e) {
            Log.w(TAG, "unknown custom msg cmd: " + cmdID);
            return;
        }
        switch (cmd) {
            case 1: // 文本
                handleTextMsg(srcUserInfo, message);
                break;
            case 2: // 进入直播
                handleAudienceJoinMsg(srcUserInfo);
                break;
            case 3: // 退出直播
                handleAudienceQuitMsg(srcUserInfo);
                break;
            case 4: // 点赞
                handlePraiseMsg(srcUserInfo);
                break;
            case 5: // 弹幕
                handleDanmuMsg(srcUserInfo, message);
                break;
            case 6: // 小礼物
                handleSmallGiftMsg(srcUserInfo, message);
                break;
            case 7: // 大礼物
                handleBigGiftMsg(srcUserInfo, message);
                break;
        }
    }

    @Override
    public void onDebugLog(String log) {

    }

    // ================= LivePlayListener 其余方法 =================

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 配置变更
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 观众视图不需要特殊处理
    }

    /**
     * 新Intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        // 观众视图不需要特殊处理
    }

    /**
     * Activity 结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 观众视图不需要特殊处理
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    /**
     * 把直播间的消息显示到界面上
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String content) {
        // Plain text and danmu both become type 0 chat rows titled with the sender's nickname.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(content);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * 把进入直播间的消息显示到界面上
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        // The count and notice proceed only when addItem returns true.
        if (!mAvatarListAdapter.addItem(userInfo)) {
            return;
        }
        mCurrentAudienceCount += 1;
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentAudienceCount));

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "加入直播");
        } else {
            entity.setContent(userInfo.nickname + "加入直播");
        }
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * 把退出直播间的消息显示到界面上
     */
    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {
        // The count is floored at zero here, so a quit arriving at 0 leaves the display at 0.
        if (mCurrentAudienceCount > 0){
            mCurrentAudienceCount -= 1;
        }else {
            Log.d(TAG,"接受多次退出请求，目前人数为负数");
        }
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentAudienceCount));
        // The avatar is removed by user id whether or not it is in the adapter.
        mAvatarListAdapter.removeItem(userInfo.userid);

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "退出直播");
        } else {
            entity.setContent(userInfo.nickname + "退出直播");
        }
        entity.setType(2);
        notifyMsg(entity);
    }

    /**
     * 把点赞消息显示到界面上
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "点了个赞");
        } else {
            entity.setContent(userInfo.nickname + "点了个赞");
        }
        // 收到后加个爱心
        if (mHeartLayout != null) {
            // Incoming praise plays the same heart animation as a local tap, and the notice row is
            // type 1.
            mHeartLayout.addFavor();
        }

        mHeartCount++;

        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * 把弹幕消息显示到界面上
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String text) {
        // A danmu shows both as a chat row and as scrolling danmaku.
        handleTextMsg(userInfo, text);
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.avatar, userInfo.nickname, text);
        }
    }

    /**
     * 把礼物消息显示到界面上
     */
    public void handleSmallGiftMsg(TCSimpleUserInfo userInfo, String giftID) {
        // The content is the gift id exactly as the sender put it in command 6, shown as a type 4
        // row.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(giftID);
        entity.setType(4);
        notifyMsg(entity);
    }

    /**
     * 大礼物消息
     */
    public void handleBigGiftMsg(TCSimpleUserInfo userInfo, String giftID) {
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Flips the debug overlay on the active view and on the anchor views, and swaps the log button
     * icon when that button exists.
     */
    private void showLog() {
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.showLog(mShowLog);
        }
        ImageView btnLog = (ImageView) mRoomContainer.findViewById(R.id.btn_log);
        if (mShowLog) {
            if (btnLog != null) {
                btnLog.setBackgroundResource(R.drawable.icon_log_on);
            }
        } else {
            if (btnLog != null) {
                btnLog.setBackgroundResource(R.drawable.icon_log_off);
            }
        }

        mVideoViewMgr.showLog(mShowLog);
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The input dialog is stretched to the display width and opens with the soft keyboard
        // visible.
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    // ================= 礼物面板 =================

    private void showGiftDialog() {
        // The gift layout lives inside the room container and is found lazily. Listeners and
        // adapters are wired once, but categories and balance are reloaded on every open.
        if (mLayoutGift == null) {
            mLayoutGift = mRoomContainer.findViewById(R.id.layout_gift);
        }
        if (mLayoutGift == null) {
            return;
        }
        mLayoutGift.setVisibility(View.VISIBLE);
        if (!mGiftPanelInitialized) {
            initGiftPanel();
            mGiftPanelInitialized = true;
        }
        loadGiftData();
    }

    private void hideGiftDialog() {
        if (mLayoutGift != null) {
            mLayoutGift.setVisibility(View.GONE);
        }
    }

    private void initGiftPanel() {
        // Tapping the area above the panel or the close icon hides it.
        View viewTop = mLayoutGift.findViewById(R.id.view_top);
        if (viewTop != null) {
            viewTop.setOnClickListener(v -> hideGiftDialog());
        }
        ImageView ivClose = mLayoutGift.findViewById(R.id.dialog_bottomsheet_iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> hideGiftDialog());
        }
        mTvStarBalance = mLayoutGift.findViewById(R.id.tv_num);
        TextView tvCharge = mLayoutGift.findViewById(R.id.tv_charge);
        if (tvCharge != null) {
            tvCharge.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    // The charge screen is started by class name, and a failure to start it is
                    // only logged.
                    intent.setClassName(mContext, "com.dorrolia.social.activity.mine.money.ChargeActivity");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "ChargeActivity not found", e);
                }
            });
        }
        TextView tvSend = mLayoutGift.findViewById(R.id.tv_send);
        if (tvSend != null) {
            tvSend.setOnClickListener(v -> onSendGiftClick());
        }
        RecyclerView rvGiftType = mLayoutGift.findViewById(R.id.rv_gift_type);
        rvGiftType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mGiftTypeAdapter = new GiftTypeAdapter(R.layout.item_gift_type, mGiftTypeList);
        rvGiftType.setAdapter(mGiftTypeAdapter);
        mGiftTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single selection: the tapped category is marked and the others cleared, then that
            // category's gifts are requested.
            for (int i = 0; i < mGiftTypeList.size(); i++) {
                mGiftTypeList.get(i).setSelected(i == position);
            }
            mGiftTypeAdapter.notifyDataSetChanged();
            loadGiftListByCategory(mGiftTypeList.get(position).getId());
        });
        RecyclerView rvGiftList = mLayoutGift.findViewById(R.id.recyclerView);
        // Gifts are laid out in two rows that scroll horizontally.
        rvGiftList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        mGiftAdapter = new GiftAdapter(R.layout.item_gift, mGiftList);
        rvGiftList.setAdapter(mGiftAdapter);
        mGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped gift becomes the only selected one, and its id, animation URL, price and
            // name are copied into the fields read by onSendGiftClick and handleSendGiftResponse.
            for (int i = 0; i < mGiftList.size(); i++) {
                mGiftList.get(i).setSelected(i == position);
            }
            GiftBean.DataBean item = mGiftList.get(position);
            mSelectedGiftId = item.getId();
            mSelectedSvgUrl = item.getSwf();
            mSelectedGiftCoin = item.getNeedCoin();
            mSelectedGiftName = item.getGiftName();
            mGiftAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Posts the category request (1098) and the wallet request (1088). The gift list itself
     * follows from handleGiftTypeResponse once categories arrive.
     */
    private void loadGiftData() {
        if (!(mContext instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) mContext;
        Map<String, Object> giftTypeParams = new HashMap<>();
        giftTypeParams.put("default", "");
        activity.postJson(giftTypeParams, "https://api.live-social.example/api/gift/cate", 1098, mGiftNetCallback);
        Map<String, Object> accountParams = new HashMap<>();
        accountParams.put("default", "");
        activity.postJson(accountParams, "https://api.live-social.example/uc/v1/user/wallet/account/query", 1088, mGiftNetCallback);
    }

    private void loadGiftListByCategory(int cateId) {
        if (!(mContext instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) mContext;
        Map<String, Object> params = new HashMap<>();
        params.put("cateId", cateId);
        activity.postJson(params, "https://api.live-social.example/api/gift/index", 1099, mGiftNetCallback);
    }

    private void onSendGiftClick() {
        // Nothing is sent until a gift is selected.
        if (mSelectedGiftId == 0L) {
            Toast.makeText(mContext, "请先选择礼物", Toast.LENGTH_SHORT).show();
            return;
        }
        // An unaffordable gift hides the panel and opens the charge screen after 2 s. For example,
        // a price of 100 against a balance of 60 takes this path.
        if (mSelectedGiftCoin > mStarBalance) {
            Toast.makeText(mContext, "钱包不鼓~没法送", Toast.LENGTH_SHORT).show();
            hideGiftDialog();
            mHandler.postDelayed(() -> {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.dorrolia.social.activity.mine.money.ChargeActivity");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "ChargeActivity not found", e);
                }
            }, 2000);
            return;
        }
        if (!(mContext instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) mContext;
        // The panel is hidden before the reward request. Animation, chat echo and broadcast wait
        // for the response.
        hideGiftDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("giftId", mSelectedGiftId);
        params.put("roomId", mGroupId);
        activity.postJson(params, "https://api.live-social.example/uc/v1/live/reward", 1314, mGiftNetCallback);
    }

    private void handleGiftTypeResponse(String result) {
        GiftTypeBean bean = GsonUtil.getObject(result, GiftTypeBean.class);
        if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
            return;
        }
        // The category list is replaced wholesale. The first category is marked selected and its
        // gifts requested, and an empty result leaves the adapter un-notified.
        mGiftTypeList.clear();
        mGiftTypeList.addAll(bean.getData());
        if (!mGiftTypeList.isEmpty()) {
            mGiftTypeList.get(0).setSelected(true);
            mGiftTypeAdapter.notifyDataSetChanged();
            loadGiftListByCategory(mGiftTypeList.get(0).getId());
        }
    }

    private void handleGiftListResponse(String result) {
        GiftBean bean = GsonUtil.getObject(result, GiftBean.class);
        if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
            return;
        }
        // A new list auto-selects its first gift, replacing any earlier selection, so send always
        // has a gift once a non-empty list loads.
        mGiftList.clear();
        mGiftList.addAll(bean.getData());
        if (!mGiftList.isEmpty()) {
            mGiftList.get(0).setSelected(true);
            mSelectedGiftId = mGiftList.get(0).getId();
            mSelectedSvgUrl = mGiftList.get(0).getSwf();
            mSelectedGiftCoin = mGiftList.get(0).getNeedCoin();
            mSelectedGiftName = mGiftList.get(0).getGiftName();
        }
        mGiftAdapter.notifyDataSetChanged();
    }

    private void handleAccountInfoResponse(String result) {
        AccountBean bean = GsonUtil.getObject(result, AccountBean.class);
        if (bean == null || bean.getRetcode() != 200 || bean.getData() == null) {
            return;
        }
        // Uses the first account entry whose currency equals "x". The balance is kept as a double
        // and displayed truncated, so 99.9 shows as 99.
        for (int i = 0; i < bean.getData().size(); i++) {
            if ("x".equals(bean.getData().get(i).getCurrency())) {
                double money = bean.getData().get(i).getMoney();
                mStarBalance = money;
                if (mTvStarBalance != null) {
                    mTvStarBalance.setText(String.valueOf((int) money));
                }
                break;
            }
        }
    }

    private void handleSendGiftResponse(String result) {
        SuccessBaseBean bean = GsonUtil.getObject(result, SuccessBaseBean.class);
        if (bean == null) {
            return;
        }
        // On success, balance and categories are reloaded, the selected gift's animation is played
        // locally, a chat row is echoed, and command 6 with the gift id is sent so receivers run
        // handleSmallGiftMsg.
        if (bean.getRetcode() == 200 || bean.getCode() == 200) {
            loadGiftData();
            Log.d(TAG, "mSelectedSvgUrl=" + mSelectedSvgUrl);
            // 本地播放 SVGA 动画
            if (!TextUtils.isEmpty(mSelectedSvgUrl)) {
                svgaUtils.startAnimator(mSelectedSvgUrl);
            } else {
                Log.w(TAG, "该礼物无SVGA动画资源(swf为空)");
            }
            // 本地消息列表显示
            String giftName = TextUtils.isEmpty(mSelectedGiftName) ? "礼物" : mSelectedGiftName;
            TCChatEntity giftEntity = new TCChatEntity();
            giftEntity.setSenderName(mNickname);
            giftEntity.setContent("送出了 " + giftName);
            giftEntity.setType(0);
            notifyMsg(giftEntity);
            // 通过 IM 发送礼物自定义消息
            Log.d(TAG, "sendRoomCustomMsg giftId=" + mSelectedGiftId + ", mGroupId=" + mGroupId);
            mLiveRoom.sendRoomCustomMsg(
                    String.valueOf(6),
                    String.valueOf(mSelectedGiftId),
                    new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {
                            Log.e(TAG, "发送礼物消息失败: " + errInfo + "(" + errCode + ")");
                        }

                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "发送礼物消息成功");
                        }
                    }
            );
        } else {
            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }


}
