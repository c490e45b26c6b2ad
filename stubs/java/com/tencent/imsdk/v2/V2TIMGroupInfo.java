// Stand-in for the IM SDK (vendor IM server, not served): group profile.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    String groupID;
    String groupType;
    String groupName;
    String notice;
    String faceUrl;
    String owner;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * The member count and the role below come from the local member map, not from the server's
     * group data as in the SDK.
     */
    public int getMemberCount() {
        return LocalMessageStore.getMembers(groupID).size();
    }

    public int getRole() {
        V2TIMGroupMemberFullInfo self = LocalMessageStore.getMembers(groupID).get(LocalMessageStore.getLoginUser());
        return self == null ? 0 : self.getRole();
    }

    public int getRecvOpt() {
        return LocalMessageStore.getReceiveOption(LocalMessageStore.conversationId(groupID, true));
    }
}
