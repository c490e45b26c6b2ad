/*
 * Mutable holder of five strings: lat, lon, title, businessID and a public customType. The
 * coordinates are kept as text, and nothing here parses or checks them. Every field has a setter.
 * Only lat, lon and title have getters, so businessID can be written but not read back through
 * this class.
 */
package com.android.base.bean;

public class CustomAddressActiveMessage {

    public String customType;
    private String lat;
    private String lon;
    private String title;
    private String businessID;

    public CustomAddressActiveMessage() {
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }
}
