/*
 * Wraps a payment response: a status retcode and a data block whose paymentParams is a WXParams
 * object.
 */
package com.dorrolia.social.bean;

public class WxPayInfo {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private WXParams paymentParams;

        public WXParams getPaymentParams() {
            return paymentParams;
        }
    }
}
