/*
 * Holds a return code and a payload with one string named first.
 */
package com.dorrolia.social.bean;

public class ServerRlBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String first;

        public String getFirst() {
            return first;
        }
    }
}
