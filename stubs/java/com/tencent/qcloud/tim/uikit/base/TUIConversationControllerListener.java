// Stand-in for the IM UI kit (vendor IM server, not served): plug-in for the conversation list preview text.
package com.tencent.qcloud.tim.uikit.base;

public interface TUIConversationControllerListener {
    CharSequence getConversationDisplayString(IBaseInfo baseInfo);
}
