// Stand-in for the IM UI kit (vendor IM server, not served): chat screen: title bar, message list and input over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends AbsChatLayout {
    private final TitleBarLayout titleBar;
    private final LinearLayout fastLatestLayout;
    private final TextView tvFastOrderTime;
    private final Button btFastOrder;
    private final TextView atInfoLayout;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final ChatManagerKit chatManager = new ChatManagerKit();
    private final Runnable refresher = this::loadMessages;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        fastLatestLayout = new LinearLayout(context);
        fastLatestLayout.setVisibility(GONE);
        tvFastOrderTime = new TextView(context);
        btFastOrder = new Button(context);
        fastLatestLayout.addView(tvFastOrderTime, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fastLatestLayout.addView(btFastOrder);
        atInfoLayout = new TextView(context);
        atInfoLayout.setVisibility(GONE);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar);
        addView(fastLatestLayout);
        addView(atInfoLayout);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout);
    }

    public void initDefault() {
        // Only the input is wired to sendMessage here, while the kit's initDefault also sets up
        // the title bar and the input panel defaults.
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    public void setChatInfo(ChatInfo chatInfo) {
        chatManager.setCurrentChatInfo(chatInfo);
        if (chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            LocalMessageStore.ensureGroup(chatInfo.getId(), chatInfo.getChatName());
        }
        setTitle(chatInfo);
        inputLayout.setChatInfo(chatInfo);
        LocalMessageStore.removeChangeListener(refresher);
        LocalMessageStore.addChangeListener(refresher);
        chatManager.setChatFragmentShow(true);
        // Messages come from LocalMessageStore and are refreshed through its change listener,
        // whereas the real layout loads history from the IM SDK.
        loadMessages();
    }

    public ChatInfo getChatInfo() {
        return chatManager.getCurrentChatInfo();
    }

    public void setTitle(ChatInfo chatInfo) {
        LocalMessageStore.setTitle(chatManager.getConversationId(), chatInfo.getChatName());
        titleBar.setTitle(chatInfo.getChatName() != null ? chatInfo.getChatName() : LocalMessageStore.getTitle(chatManager.getConversationId()));
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        chatManager.sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    public void exitChat() {
        LocalMessageStore.removeChangeListener(refresher);
        chatManager.setChatFragmentShow(false);
    }

    private void loadMessages() {
        if (chatManager.getConversationId() == null) {
            return;
        }
        List<MessageInfo> infos = new ArrayList<>();
        for (V2TIMMessage message : LocalMessageStore.getMessages(chatManager.getConversationId())) {
            infos.add(MessageInfoUtil.convertTIMMessage(message));
        }
        messageLayout.setMessages(infos);
    }

    public void setForwardSelectActivityListener(onForwardSelectActivityListener listener) {
        messageLayout.setForwardSelectActivityListener(listener);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    public TextView getAtInfoLayout() {
        return atInfoLayout;
    }

    public TextView getTvFastOrderTime() {
        return tvFastOrderTime;
    }

    public Button getBtFastOrder() {
        return btFastOrder;
    }

    public void setmLlFastlatest(boolean show) {
        fastLatestLayout.setVisibility(show ? VISIBLE : GONE);
    }
}
