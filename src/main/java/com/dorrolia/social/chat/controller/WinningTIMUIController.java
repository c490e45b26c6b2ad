/*
 * Fills one chat item with the content of a winning notification and wires a tap on it to an
 * app-wide event. The layout is inflated, added to the message group, filled with the bean's
 * content, prompt and a link-styled hint, and given a click handler. That handler posts a
 * ChatFragmentEvent that carries the bean's custom type and URL.
 */
package com.dorrolia.social.chat.controller;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.WinningNotificationBean;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.EventBus;

public class WinningTIMUIController {

    public static void onDraw(ICustomMessageViewGroup parentLayout, final WinningNotificationBean data, final int position, final MessageLayout.OnItemLongClickListener listener, final MessageInfo info) {
        // Inflated with no parent, so the view is sized by whatever container
        // addMessageContentView places it in.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_winning, null, false);
        parentLayout.addMessageContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvConnect = view.findViewById(R.id.tv_connect);
        // With no bean only the title is set; the other views keep their layout defaults.
        if (data == null) {
            tvTitle.setText("不支持的自定义消息");
        } else {
            tvTitle.setText(data.getContent());
            tvHint.setText(data.getPrompt());
            // Html.fromHtml renders the underline and blue font tags, so the hint looks like a
            // link.
            tvConnect.setText(Html.fromHtml("活动链接查看<u><font color=\"blue\">点击前往</font></u>"));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an item with no bean posts nothing.
                if (data == null) {
                    return;
                }
                // The view does not open anything itself; it posts the type and URL on the default
                // EventBus, and any subscriber decides what to do.
                ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent(data.getCustomType());
                chatFragmentEvent.setUrl(data.getUrl());
                EventBus.getDefault().post(chatFragmentEvent);
            }
        });

    }


}
