/*
 * Holds a code and a list of entries, each reduced to one integer status whose meaning is not set
 * here.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class PrivateInfoBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
