package com.dorrolia.social.common.net;

import java.util.Map;

/**
 * 封装提交请求所需要的参数
 *
 */

public class NetRequest {
    /**
     * 默认登录模式
     */
    public static final int AUTH_MODE_DEFAULT = 0;

    /**
     * 仅限已登录用户的登录模式
     */
    public static final int AUTH_MODE_LOGGED_IN_ONLY = 1;

    /**
     * 请求码
     */
    public Integer requestCode;
    /**
     * 请提交的url
     */
    public String url;
    /**
     * 提交请求时所附带的参数
     */
    public Map<String, Object> params;

    /**
     * 是否显示加载对话框
     */
    public boolean isShowDialog = false;

    /**
     * true:请求自动添加header
     */
    public boolean isAddHeader = true;

    /**
     * 如果为true, post发送的请求，将强制设置body type为json格式
     */
    public boolean forceJsonBody = false;

    /**
     * 此请求的登录限制模式
     */
    public int authMode = AUTH_MODE_DEFAULT;

    /**
     * 是否抑制网络日志
     */
    public boolean suppressNetworkLog = false;
}
