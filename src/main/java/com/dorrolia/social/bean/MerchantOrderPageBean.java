package com.dorrolia.social.bean;

public class MerchantOrderPageBean {

    private String data;
    private String msg;
    private int retcode;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }
}
