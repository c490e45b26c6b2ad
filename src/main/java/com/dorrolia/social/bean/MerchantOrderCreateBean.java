/*
 * Order-creation result with a success flag, a message and a DataBean holding only the new order
 * number. Unlike the local-life variant it carries no pay amount and no URL.
 */
package com.dorrolia.social.bean;

public class MerchantOrderCreateBean {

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

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
