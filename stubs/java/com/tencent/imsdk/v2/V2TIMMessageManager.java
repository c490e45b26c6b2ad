// Stand-in for the IM SDK (vendor IM server, not served): creates messages, sends them through the IM server (backend stand-in); receive options.
package com.tencent.imsdk.v2;

import com.google.gson.JsonObject;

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

    /** Sends the message to receiver (one-to-one) or groupID; the server's copy enters the local store. */
    public void sendMessage(final V2TIMMessage message, final String receiver, final String groupID, final V2TIMValueCallback<V2TIMMessage> callback) {
        String sender = LocalMessageStore.getLoginUser();
        if (sender == null) {
            LocalMessageStore.deliver(() -> callback.onError(6014, "not logged in"));
            return;
        }
        if (groupID != null && !LocalMessageStore.getMembers(groupID).containsKey(sender)) {
            LocalMessageStore.deliver(() -> callback.onError(10007, "not a group member"));
            return;
        }
        new Thread(() -> {
            try {
                JsonObject reply = ImServer.call("message/send", ImServer.toJson(message, receiver, groupID));
                if (reply.get("retcode").getAsInt() != 200) {
                    LocalMessageStore.deliver(() -> callback.onError(reply.get("retcode").getAsInt(), reply.get("msg").getAsString()));
                    return;
                }
                V2TIMMessage sent = ImServer.toMessage(reply.getAsJsonObject("data"));
                // The message gets its ID, sender and time only here, after the server replies,
                // and sendMessage returns nothing; the real SDK hands back the message ID as soon
                // as sending starts.
                message.msgID = sent.msgID;
                message.sender = sent.sender;
                message.userID = sent.userID;
                message.groupID = sent.groupID;
                message.timestamp = sent.timestamp;
                LocalMessageStore.addMessage(message);
                LocalMessageStore.deliver(() -> callback.onSuccess(message));
            } catch (Exception e) {
                LocalMessageStore.deliver(() -> callback.onError(6002, String.valueOf(e)));
            }
        }, "im-send").start();
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, final V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        final List<V2TIMReceiveMessageOptInfo> result = new ArrayList<>();
        for (String userID : userIDList) {
            result.add(new V2TIMReceiveMessageOptInfo(userID, LocalMessageStore.getReceiveOption(LocalMessageStore.conversationId(userID, false))));
        }
        LocalMessageStore.deliver(() -> callback.onSuccess(result));
    }

    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        // Options are kept only in the local store and success is always reported; the real SDK
        // saves them on its server.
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
