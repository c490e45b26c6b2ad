// Stand-in for the IM UI kit (vendor IM server, not served): group search keywords and fields.
package com.tencent.qcloud.tim.uikit.modules.search.groupinterface;

import java.util.List;

public class TUISearchGroupParam {
    private List<String> keywordList;
    private boolean searchGroupID;
    private boolean searchGroupName;
    private boolean searchMemberUserID;
    private boolean searchMemberNickName;
    private boolean searchMemberRemark;
    private boolean searchMemberNameCard;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setSearchGroupID(boolean searchGroupID) {
        this.searchGroupID = searchGroupID;
    }

    public void setSearchGroupName(boolean searchGroupName) {
        this.searchGroupName = searchGroupName;
    }

    public boolean isSearchMemberUserID() {
        return searchMemberUserID;
    }

    public void setSearchMemberUserID(boolean searchMemberUserID) {
        this.searchMemberUserID = searchMemberUserID;
    }

    public boolean isSearchMemberNickName() {
        return searchMemberNickName;
    }

    public void setSearchMemberNickName(boolean searchMemberNickName) {
        this.searchMemberNickName = searchMemberNickName;
    }

    public boolean isSearchMemberRemark() {
        return searchMemberRemark;
    }

    public void setSearchMemberRemark(boolean searchMemberRemark) {
        this.searchMemberRemark = searchMemberRemark;
    }

    public boolean isSearchMemberNameCard() {
        return searchMemberNameCard;
    }

    public void setSearchMemberNameCard(boolean searchMemberNameCard) {
        this.searchMemberNameCard = searchMemberNameCard;
    }
}
