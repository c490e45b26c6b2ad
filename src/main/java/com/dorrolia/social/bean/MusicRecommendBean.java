/*
 * Like MusicBean, except that the list of MusicItemBean entries is the data field itself, with no
 * DataBean wrapper.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MusicRecommendBean {

    private List<MusicItemBean> data;
    private int retcode;

    public List<MusicItemBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
