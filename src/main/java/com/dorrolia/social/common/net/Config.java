/*
 * Holds public static final string constants: the QQ and WeChat application ids, another
 * application id, and a series of named ids for other code to read. The class has no methods and
 * no state beyond these fields.
 */
package com.dorrolia.social.common.net;

public class Config {
    /**
     * qq应用id
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * 微信应用id
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String appId = "YOUR_AD_APP_ID";

    public static final String interstitialId = "YOUR_INTERSTITIAL_ID";

    public static final String fullScreenVideoId = "YOUR_FULL_SCREEN_VIDEO_ID";

    public static final String flowId = "YOUR_FLOW_ID";

    public static final String cpuId = "YOUR_CPU_ID";

    public static final String bannerId = "YOUR_BANNER_ID";

    public static final String splashId = "YOUR_SPLASH_ID";

    public static final String reWardId = "YOUR_REWARD_ID";

    public static final String contentAllianceId = "YOUR_CONTENT_ALLIANCE_ID";

    public static final String drawId = "YOUR_DRAW_ID";
}
