/*
 * Result keyed by code rather than retcode, whose DataBean holds one uploadToken string.
 */
package com.dorrolia.social.bean;

public class UploadTokenBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uploadToken;

        public String getUploadToken() {
            return uploadToken;
        }
    }
}
