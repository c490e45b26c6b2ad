/*
 * Holds a return code, a message and three integer counts: count, doingCount and pendingCount.
 * Nothing here checks that count is at least the other two.
 */
package com.dorrolia.social.bean;

public class ServerNumBean {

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

        private int count;
        private int doingCount;
        private int pendingCount;

        public int getCount() {
            return count;
        }

        public int getDoingCount() {
            return doingCount;
        }

        public int getPendingCount() {
            return pendingCount;
        }
    }
}
