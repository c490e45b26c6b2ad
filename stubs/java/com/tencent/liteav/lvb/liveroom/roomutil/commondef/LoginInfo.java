// Stand-in for the MLVB live-room demo module (native engine + vendor server): login credentials.
package com.tencent.liteav.lvb.liveroom.roomutil.commondef;

public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
