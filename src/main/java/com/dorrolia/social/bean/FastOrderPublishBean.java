/*
 * Returns the result of publishing an order: data holds the new orderId and a WXParams object of
 * payment parameters, next to msg and retcode. data is null when absent, so check it before
 * reading either.
 */
package com.dorrolia.social.bean;

public class FastOrderPublishBean {

    private DataBean data;
    private String msg;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private WXParams paymentParams;
        private String orderId;

        public WXParams getPaymentParams() {
            return paymentParams;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
