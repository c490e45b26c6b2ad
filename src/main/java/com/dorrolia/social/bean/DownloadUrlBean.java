/*
 * Holds one url string read through its getter, null when absent.
 */
package com.dorrolia.social.bean;

public class DownloadUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
