/*
 * Forwards VideoPlayListener calls to one PortraitVideoManager built from the given activity,
 * acting as a switchable pass-through. A portrait flag gates every forwarded call except
 * getRootView. The flag is true by default and changes only through setPortrait. While it is
 * false, adding, removing, lifecycle, result, intent and back-press events are dropped with no
 * other handling.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.dorrolia.social.bean.VideoInfoBean;

/**
 * 播放视频代理类
 */
public class VideoProxy implements VideoPlayListener {

    /**
     * Starts true so a new proxy forwards right away; setPortrait(false) turns every guarded
     * method into a no-op.
     */
    private boolean mIsPortrait = true;

    /**
     * Assigned once in the constructor and never reassigned, so every method can call it without a
     * null check.
     */
    private PortraitVideoManager mPortraitLiveManager;

    public VideoProxy(Activity activity) {
        //init portrait call back
        mPortraitLiveManager = new PortraitVideoManager(activity);
    }


    @Override
    public ViewGroup getRootView() {
        // Not gated by the portrait flag, so the manager's root view is returned even while
        // forwarding is off.
        return mPortraitLiveManager.getRootView();
    }


    @Override
    public void onAdd(VideoInfoBean videoInfoBean) {
        // With the flag false the video is not passed on and nothing else receives it.
        if (mIsPortrait) {
            mPortraitLiveManager.onAdd(videoInfoBean);
        }
    }

    @Override
    public void onRemove() {
        if (mIsPortrait) {
            mPortraitLiveManager.onRemove();
        }
    }

    @Override
    public void onStart() {
        if (mIsPortrait) {
            mPortraitLiveManager.onStart();
        }
    }

    @Override
    public void onResume() {
        if (mIsPortrait) {
            mPortraitLiveManager.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mIsPortrait) {
            mPortraitLiveManager.onPause();
        }
    }

    @Override
    public void onStop() {
        if (mIsPortrait) {
            mPortraitLiveManager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mIsPortrait) {
            mPortraitLiveManager.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        if (mIsPortrait) {
            mPortraitLiveManager.onRestart();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mIsPortrait) {
            mPortraitLiveManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mIsPortrait) {
            mPortraitLiveManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mIsPortrait) {
            mPortraitLiveManager.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsPortrait) {
            mPortraitLiveManager.onBackPressed();
        }
    }

    /**
     * Takes effect on the next call; events skipped while false are not replayed, and the manager
     * is not told of the change.
     */
    public void setPortrait(boolean portrait) {
        this.mIsPortrait = portrait;
    }
}
