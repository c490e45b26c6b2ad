// Stand-in for the IM SDK (vendor IM server, not served): group member.
package com.tencent.imsdk.v2;

/**
 * Nickname, face and remark are read from LocalMessageStore on each call, unlike the SDK's member
 * object, which carries its own fields.
 */
public class V2TIMGroupMemberFullInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    String userID;
    String nameCard;
    int role;
    long joinTime;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return LocalMessageStore.getUser(userID).getNickName();
    }

    public String getFaceUrl() {
        return LocalMessageStore.getUser(userID).getFaceUrl();
    }

    public String getFriendRemark() {
        V2TIMFriendInfo friend = LocalMessageStore.friends.get(userID);
        return friend == null ? null : friend.getFriendRemark();
    }

    public String getNameCard() {
        return nameCard;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
