/*
 * The order string sits three levels deep, under data, then paymentParams, then aliPayOrderStr.
 * Each of those levels may be null, so every level must be checked in turn before the string is
 * used.
 */
package com.dorrolia.social.bean;

public class AliPayInfo {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private PaymentParamsBean paymentParams;

        public PaymentParamsBean getPaymentParams() {
            return paymentParams;
        }

        public static class PaymentParamsBean {

            private String aliPayOrderStr;

            public String getAliPayOrderStr() {
                return aliPayOrderStr;
            }
        }
    }
}
