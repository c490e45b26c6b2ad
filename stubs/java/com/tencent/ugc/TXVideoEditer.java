// Stand-in for the LiteAV video editor (native, not rebuilt): keeps the background-music settings.
package com.tencent.ugc;

public class TXVideoEditer {
    private String mBgmPath;
    private long mBgmStartTime;
    private long mBgmEndTime;
    private float mBgmVolume = 1;
    private float mVideoVolume = 1;

    /** Returns 0 when accepted; an empty path clears the music. */
    public int setBGM(String path) {
        mBgmPath = path == null || path.isEmpty() ? null : path;
        return 0;
    }

    public void setBGMStartTime(long startTime, long endTime) {
        mBgmStartTime = startTime;
        mBgmEndTime = endTime;
    }

    public void setBGMVolume(float volume) {
        mBgmVolume = volume;
    }

    public void setVideoVolume(float volume) {
        mVideoVolume = volume;
    }
}
