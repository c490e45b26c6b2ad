/*
 * Each method sends the message text to android.util.Log at the matching level under the given
 * tag.
 */
package com.dorrolia.social.util;

import android.util.Log;

/**
 * Log helper; a null message is logged as "null".
 */
public class LogUtil {

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
