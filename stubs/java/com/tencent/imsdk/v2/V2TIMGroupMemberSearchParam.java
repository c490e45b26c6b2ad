// Stand-in for the IM SDK (vendor IM server, not served): group member search keywords and fields.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupMemberSearchParam {
    List<String> groupIDList;
    List<String> keywordList;
    boolean searchMemberUserID;
    boolean searchMemberNickName;
    boolean searchMemberNameCard;
    boolean searchMemberRemark;

    public void setGroupIDList(List<String> groupIDList) {
        this.groupIDList = groupIDList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setSearchMemberUserID(boolean searchMemberUserID) {
        this.searchMemberUserID = searchMemberUserID;
    }

    public void setSearchMemberNickName(boolean searchMemberNickName) {
        this.searchMemberNickName = searchMemberNickName;
    }

    public void setSearchMemberNameCard(boolean searchMemberNameCard) {
        this.searchMemberNameCard = searchMemberNameCard;
    }

    public void setSearchMemberRemark(boolean searchMemberRemark) {
        this.searchMemberRemark = searchMemberRemark;
    }
}
