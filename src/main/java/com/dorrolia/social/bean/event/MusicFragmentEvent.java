/*
 * Immutable event about a music item: a message and a musicId, and optionally a status and a local
 * file path.
 */
package com.dorrolia.social.bean.event;

public class MusicFragmentEvent {

    private String localPath;
    private String message;
    private String musicId;
    private int status;

    /**
     * With this constructor, status stays 0 and localPath stays null, so receivers must not rely
     * on either.
     */
    public MusicFragmentEvent(String message, String musicId) {
        this.message = message;
        this.musicId = musicId;
    }

    public MusicFragmentEvent(String message, String musicId, int status, String localPath) {
        this.message = message;
        this.musicId = musicId;
        this.status = status;
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMessage() {
        return message;
    }

    public String getMusicId() {
        return musicId;
    }

    public int getStatus() {
        return status;
    }
}
