/*
 * Plain holder for one media entry: a type code, sort position, vod id, cover and view URLs, and a
 * voice length kept as text. Accessors read and write the fields directly without checks.
 */
package com.dorrolia.social.bean;

public class ProdPhotosBean {
    /**
     * The int type and sort are stored as given. This class neither interprets the type codes nor
     * sorts entries.
     */
    private int type;
    private int sort;
    private String vodId;
    private String vodCoverUrl;
    private String viewUrl;
    private String s;
    private String voiceLength;

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getVodCoverUrl() {
        return vodCoverUrl;
    }

    public void setVodCoverUrl(String vodCoverUrl) {
        this.vodCoverUrl = vodCoverUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
