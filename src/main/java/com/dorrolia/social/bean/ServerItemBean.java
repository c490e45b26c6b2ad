/*
 * Holds a return code and a list of service items, each with a guide price, price unit, icon,
 * description, distance, an integer doorStatus and a check flag for selection. The only
 * constructor takes a name and a check flag and leaves every other field null or 0, so an entry
 * built locally carries just a label.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ServerItemBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private int doorStatus;
        private String guidePrice;
        private String icon;
        private String id;
        private String itemDesc;
        private String itemName;
        private int priceUnit;
        private String serveDistance;
        private boolean check;

        public DataBean(String itemName, boolean check) {
            this.itemName = itemName;
            this.check = check;
        }

        public int getDoorStatus() {
            return doorStatus;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public String getItemName() {
            return itemName;
        }

        public int getPriceUnit() {
            return priceUnit;
        }

        public String getServeDistance() {
            return serveDistance;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * check is the only field with a setter, so selection can change while the item data stays
         * as received.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
