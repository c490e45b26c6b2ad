// Stand-in for the QQ Open SDK (vendor sign-in/share, not rebuilt): no QQ app on this host.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
