/*
 * Holds an int code and a DataBean wrapping a list of ListBean entries; each entry mixes string
 * labels with int codes (orderStatus, payStatus, type). No setters exist and nothing assigns the
 * fields, so callers see null and 0 for anything left unset and must null-check data and list
 * before iterating.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyPublishBean {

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

            private String addressLabel;
            private String id;
            private String minMoney;
            /**
             * orderStatus and orderStatusLabel are independent fields; the label is not computed
             * from the int here, so the two can differ.
             */
            private int orderStatus;
            private String orderStatusLabel;
            private int payStatus;
            private String serverHeaderImg;
            private String serverNickName;
            private String startTime;
            private String title;
            /**
             * type is an int with no listed values in this class; 0 is also the value of an unset
             * entry.
             */
            private int type;

            public String getAddressLabel() {
                return addressLabel;
            }

            public String getId() {
                return id;
            }

            public String getMinMoney() {
                return minMoney;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getOrderStatusLabel() {
                return orderStatusLabel;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public String getServerHeaderImg() {
                return serverHeaderImg;
            }

            public String getServerNickName() {
                return serverNickName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }
        }
    }
}
