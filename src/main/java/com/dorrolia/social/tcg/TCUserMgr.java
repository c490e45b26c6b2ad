/*
 * Reads and writes the current user's fields in SharedPreferences through one eager instance,
 * fetching the application context on every call so nothing is cached in memory.
 */
package com.dorrolia.social.tcg;

import android.content.Context;

import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.SharedPreferencesUtils;

/**
 * 当前登录用户的信息，读写本地保存的用户资料
 */
public class TCUserMgr {

    private static final TCUserMgr INSTANCE = new TCUserMgr();

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Returns "" when no application context is available; otherwise returns String.valueOf of the
     * stored value, with "" as the default.
     */
    private String read(String key) {
        Context context = MyApplication.getContext();
        return context == null ? "" : String.valueOf(SharedPreferencesUtils.getParam(context, key, ""));
    }

    public String getUserId() {
        return read("userId");
    }

    public String getAvatar() {
        return read("header");
    }

    public String getCoverPic() {
        return read("coverPic");
    }

    /**
     * 保存直播封面，保存后执行 onSaved（可为 null）
     */
    public void setCoverPic(String coverPic, Runnable onSaved) {
        // A null coverPic is stored as "". With no context nothing is saved, yet onSaved still
        // runs.
        Context context = MyApplication.getContext();
        if (context != null) {
            SharedPreferencesUtils.setParam(context, "coverPic", coverPic == null ? "" : coverPic);
        }
        if (onSaved != null) {
            onSaved.run();
        }
    }
}
