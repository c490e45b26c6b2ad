/*
 * Wraps a success flag and a DataBean that carries one share code string. Both are read-only.
 */
package com.dorrolia.social.bean;

public class MerchantLeaderShareCodeBean {

    private DataBean data;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {

        private String shareCode;

        public String getShareCode() {
            return shareCode;
        }
    }
}
