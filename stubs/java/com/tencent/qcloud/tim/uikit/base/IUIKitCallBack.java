// Stand-in for the IM UI kit (vendor IM server, not served): kit callback.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
