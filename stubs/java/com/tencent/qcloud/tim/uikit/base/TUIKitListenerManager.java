// Stand-in for the IM UI kit (vendor IM server, not served): registry of the chat and conversation plug-ins.
package com.tencent.qcloud.tim.uikit.base;

import java.util.ArrayList;
import java.util.List;

public class TUIKitListenerManager {
    private static final TUIKitListenerManager instance = new TUIKitListenerManager();
    private final List<TUIChatControllerListener> chatListeners = new ArrayList<>();
    private final List<TUIConversationControllerListener> conversationListeners = new ArrayList<>();

    public static TUIKitListenerManager getInstance() {
        return instance;
    }

    public void addChatListener(TUIChatControllerListener listener) {
        chatListeners.add(listener);
    }

    public void addConversationListener(TUIConversationControllerListener listener) {
        conversationListeners.add(listener);
    }

    public List<TUIChatControllerListener> getChatListeners() {
        return chatListeners;
    }

    public List<TUIConversationControllerListener> getConversationListeners() {
        return conversationListeners;
    }
}
