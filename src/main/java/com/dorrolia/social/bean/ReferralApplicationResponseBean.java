/*
 * Single referral application response. Only retcode 200 counts as success, msg is never null, and
 * data can be null.
 */
package com.dorrolia.social.bean;

public class ReferralApplicationResponseBean {
    private int retcode;
    private String msg;
    private ReferralApplicationItem data;
    private String timestamp;

    public boolean isSuccess() {
        return retcode == 200;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public ReferralApplicationItem getData() {
        return data;
    }
}
