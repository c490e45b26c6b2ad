/*
 * Models a category list reply: a retcode and a list of categories, each with an id, a name, an
 * icon, a description, a status, a selected flag and a children list of ActiveTypeBean. Categories
 * implement Serializable, so writing one also writes its children list, whose elements must then
 * be serializable too or writing fails at runtime.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;
import java.util.List;

public class ClassTypeBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean implements Serializable {

        private String cateName;
        private List<ActiveTypeBean> children;
        private String icon;
        private String id;
        /**
         * Defaults to false and has a setter so callers can mark a chosen category; it is not
         * transient, so the mark travels with a serialized category.
         */
        private boolean selected;
        /**
         * cateDesc and status can be set but this class offers no getter for either.
         */
        private String cateDesc;
        private int status;

        public DataBean() {
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public List<ActiveTypeBean> getChildren() {
            return children;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setCateDesc(String cateDesc) {
            this.cateDesc = cateDesc;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
