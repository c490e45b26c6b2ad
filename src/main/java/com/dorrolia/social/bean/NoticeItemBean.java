/*
 * Flat record of notice strings (address, counts, money bounds, time, title) plus an int moneyType
 * and a mutable chceked flag. Only chceked has a setter; the other fields are read-only and
 * unassigned here, so they read null or 0.
 */
package com.dorrolia.social.bean;

public class NoticeItemBean {

    private String address;
    /**
     * collectNum, enterNum and visitNum are strings, so sorting or adding them needs parsing
     * first.
     */
    private String collectNum;
    private String createTime;
    private String enterNum;
    private String faceUrl;
    private String id;
    private String maxMoney;
    private String minMoney;
    private int moneyType;
    private String moneyUnit;
    private String title;
    private String visitNum;
    /**
     * chceked starts false and is the one value a caller can change for each entry.
     */
    private boolean chceked;

    public String getAddress() {
        return address;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEnterNum() {
        return enterNum;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getId() {
        return id;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public String getTitle() {
        return title;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public boolean isChceked() {
        return chceked;
    }

    public void setChceked(boolean chceked) {
        this.chceked = chceked;
    }
}
