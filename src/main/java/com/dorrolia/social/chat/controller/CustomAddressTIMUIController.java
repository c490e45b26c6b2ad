/*
 * Renders a shared-location card in a chat message. onDraw inflates the address layout, attaches
 * it to the holder, sets the title, and always shows a bundled address icon rather than an image
 * from the payload. Tapping posts a ChatFragmentEvent carrying the place name and coordinates on
 * the default EventBus, and a long press is handed to the list's long-click listener.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.bean.CustomAddressActiveMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.ImageLoadUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomAddressTIMUIController {
    private static final String TAG = CustomAddressTIMUIController.class.getSimpleName();
    public static void onDraw(ICustomMessageViewGroup parent, final CustomAddressActiveMessage data, final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo messageInfo){

        // No root is passed at inflation; the holder supplies layout params through
        // addMessageContentView.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_address, null, false);
        parent.addMessageContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);

        // Missing data yields a card titled "unsupported custom message", with no icon loaded.
        if (data == null) {
            tv_title.setText("不支持的自定义消息");
        } else {
            // The "" prefix forces string conversion, so a null title appears as null.
            tv_title.setText("" + data.getTitle());
            // The icon is a local drawable, identical for every address message, rounded with a
            // corner value of 4.
            ImageLoadUtil.showImgWithCorner(iv_bg, R.drawable.icon_message_address, 4);
        }

        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without data a tap only raises a toast and no event is sent.
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                // Title, latitude and longitude are copied into the event at tap time, tagged
                // "address" so the subscriber can pick the map or location handling.
                ChatFragmentEvent event = new ChatFragmentEvent();
                event.setAddress(data.getTitle());
                event.setLat(data.getLat());
                event.setLon(data.getLon());
                event.setMessage("address");
                EventBus.getDefault().post(event);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, messageInfo);
                }
                // Returning true consumes the long press once the callback has run.
                return true;
            }
        });
    }
}
