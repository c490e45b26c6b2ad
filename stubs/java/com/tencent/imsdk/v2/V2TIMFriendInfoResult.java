// Stand-in for the IM SDK (vendor IM server, not served): one result of a friend lookup.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    private final V2TIMFriendInfo friendInfo;

    /**
     * Unlike the SDK's result, this stub keeps no result code or relation.
     */
    V2TIMFriendInfoResult(V2TIMFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
