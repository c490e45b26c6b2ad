// Stand-in for JsBridge (not served): callback type used in the app's bridge interface.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
