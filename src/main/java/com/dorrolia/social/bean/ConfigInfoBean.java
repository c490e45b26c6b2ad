/*
 * Wraps a list of DictionaryData records under data beside a retcode; both data and the list can
 * be null.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ConfigInfoBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<DictionaryData> list;

        public List<DictionaryData> getList() {
            return list;
        }
    }
}
