/*
 * Generic reply wrapper pairing a retcode and msg with a payload of type T that is null when
 * absent.
 */
package com.dorrolia.social.bean;

public class BaseEntity<T> {

    private int retcode;
    private String msg;
    private T data;

    public int getRetcode() {
        return retcode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
