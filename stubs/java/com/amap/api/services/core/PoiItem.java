// Stand-in for the AMap search SDK (vendor server, not rebuilt): no server here, every search reports no results.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    /**
     * The id is dropped, and the address getters below always give empty strings.
     */
    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdCode() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getCityName() {
        return "";
    }

    public String getProvinceName() {
        return "";
    }

    public String getTypeDes() {
        return "";
    }

    public String getDirection() {
        return "";
    }

    public String getWebsite() {
        return "";
    }

    public int getDistance() {
        return -1;
    }
}
