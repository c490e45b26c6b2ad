/*
 * List result of categories, each with an id, a name and a string flag.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class UserCateBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    /**
     * Every field has a setter and there is a no-argument constructor, so entries can be built and
     * edited locally as well as read from a result. flag is a String, not a boolean.
     */
    public static class DataBean {

        private String cateId;
        private String cateName;
        private String flag;

        public DataBean() {
        }

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
