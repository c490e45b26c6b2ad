/*
 * Holds an int code and a DataBean wrapping a list of ListBean order entries; each entry has the
 * same fields as MyOrderNewBean's ServiceOrderBean except its address string, including a nested
 * UserAddressBean. Nothing assigns any field here, so callers go through getData, getList, then
 * each entry, checking every level for null.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyServiceOrderBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        /**
         * The list is wrapped in DataBean, unlike MyOrderNewBean, whose data is itself the list,
         * so the same order fields are reached one level deeper.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * amount and totalAmount are strings; nothing here relates them or checks that they
             * parse as numbers.
             */
            private String amount;
            private String doorStatus;
            private String evalStatus;
            private String freeDistance;
            private String headerImg;
            /**
             * lat and lnt are strings here, while UserAddressBean holds lat and lnt as doubles;
             * the two pairs are independent and nothing keeps them in step.
             */
            private String lat;
            private String lnt;
            private String nickname;
            private String orderId;
            private String orderNo;
            /**
             * orderStatus, payStatus, priceUnit and serveStatus are ints that read 0 when unset;
             * doorStatus, evalStatus and provideEvalStatus are strings, so status checks use
             * different comparisons.
             */
            private int orderStatus;
            private int payStatus;
            private int priceUnit;
            private String prodId;
            private String prodName;
            private String provideEvalStatus;
            private String provideUid;
            private String serveDay;
            private String serveDistance;
            private int serveStatus;
            private String startTime;
            private String totalAmount;
            private String uid;
            /**
             * userAddress can be null for an entry without a nested address, so its getters need a
             * guard.
             */
            private UserAddressBean userAddress;

            public String getAmount() {
                return amount;
            }

            public String getDoorStatus() {
                return doorStatus;
            }

            public String getEvalStatus() {
                return evalStatus;
            }

            public String getFreeDistance() {
                return freeDistance;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getLat() {
                return lat;
            }

            public String getLnt() {
                return lnt;
            }

            public String getNickname() {
                return nickname;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getPriceUnit() {
                return priceUnit;
            }

            public String getProdId() {
                return prodId;
            }

            public String getProdName() {
                return prodName;
            }

            public String getProvideEvalStatus() {
                return provideEvalStatus;
            }

            public String getProvideUid() {
                return provideUid;
            }

            public String getServeDay() {
                return serveDay;
            }

            public String getServeDistance() {
                return serveDistance;
            }

            public int getServeStatus() {
                return serveStatus;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getUid() {
                return uid;
            }

            public UserAddressBean getUserAddress() {
                return userAddress;
            }

            /**
             * Nested address with primitive double coordinates, which read 0.0 when unset, so an
             * unset position cannot be told apart from a real 0.0, 0.0 point.
             */
            public static class UserAddressBean {

                private String address;
                private double lat;
                private double lnt;

                public String getAddress() {
                    return address;
                }

                public double getLat() {
                    return lat;
                }

                public double getLnt() {
                    return lnt;
                }
            }
        }
    }
}
