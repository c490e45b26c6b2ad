/*
 * Holds an enter-room reply: a LiveItemBean payload in data plus an int retcode, both read through
 * getters only.
 */
package com.dorrolia.social.bean;

public class EnterRoomInfo {

    private LiveItemBean data;
    private int retcode;

    public LiveItemBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
