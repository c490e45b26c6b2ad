/*
 * Result with an int code and a DataBean carrying a single secretKey string, which is null when
 * the payload omitted it.
 */
package com.dorrolia.social.bean;

public class ShareCodeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String secretKey;

        public String getSecretKey() {
            return secretKey;
        }
    }
}
