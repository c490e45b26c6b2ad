/*
 * Wraps one TXLivePlayer as a reusable live-stream session that the caller drives in the order
 * prepare, attach, play, then stop. prepare records the item and play URL and decides whether the
 * old player must be torn down. play builds the player lazily through ensurePlayer and starts FLV
 * live playback, while attach and detach only swap the render view. The player's event callback
 * updates the shared mFirstFrameReady and mPlaying flags before forwarding to the single Listener.
 * stop discards the player, so the next play creates a fresh one.
 */
package com.dorrolia.social.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorrolia.social.bean.LiveItemBean;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * LiveStreamSession 对应一路直播流,自身管理 TXLivePlayer 的生命周期。
 *
 * <p>主要职责:
 * <ul>
 *     <li>每个实例是一路独立的播放会话。</li>
 *     <li>封装 prepare/play/stop,避免 Activity 直接操作 TXLivePlayer。</li>
 *     <li>绑定和解绑 TXCloudVideoView,由调用方提供渲染 View。</li>
 *     <li>提供首帧、播放中断和网络状态回调,供 UI 更新加载态和错误态。</li>
 * </ul>
 */
public class LiveStreamSession {
    /**
     * Only one listener is held; setListener replaces it, and null stops all forwarding of player
     * events.
     */
    private Listener mListener;

    public interface Listener {
        void onPlayEvent(LiveStreamSession session, int event, Bundle param);
        void onNetStatus(LiveStreamSession session, Bundle param);
    }

    /**
     * 直播固定使用 1s 的缓存时间。
     */
    private static final float LIVE_CACHE_TIME_SECONDS = 1.0f;

    /**
     * The application context is kept, so a session that outlives an Activity does not hold that
     * Activity.
     */
    private final Context mContext;

    /**
     * Defaults are empty strings, and prepare stores a null id or URL as "", so these fields are
     * never null and matches(null) is always false.
     */
    private String mRoomId = "";
    private String mPlayUrl = "";
    private LiveItemBean mItem;

    /**
     * Stays null until the first successful play path reaches ensurePlayer, and stop sets it back
     * to null.
     */
    private TXLivePlayer mPlayer;
    private TXCloudVideoView mAttachedView;

    // 已有可用的播放地址,不一定已播放。
    private boolean mPrepared;
    // 已经收到播放首帧事件。
    private boolean mFirstFrameReady;
    // 当前处于播放中,stop 时清空。
    private boolean mPlaying;
    /**
     * Remembered so that a player created later by ensurePlayer starts with the last requested
     * mute state.
     */
    private boolean mMuted;

    public LiveStreamSession(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * prepare: 准备一条流,但不立即渲染/播放。
     *
     * <p>支持同一实例复用: 如果 roomId 和 playUrl 都没变,只更新 item/mute,
     * 不重建底层 player。
     */
    public void prepare(LiveItemBean item, boolean mute) {
        // A null item is ignored and leaves every field unchanged.
        if (item == null) {
            return;
        }
        String roomId = item.getRoomId();
        String playUrl = item.getPlayUrlFlv();
        // The comparison must run before the fields below are overwritten, because it compares the
        // previous source with the new one.
        boolean sameSource = TextUtils.equals(mRoomId, roomId) &&
                TextUtils.equals(mPlayUrl, playUrl);
        mItem = item;
        mRoomId = roomId == null ? "" : roomId;
        mPlayUrl = playUrl == null ? "" : playUrl;
        mMuted = mute;
        // For example, on a fresh instance the stored "" differs from room "r1", so the old state
        // is reset; a second prepare with the same room and URL keeps the player and only applies
        // mute.
        if (!sameSource) {
            // 地址变了旧状态无效,强制停止旧流并清空底层 player 引用。
            stop(true);
            // An empty URL leaves the session unprepared, and play then returns without doing
            // anything.
            mPrepared = !TextUtils.isEmpty(mPlayUrl);
            mFirstFrameReady = false;
        } else if (mPlayer != null) {
            // 地址未变只同步静音状态。
            mPlayer.setMute(mute);
        }
    }

    /**
     * attach 将 VideoView 绑定到当前会话渲染。
     */
    public void attach(TXCloudVideoView videoView) {
        // The view is stored even when no player exists yet; ensurePlayer applies it when play
        // creates the player.
        mAttachedView = videoView;
        if (mPlayer != null) {
            mPlayer.setPlayerView(videoView);
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * detach 解绑 VideoView。
     */
    public void detach() {
        if (mPlayer != null) {
            // 解绑 view 但不销毁 player。
            mPlayer.setPlayerView(null);
        }
        mAttachedView = null;
    }

    /**
     * play 开始拉流。
     *
     * <p>该方法只在已 prepare 且未播放时生效。
     */
    public void play() {
        // Returns early when already playing, so repeated play calls do not restart the stream; it
        // also returns early when prepare found no URL.
        if (mPlaying || !mPrepared || TextUtils.isEmpty(mPlayUrl)) {
            return;
        }
        ensurePlayer();
        if (mAttachedView != null) {
            mAttachedView.setVisibility(View.VISIBLE);
        }
        // The flag is set before the start call and cleared on a nonzero result, so a failed start
        // leaves the session free to retry play.
        mPlaying = true;
        // 按 FLV 类型拉流。
        int result = mPlayer.startLivePlay(mPlayUrl, TXLiveConstants.PLAY_TYPE_LIVE_FLV);
        if (result != 0) {
            mPlaying = false;
        }
    }

    /**
     * setMuted 同步当前音频输出状态。
     */
    public void setMuted(boolean mute) {
        // The value is stored even without a player, so the next player created by ensurePlayer
        // picks it up.
        mMuted = mute;
        if (mPlayer != null) {
            mPlayer.setMute(mute);
        }
    }

    /**
     * stop 停止播放并释放底层 player。
     *
     * <p>即使当前没有底层 player,也会清理首帧和播放标志,
     * 让后续 prepare/play 从干净状态开始。
     */
    public void stop(boolean clearLastFrame) {
        mPlaying = false;
        mFirstFrameReady = false;
        if (mPlayer == null) {
            return;
        }
        // The listener is detached before stopping, so events from the stopped player no longer
        // change these flags or reach mListener.
        mPlayer.setPlayListener(null);
        mPlayer.stopPlay(clearLastFrame);
        mPlayer.setPlayerView(null);
        // Dropping the reference makes the next play build a new player with a fresh config and
        // listener.
        mPlayer = null;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isFirstFrameReady() {
        return mFirstFrameReady;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public boolean matches(String roomId) {
        return TextUtils.equals(mRoomId, roomId);
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public LiveItemBean getItem() {
        return mItem;
    }

    public TXCloudVideoView getAttachedView() {
        return mAttachedView;
    }

    /**
     * 设置流事件监听器。
     *
     * <p>若首帧已经出现,立即补发一次 PLAY_EVT_RCV_FIRST_I_FRAME,
     * 避免监听器晚于播放启动时错过首帧态。
     */
    public void setListener(Listener listener) {
        mListener = listener;
        if (mListener != null && mFirstFrameReady) {
            // The replayed event carries an empty Bundle, not the parameters of the original
            // first-frame event.
            mListener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        }
    }

    /**
     * ensurePlayer 懒加载创建 TXLivePlayer。
     *
     * <p>若 player 已存在,这里只刷新 mute/view/render 这类可动态变化的状态。
     * 新 player 创建时会设置缓存策略和硬解配置。
     */
    private void ensurePlayer() {
        // When a player already exists, this path reapplies mute, view, decoding and render mode
        // without rebuilding the player or its config.
        if (mPlayer != null) {
            mPlayer.setMute(mMuted);
            mPlayer.setPlayerView(mAttachedView);
            mPlayer.enableHardwareDecode(true);
            mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            return;
        }
        mPlayer = new TXLivePlayer(mContext);
        TXLivePlayConfig config = new TXLivePlayConfig();
        // Minimum and maximum auto-adjust cache times are both set to the same constant, so the
        // adjustable range collapses to a fixed cache time.
        config.setAutoAdjustCacheTime(true);
        config.setMaxAutoAdjustCacheTime(LIVE_CACHE_TIME_SECONDS);
        config.setMinAutoAdjustCacheTime(LIVE_CACHE_TIME_SECONDS);
        mPlayer.setConfig(config);
        // 使用硬解、全屏铺满,并同步静音状态。
        mPlayer.enableHardwareDecode(true);
        mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mPlayer.setMute(mMuted);
        mPlayer.setPlayerView(mAttachedView);
        mPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // The first I-frame marks the session ready, and play end or any negative event
                // clears mPlaying. Every event is still forwarded below, whichever branch ran.
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    mFirstFrameReady = true;
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    mPlaying = false;
                } else if (event < 0) {
                    // 负值事件为错误,视为播放中断。
                    mPlaying = false;
                }
                if (mListener != null) {
                    mListener.onPlayEvent(LiveStreamSession.this, event, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
                // Network status is passed through unchanged and does not touch any session flag.
                if (mListener != null) {
                    mListener.onNetStatus(LiveStreamSession.this, status);
                }
            }
        });
    }
}
