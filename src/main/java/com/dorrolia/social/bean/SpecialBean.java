/*
 * List result of entries, each with a bannerUrl, name, note, detail text, id and an int type.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class SpecialBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String bannerUrl;
        private String detail;
        private String id;
        private String name;
        private String note;
        /**
         * type is a bare int code whose values are not named here. An absent type reads as 0,
         * which a caller cannot tell apart from an explicit 0.
         */
        private int type;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public int getType() {
            return type;
        }
    }
}
