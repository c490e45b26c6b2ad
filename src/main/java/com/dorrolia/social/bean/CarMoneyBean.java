/*
 * Nests the fare data under data beside msg and retcode, read through getters only.
 */
package com.dorrolia.social.bean;

/**
 * Reply of the travel-fare query for a booking: fare and distance in km.
 */
public class CarMoneyBean {
    private DataBean data;
    private String msg;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    /**
     * Both values are Strings, so a caller that sums or compares fares must parse them and handle
     * a null or non-numeric value.
     */
    public static class DataBean {
        private String money;
        private String distance;

        public String getMoney() {
            return money;
        }

        public String getDistance() {
            return distance;
        }
    }
}
