/*
 * Holds a single read-only headerImg string, which is null when never assigned.
 */
package com.dorrolia.social.bean;

public class HeaderBean {

    private String headerImg;

    public String getHeaderImg() {
        return headerImg;
    }
}
