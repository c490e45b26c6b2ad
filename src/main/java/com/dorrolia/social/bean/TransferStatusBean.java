/*
 * Result with msg, retcode and a DataBean holding one int, tansferStatus.
 */
package com.dorrolia.social.bean;

public class TransferStatusBean {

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

        /**
         * Reads 0 when absent, so a missing status looks the same as an explicit 0.
         */
        private int tansferStatus;

        public int getTansferStatus() {
            return tansferStatus;
        }
    }
}
