/*
 * Immutable event with a message and an optional result; the one-argument constructor leaves
 * result null, so receivers check it before use.
 */
package com.dorrolia.social.bean.event;

public class PersonEvent {

    private String message;
    private String result;

    public PersonEvent(String message) {
        this.message = message;
    }

    public PersonEvent(String message, String result) {
        this.message = message;
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
