/*
 * Holds the reply to sending a red packet: a return code, a message and a payload with the new
 * redpacketId and a transferId, both strings.
 */
package com.dorrolia.social.bean;

public class SendRedSuccessBean {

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

        private String redpacketId;
        private String transferId;

        public String getRedpacketId() {
            return redpacketId;
        }

        public String getTransferId() {
            return transferId;
        }
    }
}
