/*
 * One page of referral applications. Success requires a retcode of exactly 200, and the getters
 * replace null with "" for msg, "0" for total and an empty list for list.
 */
package com.dorrolia.social.bean;

import java.util.Collections;
import java.util.List;

public class ReferralApplicationPageBean {
    private int retcode;
    private String msg;
    private DataBean data;
    private String timestamp;

    public boolean isSuccess() {
        return retcode == 200;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pageNum;
        private int pageSize;
        /**
         * Kept as text, so a missing total reads as "0" rather than being parsed as a number.
         */
        private String total;
        private int pages;
        private boolean hasNextPage;
        private List<ReferralApplicationItem> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getTotal() {
            return total == null ? "0" : total;
        }

        public int getPages() {
            return pages;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ReferralApplicationItem> getList() {
            // The empty-list fallback is immutable, so callers must not add to the returned list.
            return list == null ? Collections.<ReferralApplicationItem>emptyList() : list;
        }
    }
}
