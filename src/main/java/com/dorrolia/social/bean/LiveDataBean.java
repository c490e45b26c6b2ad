/*
 * Holds one page of live-room results: an int status code plus a DataBean carrying the
 * LiveItemBean list and two paging numbers. Every field is read-only through its getter.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class LiveDataBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<LiveItemBean> list;
        private int pageNum;
        private int pages;

        public List<LiveItemBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }
    }
}
