// Stand-in for the AMap location SDK (device location + vendor server, not rebuilt): the fix is the one the location setting gives (AMapLocationClient).
package com.amap.api.location;

public class AMapLocationQualityReport {

    /**
     * All four getters give fixed values: zero, false or empty, whatever the fix.
     */
    public int getGPSSatellites() {
        return 0;
    }

    public boolean isWifiAble() {
        return false;
    }

    public String getNetworkType() {
        return "";
    }

    public long getNetUseTime() {
        return 0;
    }
}
