/*
 * Holds a single latest record in data, with id and startTime both as strings, beside a retcode.
 * data is null when absent, so check it before reading either field.
 */
package com.dorrolia.social.bean;

public class FastLatestBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String id;
        private String startTime;

        public String getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
