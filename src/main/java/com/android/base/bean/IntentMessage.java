/*
 * Read-only holder of content, detail, img_src, title and an int type. customType is public and
 * also has a getter. No setters are defined, so the private fields keep their defaults (null, or 0
 * for type) unless they are filled from outside these methods.
 */
package com.android.base.bean;

public class IntentMessage {

    public String customType;
    private String content;
    private String detail;
    private String img_src;
    private String title;
    private int type;

    public String getCustomType() {
        return customType;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
