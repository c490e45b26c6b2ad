// Stand-in for the IM SDK (vendor IM server, not served): one message kept in the in-memory store.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID;
    String sender;
    String userID;
    String groupID;
    long timestamp;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(LocalMessageStore.getLoginUser());
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMMergerElem getMergerElem() {
        // Always null here, while the real SDK returns the merged-forward payload for such
        // messages.
        return null;
    }

    public String getNickName() {
        return LocalMessageStore.getUser(sender).getNickName();
    }

    public String getFaceUrl() {
        return LocalMessageStore.getUser(sender).getFaceUrl();
    }

    public String getFriendRemark() {
        V2TIMFriendInfo friend = LocalMessageStore.friends.get(sender);
        return friend == null ? null : friend.getFriendRemark();
    }

    public String getNameCard() {
        V2TIMGroupMemberFullInfo member = groupID == null ? null : LocalMessageStore.getMembers(groupID).get(sender);
        return member == null ? null : member.getNameCard();
    }
}
