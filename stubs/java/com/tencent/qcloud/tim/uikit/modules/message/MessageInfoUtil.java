// Stand-in for the IM UI kit (vendor IM server, not served): builds messages and turns stored ones into list items through the registered plug-ins.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        info.setSelf(true);
        return info;
    }

    public static MessageInfo buildCustomMessage(String data, String description, String extension) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description, extension));
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra(description);
        info.setSelf(true);
        return info;
    }

    public static void setMessageInfoCommonAttributes(MessageInfo info, V2TIMMessage message) {
        info.setTimMessage(message);
        info.setFromUser(message.getSender());
        info.setGroup(message.getGroupID() != null);
        info.setSelf(message.isSelf());
    }

    /** A registered plug-in's info when one claims the message, else a plain text or custom info. */
    public static MessageInfo convertTIMMessage(V2TIMMessage message) {
        for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getChatListeners()) {
            IBaseInfo info = listener.createCommonInfoFromTimMessage(message);
            if (info instanceof MessageInfo) {
                return (MessageInfo) info;
            }
        }
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, message);
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(message.getTextElem().getText());
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra(message.getCustomElem() == null ? null : message.getCustomElem().getDescription());
        }
        return info;
    }

    /** Preview text of a message for the conversation list. */
    public static CharSequence getDisplayString(V2TIMMessage message) {
        MessageInfo info = convertTIMMessage(message);
        for (TUIConversationControllerListener listener : TUIKitListenerManager.getInstance().getConversationListeners()) {
            CharSequence text = listener.getConversationDisplayString(info);
            if (text != null) {
                return text;
            }
        }
        return info.getExtra() == null ? "" : info.getExtra().toString();
    }
}
