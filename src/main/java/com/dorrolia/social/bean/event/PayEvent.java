/*
 * Mutable payment result: an int error code, an error message and an int type, set one by one
 * through setters after the no-argument constructor.
 */
package com.dorrolia.social.bean.event;

public class PayEvent {

    private int errorCode;
    private String errorMsg;
    private int type;

    public PayEvent() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
