/*
 * Immutable event describing a video: an int type, an id, a cover and a path, all set once by the
 * constructor.
 */
package com.dorrolia.social.bean.event;

public class AddVideoEvent {

    private String cover;
    private String id;
    private String path;
    private int type;

    /**
     * Arguments run type, id, cover, path, which differs from the field order, so check the order
     * when calling.
     */
    public AddVideoEvent(int type, String id, String cover, String path) {
        this.type = type;
        this.id = id;
        this.cover = cover;
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
