/*
 * Result of creating an order: a success flag and a message, plus a DataBean with the order
 * number, an h5Url and the pay amount. The amount is held as a String, not as a number.
 */
package com.dorrolia.social.bean;

public class LocalLifeOrderCreateBean {

    private DataBean data;
    private String msg;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {

        private String h5Url;
        private String orderNo;
        private String payAmount;

        public String getH5Url() {
            return h5Url;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayAmount() {
            return payAmount;
        }
    }
}
