// Stand-in for the LiteAV render view (native surface, not rebuilt): a plain FrameLayout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private boolean mShowLog;
    private final float[] mLogMargin = new float[4];

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogMargin(float left, float right, float top, float bottom) {
        mLogMargin[0] = left;
        mLogMargin[1] = right;
        mLogMargin[2] = top;
        mLogMargin[3] = bottom;
    }

    /**
     * The flag is only stored here; the SDK's view draws its playback status overlay when it is
     * set.
     */
    public void showLog(boolean show) {
        mShowLog = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
