/*
 * Holds a single comment record under data beside a retcode: the comment id and text, its time and
 * the author's uid, nickname and header image.
 */
package com.dorrolia.social.bean;

public class CommentSuccessBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String comment;
        private String commentId;
        /**
         * Named commentTime here but createTime in CommentBean entries, so copying this record
         * into a list entry means mapping the field across.
         */
        private String commentTime;
        private String headerImg;
        private String nickname;
        private String uid;

        public String getComment() {
            return comment;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }
    }
}
