// Stand-in for the IM login / call kit (vendor IM server and native calls, not served): login result callback.
package com.tencent.qcloud.tuicore.interfaces;

public interface TUICallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
