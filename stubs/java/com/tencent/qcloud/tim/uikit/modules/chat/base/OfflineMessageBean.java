// Stand-in for the IM UI kit (vendor IM server, not served): payload of an offline push.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

public class OfflineMessageBean implements Serializable {
    public int action;
    public int chatType;
    public String sender;
    public String nickname;
}
