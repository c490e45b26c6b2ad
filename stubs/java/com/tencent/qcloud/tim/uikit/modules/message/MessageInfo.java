// Stand-in for the IM UI kit (vendor IM server, not served): a message as the chat list shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;

import java.io.Serializable;

public class MessageInfo implements IBaseInfo, Serializable {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;

    private V2TIMMessage timMessage;
    private String fromUser;
    private boolean group;
    private boolean self;
    private int msgType;
    private Object extra;

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
