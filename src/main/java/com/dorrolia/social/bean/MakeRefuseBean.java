/*
 * Status-only response with the same shape as the cancel result: a message and a return code.
 */
package com.dorrolia.social.bean;

public class MakeRefuseBean {

    private String msg;
    private int retcode;

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }
}
