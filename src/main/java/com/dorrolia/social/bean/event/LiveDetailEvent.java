/*
 * Event with no fields; posting it is the whole signal.
 */
package com.dorrolia.social.bean.event;

public class LiveDetailEvent {

    public LiveDetailEvent() {
    }
}
