/*
 * Wraps one int, message, set by the constructor. The field is public, so callers may bypass
 * setMessage.
 */
package com.dorrolia.social.bean;

public class ContactsEvent {
    public int message ;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public ContactsEvent(int message) {
        this.message = message;
    }


}
