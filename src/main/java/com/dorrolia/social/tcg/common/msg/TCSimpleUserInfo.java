/*
 * Bundles a user's id, nickname and avatar, set together in the constructor and kept as public
 * mutable fields.
 */
package com.dorrolia.social.tcg.common.msg;

public class TCSimpleUserInfo {

    public String avatar;
    public String nickname;
    public String userid;

    public TCSimpleUserInfo(String userid, String nickname, String avatar) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
