/*
 * Gson model for a page of invited users: a retcode plus data holding a list of entries. Each
 * entry has avatar, nickname, registration time, expiry time and an int idAuthed flag. There are
 * getters only, and missing values stay null or 0.
 */
package com.dorrolia.social.activity.mine.invitation;

import java.util.List;

public class InvitationListBean {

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
         * null when the JSON has no list. Otherwise the order is the one the server sent.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String headerImg;
            private int idAuthed;
            /**
             * Both times stay strings; nothing here parses them.
             */
            private String ivtExpireTime;
            private String nickname;
            private String registTime;

            public String getHeaderImg() {
                return headerImg;
            }

            public int getIdAuthed() {
                return idAuthed;
            }

            public String getIvtExpireTime() {
                return ivtExpireTime;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRegistTime() {
                return registTime;
            }
        }
    }
}
