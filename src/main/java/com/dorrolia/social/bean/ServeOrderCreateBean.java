/*
 * The id sits inside a payload next to a return code and a message; data stays null unless filled,
 * so check it before calling getOrderId().
 */
package com.dorrolia.social.bean;

/**
 * Reply of the service-order create call: the new order's id.
 */
public class ServeOrderCreateBean {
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
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
