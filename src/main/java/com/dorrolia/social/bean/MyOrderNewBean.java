/*
 * Holds an int code and a list of DataBean entries, each pairing an int orderType with three
 * nested records: a service order with its own address record, and two notice records,
 * ServeNoticeCatchV0Bean and ServeNoticeVOBean. The class does not link orderType to which nested
 * record is present, so any of the three getters may return null. No field is assigned here, so
 * strings default to null, ints to 0 and doubles to 0.0.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyOrderNewBean {

    /**
     * data is the list itself at the top level, unlike the beans that wrap their list inside a
     * DataBean, so getData returns the entries directly.
     */
    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        /**
         * orderType is a plain int with no constant set or range check in this class; 0 is also
         * what an unassigned entry yields.
         */
        private int orderType;
        /**
         * serveNoticeCatchV0 ends in a digit zero and serveNoticeVO in the letter O; they are
         * distinct members of distinct types.
         */
        private ServeNoticeCatchV0Bean serveNoticeCatchV0;
        private ServeNoticeVOBean serveNoticeVO;
        private ServiceOrderBean serviceOrder;

        public int getOrderType() {
            return orderType;
        }

        public ServeNoticeCatchV0Bean getServeNoticeCatchV0() {
            return serveNoticeCatchV0;
        }

        public ServeNoticeVOBean getServeNoticeVO() {
            return serveNoticeVO;
        }

        public ServiceOrderBean getServiceOrder() {
            return serviceOrder;
        }

        public static class ServiceOrderBean {

            /**
             * serveStatus, orderStatus and payStatus are ints, while doorStatus, evalStatus and
             * provideEvalStatus are strings, so status checks need comparisons of different types.
             */
            private int serveStatus;
            /**
             * userAddress holds coordinates as doubles, whereas the lat and lnt fields below are
             * strings; the two pairs are stored independently and nothing here keeps them equal.
             */
            private UserAddressBean userAddress;
            private int orderStatus;
            private String address;
            /**
             * amount and totalAmount are strings, so arithmetic on them needs parsing; nothing
             * here relates one to the other.
             */
            private String amount;
            private String doorStatus;
            private String evalStatus;
            /**
             * freeDistance and serveDistance are strings with no unit attached in this class.
             */
            private String freeDistance;
            private String headerImg;
            private String lat;
            private String lnt;
            private String nickname;
            private String orderId;
            private String orderNo;
            private int payStatus;
            /**
             * priceUnit is an int code that reads 0 when unset; its values are not defined in this
             * class.
             */
            private int priceUnit;
            private String prodId;
            private String prodName;
            private String provideEvalStatus;
            private String provideUid;
            private String serveDay;
            private String serveDistance;
            private String startTime;
            private String totalAmount;
            private String uid;

            public int getServeStatus() {
                return serveStatus;
            }

            public UserAddressBean getUserAddress() {
                return userAddress;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getAddress() {
                return address;
            }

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

            public String getStartTime() {
                return startTime;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getUid() {
                return uid;
            }

            /**
             * Nested address record with numeric coordinates; unset doubles read 0.0, which cannot
             * be told apart from a real zero coordinate.
             */
            public static class UserAddressBean {

                private double lat;
                private double lnt;
                private String address;

                public double getLat() {
                    return lat;
                }

                public double getLnt() {
                    return lnt;
                }

                public String getAddress() {
                    return address;
                }
            }
        }

        /**
         * Notice record identified by serveNoticeId; it names its longitude lng where the service
         * order uses lnt, and keeps address, order status and start time as label strings.
         */
        public static class ServeNoticeCatchV0Bean {

            private String addressLabel;
            private String headerImg;
            private double lat;
            private double lng;
            private String minMoney;
            private String nickName;
            private String orderStatusLabel;
            private String publishUid;
            private String serveNoticeId;
            private String startTimeLabel;
            private String title;

            public String getAddressLabel() {
                return addressLabel;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public String getMinMoney() {
                return minMoney;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOrderStatusLabel() {
                return orderStatusLabel;
            }

            public String getPublishUid() {
                return publishUid;
            }

            public String getServeNoticeId() {
                return serveNoticeId;
            }

            public String getStartTimeLabel() {
                return startTimeLabel;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Notice record carrying both a nickName and separate server fields (serverUid,
         * serverNickName, serverHeaderImg) alongside provideUid, with order and pay status as
         * ints.
         */
        public static class ServeNoticeVOBean {

            private String id;
            private String minMoney;
            private String nickName;
            private String orderNo;
            /**
             * orderStatus and orderStatusLabel are stored separately; nothing here derives one
             * from the other, so they can disagree.
             */
            private int orderStatus;
            private String orderStatusLabel;
            private int payStatus;
            private String provideUid;
            private String serverHeaderImg;
            private String serverNickName;
            private String serverUid;
            private String startTimeLabel;
            private String title;

            public String getId() {
                return id;
            }

            public String getMinMoney() {
                return minMoney;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOrderNo() {
                return orderNo;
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

            public String getProvideUid() {
                return provideUid;
            }

            public String getServerHeaderImg() {
                return serverHeaderImg;
            }

            public String getServerNickName() {
                return serverNickName;
            }

            public String getServerUid() {
                return serverUid;
            }

            public String getStartTimeLabel() {
                return startTimeLabel;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
