/*
 * Holds one string value, sms_verify_code, exposed through a plain getter and setter pair.
 */
package com.dorrolia.social.bean;

public class AddDataJson {
    private String sms_verify_code;

    public String getSms_verify_code() {
        return sms_verify_code;
    }

    public void setSms_verify_code(String sms_verify_code) {
        this.sms_verify_code = sms_verify_code;
    }

}
