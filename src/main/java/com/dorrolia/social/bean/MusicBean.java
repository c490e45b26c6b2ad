/*
 * A status code and a DataBean whose list holds MusicItemBean entries. Unlike the live list, there
 * are no paging fields.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MusicBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<MusicItemBean> list;

        public List<MusicItemBean> getList() {
            return list;
        }
    }
}
