/*
 * Returns a roomId string inside data, with msg and retcode; data is null if the reply lacks it,
 * so getData().getRoomId() needs a null check first.
 */
package com.dorrolia.social.bean;

public class GetRoomBean {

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

        private String roomId;

        public String getRoomId() {
            return roomId;
        }
    }
}
