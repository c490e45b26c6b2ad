/*
 * Data holder for one banner entry. All three values are set only in the constructor and read
 * through getters. Being Serializable, it can be put in an Intent or Bundle.
 */
package com.dorrolia.social.widget.banner;

import java.io.Serializable;

/**
 * One banner entry: item type 1 is a video (url plus cover), 2 an image (cover only, or url).
 */
public class VideoMultyItem implements Serializable {

    private String url;
    private int itemType;
    private String coverUrl;

    public VideoMultyItem(String url, int itemType, String coverUrl) {
        this.url = url;
        this.itemType = itemType;
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getItemType() {
        return itemType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
