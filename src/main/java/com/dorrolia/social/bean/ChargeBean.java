/*
 * Models a list of charge options under a code; each option has an id, a money amount, a name and
 * a selected flag. Unlike the reply fields, money, name and selected have setters, so callers can
 * edit options in place and mark which one is chosen.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ChargeBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private double money;
        private String name;
        private boolean selected;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
