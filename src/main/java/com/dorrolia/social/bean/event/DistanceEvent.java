/*
 * Holds an integer id, a boolean flag, longitude and latitude strings, and category and city ids
 * as one mutable value object. The full constructor sets all six. The one-argument constructor
 * sets only the id and leaves the rest at Java defaults: false for the flag, null for the strings.
 */
package com.dorrolia.social.bean.event;

public class DistanceEvent {
    private int idNo;
    private boolean flag;
    private String lng;
    private String lat;
    private String cateId;
    private String cityId;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getIdNo() {
        return idNo;
    }

    public void setIdNo(int idNo) {
        this.idNo = idNo;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    /**
     * The parameter order puts cityId before cateId, unlike the field order, so callers must pass
     * the city id fifth and the category id sixth.
     */
    public DistanceEvent(int idNo, boolean flag, String lng, String lat, String cityId, String cateId) {
        this.idNo = idNo;
        this.flag = flag;
        this.lng = lng;
        this.lat = lat;
        this.cateId = cateId;
        this.cityId = cityId;
    }

    public DistanceEvent(int idNo) {
        this.idNo = idNo;
    }

}
