/*
 * Renders a group-join request as a notice line whose trailing "go confirm" text is tappable.
 * onDraw inflates the apply layout, adds it as the message item, and builds a span over the
 * three-character suffix. A span tap, unless filtered as a fast repeat, posts a ChatFragmentEvent
 * tagged "apply_group" with the request id on the default EventBus. A long press on the row goes
 * to the list's long-click listener.
 */
package com.dorrolia.social.chat.controller;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.base.bean.ApplyMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.EventBus;

public class CustomApplyTIMUIController {
    private static final String TAG = "CustomApplyTIMUIController";

    public static void onDraw(ICustomMessageViewGroup parent, final ApplyMessage data, final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo messageInfo) {

        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_message_apply, null, false);
        // Attached through addMessageItemView, so the inflated row is added as the message item
        // view.
        parent.addMessageItemView(view);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // Without data the row shows "unsupported custom message" and gets no clickable span.
        if (data == null) {
            tv_content.setText("不支持的自定义消息");
        } else {
            tv_content.setText(data.content);
            String content = data.content + "去确认";
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // Start index is length minus 3, so only the appended suffix is clickable: content
            // "abc" gives text length 6 and a span over [3, 6).
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The link is drawn in #1445A9 with its underline turned off.
                    ds.setColor(Color.parseColor("#1445A9"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // When FastCilckOneUtil.isFastClick reports true the tap is dropped, so rapid
                    // repeats post no duplicate events.
                    if (FastCilckOneUtil.isFastClick()) return;
                    ChatFragmentEvent event = new ChatFragmentEvent();
                    // The request id is read from data when tapped; the "apply_group" tag routes
                    // the event in the subscriber.
                    event.setId(data.getId());
                    event.setMessage("apply_group");
                    EventBus.getDefault().post(event);
                }
            }, content.length() - 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Needed for ClickableSpan taps to reach onClick; without it the suffix would only
            // look like a link.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(ssb);
        }

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, messageInfo);
                }
                // Returns false so the long press is not marked as consumed.
                return false;
            }
        });

    }
}
