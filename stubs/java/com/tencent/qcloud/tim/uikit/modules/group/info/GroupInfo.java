// Stand-in for the IM UI kit (vendor IM server, not served): a loaded group with its members.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo extends ChatInfo {
    String faceUrl;
    String notice;
    boolean owner;
    int role;
    boolean topChat;
    boolean messageReceiveOption;
    ArrayList<GroupMemberInfo> memberDetails = new ArrayList<>();

    public String getGroupId() {
        return getId();
    }

    public String getGroupName() {
        return getChatName();
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNotice() {
        return notice;
    }

    public int getMemberCount() {
        return memberDetails.size();
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }

    public boolean isOwner() {
        return owner;
    }

    public int getRole() {
        return role;
    }

    public boolean isTopChat() {
        return topChat;
    }

    public boolean getMessageReceiveOption() {
        return messageReceiveOption;
    }
}
