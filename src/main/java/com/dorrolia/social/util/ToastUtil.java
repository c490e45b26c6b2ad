/*
 * Shows short toast messages through one shared Toast. It is created on first use with the
 * application context and reused afterwards, so each new message replaces the text rather than
 * queueing another toast.
 */
package com.dorrolia.social.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorrolia.social.application.MyApplication;

/**
 * @description: Toast工具类
 */
public class ToastUtil {

    private static Toast mToast;

    public static void show(String msg) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void cancelToast() {
        if (mToast != null) {
            // The reference is kept after cancelling, so the next show reuses this Toast.
            mToast.cancel();
        }
    }
}
