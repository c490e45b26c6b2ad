// Stand-in for the IM SDK (vendor IM server, not served): friend entry.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    private String userID;
    private String friendRemark;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    /**
     * The profile comes from the local user store, so a user that store does not know gives a bare
     * profile that holds only the user ID.
     */
    public V2TIMUserFullInfo getUserProfile() {
        return LocalMessageStore.getUser(userID);
    }
}
