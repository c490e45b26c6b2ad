/*
 * Holds a return code and a list of order entries under a data wrapper. Each entry keeps its
 * status and type as ints, but its money and distance as strings. serveTagsList is a List<String>,
 * the same type that TagAllFastOrderAdapter takes as its data, so it can be handed to that adapter
 * directly. There are no setters.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class AllFastOrderBean {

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

            private String address;
            private String addressLabel;
            private String detailAddress;
            /**
             * Held as a String, so it must be parsed before it can be compared or sorted as a
             * number.
             */
            private String distance;
            private String id;
            /**
             * Held as a String, unlike the int or double money fields in the activity beans.
             */
            private String minMoney;
            /**
             * Defaults to 0 when absent, so a missing status cannot be told apart from status 0.
             */
            private int orderStatus;
            /**
             * May be null when absent, and an adapter built from a null list may treat it as empty
             * or fail, depending on how the adapter handles null.
             */
            private List<String> serveTagsList;
            /**
             * A ready-made label string, so no time arithmetic is done here.
             */
            private String startTimeLabel;
            private String title;
            private int type;

            public String getAddress() {
                return address;
            }

            public String getAddressLabel() {
                return addressLabel;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getDistance() {
                return distance;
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

            public List<String> getServeTagsList() {
                return serveTagsList;
            }

            public String getStartTimeLabel() {
                return startTimeLabel;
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
