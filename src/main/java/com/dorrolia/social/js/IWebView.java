package com.dorrolia.social.js;

import android.content.Context;

/**
 * web容器
 */
public interface IWebView {

    /**
     * 加载url
     */
    void loadUrl(String url);

    /**
     * 获取上下文
     */
    Context getContext();
}
