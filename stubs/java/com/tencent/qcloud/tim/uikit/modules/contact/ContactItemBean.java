// Stand-in for the IM UI kit (vendor IM server, not served): one contact row.
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.imsdk.v2.V2TIMFriendInfo;

public class ContactItemBean {
    private String id;
    private String remark;
    private String nickname;
    private String avatarurl;
    private boolean isBlackList;
    private boolean isFriend = true;
    private boolean isSelected;

    public ContactItemBean covertTIMFriend(V2TIMFriendInfo friendInfo) {
        id = friendInfo.getUserID();
        remark = friendInfo.getFriendRemark();
        nickname = friendInfo.getUserProfile().getNickName();
        avatarurl = friendInfo.getUserProfile().getFaceUrl();
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
