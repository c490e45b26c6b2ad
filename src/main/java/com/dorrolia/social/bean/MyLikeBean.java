/*
 * Models a nested response: an outer holder with an int code and a DataBean, which wraps a list of
 * ListBean entries made of user-related strings plus an int isFollow. Data is reached through
 * getData, then getList, then each entry. Nothing here assigns these fields, so any link in that
 * chain can be null.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyLikeBean {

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

            private String fansUid;
            private String followRemark;
            private String followUid;
            private String headerImg;
            private int isFollow;
            private String myFollowRemark;
            private String nickname;

            public String getFansUid() {
                return fansUid;
            }

            public String getFollowRemark() {
                return followRemark;
            }

            public String getFollowUid() {
                return followUid;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public int getIsFollow() {
                return isFollow;
            }

            /**
             * isFollow is the only field with a setter, so a caller can change one entry in place
             * after reading it; every other value has only a getter.
             */
            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public String getMyFollowRemark() {
                return myFollowRemark;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
