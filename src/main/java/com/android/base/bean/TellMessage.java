/*
 * Read-only holder of content, id, pushCode, title and an int type, each behind a getter, plus a
 * public customType that also has one. Without setters, unfilled strings stay null and type stays
 * 0.
 */
package com.android.base.bean;

public class TellMessage {

    public String customType;
    private String content;
    private String id;
    private String pushCode;
    private String title;
    private int type;

    public String getCustomType() {
        return customType;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getPushCode() {
        return pushCode;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
