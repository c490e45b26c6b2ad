/*
 * Holds one address record: names, a city id, a phone field, and coordinates. There are no
 * setters.
 */
package com.dorrolia.social.bean;

public class AddressBean {

    private String address;
    private String addressName;
    private String cityId;
    private String id;
    /**
     * lat and lnt are boxed Doubles, so either can be null when absent, and unboxing a null into a
     * double throws a NullPointerException.
     */
    private Double lat;
    private Double lnt;
    private String name;
    private String tel;

    public String getAddress() {
        return address;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLnt() {
        return lnt;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
