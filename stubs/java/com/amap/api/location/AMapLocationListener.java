// Stand-in for the AMap location SDK (device location + vendor server, not rebuilt): the fix is the one the location setting gives (AMapLocationClient).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
