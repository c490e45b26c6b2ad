/*
 * Draws a banner-style custom chat message inside a message row and turns a tap on it into an
 * app-wide event. onDraw inflates the bubble layout and hands it to the row container. It fills
 * the title and background image from the payload, then wires two listeners. A tap posts a
 * ChatFragmentEvent on the default EventBus, and a long press is forwarded to the chat list's
 * listener with the row position and message info. A null payload still produces a bubble, showing
 * a fallback title and a toast on tap.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.bean.CustomBannerActiveMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.ImageLoadUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomBannerTIMUIController {
    private static final String TAG = CustomBannerTIMUIController.class.getSimpleName();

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
                              final CustomBannerActiveMessage data,
                              final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              final MessageInfo info) {
        // The inflater is taken from the application context rather than from the row that will
        // hold the view.
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getContext());
        //加载自定义布局
        View root = layoutInflater.inflate(R.layout.layout_message_active, null, false);
        //添加父容器
        parent.addMessageContentView(root);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_spec = root.findViewById(R.id.tv_spec);
        ImageView iv_bg = root.findViewById(R.id.iv_bg);

        // With null data only the fallback title is set; the background image keeps whatever the
        // layout defines.
        if (data == null) {
            tv_title.setText("不支持的自定义消息");
        } else {
            // Concatenating with an empty string turns the getter's result into text whatever its
            // type, so a null title shows as the word null.
            tv_title.setText(""+data.getActiveTitle());
            ImageLoadUtil.showImgWithCorner(iv_bg,data.thumb,4);
        }
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is final and captured by the listener, so this check sees the same value
                // that onDraw received.
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                } else {
                    ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent();
                    chatFragmentEvent.setId(data.getActiveId());
                    // Subscribers tell events apart by this message string, and the banner's
                    // active id travels as the event id.
                    chatFragmentEvent.setMessage("banner_discover_detail");
                    EventBus.getDefault().post(chatFragmentEvent);
                }
            }
        });
        //长按监听
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    // position and info are the values captured when the row was drawn, not
                    // re-read at press time.
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // Returning true consumes the long press, so the click listener does not also run on
                // release.
                return true;
            }
        });
    }
}
