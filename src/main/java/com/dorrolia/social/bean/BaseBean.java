/*
 * Generic reply wrapper with payload type T; it keeps both code and retcode and both message and
 * msg, and the ones a reply leaves out stay 0 or null.
 */
package com.dorrolia.social.bean;

public class BaseBean<T> {

    private int code;
    private T data;
    private String message;
    private String msg;
    private int retcode;

    public int getCode() {
        return code;
    }

    public T getData() {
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
