// Stand-in for the IM UI kit (vendor IM server, not served): toasts on the main thread.
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {
    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(final String message, final int duration) {
        if (TUIKit.getAppContext() != null) {
            LocalMessageStore.deliver(() -> Toast.makeText(TUIKit.getAppContext(), message, duration).show());
        }
    }
}
