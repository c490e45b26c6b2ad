/*
 * Forwards every page lifecycle and live-item event to a single PortraitLiveManager, so the
 * hosting screen drives portrait live playback through the LivePlayListener interface without
 * touching the manager itself.
 */
package com.dorrolia.social.live;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.dorrolia.social.bean.LiveItemBean;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播播放代理类，把页面的生命周期和切换事件转给竖屏直播管理器
 */
public class LiveProxy implements LivePlayListener {

    /**
     * Created once per proxy and never replaced; every call below goes straight to it, so the
     * proxy keeps no state of its own.
     */
    private final PortraitLiveManager mPortraitLiveManager;

    /**
     * The activity is handed to the manager, which is built at once; there is no lazy creation and
     * no later rebinding to another activity.
     */
    public LiveProxy(Activity activity) {
        mPortraitLiveManager = new PortraitLiveManager(activity);
    }

    /**
     * Not part of LivePlayListener: this and getPreloadVideoView expose the manager's session
     * binding and preload view to callers that hold the concrete proxy type.
     */
    public void bindActiveSession(LiveStreamSession session) {
        mPortraitLiveManager.bindActiveSession(session);
    }

    public TXCloudVideoView getPreloadVideoView() {
        return mPortraitLiveManager.getPreloadVideoView();
    }

    @Override
    public ViewGroup getRootView() {
        return mPortraitLiveManager.getRootView();
    }

    @Override
    public void onAdd(LiveItemBean liveItemBean) {
        mPortraitLiveManager.onAdd(liveItemBean);
    }

    @Override
    public void onRemove() {
        mPortraitLiveManager.onRemove();
    }

    @Override
    public void onStart() {
        mPortraitLiveManager.onStart();
    }

    @Override
    public void onStop() {
        mPortraitLiveManager.onStop();
    }

    @Override
    public void onResume() {
        mPortraitLiveManager.onResume();
    }

    @Override
    public void onRestart() {
        mPortraitLiveManager.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mPortraitLiveManager.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPortraitLiveManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        mPortraitLiveManager.onBackPressed();
    }

    @Override
    public void onPause() {
        mPortraitLiveManager.onPause();
    }

    @Override
    public void onDestroy() {
        mPortraitLiveManager.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mPortraitLiveManager.onConfigurationChanged(newConfig);
    }
}
