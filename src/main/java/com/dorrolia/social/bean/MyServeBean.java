/*
 * Holds an int code and a top-level list of DataBean entries, each a service listing with strings
 * for price, score, distances and voice data, an int priceUnit, a nested photo map and a mutable
 * chceked flag. Photos are reached through getUserPhotoMap, getPhoto, then getViewUrl for each
 * item, and each step can return null.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyServeBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String doorStatus;
        private String freeDistance;
        private String headerImg;
        private String id;
        /**
         * price, prodScore and voiceLength are strings, so numeric use needs parsing, and a
         * malformed value fails at that point rather than here.
         */
        private String price;
        private int priceUnit;
        private String prodScore;
        private String serveDesc;
        private String serveDistance;
        private String serveName;
        private String serveTitle;
        private String uid;
        private UserPhotoMapBean userPhotoMap;
        private String voiceLength;
        private String voiceUrl;
        /**
         * chceked has a setter and starts false; it is the only field a caller can change, so one
         * entry can be toggled in place.
         */
        private boolean chceked;

        public String getDoorStatus() {
            return doorStatus;
        }

        public String getFreeDistance() {
            return freeDistance;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public int getPriceUnit() {
            return priceUnit;
        }

        public String getProdScore() {
            return prodScore;
        }

        public String getServeDesc() {
            return serveDesc;
        }

        public String getServeDistance() {
            return serveDistance;
        }

        public String getServeName() {
            return serveName;
        }

        public String getServeTitle() {
            return serveTitle;
        }

        public String getUid() {
            return uid;
        }

        public UserPhotoMapBean getUserPhotoMap() {
            return userPhotoMap;
        }

        public String getVoiceLength() {
            return voiceLength;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public boolean isChceked() {
            return chceked;
        }

        public void setChceked(boolean chceked) {
            this.chceked = chceked;
        }

        /**
         * The photo list sits inside its own object, so a null map object and a null list are two
         * separate cases to handle before iterating.
         */
        public static class UserPhotoMapBean {

            private List<PhotoBean> photo;

            public List<PhotoBean> getPhoto() {
                return photo;
            }

            /**
             * Each photo carries only a viewUrl string.
             */
            public static class PhotoBean {

                private String viewUrl;

                public String getViewUrl() {
                    return viewUrl;
                }
            }
        }
    }
}
