/*
 * Wraps a return code and a payload whose single field is an integer money amount.
 */
package com.dorrolia.social.bean;

public class PartnerBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private int money;

        public int getMoney() {
            return money;
        }
    }
}
