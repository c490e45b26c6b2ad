/*
 * Mutable value object for account and location status. It holds company and auth flags as ints, a
 * VIP boolean, company and city names, a city id and a load flag. Each constructor fills one group
 * (city, the three status flags, the company flag alone, or the load flag) and leaves the rest at
 * Java defaults. Receivers therefore need to know which constructor built an instance to know
 * which fields carry real values.
 */
package com.dorrolia.social.bean.event;

public class StatusEvent {
    private int isCompany;
    private boolean isVip;
    private String companyName;
    private int isAuthed;
    private String cityName;
    private String cityId;
    private String loadFlag;

    public String getLoadFlag() {
        return loadFlag;
    }

    public void setLoadFlag(String loadFlag) {
        this.loadFlag = loadFlag;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getIsAuthed() {
        return isAuthed;
    }

    public void setIsAuthed(int isAuthed) {
        this.isAuthed = isAuthed;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getIsCompany() {
        return isCompany;
    }

    public void setIsCompany(int isCompany) {
        this.isCompany = isCompany;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * The two String constructors are told apart by arity: two strings set the city id and then
     * the city name, while a single string sets the load flag.
     */
    public StatusEvent(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public StatusEvent(int isCompany, boolean isVip, int isAuthed) {
        this.isCompany = isCompany;
        this.isVip = isVip;
        this.isAuthed = isAuthed;
    }

    public StatusEvent(int isCompany) {
        this.isCompany = isCompany;
    }

    public StatusEvent(String loadFlag) {
        this.loadFlag = loadFlag;
    }

}
