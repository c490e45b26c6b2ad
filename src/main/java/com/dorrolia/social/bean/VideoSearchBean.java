/*
 * Models a video search response: a status code and a list of result rows, each with the video's
 * ids, title, thumbnail, release time and counters, plus the uploader's nickname and avatar. Every
 * field is read-only except the nested relation. The relation has a setter, and so does its state,
 * so callers can change a row's relation after parsing without rebuilding the row.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class VideoSearchBean {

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

            /**
             * The comment, like and share counters are doubles, so a whole count printed directly
             * shows a decimal, e.g. String.valueOf(5.0) gives "5.0".
             */
            private double comments;
            private String headerImg;
            private String id;
            private double likes;
            private int myLike;
            private String nickname;
            private RelationBean relation;
            private String releaseTime;
            private double shares;
            private String thumb;
            private String title;
            private String uid;

            public double getComments() {
                return comments;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getId() {
                return id;
            }

            public double getLikes() {
                return likes;
            }

            public int getMyLike() {
                return myLike;
            }

            public String getNickname() {
                return nickname;
            }

            public RelationBean getRelation() {
                return relation;
            }

            /**
             * Replaces the whole relation object; a row parsed without one holds null, and
             * getRelation returns it unchecked.
             */
            public void setRelation(RelationBean relation) {
                this.relation = relation;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public double getShares() {
                return shares;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }

            public static class RelationBean {

                private int relationState;

                public RelationBean() {
                }

                public int getRelationState() {
                    return relationState;
                }

                /**
                 * Lets a row's relation state change in place without swapping the RelationBean
                 * that holds it.
                 */
                public void setRelationState(int relationState) {
                    this.relationState = relationState;
                }
            }
        }
    }
}
