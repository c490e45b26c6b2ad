/*
 * Holds a reply with a return code, a message and a payload pairing a push URL with a room id,
 * both strings; nothing here checks that either is present.
 */
package com.dorrolia.social.bean;

public class PushUrlBean {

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

        private String pushUrl;
        private String roomId;

        public String getPushUrl() {
            return pushUrl;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
