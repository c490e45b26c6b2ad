/*
 * Renders an activity-share card inside a chat message and reacts to taps. onDraw inflates the
 * card, attaches it to the message holder, fills the title and a rounded thumbnail, and installs
 * click and long-press handlers. A tap publishes a ChatFragmentEvent on the default EventBus for a
 * subscriber to act on. A long press forwards to the list's long-click listener.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.bean.CustomActiveMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.ImageLoadUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomActiveTIMUIController {
    private static final String TAG = CustomActiveTIMUIController.class.getSimpleName();
    public static void onDraw(ICustomMessageViewGroup parent, final CustomActiveMessage data, final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo messageInfo){
        // Inflated with a null root, so layout params come from the parent when
        // addMessageContentView attaches it.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_active, null, false);
        parent.addMessageContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_spec = view.findViewById(R.id.tv_spec);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);

        // A null payload still draws the card, titled "unsupported custom message", with no image
        // loaded.
        if (data == null) {
            tv_title.setText("不支持的自定义消息");
        } else {
            // Concatenating with "" turns the getter's value into text; a null title therefore
            // displays as the word null.
            tv_title.setText("" + data.getActiveTitle());
            // The thumbnail URL comes from the payload, and 4 is passed as the corner value for
            // rounding.
            ImageLoadUtil.showImgWithCorner(iv_bg, data.thumb, 4);
        }

        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a card drawn without data only shows a toast and posts no event.
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                // Carries the activity id and the "discover_detail" tag so the subscriber can tell
                // this event from other ChatFragmentEvent uses.
                ChatFragmentEvent event = new ChatFragmentEvent();
                event.setId(data.getActiveId());
                event.setMessage("discover_detail");
                EventBus.getDefault().post(event);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, messageInfo);
                }
                // Returning true reports the long press as consumed, after the callback has
                // run.
                return true;
            }
        });
    }
}
