/*
 * Carries a video's cover, id and title; it has setters and no getters, so the shown code can fill
 * it but not read it back.
 */
package com.dorrolia.social.bean;

public class VideoWebBean {

    private String cover;
    private String id;
    private String title;

    public VideoWebBean() {
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
