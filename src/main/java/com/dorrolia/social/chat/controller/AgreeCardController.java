/*
 * Recognises custom messages whose JSON payload has customType "300" and shows them in chat
 * through CustomAgreeCardTIMUIController. createCommonInfoFromTimMessage builds an
 * AgreeCardMessageInfo typed MSG_TYPE_AGREE_CARD. createCommonViewHolder makes a holder only for
 * that type, and bindCommonViewHolder accepts only that info class and runs CustomMessageDraw. The
 * payload is parsed into AgreeCardMessage when the info is built and again on every draw.
 * AgreeCardConversationController gives the conversation-list summary, and other input yields null
 * or false.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 通告卡申请自定义消息的解析与展示
 */
public class AgreeCardController implements TUIChatControllerListener {
    /**
     * 当收到消息时，会回调该方法，在该方法中解析消息，构造为 MessageInfo 用来在聊天界面展示
     */
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        //需要在这里判断是否是自定义消息
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Only custom elements are parsed; any other element type ends with null.
            V2TIMCustomElem elem = timMessage.getCustomElem();
            if (elem != null && elem.getData() != null) {
                AgreeCardMessage customActiveMessage = null;
                try {
                    // The bytes are decoded with the default charset and mapped onto
                    // AgreeCardMessage; a parse error is swallowed and leaves the bean null.
                    customActiveMessage = new Gson().fromJson(new String(elem.getData()), AgreeCardMessage.class);
                } catch (Exception e) {
                }
                //gson转的时候，如果传入的参数不正确会报错（包括里面的数据），会被gson抛出的exception捕获，返回null
                if (customActiveMessage == null) {
                    return null;
                }
                // 300 是该自定义消息的标识位
                if (customActiveMessage != null && TextUtils.equals(customActiveMessage.customType, "300")) {
                    MessageInfo info = new AgreeCardController.AgreeCardMessageInfo();
                    // The same constant is checked as viewType in createCommonViewHolder, so they
                    // must stay in step.
                    info.setMsgType(AgreeCardController.AgreeCardMessageInfo.MSG_TYPE_AGREE_CARD);
                    // The shared attributes of the IM message are copied onto the info.
                    MessageInfoUtil.setMessageInfoCommonAttributes(info, timMessage);
                    Context context = TUIKit.getAppContext();
                    // If there is no app context the summary extra is skipped, but the info is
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
        // Every view type except MSG_TYPE_AGREE_CARD gets null.
        if (viewType != AgreeCardController.AgreeCardMessageInfo.MSG_TYPE_AGREE_CARD) {
            return null;
        }
        if (parent == null) {
            return null;
        }
        // Inflated without attaching, so the parent only provides layout parameters.
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        return new AgreeCardController.AgreeCardViewHolder(view);
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // The holder must take custom content and the info must be the AgreeCardMessageInfo made
        // above; otherwise false is returned.
        if (baseViewHolder instanceof ICustomMessageViewGroup
                && baseInfo instanceof AgreeCardController.AgreeCardMessageInfo) {
            ICustomMessageViewGroup customHolder = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo info = (MessageInfo) baseInfo;
            // The drawer holds no state, so one is created per bind.
            AgreeCardController.CustomMessageDraw demoMessage = new AgreeCardController.CustomMessageDraw();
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
            // Skips messages that are not custom, as they have no card payload.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            // 获取到消息体
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            // 将二进制数据转化为AgreeCardMessage实体类
            AgreeCardMessage data = null;
            try {
                // Parsed again from the raw payload, since the info keeps no parsed bean.
                data = new Gson().fromJson(new String(elem.getData()), AgreeCardMessage.class);
            } catch (Exception e) {
            }
            //gson转的时候，如果传入的参数不正确会报错（包括里面的数据），会被gson抛出的exception捕获，返回null
            if (data == null) {
                return;
            }
            // A MessageBaseHolder is required because its item click listener is passed to the
            // drawing code.
            if (data.customType.equals("300") && parent instanceof MessageBaseHolder) {
                CustomAgreeCardTIMUIController.onDraw(parent, data,position, ((MessageBaseHolder) parent).getOnItemClickListener(),messageInfo);
            }
        }
    }
    /**
     * 当自定义消息显示在会话列表的时候，会回调该方法，在该方法中设置消息显示成什么样
     */

    public static class AgreeCardConversationController implements TUIConversationControllerListener {
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if (baseInfo instanceof AgreeCardController.AgreeCardMessageInfo) {
                // Fixed summary shown in the conversation list for this card message.
                return "通告卡申请";
            }
            return null;
        }
    }

    static class AgreeCardMessageInfo extends MessageInfo {
        /**
         * Value shared through MessageTypeConstant with the view-holder check above.
         */
        public static final int MSG_TYPE_AGREE_CARD = MessageTypeConstant.MSG_TYPE_AGREE_CARD;
    }

    /**
     * Plain custom-message holder; content is set when it is bound.
     */
    static class AgreeCardViewHolder extends MessageCustomHolder {
        public AgreeCardViewHolder(View itemView) {
            super(itemView);
        }
    }
}
