/*
 * The outer class holds no fields; only its nested DataBean carries data: two strings and a
 * boolean flag that stays false unless assigned.
 */
package com.dorrolia.social.bean;

public class NearlyPersonBean {

    public static class DataBean {

        private String headerImg;
        private String nickname;
        private boolean flag;

        public String getHeaderImg() {
            return headerImg;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isFlag() {
            return flag;
        }
    }
}
