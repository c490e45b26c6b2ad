/*
 * Draws a hiring notice as a one-line text bubble inside a chat row. onDraw inflates the layout
 * and attaches it to the row container. It writes a sentence built from the payload's notice title
 * into the content view and forwards long presses to the chat list's listener. No tap handler is
 * set, so the bubble posts no event.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.TakeMessage;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomTakeTIMUIController {
    private static final String TAG = CustomTakeTIMUIController.class.getSimpleName();

    /**
     * 加载当前消息
     *
     * @param parent               自定义父容器
     * @param data                 数据
     * @param position             位置
     * @param onItemLongClickListener 长按监听
     * @param info                 消息信息
     */
    public static void onDraw(ICustomMessageViewGroup parent,
                              final TakeMessage data,
                              final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              final MessageInfo info) {
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getContext());
        //加载自定义布局
        View root = layoutInflater.inflate(R.layout.layout_message_take, null, false);
        //添加父容器
        parent.addMessageContentView(root);
        TextView tv_content = root.findViewById(R.id.tv_content);
        TextView tv_title = root.findViewById(R.id.tv_title);

        // With null data the content view shows the fallback text instead of the sentence.
        if (data == null) {
            tv_content.setText("不支持的自定义消息");
        } else {
            // The notice title is wrapped in Chinese quotation marks inside a fixed sentence, so a
            // null title would appear as null between them.
            tv_content.setText("您已被“"+data.getNoticeEmplyTitle()+"”录用");
        }
        //长按监听
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    // The chat list's listener gets the view, the row position and the message
                    // info captured at draw time.
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // Returning false leaves the long press unconsumed, so the framework continues
                // with its default long-click handling.
                return false;
            }
        });
    }
}
