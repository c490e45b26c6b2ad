/*
 * A page of merchant orders with a status code and a message. The nested DataBean adds the logic
 * for deciding whether there is a next page.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MerchantOrderPageBean {

    private int retcode;
    private String msg;
    private DataBean data;

    public int getRetcode() {
        return retcode;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<MerchantOrderBean> list;
        private int pageNum;
        private int pages;

        public List<MerchantOrderBean> getList() {
            return list;
        }

        /**
         * When pages is positive, it compares the current page against it, using pageNum or
         * requestPageNum when pageNum is 0: page 2 of 3 gives true and 3 of 3 gives false. When
         * pages is 0, a full page means more may exist, so 20 items for a size of 20 gives true. A
         * null list gives false.
         */
        public boolean hasNextPage(int requestPageNum, int requestPageSize) {
            int currentPage = pageNum > 0 ? pageNum : requestPageNum;
            if (pages > 0) {
                return currentPage < pages;
            }
            return list != null && list.size() >= requestPageSize;
        }
    }
}
