/*
 * Event carrying a message; nothing shown sets position, so getPosition returns 0 unless it is set
 * reflectively.
 */
package com.dorrolia.social.bean.event;

public class TCVodPlayerFragmentEvent {

    private String message;
    private int position;

    public TCVodPlayerFragmentEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }
}
