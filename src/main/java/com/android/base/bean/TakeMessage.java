/*
 * A plain data holder for a notice message: a custom type plus a notice ID and title, each with a
 * getter and setter.
 */
package com.android.base.bean;

/**
 * Only the implicit constructor exists, so all three fields start null.
 */
public class TakeMessage {
    public String customType;
    public String noticeEmplyId;
    public String noticeEmplyTitle;

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getNoticeEmplyId() {
        return noticeEmplyId;
    }

    public void setNoticeEmplyId(String noticeEmplyId) {
        this.noticeEmplyId = noticeEmplyId;
    }

    public String getNoticeEmplyTitle() {
        return noticeEmplyTitle;
    }

    public void setNoticeEmplyTitle(String noticeEmplyTitle) {
        this.noticeEmplyTitle = noticeEmplyTitle;
    }
}
