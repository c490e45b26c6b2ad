/*
 * Describes one point of interest for a pickable list: title, snippet, coordinates as an AMap
 * LatLonPoint, area code, city name, an optional distance and a selection flag. The two
 * constructors differ only in distance, and the six-argument form leaves it at 0, so a 0 cannot
 * tell a true zero from an absent value. Only the selection flag can change after construction.
 */
package com.dorrolia.social.bean;

import com.amap.api.services.core.LatLonPoint;

public class PoiDragItem {

    private String adCode;
    private String cityName;
    private int distance;
    private LatLonPoint latLonPoint;
    private String snippet;
    private String title;
    private boolean selected;

    public PoiDragItem(String title, String snippet, LatLonPoint latLonPoint, boolean selected, String adCode, String cityName) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.selected = selected;
        this.adCode = adCode;
        this.cityName = cityName;
    }

    public PoiDragItem(String title, String snippet, LatLonPoint latLonPoint, boolean selected, String adCode, String cityName, int distance) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.selected = selected;
        this.adCode = adCode;
        this.cityName = cityName;
        this.distance = distance;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDistance() {
        return distance;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Callers keeping a single selection must clear the other items' flags themselves.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
