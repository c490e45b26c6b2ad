// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps.model;

public final class Marker {
    private String title;
    private String snippet;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker() {
    }

    /**
     * The position is dropped and cannot be read back.
     */
    public void setPosition(LatLng position) {
    }

    public void setPositionByPixels(int x, int y) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = !removed;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
    }
}
