// Stand-in for the IM UI kit (vendor IM server, not served): one group search result with its matching members.
package com.tencent.qcloud.tim.uikit.modules.search.groupinterface;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public class TUISearchGroupResult {
    private V2TIMGroupInfo groupInfo;
    private int matchField;
    private String matchValue;
    private List<TUISearchGroupMemberMatchResult> matchMembers;

    public void setGroupInfo(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setMatchField(int matchField) {
        this.matchField = matchField;
    }

    public void setMatchValue(String matchValue) {
        this.matchValue = matchValue;
    }

    public void setMatchMembers(List<TUISearchGroupMemberMatchResult> matchMembers) {
        this.matchMembers = matchMembers;
    }

    public static class TUISearchGroupMemberMatchResult {
        private V2TIMGroupMemberFullInfo memberInfo;
        private int memberMatchField;
        private String memberMatchValue;

        public V2TIMGroupMemberFullInfo getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(V2TIMGroupMemberFullInfo memberInfo) {
            this.memberInfo = memberInfo;
        }

        public void setMemberMatchField(int memberMatchField) {
            this.memberMatchField = memberMatchField;
        }

        public void setMemberMatchValue(String memberMatchValue) {
            this.memberMatchValue = memberMatchValue;
        }
    }
}
