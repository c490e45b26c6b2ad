package com.android.base.event;

/**
 * Immutable event payload with no setters, so every value is fixed at construction. The
 * one-argument form sets only message and leaves name, linkUrl and musicId null and position 0.
 * The five-argument form fills every field.
 */
public class TCVideoRecordEvent {

    private String message;
    private String name;
    private String linkUrl;
    private String musicId;
    private int position;

    public TCVideoRecordEvent(String message) {
        this.message = message;
    }

    public TCVideoRecordEvent(String message, String name, String linkUrl, String musicId, int position) {
        this.message = message;
        this.name = name;
        this.linkUrl = linkUrl;
        this.musicId = musicId;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public int getPosition() {
        return position;
    }
}
