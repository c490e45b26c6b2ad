// Stand-in for the IM UI kit (vendor IM server, not served): identifies a chat (one-to-one or group).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.io.Serializable;
import java.util.List;

public class ChatInfo implements Serializable {
    private String id;
    private String chatName;
    private int type = V2TIMConversation.V2TIM_C2C;
    private String groupType;
    private List<V2TIMGroupAtInfo> atInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * No setter exists in this stub, so this list is always null, while the kit's ChatInfo also
     * offers setAtInfoList.
     */
    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }
}
