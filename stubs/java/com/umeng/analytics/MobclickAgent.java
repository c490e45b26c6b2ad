// Stand-in for the Umeng analytics SDK (vendor analytics, not rebuilt): events are not recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
