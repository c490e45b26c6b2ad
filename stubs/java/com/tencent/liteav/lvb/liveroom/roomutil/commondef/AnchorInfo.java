// Stand-in for the MLVB live-room demo module (native engine + vendor server): an anchor in a room.
package com.tencent.liteav.lvb.liveroom.roomutil.commondef;

public class AnchorInfo {
    public String userID;
    public String userName;
}
