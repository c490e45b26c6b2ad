package com.dorrolia.social.tcg.player;

/**
 * 清晰度项，由控制栏回调 onQualityChange 传出
 */
public class VideoQuality {
}
