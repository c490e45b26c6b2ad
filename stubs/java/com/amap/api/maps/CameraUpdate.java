// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
