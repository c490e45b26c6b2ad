// Stand-in for the IM SDK (vendor IM server, not served): callback without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
