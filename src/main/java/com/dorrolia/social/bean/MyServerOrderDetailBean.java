/*
 * Holds an int code and one DataBean describing a single order in detail: times, address, amounts,
 * status codes, provider data, a list of refund records and a nested address record. Every field
 * is read-only here and none is assigned by the class. The boxed Double fields (lat, lnt,
 * totalAmount) start as null rather than 0.0, so unboxing them without a check throws
 * NullPointerException.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyServerOrderDetailBean {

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
         * The time fields (accept, cancel, create, pay, serve start, serve complete, start) are
         * plain strings; nothing here parses or orders them.
         */
        private String acceptTime;
        private String address;
        /**
         * amount, prodAmount and transAmount are strings while totalAmount is a Double; arithmetic
         * across them needs parsing and a null check, and nothing here keeps them consistent.
         */
        private String amount;
        private String cancelTime;
        private String createTime;
        private String doorStatus;
        private String evalStatus;
        private String freeDistance;
        private String headerImg;
        /**
         * lat and lnt are boxed Doubles, so a line such as double x = getLat() throws
         * NullPointerException when unset, unlike the primitive double coordinates in the other
         * order beans.
         */
        private Double lat;
        private Double lnt;
        private String nickname;
        private String note;
        private String orderNo;
        /**
         * orderStatus, payStatus, priceUnit and serveStatus are primitive ints that read 0 when
         * unset, while doorStatus, evalStatus and provideEvalStatus are strings.
         */
        private int orderStatus;
        private int payStatus;
        private String payTime;
        private int priceUnit;
        private String prodAmount;
        private String prodId;
        private String prodName;
        private String provideEvalStatus;
        private String provideMobile;
        private String provideName;
        private String provideUid;
        /**
         * refundOrders may be null or empty; each entry holds only a refundMoney string, so a
         * refund total requires the caller to parse and sum.
         */
        private List<RefundOrdersBean> refundOrders;
        private String serveCompleteTime;
        private String serveDay;
        private String serveDistance;
        private String serveStartTime;
        private int serveStatus;
        /**
         * serviceUserAddress carries only a mobile string, kept separately from the provideMobile
         * field above.
         */
        private ServiceUserAddressBean serviceUserAddress;
        private String startTime;
        private Double totalAmount;
        private String transAmount;
        private String uid;

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAddress() {
            return address;
        }

        public String getAmount() {
            return amount;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public String getCreateTime() {
            return createTime;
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

        public Double getLat() {
            return lat;
        }

        public Double getLnt() {
            return lnt;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNote() {
            return note;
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

        public String getPayTime() {
            return payTime;
        }

        public int getPriceUnit() {
            return priceUnit;
        }

        public String getProdAmount() {
            return prodAmount;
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

        public String getProvideMobile() {
            return provideMobile;
        }

        public String getProvideName() {
            return provideName;
        }

        public String getProvideUid() {
            return provideUid;
        }

        public List<RefundOrdersBean> getRefundOrders() {
            return refundOrders;
        }

        public String getServeCompleteTime() {
            return serveCompleteTime;
        }

        public String getServeDay() {
            return serveDay;
        }

        public String getServeDistance() {
            return serveDistance;
        }

        public String getServeStartTime() {
            return serveStartTime;
        }

        public int getServeStatus() {
            return serveStatus;
        }

        public ServiceUserAddressBean getServiceUserAddress() {
            return serviceUserAddress;
        }

        public String getStartTime() {
            return startTime;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public String getTransAmount() {
            return transAmount;
        }

        public String getUid() {
            return uid;
        }

        /**
         * Refund entry with one string amount; it holds no id or time.
         */
        public static class RefundOrdersBean {

            private String refundMoney;

            public String getRefundMoney() {
                return refundMoney;
            }
        }

        public static class ServiceUserAddressBean {

            private String mobile;

            public String getMobile() {
                return mobile;
            }
        }
    }
}
