/*
 * Renders a plain-text custom message: it inflates layout_message_text, shows the TextMessage's
 * msg field or a placeholder when data is null, and forwards long presses to the list's long-click
 * listener. No tap handler is set.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomTextTIMUIController {
    private static final String TAG = CustomTextTIMUIController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup parent, final TextMessage data, final int position, final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo info) {
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_text, null, false);
        // Added with addMessageItemView, unlike the other controllers here, which use
        // addMessageContentView.
        parent.addMessageItemView(view);

        TextView tv_content = view.findViewById(R.id.tv_content);
        if (data == null) {
            tv_content.setText("不支持的自定义消息");
        } else {
            tv_content.setText(data.msg);
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // Returning false leaves the long press unconsumed, so Android may still perform a
                // click when the finger lifts.
                return false;
            }
        });
    }
}
