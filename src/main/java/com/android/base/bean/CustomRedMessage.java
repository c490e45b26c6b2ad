/*
 * A plain data holder for a red packet message. It carries a packet ID, a custom type, a title and
 * an int type, with getters, setters and three constructors.
 */
package com.android.base.bean;

public class CustomRedMessage {

    public String redpacketId;

    public String getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public String customType;
    public String title;

    /**
     * Being a primitive int, it defaults to 0 when a constructor does not set it.
     */
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CustomRedMessage() {
    }

    /**
     * Leaves type at 0 and redpacketId null; no constructor sets redpacketId, so it always has to
     * be set afterwards.
     */
    public CustomRedMessage(String customType, String title) {
        this.customType = customType;
        this.title = title;
    }

    public CustomRedMessage(String customType, String title, int type) {
        this.customType = customType;
        this.title = title;
        this.type = type;
    }
}
