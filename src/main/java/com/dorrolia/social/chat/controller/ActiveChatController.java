/*
 * Recognises instant-messaging custom messages whose JSON payload has customType "activeShare" and
 * plugs them into the chat UI. createCommonInfoFromTimMessage turns such a message into an
 * ActiveMessageInfo tagged MSG_TYPE_Active. createCommonViewHolder builds a holder only for that
 * view type, and bindCommonViewHolder accepts only ActiveMessageInfo. It then runs
 * CustomMessageDraw, which parses the payload again and hands it to CustomActiveTIMUIController
 * for drawing. ActiveConversationController gives the conversation-list summary for the same info
 * type, and the methods return null or false for anything that is not this message.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.CustomActiveMessage;
import com.dorrolia.social.R;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

/**
 * 活动分享自定义消息的解析与展示
 */
public class ActiveChatController implements TUIChatControllerListener {
    private static final String TAG = ActiveChatController.class.getSimpleName();
    /**
     * 当收到消息时，会回调该方法，在该方法中解析消息，构造为 MessageInfo 用来在聊天界面展示
     */
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        //需要在这里判断是否是自定义消息
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // The custom element carries the raw byte payload; messages that are not custom skip
            // all of this and end with null.
            V2TIMCustomElem elem = timMessage.getCustomElem();
            if (elem != null && elem.getData() != null) {
                CustomActiveMessage customActiveMessage = null;
                try {
                    // The bytes become a string in the platform default charset and Gson maps the
                    // JSON onto CustomActiveMessage; any parse error is swallowed and leaves the
                    // variable null.
                    customActiveMessage = new Gson().fromJson(new String(elem.getData()), CustomActiveMessage.class);
                } catch (Exception e) {
                }
                //gson转的时候，如果传入的参数不正确会报错（包括里面的数据），会被gson抛出的exception捕获，返回null
                if (customActiveMessage == null) {
                    return null;
                }
                // 自定义消息内容无效，不显示
                if (customActiveMessage.customType == null) {
                    // A payload without customType stops here, which also keeps the equals call
                    // below from running on null.
                    return null;
                }
                // activeShare 是该自定义消息的标识位
                if (customActiveMessage != null && customActiveMessage.customType.equals("activeShare")) {
                    MessageInfo info = new ActiveMessageInfo();
                    // This type is later compared with viewType in createCommonViewHolder, so the
                    // two must stay the same constant.
                    info.setMsgType(ActiveMessageInfo.MSG_TYPE_Active);
                    // Common fields of the IM message are copied onto the new info before it is
                    // returned.
                    MessageInfoUtil.setMessageInfoCommonAttributes(info, timMessage);
                    Context context = TUIKit.getAppContext();
                    // Without an app context the summary extra is left unset, but the info is
                    // still returned.
                    if (context != null) {
                        // 消息摘要
                        info.setExtra(context.getString(R.string.custom_msg));
                    }
                    return info;
                }
            }
        }
        return null;
    }
    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        //这里可以返回类似红包、转账组件
        return null;
    }
    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than MSG_TYPE_Active gets null here.
        if (viewType != ActiveMessageInfo.MSG_TYPE_Active) {
            return null;
        }
        if (parent == null) {
            return null;
        }
        // attachToRoot is false, so the parent only supplies layout parameters and the view is not
        // added to it yet.
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        return new ActiveViewHolder(view);
    }
    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Both checks are needed: the holder must take custom content and the info must be the
        // subclass built by createCommonInfoFromTimMessage.
        if (baseViewHolder instanceof ICustomMessageViewGroup
                && baseInfo instanceof ActiveMessageInfo) {
            ICustomMessageViewGroup customHolder = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo info = (MessageInfo) baseInfo;
            // The drawer keeps no state, so a new one per bind is enough.
            ActiveChatController.CustomMessageDraw demoMessage = new ActiveChatController.CustomMessageDraw();
            demoMessage.onDraw(customHolder, info, position);
            return true;
        } else {
            return false;
        }
    }
    /**
     * 当自定义消息展示在UI时，会回调该方法，在该方法中设置消息的具体显示
     */
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo,int position) {
            // Messages that are not custom have no payload to draw and are skipped.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            // 获取到消息体
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            // 将二进制数据转化为CustomActiveMessage实体类
            CustomActiveMessage data = null;
            try {
                // The payload is parsed again from the IM message because ActiveMessageInfo adds
                // no field for the parsed bean.
                data = new Gson().fromJson(new String(elem.getData()), CustomActiveMessage.class);
            } catch (Exception e) {
            }
            //gson转的时候，如果传入的参数不正确会报错（包括里面的数据），会被gson抛出的exception捕获，返回null
            if (data == null) {
                return;
            }
            // activeShare 是该自定义消息的标识位
            if (data.customType.equals("activeShare") && parent instanceof MessageBaseHolder) {
                CustomActiveTIMUIController.onDraw(parent, data,position, ((MessageBaseHolder) parent).getOnItemClickListener(),messageInfo);

            }
        }
    }
    /**
     * 当自定义消息显示在会话列表的时候，会回调该方法，在该方法中设置消息显示成什么样
     */
    public static class ActiveConversationController implements TUIConversationControllerListener {
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if (baseInfo instanceof ActiveChatController.ActiveMessageInfo) {
                // Fixed summary text shown in the conversation list for this message type.
                return "活动分享";
            }
            return null;
        }
    }
    static class ActiveMessageInfo extends MessageInfo {
        /**
         * Value comes from MessageTypeConstant; both createCommonInfoFromTimMessage and
         * createCommonViewHolder compare against it.
         */
        public static final int MSG_TYPE_Active = MessageTypeConstant.MSG_TYPE_ACTIVE;
    }
    /**
     * Plain custom-message holder over the inflated layout; its content is filled in at bind time.
     */
    static class ActiveViewHolder extends MessageCustomHolder {
        public ActiveViewHolder(View itemView) {
            super(itemView);
        }
    }
}
