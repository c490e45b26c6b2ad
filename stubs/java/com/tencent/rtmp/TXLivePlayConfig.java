// Stand-in for the LiteAV live/VOD engine (native, not rebuilt): live cache settings, kept as given.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean mAutoAdjustCacheTime;
    private float mMaxAutoAdjustCacheTime;
    private float mMinAutoAdjustCacheTime;

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        mAutoAdjustCacheTime = autoAdjust;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        mMaxAutoAdjustCacheTime = seconds;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        mMinAutoAdjustCacheTime = seconds;
    }
}
