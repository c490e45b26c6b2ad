/*
 * Flat set of four share strings, title, subTitle, url and poster, all read-only and null when
 * absent.
 */
package com.dorrolia.social.bean;

public class UrlShareBean {

    private String poster;
    private String subTitle;
    private String title;
    private String url;

    public String getPoster() {
        return poster;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
