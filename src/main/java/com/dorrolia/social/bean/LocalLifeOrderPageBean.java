/*
 * Holds a paged order-list response whose items reuse LocalLifeOrderDetailBean.DataBean, so list
 * entries resolve fields and derive statuses and actions the same way the detail screen does.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class LocalLifeOrderPageBean {

    private int retcode;
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Same rule as the detail bean: an omitted code reads as 0 and passes.
     */
    public boolean isSuccess() {
        return retcode == 200 || code == 0 || code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LocalLifeOrderDetailBean.DataBean> list;
        private int pageNum;
        private int pageSize;
        private int pages;
        private int total;
        private boolean hasNextPage;
        private boolean isLastPage;

        public List<LocalLifeOrderDetailBean.DataBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        /**
         * When a page count is present, it compares page numbers: page 3 of 3 gives false.
         * Otherwise a response with neither flag set reads as having more pages, because
         * isLastPage defaults to false.
         */
        public boolean hasNextPage() {
            if (pages > 0) {
                return pageNum < pages;
            }
            return hasNextPage || !isLastPage;
        }
    }
}
