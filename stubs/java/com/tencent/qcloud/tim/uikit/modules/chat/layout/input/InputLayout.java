// Stand-in for the IM UI kit (vendor IM server, not served): text input with send button and the "more" action panel.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The input row here is only an EditText with a "+" button and a send button, above a four-column
 * grid of actions. The UI kit's input layout also has voice and emoji input.
 */
public class InputLayout extends LinearLayout {
    private static final Map<String, String> drafts = new HashMap<>();
    public boolean mSendPhotoDisable;
    public boolean mVideoRecordDisable;
    public boolean mSendFileDisable;
    private final EditText input;
    private final GridLayout morePanel;
    private MessageHandler messageHandler;
    private OnStartActivityListener startActivityListener;
    private ChatInfo chatInfo;

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(more);
        row.addView(send);
        morePanel = new GridLayout(context);
        morePanel.setColumnCount(4);
        morePanel.setVisibility(GONE);
        addView(row);
        addView(morePanel);
        more.setOnClickListener(v -> morePanel.setVisibility(morePanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!text.trim().isEmpty() && messageHandler != null) {
                input.setText("");
                messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && startActivityListener != null
                        && chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    startActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        String draft = drafts.remove(chatInfo.getId());
        if (draft != null) {
            input.setText(draft);
        }
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setStartActivityListener(OnStartActivityListener listener) {
        startActivityListener = listener;
    }

    public void addAction(final InputMoreActionUnit action) {
        TextView item = new TextView(getContext());
        if (action.getTitleId() != 0) {
            item.setText(action.getTitleId());
        }
        item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        // Four equal cells a row.
        GridLayout.LayoutParams cell = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        cell.width = 0;
        item.setOnClickListener(v -> {
            if (action.getOnClickListener() != null) {
                action.getOnClickListener().onClick();
            } else {
                action.onAction(chatInfo == null ? null : chatInfo.getId(), chatInfo == null ? 0 : chatInfo.getType());
            }
        });
        morePanel.addView(item, cell);
    }

    public void updateInputText(String name, String id) {
        input.append(name + " ");
    }

    public void updateInputTextWithAt(String name, String id) {
        input.append("@" + name + " ");
    }

    public void setDraft() {
        if (chatInfo != null && input.getText().length() > 0) {
            drafts.put(chatInfo.getId(), input.getText().toString());
        }
    }

    /** Picking photos, files and recording video need the device; nothing is sent in process. */
    public void startSendPhoto() {
    }

    public void startSendFile() {
    }

    public void startVideoRecord() {
    }
}
