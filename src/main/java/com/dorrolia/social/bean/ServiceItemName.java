/*
 * Result keyed by code rather than retcode, whose DataBean keeps the snake_case names door_status
 * and item_name as field names.
 */
package com.dorrolia.social.bean;

public class ServiceItemName {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * door_status is an int and reads 0 when absent.
         */
        private int door_status;
        private String item_name;

        public int getDoor_status() {
            return door_status;
        }

        public String getItem_name() {
            return item_name;
        }
    }
}
