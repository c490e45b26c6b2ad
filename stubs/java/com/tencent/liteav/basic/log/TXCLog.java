// Stand-in for the LiteAV engine log (native, not rebuilt): writes to the Android log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
