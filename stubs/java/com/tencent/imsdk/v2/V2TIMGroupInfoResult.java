// Stand-in for the IM SDK (vendor IM server, not served): one result of a group lookup.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    private final int resultCode;
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(int resultCode, V2TIMGroupInfo groupInfo) {
        this.resultCode = resultCode;
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
