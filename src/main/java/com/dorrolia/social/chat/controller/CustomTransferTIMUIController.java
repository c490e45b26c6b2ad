/*
 * Renders a transfer custom message: the title line shows the amount, and the spec line shows the
 * payload title when there is one. A tap posts a ChatFragmentEvent on the default EventBus, tagged
 * "transfer" and carrying the transfer id, amount, sender and group flag. Null data gets a
 * placeholder title and only a toast on tap, while long presses go to the list's listener and are
 * consumed.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.CustomTransferMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.StringUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomTransferTIMUIController {
    private static final String TAG = CustomVideoTIMUIController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup parent, final CustomTransferMessage data, final int position, final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo info) {
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_transfer, null, false);
        parent.addMessageContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_spec = view.findViewById(R.id.tv_spec);
        if (data == null) {
            tv_title.setText("不支持的自定义消息");
        } else {
            // String concatenation gives the amount's default text form, with no currency or
            // decimal formatting applied.
            String amount = data.getAmount() + "";
            tv_title.setText(amount);
            // When StringUtil reports the title empty, the spec line is left as the layout defines
            // it.
            if (!StringUtil.isEmpty(data.getTitle()))
                tv_spec.setText(data.getTitle() + "");
        }
        // setOnClickListener would also make the view clickable; the explicit call keeps that
        // visible.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                } else {
                    ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent();
                    // Subscribers tell this event apart by the message string "transfer", and the
                    // group flag lets them separate group chats from one-to-one ones.
                    chatFragmentEvent.setMessage("transfer");
                    chatFragmentEvent.setTransferId(data.getTransferId());

                    chatFragmentEvent.setUid(info.getFromUser());
                    chatFragmentEvent.setAmount(data.getAmount());
                    chatFragmentEvent.setGroup(info.isGroup());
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
