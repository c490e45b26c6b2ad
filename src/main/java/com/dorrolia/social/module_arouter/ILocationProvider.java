package com.dorrolia.social.module_arouter;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用途：启动导航
 */
public interface ILocationProvider extends IProvider {
    /**
     * 启动导航
     *
     * @param activity
     * @param longitude
     * @param latitude
     * @param name
     */
    void startNav(Activity activity, String longitude, String latitude, String name);
}
