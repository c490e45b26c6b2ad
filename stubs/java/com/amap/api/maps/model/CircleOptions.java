// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps.model;

public final class CircleOptions {

    /**
     * The radius is dropped.
     */
    public CircleOptions radius(double radius) {
        return this;
    }
}
