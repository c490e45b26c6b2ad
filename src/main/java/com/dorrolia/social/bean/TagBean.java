/*
 * List result of tags, each with a name and a writable flag string.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class TagBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String flag;
        private String name;

        /**
         * The only constructor takes the name, so DataBean has no no-argument constructor. The
         * name cannot change afterwards, while flag stays null until setFlag is called.
         */
        public DataBean(String name) {
            this.name = name;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getName() {
            return name;
        }
    }
}
