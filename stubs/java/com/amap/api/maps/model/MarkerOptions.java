// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps.model;

public final class MarkerOptions {

    /**
     * Every option is dropped, and addMarker ignores them.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
