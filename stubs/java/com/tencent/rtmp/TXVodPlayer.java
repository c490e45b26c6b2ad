// Stand-in for the LiteAV VOD player (native decoder, not rebuilt): it accepts a URL and keeps the
// play/pause state, but has no decoder, so it renders nothing and reports no playback events.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Context mContext;
    private TXVodPlayConfig mConfig;
    private ITXVodPlayListener mListener;
    private TXCloudVideoView mPlayerView;
    private String mUrl;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mAutoPlay = true;
    private boolean mMute;
    private int mRenderMode;
    private int mRenderRotation;

    public TXVodPlayer(Context context) {
        mContext = context;
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    /** Returns 0 when the URL is accepted, -1 for an empty one. */
    public int startVodPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mUrl = url;
        mStarted = true;
        mPaused = !mAutoPlay;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mStarted = false;
        mPaused = false;
        mUrl = null;
        return 0;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        if (mStarted) {
            mPaused = false;
        }
    }

    /**
     * Seeking does nothing here, while the SDK's player moves playback to the given second.
     */
    public void seek(float seconds) {
    }

    public boolean isPlaying() {
        return mStarted && !mPaused;
    }

    /** No media is decoded, so position and duration stay 0. */
    public float getCurrentPlaybackTime() {
        return 0;
    }

    public float getDuration() {
        return 0;
    }
}
