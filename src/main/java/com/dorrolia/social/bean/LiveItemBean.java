/*
 * Describes one live room with host profile fields, three play URLs in different stream formats, a
 * relation state, the room's users and a viewer total. Some fields have setters, so a caller can
 * build or patch an item in place. name, relation, roomUsers, totalUser and uid have only getters.
 * Two nested types carry each listed room user and the relation state.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class LiveItemBean {

    private String headerImg;
    private String name;
    private String nickname;
    /**
     * These three play URLs are separate fields, one per stream format named in the field. Each is
     * set and read on its own, with no fallback from one to another.
     */
    private String playUrlFlv;
    private String playUrlHls;
    private String playUrlRtmp;
    private RelationBean relation;
    private String roomId;
    private List<RoomUsersBean> roomUsers;
    private String thumb;
    private String topicName;
    /**
     * Kept as a String, so any arithmetic on the total needs parsing first.
     */
    private String totalUser;
    private String uid;

    /**
     * The explicit no-argument constructor lets a caller create an empty item and fill it through
     * the setters.
     */
    public LiveItemBean() {
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlayUrlFlv() {
        return playUrlFlv;
    }

    public void setPlayUrlFlv(String playUrlFlv) {
        this.playUrlFlv = playUrlFlv;
    }

    public String getPlayUrlHls() {
        return playUrlHls;
    }

    public void setPlayUrlHls(String playUrlHls) {
        this.playUrlHls = playUrlHls;
    }

    public String getPlayUrlRtmp() {
        return playUrlRtmp;
    }

    public void setPlayUrlRtmp(String playUrlRtmp) {
        this.playUrlRtmp = playUrlRtmp;
    }

    public RelationBean getRelation() {
        return relation;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<RoomUsersBean> getRoomUsers() {
        return roomUsers;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTotalUser() {
        return totalUser;
    }

    public String getUid() {
        return uid;
    }

    public static class RoomUsersBean {

        private String headerImg;
        private String nickname;
        private String uid;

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

    public static class RelationBean {

        private int relationState;

        public int getRelationState() {
            return relationState;
        }
    }
}
