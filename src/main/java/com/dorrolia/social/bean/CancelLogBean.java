/*
 * Models a reply of a retcode plus a list of id and reason pairs; the list is returned as held and
 * is null if the reply omitted it.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class CancelLogBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String id;
        private String reason;

        public String getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }
    }
}
