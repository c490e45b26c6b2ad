/*
 * Detail response for one item: a status code, a message and a DataBean with title, description,
 * introduction, synopsis, price and price label, file URL, uid and nickname, visit count and a
 * favor flag.
 */
package com.dorrolia.social.bean;

public class MicroDetailBean {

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

    public static class DataBean {

        /**
         * An int flag rather than a boolean. This class gives its values no meaning and has no
         * setter for it, so it cannot be changed through this object.
         */
        private int isFavor;
        private String description;
        private String fileUrl;
        private String introduction;
        private String nickname;
        private String price;
        private String priceLabel;
        private String synopsis;
        private String title;
        private String uid;
        /**
         * Kept as a String, so it is neither formatted nor summed here.
         */
        private String visitCount;

        public int getIsFavor() {
            return isFavor;
        }

        public String getDescription() {
            return description;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceLabel() {
            return priceLabel;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getTitle() {
            return title;
        }

        public String getUid() {
            return uid;
        }

        public String getVisitCount() {
            return visitCount;
        }
    }
}
