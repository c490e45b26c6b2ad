/*
 * Draws a red-packet custom message showing its title and turns a tap into a hongbao event. onDraw
 * inflates the bubble, attaches it to the row container and sets the title. The click listener
 * gathers the sender's uid, display name and avatar from the message info, and the packet title
 * and packet id from the payload. It also records whether the chat is a group, then posts
 * everything on the default EventBus. Long presses are forwarded to the chat list's listener.
 */
package com.dorrolia.social.chat.controller;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.bean.CustomRedMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomRedTIMUIController {
    private static final String TAG = CustomRedTIMUIController.class.getSimpleName();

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
                              final CustomRedMessage data,
                              final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              final MessageInfo info) {
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getContext());
        //加载自定义布局
        View root = layoutInflater.inflate(R.layout.layout_message_red, null, false);
        //添加父容器
        parent.addMessageContentView(root);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_spec = root.findViewById(R.id.tv_spec);
        ImageView iv_bg = root.findViewById(R.id.iv_bg);

        // With null data only the title shows the fallback text.
        if (data == null) {
            tv_title.setText("不支持的自定义消息");
        } else {
            // Concatenation turns the title into text, so a null title shows as the word null.
            tv_title.setText(""+data.getTitle());
        }
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                } else {
                    ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent();
                    chatFragmentEvent.setMessage("hongbao");
                    chatFragmentEvent.setUid(info.getFromUser());
                    // Picks the sender's display name in priority order: name card, then friend
                    // remark, then nickname, then the sender id as a last resort.
                    // TextUtils.isEmpty counts both null and the empty string as missing. For
                    // example, a message with no name card but a remark yields the remark.
                    String name = !TextUtils.isEmpty(info.getTimMessage().getNameCard()) ? info.getTimMessage().getNameCard() : !TextUtils.isEmpty(info.getTimMessage().getFriendRemark()) ? info.getTimMessage().getFriendRemark() : !TextUtils.isEmpty(info.getTimMessage().getNickName()) ? info.getTimMessage().getNickName() : info.getTimMessage().getSender();
                    chatFragmentEvent.setName(name);
                    // The avatar URL and the group flag come from the message, while the
                    // description and the event id come from the payload's title and red packet
                    // id.
                    chatFragmentEvent.setHeader(info.getTimMessage().getFaceUrl());
                    chatFragmentEvent.setDesc(data.getTitle());
                    chatFragmentEvent.setGroup(info.isGroup());
                    chatFragmentEvent.setId(data.getRedpacketId());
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
