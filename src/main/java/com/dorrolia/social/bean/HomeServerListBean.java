/*
 * Describes a page of service providers as data → list, where each row is a provider with
 * location, counters, profile text and a briefs list of offered services. The read path is
 * getData().getList(), then each row's getBriefs(), with a null check at every level, since absent
 * lists stay null. Only isFans on a row and isFirst on a brief have setters, so those are the two
 * values that can change after parsing; the rest stay as received.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class HomeServerListBean {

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

            private int bondStatus;
            private List<BriefsBean> briefs;
            private String distance;
            /**
             * fansNum and likeNum are doubles, so whole counts print with a trailing .0 (12 shows
             * as 12.0) unless they are cast or formatted.
             */
            private double fansNum;
            private String followRemark;
            private String headerImg;
            private int idAuthed;
            /**
             * isFans defaults to 0 and can be rewritten through setIsFans, so a row can be updated
             * in place after parsing.
             */
            private int isFans;
            /**
             * lat and lnt hold the coordinates as strings, so they need parsing before any
             * distance math; the distance field beside them is already text.
             */
            private String lat;
            private double likeNum;
            private String lnt;
            private String nickname;
            private String score;
            private int serveStatus;
            private String sex;
            private String uid;

            public int getBondStatus() {
                return bondStatus;
            }

            public List<BriefsBean> getBriefs() {
                return briefs;
            }

            public String getDistance() {
                return distance;
            }

            public double getFansNum() {
                return fansNum;
            }

            public String getFollowRemark() {
                return followRemark;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public int getIdAuthed() {
                return idAuthed;
            }

            public int getIsFans() {
                return isFans;
            }

            public void setIsFans(int isFans) {
                this.isFans = isFans;
            }

            public String getLat() {
                return lat;
            }

            public double getLikeNum() {
                return likeNum;
            }

            public String getLnt() {
                return lnt;
            }

            public String getNickname() {
                return nickname;
            }

            public String getScore() {
                return score;
            }

            public int getServeStatus() {
                return serveStatus;
            }

            public String getSex() {
                return sex;
            }

            public String getUid() {
                return uid;
            }

            public static class BriefsBean {

                /**
                 * isFirst has a setter, so a brief's value can be changed in place.
                 */
                private int isFirst;
                private String serveName;
                private String serveTitle;
                private int tollStatus;
                private String id;
                /**
                 * doorStatus is a String here but an int in FastOrderAllBean and
                 * FastOrderTypeBean, so values from these beans cannot be compared directly.
                 */
                private String doorStatus;
                private String freeDistance;
                private String serveDistance;
                /**
                 * priceUnit is an int code while price stays text, so showing a price means
                 * combining the string with the unit.
                 */
                private int priceUnit;
                private String price;

                public int getIsFirst() {
                    return isFirst;
                }

                public void setIsFirst(int isFirst) {
                    this.isFirst = isFirst;
                }

                public String getServeName() {
                    return serveName;
                }

                public String getServeTitle() {
                    return serveTitle;
                }

                public int getTollStatus() {
                    return tollStatus;
                }

                public String getId() {
                    return id;
                }

                public String getDoorStatus() {
                    return doorStatus;
                }

                public String getFreeDistance() {
                    return freeDistance;
                }

                public String getServeDistance() {
                    return serveDistance;
                }

                public int getPriceUnit() {
                    return priceUnit;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
