/*
 * Extends the forwarded lifecycle events with access to a root view group and hooks for adding or
 * removing a live item.
 */
package com.dorrolia.social.live;

import android.view.ViewGroup;

import com.dorrolia.social.bean.LiveItemBean;

/**
 * 直播轮播
 */
public interface LivePlayListener extends LiveActivityLifeCallback {

    ViewGroup getRootView();

    /**
     * Receives the LiveItemBean that is about to be shown.
     */
    void onAdd(LiveItemBean readySwitchLiveInfo);

    void onRemove();

}
