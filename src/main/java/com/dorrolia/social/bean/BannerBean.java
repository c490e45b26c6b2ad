/*
 * Models a reply holding a retcode and a list of banner entries, each giving a picture URL, an
 * advert id, an activity category and a forward type with its detail. No setters exist, so the
 * fields get their values from outside the class by reflection and are read through the getters.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class BannerBean {

    private List<DataBean> data;
    private int retcode;

    /**
     * Returns the held list itself, not a copy, and null when the reply carried no data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private int activityCategory;
        private String advId;
        private String forwardDetail;
        private int forwardType;
        private String picUrl;

        public int getActivityCategory() {
            return activityCategory;
        }

        public String getAdvId() {
            return advId;
        }

        public String getForwardDetail() {
            return forwardDetail;
        }

        public int getForwardType() {
            return forwardType;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
