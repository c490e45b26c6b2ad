/*
 * A status code and a list of function entries, each with an action name, an image URL and a
 * router path. Compared with the advert list, it adds only the action name.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MineFunctionBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String actionName;
        private String imgUrl;
        private String routerPath;

        public String getActionName() {
            return actionName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRouterPath() {
            return routerPath;
        }
    }
}
