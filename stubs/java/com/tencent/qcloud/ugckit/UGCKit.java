// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): application context.
package com.tencent.qcloud.ugckit;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class UGCKit {
    public static Context getAppContext() {
        return Utils.getApp();
    }
}
