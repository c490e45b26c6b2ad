// Stand-in for the MLVB live-room demo module (native engine + vendor server): shared definitions.
package com.tencent.liteav.lvb.liveroom.roomutil.commondef;

public class MLVBCommonDef {
    public enum CustomFieldOp {
        INC
    }
}
