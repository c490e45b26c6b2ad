/*
 * Sets the conversation list up once, during lazy init. It registers an unread-count watcher that
 * reposts each count as a ContactsEvent on EventBus. It also wires the interaction header to
 * InteractActivity and opens ChatActivity with the tapped conversation's ChatInfo.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.ContactsEvent;
import com.dorrolia.social.common.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.greenrobot.eventbus.EventBus;

/**
 * Conversation list, the first page of the contacts tab. The header row opens the interaction
 * messages; a conversation opens its chat.
 */
public class ChatMessageListFragment extends BaseFragment {

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_chat_message_list;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // The contacts tab's own unread dot follows this count.
        ConversationManagerKit.getInstance().addUnreadWatcher(count -> EventBus.getDefault().post(new ContactsEvent(count)));
        // The header row opens InteractActivity with no extras.
        view.findViewById(R.id.ll_interact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InteractActivity.class));
            }
        });
        ConversationLayout conversationLayout = view.findViewById(R.id.conversation_layout);
        // initDefault prepares the layout before the item click listener is attached.
        conversationLayout.initDefault();
        conversationLayout.setOnItemClickListener(new ConversationLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, ChatInfo chatInfo) {
                // The ChatInfo is passed whole under "chatInfo", the same key FriendListActivity
                // uses, so ChatActivity reads a single extra from either screen.
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("chatInfo", chatInfo));
            }
        });
    }
}
