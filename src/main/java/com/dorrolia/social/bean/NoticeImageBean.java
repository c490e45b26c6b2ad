/*
 * Pairs an image URL with its sort position. The empty constructor allows creation before the
 * setters or a binder fill the fields.
 */
package com.dorrolia.social.bean;

public class NoticeImageBean {

    private String attacheUrl;  //图片url
    private int sortNum;   //图片排序序号

    public NoticeImageBean() {
    }

    /**
     * The sort number is stored, but no ordering is applied here.
     */
    public NoticeImageBean(String attacheUrl, int sortNum) {
        this.attacheUrl = attacheUrl;
        this.sortNum = sortNum;
    }

    public String getAttacheUrl() {
        return attacheUrl;
    }

    public void setAttacheUrl(String attacheUrl) {
        this.attacheUrl = attacheUrl;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

}
