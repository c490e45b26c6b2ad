/*
 * Draws a card-type custom message and routes taps on it according to the card kind. onDraw
 * inflates the card and attaches it to the row. It picks the heading from the payload's custom
 * type string and fills the name and avatar. A tap builds a ChatFragmentEvent keyed by the same
 * custom type and posts it on the default EventBus. The id sent with it depends on the kind: it is
 * either the message sender or the payload's card id. Long presses go to the chat list's listener.
 */
package com.dorrolia.social.chat.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.bean.CustomHelloMessage;
import com.android.base.event.ChatFragmentEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.ImageLoadUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomHelloTIMUIController {
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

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
                              final CustomHelloMessage data,
                              final int position,
                              final MessageLayout.OnItemLongClickListener onItemLongClickListener,
                              final MessageInfo info) {
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getContext());
        //加载自定义布局
        View root = layoutInflater.inflate(R.layout.layout_message_recommend_friend, null, false);
        //添加父容器
        parent.addMessageContentView(root);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_name = root.findViewById(R.id.tv_name);
        ImageView iv_header = root.findViewById(R.id.iv_header);
        // With null data only the name line shows the fallback text; the heading and avatar stay
        // as the layout defines them.
        if (data == null) {
            tv_name.setText("不支持的自定义消息");
        } else {
            // The heading is chosen by exact string match. A type outside these five cases leaves
            // the layout's default heading. The type must not be null, because a switch on a null
            // String throws NullPointerException.
            switch (data.getCustomType()) {
                //名片
                case "modelCard":
                    tv_title.setText("通告卡");
                    break;
                //企业名片
                case "enterpriseBusinessCard":
                    tv_title.setText("企业名片");
                    break;
                //名人档案
                case "famousArchive":
                    tv_title.setText("名人档案");
                    break;
                case "famousEnterpriseRecord":
                    tv_title.setText("名企档案");
                    break;
                //推荐好友
                case "recommend":
                    tv_title.setText("推荐人");
                    break;
            }
            // Name and avatar are filled for every card kind, including types that matched no case
            // above.
            tv_name.setText("" + data.cardName);
            ImageLoadUtil.showImgWithCorner(iv_header,data.cardAvatar,8);
        }
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                } else {
                    // The custom type goes into the event constructor, so subscribers can branch
                    // on the card kind.
                    ChatFragmentEvent chatFragmentEvent = new ChatFragmentEvent(data.getCustomType());
                    switch (data.getCustomType()) {
                        case "modelCard":
                        case "famousArchive":
                        case "famousEnterpriseRecord":
                        case "enterpriseBusinessCard":
                            //用户id
                            chatFragmentEvent.setId(info.getFromUser());
                            break;
                        case "recommend":
                            // For this kind the id comes from the payload's card id instead of the
                            // sender.
                            chatFragmentEvent.setId(data.getCardId());
                            break;
                    }
                    // For a type that matches no case, the event is still posted, just without an
                    // id.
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
