/*
 * A plain data holder for a video message. It stores a business ID, a custom type, a video ID, a
 * title and a thumbnail string, with accessors and two constructors.
 */
package com.android.base.bean;

public class CustomVideoMessage {
    /**
     * Each field is public and starts null until a constructor or setter assigns it.
     */
    public String businessID;
    public String customType;
    public String vodId;
    public String vodTitle;
    public String thumb;

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getVodTitle() {
        return vodTitle;
    }

    public void setVodTitle(String vodTitle) {
        this.vodTitle = vodTitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public CustomVideoMessage() {
    }

    /**
     * Fills everything except businessID, which stays null until setBusinessID is called.
     */
    public CustomVideoMessage(String customType, String vodId, String vodTitle, String thumb) {
        this.customType = customType;
        this.vodId = vodId;
        this.vodTitle = vodTitle;
        this.thumb = thumb;
    }
}
