// Stand-in for the IM UI kit (vendor IM server, not served): pinning and unread totals of the in-memory conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private ConversationManagerKit() {
        LocalMessageStore.addChangeListener(() -> {
            for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
                watcher.updateUnread(LocalMessageStore.getTotalUnread());
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.add(watcher);
        watcher.updateUnread(LocalMessageStore.getTotalUnread());
    }

    public boolean isTopConversation(String id) {
        return LocalMessageStore.isPinned(LocalMessageStore.conversationId(id, false)) || LocalMessageStore.isPinned(LocalMessageStore.conversationId(id, true));
    }

    /** Pins the group conversation when id names a known group, otherwise the one-to-one conversation. */
    public void setConversationTop(String id, boolean isTop, IUIKitCallBack callBack) {
        LocalMessageStore.setPinned(LocalMessageStore.conversationId(id, LocalMessageStore.getGroup(id) != null), isTop);
        callBack.onSuccess(null);
    }
}
