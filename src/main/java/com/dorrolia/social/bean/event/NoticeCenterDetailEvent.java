/*
 * Carries no data; receivers react to its arrival alone.
 */
package com.dorrolia.social.bean.event;

public class NoticeCenterDetailEvent {

    public NoticeCenterDetailEvent() {
    }
}
