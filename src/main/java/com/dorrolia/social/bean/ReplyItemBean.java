/*
 * Mutable record of one reply: author uid, nickname and header image, the reply text and type, its
 * id, its parent comment id, the nickname of the user replied to, a time string and like counts.
 * Every field except commentId has a getter and a setter; commentId can only be written, so this
 * class never hands it back. likes and myLike are separate ints, so a caller toggling a like must
 * update both.
 */
package com.dorrolia.social.bean;

public class ReplyItemBean {

    private String createTime;
    private String distNickname;
    private String headerImg;
    private int likes;
    /**
     * An int, not a boolean; nothing here limits it to 0 or 1.
     */
    private int myLike;
    private String nickname;
    private String reply;
    private int replyType;
    private String uid;
    private String commentId;
    private String replyId;

    /**
     * Leaves every String null and every int 0 until the setters run.
     */
    public ReplyItemBean() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDistNickname() {
        return distNickname;
    }

    public void setDistNickname(String distNickname) {
        this.distNickname = distNickname;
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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
