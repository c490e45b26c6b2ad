/*
 * Lists head images under data with a retcode, each entry wrapping one viewUrl string.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class HeadImageBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String viewUrl;

        /**
         * The only constructor takes the URL, so there is no no-argument constructor; entries can
         * be built directly in code.
         */
        public DataBean(String viewUrl) {
            this.viewUrl = viewUrl;
        }

        public String getViewUrl() {
            return viewUrl;
        }
    }
}
