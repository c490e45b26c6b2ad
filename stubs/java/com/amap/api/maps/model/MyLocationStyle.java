// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    /**
     * Every style setting is dropped unread.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        return this;
    }
}
