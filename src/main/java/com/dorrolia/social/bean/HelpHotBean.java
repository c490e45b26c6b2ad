/*
 * Lists help-hot amounts under data with an int code; each entry has an int money and a selected
 * flag.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class HelpHotBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int money;
        /**
         * This flag is read-only here; HelpHotOptionBean overrides isSelected so the highlight can
         * be changed.
         */
        private boolean selected;

        public int getMoney() {
            return money;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
