/*
 * Wraps a friend list as data → list, with each entry holding headerImg, id and nickname, plus a
 * retcode. Both data and list can be null when absent, so check each level before iterating.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class FriendBean {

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

            private String headerImg;
            private String id;
            /**
             * This is spelled nickname in lower case, unlike the nickName used by the order beans.
             */
            private String nickname;

            public String getHeaderImg() {
                return headerImg;
            }

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
