// Stand-in for the IM UI kit (vendor IM server, not served): sends and forwards messages of the open chat through the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public class ChatManagerKit {
    private ChatInfo chatInfo;

    public ChatInfo getCurrentChatInfo() {
        return chatInfo;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public String getConversationId() {
        return chatInfo == null ? null : LocalMessageStore.conversationId(chatInfo.getId(), chatInfo.getType() == V2TIMConversation.V2TIM_GROUP);
    }

    public void setChatFragmentShow(boolean show) {
        LocalMessageStore.setShownConversation(show ? getConversationId() : null);
    }

    public void sendMessage(final MessageInfo info, boolean retry, final IUIKitCallBack callBack) {
        boolean group = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        send(info.getTimMessage(), group, chatInfo.getId(), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                MessageInfoUtil.setMessageInfoCommonAttributes(info, message);
                callBack.onSuccess(info);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("ChatManagerKit", code, desc);
            }
        });
    }

    /**
     * forwardMode and offlineTitle are ignored in this stub: each message is sent again on its own
     * as a new text or custom message. The UI kit also offers a merged forward, chosen through
     * forwardMode.
     */
    public void forwardMessage(List<MessageInfo> messageInfos, boolean isGroup, String id, String offlineTitle, int forwardMode,
                               boolean selfConversation, boolean retry, final IUIKitCallBack callBack) {
        V2TIMMessageManager manager = V2TIMManager.getMessageManager();
        final int[] remaining = {messageInfos.size()};
        for (MessageInfo info : messageInfos) {
            V2TIMMessage source = info.getTimMessage();
            V2TIMMessage copy = source.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                    ? manager.createTextMessage(source.getTextElem().getText())
                    : manager.createCustomMessage(source.getCustomElem().getData(), source.getCustomElem().getDescription(), source.getCustomElem().getExtension());
            send(copy, isGroup, id, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage message) {
                    if (--remaining[0] == 0) {
                        callBack.onSuccess(null);
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    callBack.onError("ChatManagerKit", code, desc);
                }
            });
        }
    }

    private void send(V2TIMMessage message, boolean group, String id, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager.getMessageManager().sendMessage(message, group ? null : id, group ? id : null, callback);
    }
}
