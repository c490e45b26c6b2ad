package com.dorrolia.social.bean;

public class BaseBean {

    private int code;
    private boolean data;
    private String message;
    private String msg;
    private int retcode;

    public int getCode() {
        return code;
    }

    public boolean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }
}
