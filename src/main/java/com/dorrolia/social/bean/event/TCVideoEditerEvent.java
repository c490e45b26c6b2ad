/*
 * Immutable event carrying a message, a name, a link url, a music id and an int position, all
 * fixed by its one constructor.
 */
package com.dorrolia.social.bean.event;

public class TCVideoEditerEvent {

    private String linkUrl;
    private String message;
    private String musicId;
    private String name;
    private int position;

    /**
     * Arguments run message, name, linkUrl, musicId, position; four are strings, so swapping two
     * still compiles, and callers must match this order.
     */
    public TCVideoEditerEvent(String message, String name, String linkUrl, String musicId, int position) {
        this.message = message;
        this.name = name;
        this.linkUrl = linkUrl;
        this.musicId = musicId;
        this.position = position;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
