/*
 * Passes one string result back to whoever started a bridge call.
 */
package com.dorrolia.social.js;

/**
 * bridge回调
 */
public interface OnBridgeCallback {

    void onCallBack(String str);

}
