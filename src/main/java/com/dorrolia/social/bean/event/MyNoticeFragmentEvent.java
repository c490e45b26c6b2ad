/*
 * A field-less event; only its type tells receivers what happened.
 */
package com.dorrolia.social.bean.event;

public class MyNoticeFragmentEvent {

    public MyNoticeFragmentEvent() {
    }
}
