/*
 * Holds a single id string, read-only, with no setter or constructor.
 */
package com.dorrolia.social.bean;

public class WebActiveJsonBean {

    private String id;

    public String getId() {
        return id;
    }
}
