// Stand-in for the LiteAV live player (native decoder, not rebuilt): it accepts a stream URL but has
// no decoder, so it renders nothing and reports no playback events.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Context mContext;
    private TXLivePlayConfig mConfig;
    private ITXLivePlayListener mListener;
    private TXCloudVideoView mPlayerView;
    private String mUrl;
    private boolean mHardwareDecode;
    private boolean mMute;
    private int mRenderMode;

    public TXLivePlayer(Context context) {
        mContext = context;
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public boolean enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
        return true;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    /** Returns 0 when the URL is accepted, -1 for an empty one or an unknown type. */
    public int startLivePlay(String url, int playType) {
        // Only the FLV live type is accepted in this stub; the SDK's player also takes other
        // types, such as RTMP.
        if (url == null || url.isEmpty() || playType != TXLiveConstants.PLAY_TYPE_LIVE_FLV) {
            return -1;
        }
        mUrl = url;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mUrl = null;
        return 0;
    }
}
