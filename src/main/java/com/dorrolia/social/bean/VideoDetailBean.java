/*
 * Result whose data is a single VideoInfoBean, next to a retcode.
 */
package com.dorrolia.social.bean;

public class VideoDetailBean {

    private VideoInfoBean data;
    private int retcode;

    public VideoInfoBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
