/*
 * Renders a shared-video custom message: it shows the video title, loads the thumbnail into the
 * background image and, on tap, posts a ChatFragmentEvent tagged "video_detail" with the video id.
 * Null data gives a placeholder title and a toast on tap, while long presses go to the list's
 * listener and are consumed.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.bean.CustomVideoMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.ImageLoadUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomVideoTIMUIController {
    private static final String TAG = CustomVideoTIMUIController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup parent, final CustomVideoMessage data, final int position, final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo info) {
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_video, null, false);
        parent.addMessageContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        // With null data only the title gets the placeholder and no thumbnail load starts, so
        // iv_bg keeps its layout image.
        if (data == null) {
            tv_title.setText("不支持的自定义消息");
        } else {
            // Concatenating with "" turns a null title into the literal text "null".
            tv_title.setText(data.getVodTitle() + "");
            ImageLoadUtil.showImgWithDefault(ivBg, data.thumb);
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
                    // The event carries only the video id and the "video_detail" tag; unlike the
                    // transfer event, it sets no sender or group flag.
                    chatFragmentEvent.setId(data.getVodId());
                    chatFragmentEvent.setMessage("video_detail");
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
