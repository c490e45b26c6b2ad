/*
 * Holds a flat set of string identifiers and a URL together with one int flag. There are no nested
 * objects and no setters, so the object is read-only once filled.
 */
package com.dorrolia.social.bean;

public class ActiveJsonBean {

    private String dealId;
    private String id;
    /**
     * Defaults to 0 when absent, which cannot be told apart from an explicit 0.
     */
    private int isClosed;
    private String leaderSource;
    private String shareCode;
    private String type;
    private String uid;
    private String url;

    public String getDealId() {
        return dealId;
    }

    public String getId() {
        return id;
    }

    public int getIsClosed() {
        return isClosed;
    }

    public String getLeaderSource() {
        return leaderSource;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }
}
