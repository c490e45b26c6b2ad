/*
 * Wraps a return code and a list of ActiveBean items, so each item can go straight into an adapter
 * that uses ActiveBean as its multi-item type.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ActiveSuccessBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<ActiveBean> list;

        public List<ActiveBean> getList() {
            return list;
        }
    }
}
