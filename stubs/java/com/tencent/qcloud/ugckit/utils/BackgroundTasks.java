// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): runs work on the main thread.
package com.tencent.qcloud.ugckit.utils;

import android.os.Handler;
import android.os.Looper;

public class BackgroundTasks {
    private static final BackgroundTasks INSTANCE = new BackgroundTasks();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static BackgroundTasks getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
