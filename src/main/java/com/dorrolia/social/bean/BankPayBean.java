/*
 * Holds a return code and a top-level msg, with payment parameters nested under data. The
 * parameters carry their own msg, alongside a URL, a prePayTn and a payState. Each level may be
 * null. There are no setters.
 */
package com.dorrolia.social.bean;

public class BankPayBean {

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

        private PaymentParamsBean paymentParams;

        public PaymentParamsBean getPaymentParams() {
            return paymentParams;
        }

        public static class PaymentParamsBean {

            private String url;
            private String prePayTn;
            /**
             * Held as a String, so comparisons must use equals and not ==.
             */
            private String payState;
            /**
             * This is separate from the outer msg, and the two can hold different text.
             */
            private String msg;

            public String getUrl() {
                return url;
            }

            public String getPrePayTn() {
                return prePayTn;
            }

            public String getPayState() {
                return payState;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
