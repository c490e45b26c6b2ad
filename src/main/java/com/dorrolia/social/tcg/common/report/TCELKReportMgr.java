/*
 * Sends live-event reports to one shared instance that only writes them to the Android log at info
 * level; extra is appended only when it is non-null.
 */
package com.dorrolia.social.tcg.common.report;

import android.util.Log;

/**
 * 直播相关事件上报，写入日志
 */
public class TCELKReportMgr {

    private static final String TAG = "TCELKReportMgr";
    private static final TCELKReportMgr INSTANCE = new TCELKReportMgr();

    public static TCELKReportMgr getInstance() {
        return INSTANCE;
    }

    public void reportELK(String type, String userId, long code, String errMsg, String extra) {
        Log.i(TAG, "type=" + type + ", userId=" + userId + ", code=" + code + ", msg=" + errMsg
                + (extra == null ? "" : ", extra=" + extra));
    }
}
