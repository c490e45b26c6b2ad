/*
 * Bottom-anchored dialog with a danmaku checkbox, a single-line text field and a send button in
 * one horizontal row. The keyboard's send action and the button both go through send(). That
 * method trims the text and rejects it when empty. Otherwise it hands the text and the checkbox
 * state to the registered listener, then clears the field and closes the dialog.
 */
package com.dorrolia.social.tcg.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 直播间文字输入框：可勾选以弹幕形式发送
 */
public class TCInputTextMsgDialog extends Dialog {

    /**
     * Shared by both send paths, and emptied after every successful send so the next opening
     * starts blank.
     */
    private final EditText mEditText;
    /**
     * Its checked state is never reset on send, so the choice carries over to the next message.
     */
    private final CheckBox mDanmuSwitch;
    private OnTextSendListener mOnTextSendListener;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mDanmuSwitch = new CheckBox(context);
        mDanmuSwitch.setText("弹幕");
        mEditText = new EditText(context);
        mEditText.setHint("说点什么吧");
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Returning true only for the send action consumes it so the keyboard does not also act on
        // it; any other action falls through to default handling.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        layout.addView(mDanmuSwitch);
        // Zero width with weight 1 makes the field take whatever width the checkbox and button
        // leave.
        layout.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(sendButton);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window can be null when the dialog has no window yet, so gravity is applied only
        // when one exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        // Trimming first means input made only of spaces counts as empty and shows the prompt
        // instead of sending.
        String msg = mEditText.getText().toString().trim();
        if (msg.isEmpty()) {
            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no listener the text is still cleared and the dialog dismissed, so the message is
        // dropped.
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg, mDanmuSwitch.isChecked());
        }
        mEditText.setText("");
        dismiss();
    }

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean danmuOpen);
    }
}
