/*
 * Holds the display modes and playback states shared by the player view and its control bars.
 */
package com.dorrolia.social.tcg.player;

/**
 * 播放器的显示模式和播放状态
 */
public class SuperPlayerDef {

    public enum PlayerMode {
        WINDOW,
        FULLSCREEN,
        FLOAT
    }

    public enum PlayerState {
        LOADING,
        PLAYING,
        PAUSE,
        END
    }
}
