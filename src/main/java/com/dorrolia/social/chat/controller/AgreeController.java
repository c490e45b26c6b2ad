/*
 * Recognises custom messages whose JSON payload has customType "enterGroup" and shows them in chat
 * through CustomAgreeTIMUIController. createCommonInfoFromTimMessage builds an AgreeMessageInfo
 * typed MSG_TYPE_AGREE. createCommonViewHolder makes a holder only for that type, and
 * bindCommonViewHolder draws only that info class via CustomMessageDraw. The payload is parsed
 * into AgreeMessage when the info is built and again each time it is drawn.
 * AgreeConversationController supplies the list summary, and anything else gives null or false.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.AgreeMessage;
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
 * 入群自定义消息的解析与展示
 */
public class AgreeController implements TUIChatControllerListener {
    /**
     * 当收到消息时，会回调该方法，在该方法中解析消息，构造为 MessageInfo 用来在聊天界面展示
     */
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        //需要在这里判断是否是自定义消息
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Only custom messages carry a payload to check; other types return null at the end.
            V2TIMCustomElem elem = timMessage.getCustomElem();
            if (elem != null && elem.getData() != null) {
                AgreeMessage customActiveMessage = null;
                try {
                    // Decodes the bytes with the default charset and maps them onto AgreeMessage;
                    // any parse error is swallowed and the bean stays null.
                    customActiveMessage = new Gson().fromJson(new String(elem.getData()), AgreeMessage.class);
                } catch (Exception e) {
                }
                //gson转的时候，如果传入的参数不正确会报错（包括里面的数据），会被gson抛出的exception捕获，返回null
                if (customActiveMessage == null) {
                    return null;
                }
                // enterGroup 是该自定义消息的标识位
                if (customActiveMessage != null && TextUtils.equals(customActiveMessage.customType, "enterGroup")) {
                    MessageInfo info = new AgreeController.AgreeMessageInfo();
                    // This type is what createCommonViewHolder later compares with viewType.
                    info.setMsgType(AgreeController.AgreeMessageInfo.MSG_TYPE_AGREE);
                    // Copies the shared attributes of the IM message onto the info.
                    MessageInfoUtil.setMessageInfoCommonAttributes(info, timMessage);
                    Context context = TUIKit.getAppContext();
                    // Without an app context no summary extra is set; the info is returned anyway.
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
        // Only MSG_TYPE_AGREE is served; other view types get null.
        if (viewType != AgreeController.AgreeMessageInfo.MSG_TYPE_AGREE) {
            return null;
        }
        if (parent == null) {
            return null;
        }
        // The parent is used only for layout parameters; the view is not attached here.
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        return new AgreeController.AgreeViewHolder(view);
    }
    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Both the holder kind and the info class are checked before drawing, and false is
        // returned otherwise.
        if (baseViewHolder instanceof ICustomMessageViewGroup
                && baseInfo instanceof AgreeController.AgreeMessageInfo) {
            ICustomMessageViewGroup customHolder = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo info = (MessageInfo) baseInfo;
            // A new stateless drawer per bind is enough.
            AgreeController.CustomMessageDraw demoMessage = new AgreeController.CustomMessageDraw();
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
            // Messages that are not custom are not drawn.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            // 获取到消息体
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            // 将二进制数据转化为AgreeMessage实体类
            AgreeMessage data = null;
            try {
                // The payload is parsed again because AgreeMessageInfo stores no parsed bean.
                data = new Gson().fromJson(new String(elem.getData()), AgreeMessage.class);
            } catch (Exception e) {
            }
            //gson转的时候，如果传入的参数不正确会报错（包括里面的数据），会被gson抛出的exception捕获，返回null
            if (data == null) {
                return;
            }
            // The MessageBaseHolder cast provides the item click listener passed to the drawing
            // code.
            if (data.customType.equals("enterGroup") && parent instanceof MessageBaseHolder) {
                CustomAgreeTIMUIController.onDraw(parent, data,position, ((MessageBaseHolder) parent).getOnItemClickListener(),messageInfo);
            }
        }
    }
    /**
     * 当自定义消息显示在会话列表的时候，会回调该方法，在该方法中设置消息显示成什么样
     */
    public static class AgreeConversationController implements TUIConversationControllerListener {
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if (baseInfo instanceof AgreeController.AgreeMessageInfo) {
                // A generic new-message text, not a type name, is shown in the conversation list
                // for this message.
                return "您有一条新消息";
            }
            return null;
        }
    }

    static class AgreeMessageInfo extends MessageInfo {
        /**
         * Value from MessageTypeConstant, shared by the build step and the view-holder check.
         */
        public static final int MSG_TYPE_AGREE = MessageTypeConstant.MSG_TYPE_AGREE;
    }

    /**
     * Holder with no logic of its own; CustomMessageDraw fills it in.
     */
    static class AgreeViewHolder extends MessageCustomHolder {
        public AgreeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
