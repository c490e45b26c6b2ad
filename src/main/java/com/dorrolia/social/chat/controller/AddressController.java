/*
 * Recognises custom messages whose JSON payload has customType "locationSend" and shows them in
 * chat. createCommonInfoFromTimMessage wraps such a message in an AddressMessageInfo typed
 * MSG_TYPE_ADDRESS. createCommonViewHolder inflates a holder only for that type, and
 * bindCommonViewHolder draws only AddressMessageInfo through CustomMessageDraw. The payload is
 * parsed into CustomAddressActiveMessage once when the info is built and again for every draw, and
 * the parsed bean is handed to CustomAddressTIMUIController. AddressConversationController
 * supplies the list summary, and anything else yields null or false.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.CustomAddressActiveMessage;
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
 * 位置自定义消息的解析与展示
 */
public class AddressController implements TUIChatControllerListener {
    private static final String TAG = AddressController.class.getSimpleName();
    /**
     * 当收到消息时，会回调该方法，在该方法中解析消息，构造为 MessageInfo 用来在聊天界面展示
     */
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        //需要在这里判断是否是自定义消息
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Only custom messages reach here; other element types go straight to the final null.
            V2TIMCustomElem elem = timMessage.getCustomElem();
            if (elem != null && elem.getData() != null) {
                CustomAddressActiveMessage customActiveMessage = null;
                try {
                    // The byte payload is read with the default charset and parsed by Gson; a
                    // malformed payload is swallowed and leaves the bean null.
                    customActiveMessage = new Gson().fromJson(new String(elem.getData()), CustomAddressActiveMessage.class);
                } catch (Exception e) {
                }
                //gson转的时候，如果传入的参数不正确会报错（包括里面的数据），会被gson抛出的exception捕获，返回null
                if (customActiveMessage == null) {
                    return null;
                }
                // 自定义消息内容无效，不显示
                if (customActiveMessage.customType == null) {
                    // A payload with no customType is dropped here, before the equals call below
                    // could run on null.
                    return null;
                }
                // locationSend 是该自定义消息的标识位
                if (customActiveMessage != null && customActiveMessage.customType.equals("locationSend")) {
                    MessageInfo info = new AddressMessageInfo();
                    // Must equal the view type checked in createCommonViewHolder, or no holder
                    // would be made for this info.
                    info.setMsgType(AddressMessageInfo.MSG_TYPE_ADDRESS);
                    // Copies the shared attributes of the IM message onto the new info.
                    MessageInfoUtil.setMessageInfoCommonAttributes(info, timMessage);
                    Context context = TUIKit.getAppContext();
                    // With no app context the summary extra stays unset; the info is returned
                    // either way.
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
        // Only MSG_TYPE_ADDRESS is served; every other view type returns null.
        if (viewType != AddressMessageInfo.MSG_TYPE_ADDRESS) {
            return null;
        }
        if (parent == null) {
            return null;
        }
        // The view is inflated without attaching it, leaving the parent only as the source of
        // layout parameters.
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        return new AddressViewHolder(view);
    }
    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // The info must be the AddressMessageInfo built above, and the holder must take custom
        // content before it can be drawn into.
        if (baseViewHolder instanceof ICustomMessageViewGroup
                && baseInfo instanceof AddressMessageInfo) {
            ICustomMessageViewGroup customHolder = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo info = (MessageInfo) baseInfo;
            // A fresh stateless drawer per bind; nothing carries over between positions.
            AddressController.CustomMessageDraw demoMessage = new AddressController.CustomMessageDraw();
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
            // Only custom elements carry the location payload, so others are not drawn.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            // 获取到消息体
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            // 将二进制数据转化为CustomAddressActiveMessage实体类
            CustomAddressActiveMessage data = null;
            try {
                // The info keeps only the IM message, so the JSON is parsed again here on each
                // bind.
                data = new Gson().fromJson(new String(elem.getData()), CustomAddressActiveMessage.class);
            } catch (Exception e) {
            }
            //gson转的时候，如果传入的参数不正确会报错（包括里面的数据），会被gson抛出的exception捕获，返回null
            if (data == null) {
                return;
            }
            // locationSend 是该自定义消息的标识位
            if (data.customType.equals("locationSend") && parent instanceof MessageBaseHolder) {
                CustomAddressTIMUIController.onDraw(parent, data,position, ((MessageBaseHolder) parent).getOnItemClickListener(),messageInfo);


            }
        }
    }
    /**
     * 当自定义消息显示在会话列表的时候，会回调该方法，在该方法中设置消息显示成什么样
     */

    public static class AddressConversationController implements TUIConversationControllerListener {
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if (baseInfo instanceof AddressController.AddressMessageInfo) {
                // Fixed list summary for a location message.
                return "位置";
            }
            return null;
        }
    }
    static class AddressMessageInfo extends MessageInfo {
        /**
         * Taken from MessageTypeConstant and used on both the build and the view-holder side.
         */
        public static final int MSG_TYPE_ADDRESS = MessageTypeConstant.MSG_TYPE_ADDRESS;
    }
    /**
     * Holder with no extra logic; drawing happens in CustomMessageDraw.
     */
    static class AddressViewHolder extends MessageCustomHolder {
        public AddressViewHolder(View itemView) {
            super(itemView);
        }
    }
}
