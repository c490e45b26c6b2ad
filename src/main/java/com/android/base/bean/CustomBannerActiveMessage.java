/*
 * A plain data holder for a banner-style active message. It has the same five string fields as the
 * active message type, with getters, setters and two constructors. The two classes share no
 * supertype, so one cannot be passed where the other is expected.
 */
package com.android.base.bean;

public class CustomBannerActiveMessage {
    /**
     * Every field is public, so it can be set directly as well as through its setter.
     */
    public String businessID;
    public String customType;
    public String activeId;
    public String activeTitle;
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

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public CustomBannerActiveMessage() {
    }

    /**
     * businessID is not set by this constructor and stays null.
     */
    public CustomBannerActiveMessage(String customType, String activeId, String activeTitle, String thumb) {
        this.customType = customType;
        this.activeId = activeId;
        this.activeTitle = activeTitle;
        this.thumb = thumb;
    }


}
