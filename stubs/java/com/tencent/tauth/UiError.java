// Stand-in for the QQ Open SDK (vendor sign-in/share, not rebuilt): no QQ app on this host.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
