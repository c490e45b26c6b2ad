// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    /**
     * Settings are dropped, and no controls exist.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
