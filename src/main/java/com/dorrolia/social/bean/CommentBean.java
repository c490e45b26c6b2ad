/*
 * Models a comment list reply: a retcode and data holding comment entries. Each entry has a
 * comment id and text, the author's uid, nickname and header image, a create time, a like count
 * with the current user's like flag, a reply count, a list of ReplyItemBean and the paging fields
 * page and hasNext. Unlike most reply beans here, nearly every entry field has a setter, so
 * callers can build or edit entries in place.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class CommentBean {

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

            private String comment;
            private String commentId;
            private String createTime;
            private String headerImg;
            /**
             * likes and myLike have separate setters, so changing one never adjusts the other; a
             * caller toggling a like must update both itself.
             */
            private int likes;
            private int myLike;
            private String nickname;
            /**
             * page and hasNext sit on each entry rather than on data, so paging state is kept per
             * comment; they default to 0 and false.
             */
            private int page;
            private int replyCount;
            /**
             * Starts as an empty ArrayList, so getReplyList returns a non-null list unless
             * reflection replaces it; there is no setter.
             */
            private List<ReplyItemBean> replyList = new java.util.ArrayList<>();
            private String uid;
            private boolean hasNext;

            public ListBean() {
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public void setHeaderImg(String headerImg) {
                this.headerImg = headerImg;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getMyLike() {
                return myLike;
            }

            public void setMyLike(int myLike) {
                this.myLike = myLike;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getReplyCount() {
                return replyCount;
            }

            /**
             * Returns the held list itself, so adding to it changes this entry directly, and
             * replyCount is not updated with it.
             */
            public List<ReplyItemBean> getReplyList() {
                return replyList;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public boolean isHasNext() {
                return hasNext;
            }

            public void setHasNext(boolean hasNext) {
                this.hasNext = hasNext;
            }
        }
    }
}
