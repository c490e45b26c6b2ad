/*
 * Event with one message string; no constructor or setter assigns it.
 */
package com.dorrolia.social.bean.event;

public class ActiveMainFragmentEvent {

    private String message;

    public String getMessage() {
        return message;
    }
}
