/*
 * Lists holiday entries under data with a retcode. Unlike most beans here, each entry has a public
 * no-argument constructor and a setter for every field, so entries can be built and edited in code
 * as well as parsed.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class HolidayBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String desc;
        private int id;
        private String name;
        /**
         * select starts false and is changed through setSelect, so a list can keep a choice for
         * each entry.
         */
        private boolean select;

        public DataBean() {
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
