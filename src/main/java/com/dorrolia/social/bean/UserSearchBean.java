/*
 * Search result whose DataBean wraps a list of users. Each user has a uid, userNo, nickname,
 * headerImg, a fan count held as a String and a nested relation. Only the relation can change
 * after loading, either by replacing it through setRelation or by changing its relationState.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class UserSearchBean {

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
             * fansNum is a String, so it sorts and compares as text unless parsed; for example,
             * "9" orders after "10".
             */
            private String fansNum;
            private String headerImg;
            private String nickname;
            private RelationBean relation;
            private String uid;
            private String userNo;

            public String getFansNum() {
                return fansNum;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getNickname() {
                return nickname;
            }

            public RelationBean getRelation() {
                return relation;
            }

            public void setRelation(RelationBean relation) {
                this.relation = relation;
            }

            public String getUid() {
                return uid;
            }

            public String getUserNo() {
                return userNo;
            }

            /**
             * A separate class from VideoInfoBean.RelationBean, though both hold one int
             * relationState. They are not interchangeable, and values must be copied field by
             * field.
             */
            public static class RelationBean {

                private int relationState;

                public RelationBean() {
                }

                public int getRelationState() {
                    return relationState;
                }

                public void setRelationState(int relationState) {
                    this.relationState = relationState;
                }
            }
        }
    }
}
