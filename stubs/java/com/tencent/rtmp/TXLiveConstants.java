// Stand-in for the LiteAV live/VOD engine (native, not rebuilt): event codes and option values the app reads.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final String EVT_PARAM1 = "EVT_PARAM1";
    public static final String EVT_PARAM2 = "EVT_PARAM2";
    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";

    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_CHANGE_RESOLUTION = 2009;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;

    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    public static final int RENDER_ROTATION_PORTRAIT = 0;
}
