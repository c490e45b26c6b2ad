/*
 * A plain data holder for an "active" custom message. It has five public string fields, each with
 * a getter and setter, plus two constructors: one takes no arguments and the other fills four of
 * the five fields.
 */
package com.android.base.bean;

public class CustomActiveMessage {
    /**
     * Every field is public, so other code can read or write it directly as well as through the
     * accessors below.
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

    public CustomActiveMessage() {
    }

    /**
     * businessID is left null here, so a caller that needs it must call setBusinessID after
     * construction.
     */
    public CustomActiveMessage(String customType, String activeId, String activeTitle, String thumb) {
        this.customType = customType;
        this.activeId = activeId;
        this.activeTitle = activeTitle;
        this.thumb = thumb;
    }


}
