// Stand-in for the IM SDK (vendor IM server, not served): user profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
