// Stand-in for the QQ Open SDK (vendor sign-in/share, not rebuilt): no QQ app on this host.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
