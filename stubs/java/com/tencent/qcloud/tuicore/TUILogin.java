// Stand-in for the IM login / call kit (vendor IM server and native calls, not served): logs the user into the in-memory IM.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {

    /**
     * Ignores context and sdkAppId; the real TUILogin initializes the SDK with them.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, final TUICallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
