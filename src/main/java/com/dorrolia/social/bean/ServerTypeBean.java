/*
 * Holds a return code and a list of service categories, each with a name, description, icon, href,
 * id, an integer doorStatus and a selection flag. The public no-argument constructor, together
 * with the setters for cateName and flag, lets a caller build an entry locally while every other
 * field stays null or 0.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ServerTypeBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String cateDesc;
        private String cateName;
        private int doorStatus;
        private String href;
        private String icon;
        private String id;
        private boolean flag;

        public DataBean() {
        }

        public String getCateDesc() {
            return cateDesc;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public int getDoorStatus() {
            return doorStatus;
        }

        public String getHref() {
            return href;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public boolean isFlag() {
            return flag;
        }

        /**
         * Each entry's flag is independent, so a single-choice list must clear the other entries
         * itself.
         */
        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
