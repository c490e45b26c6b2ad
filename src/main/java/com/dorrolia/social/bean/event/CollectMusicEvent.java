/*
 * Immutable event carrying one message string, fixed by the constructor.
 */
package com.dorrolia.social.bean.event;

public class CollectMusicEvent {

    private String message;

    public CollectMusicEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
