/*
 * A status code and a DataBean of personal measurements: birthday, height, weight, shoe size and
 * threeDimensional, all kept as Strings. No units or formats are enforced, so the values are shown
 * or parsed exactly as they were stored.
 */
package com.dorrolia.social.bean;

public class ModeInfoBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String birthday;
        private String height;
        private String shoeSize;
        private String threeDimensional;
        private String weight;

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getShoeSize() {
            return shoeSize;
        }

        public String getThreeDimensional() {
            return threeDimensional;
        }

        public String getWeight() {
            return weight;
        }
    }
}
