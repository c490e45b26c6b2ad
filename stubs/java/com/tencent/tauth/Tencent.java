// Stand-in for the QQ Open SDK (vendor sign-in/share, not rebuilt): no QQ app on this host.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    /**
     * Always false here, whatever the device holds; the SDK checks whether the QQ app is
     * installed.
     */
    public boolean isQQInstalled(Context context) {
        return false;
    }

    /** QQ is not installed here: the share fails at once. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not installed"));
        }
    }
}
