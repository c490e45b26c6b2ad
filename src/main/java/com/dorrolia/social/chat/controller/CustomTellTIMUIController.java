/*
 * Renders a tell-type custom message into a chat row. It inflates layout_message_tell, adds it as
 * the row's content view, fills the title and content from the TellMessage, and wires tap and
 * long-press handlers. A tap posts a ChatFragmentEvent on the default EventBus carrying the
 * message's custom type, id, type and push code, plus the sender taken from the MessageInfo. A
 * long press is forwarded to the list's long-click listener.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.TellMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.LogUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomTellTIMUIController {
    private static final String TAG = CustomTellTIMUIController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup parent, final TellMessage data, final int position, final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo info) {
        // Inflating with a null root means the XML root's layout params are not resolved here; the
        // view is attached only by the parent call below.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_tell, null, false);
        parent.addMessageContentView(view);

        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // With null data only the content line gets the placeholder, and the title keeps whatever
        // the layout defines.
        if (data == null) {
            tv_content.setText("不支持的自定义消息");
        } else {
            tv_title.setText(data.getTitle());
            tv_content.setText(data.getContent());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                } else {
                    LogUtil.e(TAG, "" + data.getType());
                    // The custom type goes into the constructor and the other fields through
                    // setters; the uid comes from the MessageInfo sender rather than from the
                    // payload.
                    ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent(data.getCustomType());
                    chatFragmentEvent.setId(data.getId());
                    chatFragmentEvent.setType(data.getType());
                    chatFragmentEvent.setPushCode(data.getPushCode());
                    chatFragmentEvent.setUid(info.getFromUser());
                    EventBus.getDefault().post(chatFragmentEvent);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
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
