// Stand-in for the IM SDK (vendor IM server, not served): friend search keywords and fields.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendSearchParam {
    List<String> keywordList;
    boolean searchNickName;
    boolean searchRemark;

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setSearchNickName(boolean searchNickName) {
        this.searchNickName = searchNickName;
    }

    public void setSearchRemark(boolean searchRemark) {
        this.searchRemark = searchRemark;
    }
}
