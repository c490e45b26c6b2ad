/*
 * Holds a two-level category tree: a return code plus a list of top-level categories, each
 * carrying its own list of child categories. Both levels carry a selected flag, the only state a
 * caller can change, so selection is tracked per node while names, ids and descriptions stay as
 * received. Nothing links a parent's flag to its children's; a caller wanting them in step must
 * set each one itself.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class NoticeTypeBean {

    /**
     * Stays null unless filled from outside, and the getter returns this same list rather than a
     * copy.
     */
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
        private List<ChildrenBean> children;
        private String id;
        private boolean selected;

        public String getCateDesc() {
            return cateDesc;
        }

        public String getCateName() {
            return cateName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public String getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class ChildrenBean {

            private String cateName;
            private String id;
            private boolean selected;

            public String getCateName() {
                return cateName;
            }

            public String getId() {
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
}
