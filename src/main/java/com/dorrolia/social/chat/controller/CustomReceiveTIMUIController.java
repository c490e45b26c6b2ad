/*
 * Draws a money-received custom message showing the amount and an optional caption, and turns a
 * tap into a receive event. onDraw inflates the bubble, attaches it to the row container and fills
 * the texts. The click listener posts a ChatFragmentEvent on the default EventBus with the sender,
 * amount and transfer id. The long-click listener forwards to the chat list.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.CustomReceiveMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.StringUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomReceiveTIMUIController {
    private static final String TAG = CustomReceiveTIMUIController.class.getSimpleName();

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
                              final CustomReceiveMessage data,
                              final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              final MessageInfo info) {
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getContext());
        //加载自定义布局
        View root = layoutInflater.inflate(R.layout.layout_message_money_received, null, false);
        //添加父容器
        parent.addMessageContentView(root);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_spec = root.findViewById(R.id.tv_spec);

        // With null data the title view shows the fallback text in place of an amount.
        if (data == null) {
            tv_title.setText("不支持的自定义消息");
        } else {
            // The amount goes into the title view, turned into text by concatenation whatever its
            // type.
            tv_title.setText(""+data.getAmount());
            // The caption is written only when StringUtil.isEmpty reports the title as non-empty;
            // otherwise tv_spec keeps the layout's default text.
            if (!StringUtil.isEmpty(data.getTitle())){
                tv_spec.setText(""+data.getTitle());
            }
        }
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                } else {
                    ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent();
                    // The message string receive tags the event. The uid is the sender taken from
                    // the message info, while the amount and transfer id come from the payload.
                    chatFragmentEvent.setMessage("receive");
                    chatFragmentEvent.setUid(info.getFromUser());
                    chatFragmentEvent.setAmount(data.getAmount());
                    chatFragmentEvent.setTransferId(data.getTransferId());
                    EventBus.getDefault().post(chatFragmentEvent);
                }
            }
        });
        //长按监听
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    // The chat list's listener gets the row position and message info captured at
                    // draw time.
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // Returning true consumes the long press, so the click listener does not also run on
                // release.
                return true;
            }
        });
    }
}
