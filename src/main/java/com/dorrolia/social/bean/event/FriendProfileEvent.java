/*
 * Immutable event carrying a single message string, set once at construction.
 */
package com.dorrolia.social.bean.event;

public class FriendProfileEvent {

    private String message;

    public FriendProfileEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
