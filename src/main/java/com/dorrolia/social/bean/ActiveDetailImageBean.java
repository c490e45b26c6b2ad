/*
 * Holds one attachment URL with its sortNum; the class does no ordering, so callers must sort by
 * sortNum themselves.
 */
package com.dorrolia.social.bean;

public class ActiveDetailImageBean {

    private String attacheUrl;
    private int sortNum;

    public String getAttacheUrl() {
        return attacheUrl;
    }

    public int getSortNum() {
        return sortNum;
    }
}
