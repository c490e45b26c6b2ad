/*
 * Declares a video-playback contract: inherited activity lifecycle callbacks plus adding a video,
 * removing it and exposing a root view.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.view.ViewGroup;

import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.live.LiveActivityLifeCallback;

/**
 * 视频播放接口
 */
public interface VideoPlayListener extends LiveActivityLifeCallback {
    void onAdd(VideoInfoBean videoInfoBean);

    void onRemove();

    ViewGroup getRootView();

}
