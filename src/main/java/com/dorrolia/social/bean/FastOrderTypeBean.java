/*
 * Lists order categories under data with a retcode; each entry has a name, count, door-status
 * code, icon, id and a flag.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class FastOrderTypeBean {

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
        private int count;
        private int doorStatus;
        private String icon;
        private String id;
        /**
         * flag is the only field with a setter, so it is the one value that can change after
         * parsing; everything else stays as received, and flag starts false when absent.
         */
        private boolean flag;

        public String getCateName() {
            return cateName;
        }

        public int getCount() {
            return count;
        }

        public int getDoorStatus() {
            return doorStatus;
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

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
