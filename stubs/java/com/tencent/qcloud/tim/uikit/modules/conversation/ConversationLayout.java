// Stand-in for the IM UI kit (vendor IM server, not served): conversation list (title, last message preview, unread count), updated as messages arrive.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ListView directly, so every conversation is a single text row: its title, then the
 * unread count in brackets, then a preview of its last message. The UI kit's conversation layout
 * also has a title bar above its list.
 */
public class ConversationLayout extends ListView {
    private final List<String> conversationIds = new ArrayList<>();
    private final Runnable refresher = this::loadConversations;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ChatInfo chatInfo);
    }

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
        LocalMessageStore.removeChangeListener(refresher);
        LocalMessageStore.addChangeListener(refresher);
        loadConversations();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> {
            String conversationId = conversationIds.get(position);
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setId(LocalMessageStore.targetId(conversationId));
            chatInfo.setType(LocalMessageStore.isGroupConversation(conversationId) ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
            chatInfo.setChatName(LocalMessageStore.getTitle(conversationId));
            listener.onItemClick(view, position, chatInfo);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalMessageStore.removeChangeListener(refresher);
    }

    private void loadConversations() {
        conversationIds.clear();
        conversationIds.addAll(LocalMessageStore.getConversationIds());
        List<String> rows = new ArrayList<>();
        for (String id : conversationIds) {
            List<V2TIMMessage> messages = LocalMessageStore.getMessages(id);
            int unread = LocalMessageStore.getUnread(id);
            rows.add(LocalMessageStore.getTitle(id) + (unread > 0 ? " (" + unread + ")" : "")
                    + (messages.isEmpty() ? "" : "\n" + MessageInfoUtil.getDisplayString(messages.get(messages.size() - 1))));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }
}
