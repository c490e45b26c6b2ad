/*
 * Holds a return code and a list of entries under a data wrapper. Compared with
 * AppointmentNearBean, each entry adds an id, a price with a unit, distance limits, and serve
 * names, and replaces the photo list with a single faceUrl. Only serveStatus and priceUnit are
 * ints; everything else is a String, and nothing has a setter.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class AppointmentNewBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String distance;
            /**
             * doorStatus is a String while serveStatus is an int, so the two must be read
             * differently.
             */
            private String doorStatus;
            private String faceUrl;
            /**
             * freeDistance, serveDistance and distance are all Strings, so they must be parsed
             * before they can be compared.
             */
            private String freeDistance;
            private String headerImg;
            private String id;
            private String likeRate;
            private String nextServeTime;
            private String nickname;
            /**
             * The price is a String, while its unit is an int code that reads 0 when absent.
             */
            private String price;
            private int priceUnit;
            private String serveDistance;
            private String serveName;
            private int serveStatus;
            private String serveTitle;
            private String sysTags;
            private String uid;
            private String voiceLength;
            /**
             * The voice URL and its length come as a pair; both are Strings and either may be
             * null.
             */
            private String voiceUrl;

            public String getDistance() {
                return distance;
            }

            public String getDoorStatus() {
                return doorStatus;
            }

            public String getFaceUrl() {
                return faceUrl;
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

            public String getLikeRate() {
                return likeRate;
            }

            public String getNextServeTime() {
                return nextServeTime;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPrice() {
                return price;
            }

            public int getPriceUnit() {
                return priceUnit;
            }

            public String getServeDistance() {
                return serveDistance;
            }

            public String getServeName() {
                return serveName;
            }

            public int getServeStatus() {
                return serveStatus;
            }

            public String getServeTitle() {
                return serveTitle;
            }

            public String getSysTags() {
                return sysTags;
            }

            public String getUid() {
                return uid;
            }

            public String getVoiceLength() {
                return voiceLength;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }
        }
    }
}
