/*
 * Models a purchasable item list: a status code and items with an id, name, coin, price, original
 * price and an int vipType. A selected flag is the only mutable field and marks the item currently
 * chosen.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class VipGoodsBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String coin;
        private String id;
        /**
         * money is a double while originalMoney and coin are strings, so comparing a price with
         * its original needs a parse first.
         */
        private double money;
        private String name;
        private String originalMoney;
        private int vipType;
        private boolean selected;

        public String getCoin() {
            return coin;
        }

        public String getId() {
            return id;
        }

        public double getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getOriginalMoney() {
            return originalMoney;
        }

        public int getVipType() {
            return vipType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
