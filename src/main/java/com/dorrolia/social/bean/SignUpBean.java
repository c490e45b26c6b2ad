/*
 * Result whose DataBean wraps a list of entries, each joining a user (uid, nickname, headerImg) to
 * a noticeId with two int states, offerStatus and status. All values are read-only here, and data,
 * list or any string field can be null if the result left them out.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class SignUpBean {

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

        /**
         * Each entry has its own id as well as noticeId and uid; these are three separate string
         * fields and must not be swapped.
         */
        public static class ListBean {

            private String headerImg;
            private String id;
            private String nickname;
            private String noticeId;
            private int offerStatus;
            private int status;
            private String uid;

            public String getHeaderImg() {
                return headerImg;
            }

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public int getOfferStatus() {
                return offerStatus;
            }

            public int getStatus() {
                return status;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
