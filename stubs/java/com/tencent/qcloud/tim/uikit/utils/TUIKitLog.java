// Stand-in for the IM UI kit (vendor IM server, not served): kit logging.
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
