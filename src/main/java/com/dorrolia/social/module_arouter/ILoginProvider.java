package com.dorrolia.social.module_arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用途：登录
 */
public interface ILoginProvider extends IProvider {

    /**
     * 是否登录
     *
     * @return
     */
    boolean isLogined();

    /**
     * 获取uid
     *
     * @return
     */
    String getUid();

    /**
     * 获取token
     *
     * @return
     */
    String getToken();

    /**
     * 获取实名知情同意认证
     *
     * @return flag状态
     */
    int getPayAuthed();

}
