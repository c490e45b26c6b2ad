/*
 * Draws a gathering-notice custom message as a read-only card of labelled fields inside a chat
 * row. onDraw inflates the card, attaches it to the row container and fills six text views from
 * the payload. It then forwards long presses to the chat list's listener. No tap handler is set,
 * so the card posts no event.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.GatherMessage;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomGatherTIMUIController {
    private static final String TAG = CustomGatherTIMUIController.class.getSimpleName();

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
                              final GatherMessage data,
                              final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              final MessageInfo info) {
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getContext());
        //加载自定义布局
        View root = layoutInflater.inflate(R.layout.layout_message_gather, null, false);
        //添加父容器
        parent.addMessageContentView(root);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_time = root.findViewById(R.id.tv_time);
        TextView tv_address = root.findViewById(R.id.tv_address);
        TextView tv_name = root.findViewById(R.id.tv_name);
        TextView tv_phone = root.findViewById(R.id.tv_phone);
        TextView tv_content = root.findViewById(R.id.tv_content);

        // With null data only the content line gets the fallback text; the other five fields keep
        // whatever the layout defines.
        if (data == null) {
            tv_content.setText("不支持的自定义消息");
        } else {
            // Each field is a fixed Chinese label followed by the payload value, so a null getter
            // result appears as null after the label.
            tv_title.setText("通告名称：" + data.getTitle());
            tv_time.setText("集合时间：" + data.getCallTime());
            tv_address.setText("集合地点：" + data.getCallAddress());
            tv_name.setText("联系人：" + data.getLinker());
            tv_phone.setText("联系方式：" + data.getLinkerPhone());
            tv_content.setText("集合要求：" + data.getCallRequirement());
        }
        //长按监听
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    // The chat list's listener receives the view, the row position and the message
                    // info captured at draw time.
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // Returning false leaves the long press unconsumed, so the framework continues
                // with its default long-click handling after the forwarded call.
                return false;
            }
        });

    }
}
