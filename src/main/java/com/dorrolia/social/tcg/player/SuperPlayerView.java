/*
 * Wraps a TXVodPlayer rendering into a full-size TXCloudVideoView and tracks its own play state
 * from calls and player events. play starts in LOADING, the begin event moves to PLAYING, and
 * pause and resume toggle PAUSE. End or negative events move to END. Mode changes are stored and
 * reported to the host as leave-fullscreen, enter-fullscreen and enter-float notices.
 */
package com.dorrolia.social.tcg.player;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 点播播放器视图：内部持有一个 TXVodPlayer 和渲染用的 TXCloudVideoView，
 * 播放状态随播放器事件更新，模式切换通过 OnSuperPlayerViewCallback 通知宿主
 */
public class SuperPlayerView extends FrameLayout implements ITXVodPlayListener {

    private final TXCloudVideoView mVideoView;
    private final TXVodPlayer mVodPlayer;
    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private SuperPlayerDef.PlayerMode mPlayerMode = SuperPlayerDef.PlayerMode.WINDOW;
    /**
     * Starts at END so onPause and onResume change nothing before the first play.
     */
    private SuperPlayerDef.PlayerState mPlayerState = SuperPlayerDef.PlayerState.END;
    // 已收到开始播放事件
    private boolean mBegun;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setPlayerView(mVideoView);
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mVodPlayer.setVodListener(this);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    public void play(String url) {
        mBegun = false;
        // A zero result counts as started and any other result leaves the state at END. mBegun is
        // reset so resuming reports LOADING until this source's begin event arrives.
        mPlayerState = mVodPlayer.startVodPlay(url) == 0
                ? SuperPlayerDef.PlayerState.LOADING : SuperPlayerDef.PlayerState.END;
    }

    public void seek(int seconds) {
        mVodPlayer.seek(seconds);
    }

    public void onPause() {
        if (mPlayerState == SuperPlayerDef.PlayerState.PLAYING || mPlayerState == SuperPlayerDef.PlayerState.LOADING) {
            mVodPlayer.pause();
            mPlayerState = SuperPlayerDef.PlayerState.PAUSE;
        }
        // The render view is paused in every case, even when the player was not playing.
        mVideoView.onPause();
    }

    public void onResume() {
        mVideoView.onResume();
        if (mPlayerState == SuperPlayerDef.PlayerState.PAUSE) {
            mVodPlayer.resume();
            // Without a begin event yet, resuming goes back to LOADING rather than PLAYING.
            mPlayerState = mBegun ? SuperPlayerDef.PlayerState.PLAYING : SuperPlayerDef.PlayerState.LOADING;
        }
    }

    public void resetPlayer() {
        mVodPlayer.stopPlay(true);
        mBegun = false;
        mPlayerState = SuperPlayerDef.PlayerState.END;
    }

    public void release() {
        // Detaching the listener first means no later player event reaches onPlayEvent.
        mVodPlayer.setVodListener(null);
        mVodPlayer.stopPlay(true);
        mVideoView.onDestroy();
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mPlayerState;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mPlayerMode;
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
        if (playerMode == mPlayerMode) {
            return;
        }
        SuperPlayerDef.PlayerMode oldMode = mPlayerMode;
        mPlayerMode = playerMode;
        // The new mode is kept even without a callback; only the notices are skipped.
        if (mPlayerViewCallback == null) {
            return;
        }
        // Leaving fullscreen is reported before entering the new mode; a switch from FLOAT to
        // WINDOW sends no notice at all.
        if (oldMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mPlayerViewCallback.onStopFullScreenPlay();
        }
        if (playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mPlayerViewCallback.onStartFullScreenPlay();
        } else if (playerMode == SuperPlayerDef.PlayerMode.FLOAT) {
            mPlayerViewCallback.onStartFloatWindowPlay();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            mBegun = true;
            // A begin event that arrives while paused only records mBegun, so a later onResume
            // goes straight to PLAYING.
            if (mPlayerState != SuperPlayerDef.PlayerState.PAUSE) {
                mPlayerState = SuperPlayerDef.PlayerState.PLAYING;
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event < 0) {
            mPlayerState = SuperPlayerDef.PlayerState.END;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }
}
