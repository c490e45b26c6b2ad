/*
 * Lists invite records directly under data, with no code field; each DataDTO holds buyTime,
 * headerImg, isFans, nickname and uid.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class InviteRecordBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String buyTime;
        private String headerImg;
        private int isFans;
        private String nickname;
        private String uid;

        public String getBuyTime() {
            return buyTime;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public int getIsFans() {
            return isFans;
        }

        /**
         * isFans is the one field with a setter, so a record can be updated in place after
         * parsing; it starts at 0.
         */
        public void setIsFans(int isFans) {
            this.isFans = isFans;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }
    }
}
