/*
 * Holds a return code, a message and a payload with two integers, packetStatus and myStatus, whose
 * values are not defined in this type.
 */
package com.dorrolia.social.bean;

public class RedStatusBean {

    private DataBean data;
    private String msg;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private int packetStatus;
        private int myStatus;

        public int getPacketStatus() {
            return packetStatus;
        }

        public int getMyStatus() {
            return myStatus;
        }
    }
}
