/*
 * Video player that remembers the last size reported to onVideoSizeChanged. When going full screen
 * it sets the full-screen orientation from that size before the base class switches: portrait if
 * the video is taller than wide, sensor landscape otherwise.
 */
package com.dorrolia.social.widget.banner;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Video player whose full screen follows the video's shape: landscape for wide videos, portrait
 * for tall ones.
 */
public class JzvdStdAutoOrizental extends JzvdStd {

    private int videoWidth, videoHeight;

    public JzvdStdAutoOrizental(Context context) {
        super(context);
    }

    public JzvdStdAutoOrizental(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public void gotoFullscreen() {
        // Before any size is reported both values are 0, and a square video has them equal, so
        // both cases go landscape.
        FULLSCREEN_ORIENTATION = videoHeight > videoWidth
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        super.gotoFullscreen();
    }
}
