/*
 * Holds just a code and a message; the code reads 0 when the reply omits it.
 */
package com.dorrolia.social.bean;

public class BaseSendBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
