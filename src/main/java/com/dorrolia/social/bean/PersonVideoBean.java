/*
 * Holds one page of video entries together with the current page number and the page count, plus a
 * return code.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class PersonVideoBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<VideoInfoBean> list;
        /**
         * Comparing pageNum with pages is the only end-of-list signal here, since no hasNextPage
         * flag exists.
         */
        private int pageNum;
        private int pages;

        public List<VideoInfoBean> getList() {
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
