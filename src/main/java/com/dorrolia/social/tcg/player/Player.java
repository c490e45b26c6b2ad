/*
 * Contract between a playback control bar and its host. The host pushes play state and progress
 * into the bar, and the bar reports user actions back through Callback. Those callbacks carry the
 * requested mode, seek position, quality, speed, float position or toggle state.
 */
package com.dorrolia.social.tcg.player;

/**
 * 播放控制栏：展示播放状态和进度，并把用户操作通过 Callback 交给宿主
 */
public interface Player {

    void setCallback(Callback callback);

    void show();

    void release();

    void updatePlayState(SuperPlayerDef.PlayerState playState);

    /**
     * 单位秒
     */
    void updateVideoProgress(long current, long duration);

    interface Callback {
        void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode);

        void onBackPressed(SuperPlayerDef.PlayerMode playMode);

        void onPause();

        void onResume();

        void onSeekTo(int position);

        void onResumeLive();

        void onSnapshot();

        void onDoubleShot();

        void onQualityChange(VideoQuality quality);

        void onSpeedChange(float speedLevel);

        void onFloatPositionChange(int x, int y);

        void onDanmuToggle(boolean isOpen);

        void onMirrorToggle(boolean isMirror);

        void onHWAccelerationToggle(boolean isAccelerate);
    }
}
