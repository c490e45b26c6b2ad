/*
 * Holds a return code and a list of currency and amount pairs. The fields are private and have no
 * setters, so they can only be filled by reflection; any field left unfilled stays null or 0.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class AccountBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String currency;
        /**
         * Stored as a double, so an amount may carry binary rounding error.
         */
        private double money;

        public String getCurrency() {
            return currency;
        }

        public double getMoney() {
            return money;
        }
    }
}
