// Stand-in for the MLVB live-room demo module (native engine + vendor server): a viewer in a room.
package com.tencent.liteav.lvb.liveroom.roomutil.commondef;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    /** The viewer's profile as JSON, with "userName" and "userAvatar". */
    public String userInfo;

    /** Fills userName and userAvatar from userInfo. */
    public void transferUserInfo() {
        if (userInfo == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(userInfo);
            userName = json.optString("userName", userName);
            userAvatar = json.optString("userAvatar", userAvatar);
        } catch (JSONException ignored) {
        }
    }
}
