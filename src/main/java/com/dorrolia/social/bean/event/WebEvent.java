/*
 * Immutable event with an int type plus either a message or an id, title and cover.
 */
package com.dorrolia.social.bean.event;

public class WebEvent {

    private String cover;
    private String id;
    private String message;
    private String title;
    private int type;

    /**
     * Only type and message are set here; id, title and cover stay null.
     */
    public WebEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    /**
     * This form leaves message null.
     */
    public WebEvent(int type, String id, String title, String cover) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
