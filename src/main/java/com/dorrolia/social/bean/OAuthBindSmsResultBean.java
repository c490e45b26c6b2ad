/*
 * Carries the reply to an SMS step of account binding: a return code, an error message and a
 * payload with a masked mobile number, a verify ticket and two integer timers. Every field is
 * read-only through getters.
 */
package com.dorrolia.social.bean;

public class OAuthBindSmsResultBean {

    private DataBean data;
    private String errorMessage;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private int expiresIn;
        private String maskedMobile;
        private int resendAfter;
        private String smsVerifyTicket;

        public int getExpiresIn() {
            return expiresIn;
        }

        public String getMaskedMobile() {
            return maskedMobile;
        }

        public int getResendAfter() {
            return resendAfter;
        }

        public String getSmsVerifyTicket() {
            return smsVerifyTicket;
        }
    }
}
