/*
 * Lists gift categories under data with an int code; each has a cateName, an int id and a selected
 * flag.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class GiftTypeBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cateName;
        private int id;
        /**
         * This is the only field with a setter; it starts false, so no category is selected until
         * code sets one.
         */
        private boolean selected;

        public String getCateName() {
            return cateName;
        }

        public int getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
