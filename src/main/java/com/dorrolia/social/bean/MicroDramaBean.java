/*
 * A status code and a DataBean whose list holds ListBean entries. Each entry is one card with id,
 * title, introduction, price label, favor flag and the owner's uid, nickname and header image.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MicroDramaBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        /**
         * Nothing here initialises the list, so it stays null until it is assigned.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String headerImg;
            private String id;
            private String introduction;
            /**
             * The only mutable field. setIsFavor lets a caller update one entry's flag in place
             * without rebuilding the list, while every other field stays read-only.
             */
            private int isFavor;
            private String nickname;
            private String priceLabel;
            private String title;
            private String uid;

            public String getHeaderImg() {
                return headerImg;
            }

            public String getId() {
                return id;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getIsFavor() {
                return isFavor;
            }

            public void setIsFavor(int isFavor) {
                this.isFavor = isFavor;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPriceLabel() {
                return priceLabel;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
