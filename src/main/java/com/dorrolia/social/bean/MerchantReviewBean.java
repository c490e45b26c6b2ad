/*
 * One merchant review, ready for display: avatar, name, content, tag text and time as strings,
 * plus an int star value. All fields are read-only, and this class does not check the star value
 * against any range.
 */
package com.dorrolia.social.bean;

public class MerchantReviewBean {

    private String displayAvatar;
    private String displayContent;
    private String displayName;
    private String displayTagText;
    private String displayTime;
    private int star;

    public String getDisplayAvatar() {
        return displayAvatar;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayTagText() {
        return displayTagText;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public int getStar() {
        return star;
    }
}
