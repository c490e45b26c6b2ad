// Stand-in for the IM login / call kit (vendor IM server and native calls, not served): audio/video calls are not available in process; a call only logs.
package com.tencent.qcloud.tuikit.tuicallkit;

import android.content.Context;
import android.util.Log;

import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;

public class TUICallKit {
    private static TUICallKit instance;

    public static synchronized TUICallKit createInstance(Context context) {
        if (instance == null) {
            instance = new TUICallKit();
        }
        return instance;
    }

    public void call(String userId, TUICallDefine.MediaType mediaType) {
        Log.i("TUICallKit", "call " + userId + " " + mediaType + ": calls are not available");
    }
}
