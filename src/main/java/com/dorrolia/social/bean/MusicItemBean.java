/*
 * One track with its id, name, image, link and length, plus a like flag and client-side playback
 * and download state.
 */
package com.dorrolia.social.bean;

public class MusicItemBean {

    /**
     * localPath, progress and status are public fields that code writes directly, with no
     * accessors. status starts at 1 for every new item.
     */
    public String localPath;
    public int progress;
    public int status = 1;
    private String imgUrl;
    private int isLike;
    private String length;
    private String linkUrl;
    private String musicId;
    private String name;
    /**
     * Changed through setPlaying. This object does nothing to clear the flag on other items when
     * one starts.
     */
    private boolean playing;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getLength() {
        return length;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getName() {
        return name;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
