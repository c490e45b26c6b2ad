/*
 * Draws a card with agree and refuse buttons for a chat message and publishes the user's choice.
 * Each button builds a request map and posts it as a ChatFragmentEvent tagged "agree" on the
 * default EventBus. The two maps differ only in "type": 2 for agree, 3 for refuse. Identity fields
 * of the current user are read from SharedPreferences at tap time, not at draw time. A long press
 * on the card goes to the list's long-click listener without being consumed.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CustomAgreeCardTIMUIController {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();
    public static void onDraw(ICustomMessageViewGroup parent, final AgreeCardMessage data, final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo messageInfo){
        // Inflated without a root; addMessageContentView attaches it to the holder.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_agree_card, null, false);
        parent.addMessageContentView(view);
        TextView tv_refuse = view.findViewById(R.id.tv_refuse);
        TextView tv_agree = view.findViewById(R.id.tv_agree);

        tv_agree.setClickable(true);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is only tested for null; none of its fields are read, and a null card just
                // toasts "unsupported custom message".
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                // Type 2 marks acceptance; the refuse handler below sends the same map with type
                // 3.
                map.put("type", 2);
                // uid is the sender of the shown message, i.e. the user whose card is being
                // answered.
                map.put("uid", messageInfo.getFromUser());
                // Local user id, nickname and avatar are looked up on each tap with "" as the
                // default when a key is absent.
                map.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                map.put("nickname", SharedPreferencesUtils.getParam(MyApplication.getContext(), "nickName", ""));
                map.put("head_img", SharedPreferencesUtils.getParam(MyApplication.getContext(), "header", ""));
                // The message id is stringified with a "" prefix so the receiver can identify
                // which card was answered.
                map.put("msg_key", "" + messageInfo.getTimMessage().getMsgID());
                // Both buttons use the "agree" tag; subscribers must read "type" to tell
                // acceptance from refusal.
                EventBus.getDefault().post(new ChatFragmentEvent(map, "agree"));
            }
        });

        tv_refuse.setClickable(true);
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                // Type 3 marks refusal; every other entry matches the agree branch.
                map.put("type", 3);
                map.put("uid", messageInfo.getFromUser());
                map.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                map.put("nickname", SharedPreferencesUtils.getParam(MyApplication.getContext(), "nickName", ""));
                map.put("head_img", SharedPreferencesUtils.getParam(MyApplication.getContext(), "header", ""));
                map.put("msg_key", "" + messageInfo.getTimMessage().getMsgID());
                EventBus.getDefault().post(new ChatFragmentEvent(map, "agree"));
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, messageInfo);
                }
                // Returning false leaves the long press unconsumed after the callback runs.
                return false;
            }
        });
    }
}
