/*
 * Models a ranking board reply: a retcode and a list of entries, each naming a uid, a nickname, a
 * header image and a rankingAmount.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class BoardBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String headerImg;
        private String nickname;
        /**
         * Stored as a double, so an amount such as 0.1 is held only approximately; format it
         * before display rather than comparing for exact equality.
         */
        private double rankingAmount;
        private String uid;

        public String getHeaderImg() {
            return headerImg;
        }

        public String getNickname() {
            return nickname;
        }

        public double getRankingAmount() {
            return rankingAmount;
        }

        public String getUid() {
            return uid;
        }
    }
}
