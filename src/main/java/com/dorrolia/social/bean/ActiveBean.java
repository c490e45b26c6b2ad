/*
 * Holds one activity entry in a list and doubles as a multi-item entity for the adapter library.
 * The library's multi-item adapters call getItemType to choose a row layout. Numeric-looking
 * values are mixed between String, int and double, so callers must parse the string fields
 * themselves. Every field is read-only except the collect and enter flags.
 */
package com.dorrolia.social.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ActiveBean implements MultiItemEntity {

    private String address;
    private String ageRange;
    private String collectNum;
    private String endTime;
    private String enterNum;
    private int enterStatus;
    private String faceUrl;
    private String headerImg;
    private String heightRange;
    private String id;
    private int isCollect;
    private int isEnter;
    /**
     * Has no setter, so it keeps the value it was filled with, or 0 when absent, and every
     * unfilled entry gets the same view type.
     */
    private int itemType;
    /**
     * maxMoney is a String while minMoney is a double, so the two bounds cannot be compared
     * without first parsing maxMoney.
     */
    private String maxMoney;
    private double minMoney;
    private int moneyType;
    private String moneyUnit;
    private String nickname;
    private int personNum;
    private int sexScope;
    private String startTime;
    private int status;
    private String title;
    private int type;
    private String uid;
    private int vip;
    private String visitNum;

    public String getAddress() {
        return address;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnterNum() {
        return enterNum;
    }

    public int getEnterStatus() {
        return enterStatus;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getHeightRange() {
        return heightRange;
    }

    public String getId() {
        return id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * isCollect and isEnter are the only fields with setters, so they are the only values that can
     * change after the object is filled.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(int isEnter) {
        this.isEnter = isEnter;
    }

    /**
     * Returns the stored itemType unchanged; the value must match a type that the adapter has
     * registered a layout for.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public double getMinMoney() {
        return minMoney;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPersonNum() {
        return personNum;
    }

    public int getSexScope() {
        return sexScope;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getVip() {
        return vip;
    }

    public String getVisitNum() {
        return visitNum;
    }
}
