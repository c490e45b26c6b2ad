/*
 * Models a video category list response: a status code and categories, each with a name, icon and
 * id.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class VideoTypeBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String cateName;
        private String icon;
        private String id;
        private boolean selected;

        public String getCateName() {
            return cateName;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The selected flag is the only mutable field, so a highlight can move between categories
         * without reparsing.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
