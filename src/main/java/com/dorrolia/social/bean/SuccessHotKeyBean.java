/*
 * Result whose data is a plain list of strings, with a retcode.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class SuccessHotKeyBean {

    private List<String> data;
    private int retcode;

    public List<String> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
