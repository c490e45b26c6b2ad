/*
 * Wraps an int code and a DataBean whose list holds NoticeItemBean objects from the same package,
 * so entries are reached through getData, then getList.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class NoticeCenterBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<NoticeItemBean> list;

        public List<NoticeItemBean> getList() {
            return list;
        }
    }
}
