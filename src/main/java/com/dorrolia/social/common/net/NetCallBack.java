/*
 * Receives network results through onResponse; tokenTimeOut is optional and does nothing by
 * default.
 */
package com.dorrolia.social.common.net;

/**
 * 网络请求的回调
 *
 */

public interface NetCallBack {

    /**
     *
     * @param requestCode 发起请求时的请求码
     */
    default void tokenTimeOut(int requestCode) {
    }
    void onResponse(boolean isSuccess, int requestCode, String result) throws Exception;
}
