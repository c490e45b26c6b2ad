/*
 * Holds two ints, data and retcode; both read 0 when absent, so an absent value cannot be told
 * apart from 0.
 */
package com.dorrolia.social.bean;

public class BankBean {

    private int data;
    private int retcode;

    public int getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
