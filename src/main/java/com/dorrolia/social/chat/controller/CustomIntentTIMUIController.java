/*
 * Draws an intent-style custom message with a title, body text and image. A tap becomes a
 * ChatFragmentEvent carrying the payload's custom type, detail and type. onDraw inflates the
 * bubble, attaches it to the row container and fills the views. It then sets a click listener that
 * posts on the default EventBus and a long-click listener that forwards to the chat list.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.bean.IntentMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomIntentTIMUIController {
    /**
     * Log tag used by the click handler's diagnostic line.
     */
    private static final String TAG = CustomIntentTIMUIController.class.getSimpleName();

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
                              final IntentMessage data,
                              final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              final MessageInfo info) {
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getContext());
        //加载自定义布局
        View root = layoutInflater.inflate(R.layout.layout_message_intent, null, false);
        //添加父容器
        parent.addMessageContentView(root);
        TextView tv_content = root.findViewById(R.id.tv_content);
        TextView tv_title = root.findViewById(R.id.tv_title);
        ImageView iv_bg = root.findViewById(R.id.iv_bg);

        // With null data only the content line gets the fallback text; the title and image stay as
        // the layout defines them.
        if (data == null) {
            tv_content.setText("不支持的自定义消息");
        } else {
            tv_title.setText(data.getTitle());
            tv_content.setText(data.getContent());
            ImageLoadUtil.showImgWithDefault(iv_bg,data.getImg_src());
        }
        // No setClickable call comes first, because setting an OnClickListener already makes the
        // view clickable.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                } else {
                    // Logs the payload type at error level on every tap, before the event is
                    // built.
                    LogUtil.e(TAG, "" + data.getType());
                    // The event carries three payload values: the custom type through the
                    // constructor, the detail as the id, and the type. Subscribers receive all
                    // three.
                    ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent(data.getCustomType());
                    chatFragmentEvent.setId(data.getDetail());
                    chatFragmentEvent.setType(data.getType());
                    EventBus.getDefault().post(chatFragmentEvent);
                }
            }
        });
        //长按监听
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // Returning true consumes the long press, so the click listener does not also run on
                // release.
                return true;
            }
        });

    }
}
