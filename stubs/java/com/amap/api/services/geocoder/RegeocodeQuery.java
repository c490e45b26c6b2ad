// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    /**
     * Point, radius and type are dropped.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
