// Stand-in for the IM UI kit (vendor IM server, not served): kit entry; keeps the app context and configs.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static Context appContext;
    private static final TUIKitConfigs configs = new TUIKitConfigs();

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        // sdkAppID and configs go unused here, while the real kit's init starts the IM SDK with
        // them.
        appContext = context.getApplicationContext();
    }

    public static void unInit() {
        LocalMessageStore.logout();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static TUIKitConfigs getConfigs() {
        return configs;
    }
}
