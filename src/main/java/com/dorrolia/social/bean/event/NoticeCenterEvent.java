/*
 * Empty event class; its type is the entire message.
 */
package com.dorrolia.social.bean.event;

public class NoticeCenterEvent {

    public NoticeCenterEvent() {
    }
}
