/*
 * Holds a single read-only int type, which is 0 when never assigned.
 */
package com.dorrolia.social.bean;

public class GoBackBean {

    private int type;

    public int getType() {
        return type;
    }
}
