/*
 * Generic result that carries both code and retcode, both message and msg, a success flag and an
 * untyped data Object. A caller must pick the field its endpoint fills and cast data itself.
 */
package com.dorrolia.social.bean;

public class SuccessBaseBean {

    private int code;
    private Object data;
    private String message;
    private String msg;
    private int retcode;
    private boolean success;

    public int getCode() {
        return code;
    }

    public Object getData() {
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

    public boolean isSuccess() {
        return success;
    }
}
