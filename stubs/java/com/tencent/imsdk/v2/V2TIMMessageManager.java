// Stand-in for the IM SDK (vendor IM server, not served): creates and sends messages into the in-memory store; receive options.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, String extension) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem(data, description, extension);
        return message;
    }

    /** Stores the message in the conversation with receiver (one-to-one) or groupID and notifies listeners. */
    public void sendMessage(final V2TIMMessage message, String receiver, String groupID, final V2TIMValueCallback<V2TIMMessage> callback) {
        String sender = LocalMessageStore.getLoginUser();
        if (sender == null) {
            LocalMessageStore.deliver(() -> callback.onError(6014, "not logged in"));
            return;
        }
        if (groupID != null && !LocalMessageStore.getMembers(groupID).containsKey(sender)) {
            LocalMessageStore.deliver(() -> callback.onError(10007, "not a group member"));
            return;
        }
        message.sender = sender;
        message.userID = groupID == null ? receiver : null;
        message.groupID = groupID;
        LocalMessageStore.addMessage(message);
        LocalMessageStore.deliver(() -> callback.onSuccess(message));
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, final V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        final List<V2TIMReceiveMessageOptInfo> result = new ArrayList<>();
        for (String userID : userIDList) {
            result.add(new V2TIMReceiveMessageOptInfo(userID, LocalMessageStore.getReceiveOption(LocalMessageStore.conversationId(userID, false))));
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        for (String userID : userIDList) {
            LocalMessageStore.setReceiveOption(LocalMessageStore.conversationId(userID, false), opt);
        }
        LocalMessageStore.deliver(callback::onSuccess);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        LocalMessageStore.setReceiveOption(LocalMessageStore.conversationId(groupID, true), opt);
        LocalMessageStore.deliver(callback::onSuccess);
    }
}
