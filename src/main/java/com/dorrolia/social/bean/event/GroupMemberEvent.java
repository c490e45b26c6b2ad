/*
 * Immutable event pairing a message string with an int type; the constructor fixes both.
 */
package com.dorrolia.social.bean.event;

public class GroupMemberEvent {

    private String message;
    private int type;

    public GroupMemberEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
