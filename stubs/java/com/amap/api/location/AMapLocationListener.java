// Stand-in for the AMap location SDK (device location + vendor server, not rebuilt): no GPS here, every fix is an error.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
