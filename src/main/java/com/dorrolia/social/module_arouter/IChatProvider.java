package com.dorrolia.social.module_arouter;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用途：IM服务
 */
public interface IChatProvider extends IProvider {

    /**
     * 启动聊天页面
     *
     * @param activity
     */
    void startChatActivity(Activity activity, String targetId, String title);
}
