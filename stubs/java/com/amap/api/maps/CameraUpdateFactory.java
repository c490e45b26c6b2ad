// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Target and zoom are ignored, and the update moves nothing.
     */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate();
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }
}
