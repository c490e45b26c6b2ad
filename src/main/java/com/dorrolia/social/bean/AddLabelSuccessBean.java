/*
 * Holds a return code, a message, and a list of id and tag pairs. The list may be null or empty,
 * and there are no setters.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class AddLabelSuccessBean {

    private List<DataBean> data;
    private String msg;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String id;
        private String userTag;

        public String getId() {
            return id;
        }

        public String getUserTag() {
            return userTag;
        }
    }
}
