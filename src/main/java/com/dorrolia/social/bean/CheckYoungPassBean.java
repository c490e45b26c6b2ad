/*
 * Holds a msg, a retcode and a boolean result that is false both on a false reply and when the
 * field is missing.
 */
package com.dorrolia.social.bean;

public class CheckYoungPassBean {

    private String msg;
    private int retcode;
    private boolean data;

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public boolean isData() {
        return data;
    }
}
