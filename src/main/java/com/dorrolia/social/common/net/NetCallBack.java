package com.dorrolia.social.common.net;

/**
 * 网络请求的回调
 *
 */

public interface NetCallBack {

    /**
     *
     * @param code 接口返回的状态码
     */
    default void tokenTimeOut(int code) {
    }
    /**
     * Implementations may throw, so the caller invoking this must handle the exception.
     */
    void onResponse(boolean isSuccess, int code, String message) throws Exception;
}
