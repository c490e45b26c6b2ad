/*
 * A status code and a list of DataBean entries, each pairing a picture URL with a router path
 * string. The list itself is the payload, with no page object around it.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MineAdvBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String picUrl;
        private String routerPath;

        public String getPicUrl() {
            return picUrl;
        }

        public String getRouterPath() {
            return routerPath;
        }
    }
}
