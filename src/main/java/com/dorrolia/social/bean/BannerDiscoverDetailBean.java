/*
 * Wraps one detail record under data beside a retcode; the nested record is read through getters
 * only and gets its values by reflection.
 */
package com.dorrolia.social.bean;

/**
 * Reply of the banner (adv) detail query: title, html content and the linked notice.
 */
public class BannerDiscoverDetailBean {
    private DataBean data;
    private int retcode;

    /**
     * Null when the reply carried no data object, so callers must check it before reading any
     * field.
     */
    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {
        private String advId;
        private String advTitle;
        private String content;
        private String createTime;
        /**
         * Kept as a String, unlike the double visitNum in DiscoverBean entries, so any arithmetic
         * on it needs parsing first.
         */
        private String visitNum;
        private String noticeId;

        public String getAdvId() {
            return advId;
        }

        public String getAdvTitle() {
            return advTitle;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getVisitNum() {
            return visitNum;
        }

        public String getNoticeId() {
            return noticeId;
        }
    }
}
