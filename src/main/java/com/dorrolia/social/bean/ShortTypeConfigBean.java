/*
 * List result of entries with an id and a label, plus msg and retcode.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ShortTypeConfigBean {

    private List<DataBean> data;
    private String msg;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String id;
        private String label;
        /**
         * flag is the only writable field, changed through setFlag after the list is loaded, so it
         * can be toggled on an entry while id and label stay fixed. It starts false.
         */
        private boolean flag;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
