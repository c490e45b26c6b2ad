// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt). Uploading needs the vendor's VOD cloud, which is not reachable, so a started
// publish ends with onPublishCancel.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UGCKitVideoPublish extends FrameLayout {
    private OnPublishListener mListener;
    private boolean mCacheEnable;
    private boolean mPending;

    public UGCKitVideoPublish(Context context) {
        super(context);
    }

    public UGCKitVideoPublish(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPublishPath(String videoPath, String coverPath, String signature) {
        mPending = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPending && mListener != null) {
                    mPending = false;
                    mListener.onPublishCancel();
                }
            }
        });
    }

    public void setCacheEnable(boolean enable) {
        mCacheEnable = enable;
    }

    public void setOnPublishListener(OnPublishListener listener) {
        mListener = listener;
    }

    public void release() {
        mPending = false;
        mListener = null;
    }

    public interface OnPublishListener {
        void onPublishComplete(String videoId, String videoUrl, String coverUrl);

        void onPublishCancel();
    }
}
