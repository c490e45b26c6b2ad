/*
 * Draws a confirmed-notice line in a chat message. onDraw inflates the shared apply layout, adds
 * it as the whole message item, and shows the payload's content followed by a three-character
 * "confirmed" suffix. The suffix is styled as a blue, non-underlined clickable span. A long press
 * is forwarded to the list's long-click listener.
 */
package com.dorrolia.social.chat.controller;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.AgreeMessage;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomAgreeTIMUIController {
    private static final String TAG = "CustomAgreeTIMUIController";

    public static void onDraw(ICustomMessageViewGroup parent, final AgreeMessage data, final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo messageInfo) {

        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_apply, null, false);
        // Unlike the card controllers, this view is added with addMessageItemView rather than
        // addMessageContentView.
        parent.addMessageItemView(view);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // A null payload shows "unsupported custom message" as plain text with no span.
        if (data == null) {
            tv_content.setText("不支持的自定义消息");
        } else {
            tv_content.setText(data.content);
            String content = data.content + "已确认";
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // The span covers the last 3 characters, exactly the appended suffix: for content "ab"
            // the text is length 5 and the span is [2, 5).
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Colours the span #1445A9 and removes the default link underline.
                    ds.setColor(Color.parseColor("#1445A9"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (FastCilckOneUtil.isFastClick()) return;
                }
            }, content.length() - 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpan.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(ssb);
        }

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, messageInfo);
                }
                // false means the long press is not consumed, after the list listener has been
                // called.
                return false;
            }
        });

    }
}
