// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): short toasts on the main thread.
package com.tencent.qcloud.ugckit.utils;

import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKit;

public class ToastUtil {
    public static void toastShortMessage(final String message) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UGCKit.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
