/*
 * Draws a notice card with title, pay, time, address and a row of labels, and lets a tap on the
 * inner item area post an event. onDraw inflates the card and attaches it to the row container.
 * When a payload is present, it fills the text views and builds LabelBean labels through UiUtil
 * from person_num, sex_scope and height_range. It then hands those labels to LabelsView with a
 * text provider. Only that filled path installs the item click listener. Long presses on the whole
 * card are forwarded to the chat list.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.bean.NoticeMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.widget.LabelsView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomNoticeTIMUIController {
    private static final String TAG = CustomNoticeTIMUIController.class.getSimpleName();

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
                              final NoticeMessage data,
                              final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              final MessageInfo info) {
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getContext());
        //加载自定义布局
        View root = layoutInflater.inflate(R.layout.layout_message_notice, null, false);
        //添加父容器
        parent.addMessageContentView(root);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_pay = root.findViewById(R.id.tv_pay);
        TextView tv_time = root.findViewById(R.id.tv_time);
        TextView tv_address = root.findViewById(R.id.tv_address);
        LabelsView labels = root.findViewById(R.id.labels);
        LinearLayout ll_item = root.findViewById(R.id.ll_item);

        // With null data only the title shows the fallback text, no labels are built and the item
        // area gets no click listener.
        if (data == null) {
            tv_title.setText("不支持的自定义消息");
        } else {
            tv_title.setText(""+data.getTitle());
            // Pay, time and address are set straight from the getters, without the empty-string
            // prefix used for the title.
            tv_pay.setText(data.getMoney());
            tv_time.setText(data.getTime());
            tv_address.setText(data.getAddress());
            List<String> item = new ArrayList<>();
            item.clear();


            // UiUtil turns the three payload values into the label list shown on the card.
            List<LabelBean> labelItems = UiUtil.getLabelList(data.getPerson_num(), data.getSex_scope(),data.getHeight_range());
            // Selection mode and limit are configured on LabelsView before the labels are
            // supplied.
            labels.setSelectType(LabelsView.SelectType.SINGLE);
            labels.setMaxSelect(0);
            labels.setLabels(labelItems, new LabelsView.LabelTextProvider<LabelBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                    return data.getLablename();
                }
            });
            // The click is bound to ll_item, not to the root. It is set only inside this non-null
            // branch, so data is never null when it runs.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent();
                    chatFragmentEvent.setId(data.getId());
                    // Subscribers recognise this event by the message string activity_detail, with
                    // the notice id as the event id.
                    chatFragmentEvent.setMessage("activity_detail");
                    EventBus.getDefault().post(chatFragmentEvent);
                }
            });
        }
        //长按监听
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, info);
                }
                // Returning false leaves the long press unconsumed, so the framework continues
                // with its default long-click handling.
                return false;
            }
        });
    }
}
