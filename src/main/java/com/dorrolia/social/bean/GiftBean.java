/*
 * Lists gifts under data with an int code; each gift has an icon, name, long id, coin cost, swf
 * string and a selected flag.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class GiftBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String giftIcon;
        private String giftName;
        private long id;
        /**
         * needCoin is an int capped at 2147483647, so summing many costs in int can overflow.
         */
        private int needCoin;
        private String swf;
        /**
         * selected is the only mutable field and starts false, so a selection stays on this object
         * until it is set again.
         */
        private boolean selected;

        public String getGiftIcon() {
            return giftIcon;
        }

        public String getGiftName() {
            return giftName;
        }

        public long getId() {
            return id;
        }

        public int getNeedCoin() {
            return needCoin;
        }

        public String getSwf() {
            return swf;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
