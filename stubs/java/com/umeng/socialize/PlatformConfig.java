// Stand-in for the Umeng share SDK (vendor share, not rebuilt): nothing is shared.
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
