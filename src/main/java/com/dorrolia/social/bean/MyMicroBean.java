/*
 * Wraps an int code and a DataBean holding a list of ListBean entries, each with strings such as
 * title, createTime and visitCount and two ints, isAudit and status. Callers walk getData,
 * getList, then each entry, and must check each level for null because nothing here fills the
 * fields.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyMicroBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String createTime;
            private String id;
            private int isAudit;
            private String priceLabel;
            private int status;
            private String title;
            private String visitCount;

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public int getIsAudit() {
                return isAudit;
            }

            public String getPriceLabel() {
                return priceLabel;
            }

            public int getStatus() {
                return status;
            }

            /**
             * status is the only settable field, which lets a caller update one entry in place
             * without replacing the list.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public String getVisitCount() {
                return visitCount;
            }
        }
    }
}
