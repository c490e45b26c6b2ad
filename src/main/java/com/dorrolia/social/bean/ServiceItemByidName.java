/*
 * Result whose data is a bare String rather than a nested object, next to a retcode.
 */
package com.dorrolia.social.bean;

public class ServiceItemByidName {

    private String data;
    private int retcode;

    public String getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
