/*
 * Models a benefit list response: an int code and entries that each give a name, an icon and a
 * content text. No setters exist, so the fields keep whatever deserialization put in them.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class VipBenefitBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String icon;
        private String name;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
