/*
 * Pairs a retcode with a data value that is a plain string rather than a nested object.
 */
package com.dorrolia.social.bean;

public class IntInfoBean {

    private String data;
    private int retcode;

    public String getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
