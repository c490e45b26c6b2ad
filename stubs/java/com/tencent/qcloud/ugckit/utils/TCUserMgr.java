// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): whether a user is signed in, read from the app's saved user id.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.qcloud.ugckit.UGCKit;

public class TCUserMgr {
    private static final TCUserMgr INSTANCE = new TCUserMgr();

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    public boolean hasUser() {
        Context context = UGCKit.getAppContext();
        return !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(context).getString("userId", null));
    }
}
