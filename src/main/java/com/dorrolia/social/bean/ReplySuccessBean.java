/*
 * Holds the reply to posting a reply: a return code and a payload echoing the new reply's id,
 * text, time, parent comment id and author details. It names the time replyTime instead of
 * ReplyItemBean's createTime and returns no likes or replyType, so building a ReplyItemBean from
 * it means mapping fields by hand and defaulting the rest.
 */
package com.dorrolia.social.bean;

public class ReplySuccessBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String commentId;
        private String headerImg;
        private String nickname;
        private String reply;
        private String replyId;
        private String replyTime;
        private String uid;

        public String getCommentId() {
            return commentId;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReply() {
            return reply;
        }

        public String getReplyId() {
            return replyId;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getUid() {
            return uid;
        }
    }
}
