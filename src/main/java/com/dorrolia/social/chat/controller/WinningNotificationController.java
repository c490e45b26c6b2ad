/*
 * Turns chat messages that carry a custom JSON payload into winning-notification items for the
 * chat list. createCommonInfoFromTimMessage parses the payload and tags qualifying messages with
 * MSG_TYPE_WINNING. That type then steers createCommonViewHolder and bindCommonViewHolder, and
 * bindCommonViewHolder hands drawing to CustomMessageDraw. CustomMessageDraw parses the payload
 * again and delegates to WinningTIMUIController. WinningConversationController supplies the
 * conversation preview text for the same info type.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.WinningNotificationBean;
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

public class WinningNotificationController implements TUIChatControllerListener {


    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage v2TIMMessage) {
        // Only custom-element messages are considered; any other element type, or a custom element
        // with no data, yields null so the message is left to other handling.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
            if (v2TIMCustomElem != null && v2TIMCustomElem.getData() != null) {
                WinningNotificationBean bean = null;
                // Any parse failure is swallowed and leaves bean null, so malformed payloads fall
                // through to the null return below rather than throwing.
                try {
                    bean =  new Gson().fromJson(new String(v2TIMCustomElem.getData()), WinningNotificationBean.class);
                }catch (Exception e){

                }
                // Only the "Activity" type is a winning notification; ChatActivity opens its URL.
                if (bean == null || !TextUtils.equals(bean.getCustomType(), "Activity")) {
                    return null;
                }
                // The WinningNotificationInfo subclass is what bindCommonViewHolder and the
                // conversation controller later test with instanceof, so it must be this type and
                // not a plain MessageInfo.
                MessageInfo msgInfo = new WinningNotificationInfo();
                msgInfo.setMsgType(WinningNotificationInfo.MSG_TYPE_WINNING);
                // Copies the shared attributes of the message into the new info, so the list can
                // treat it like any other message.
                MessageInfoUtil.setMessageInfoCommonAttributes(msgInfo, v2TIMMessage);


                // The app context can be absent, in which case the extra text is simply not set.
                Context context = TUIKit.getAppContext();
                if (context != null) {
                    msgInfo.setExtra(context.getString(R.string.custom_msg));
                }
                return msgInfo;
            }
        }
        return null;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than MSG_TYPE_WINNING gets null, so this controller only builds
        // holders for items it created itself.
        if (viewType != WinningNotificationInfo.MSG_TYPE_WINNING) {
            return null;
        }
        if (parent == null) {
            return null;
        }
        // Inflating with the parent but attachToRoot false gives the item the parent's layout
        // params while leaving attachment to the list.
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        MessageCustomHolder messageCustomHolder = new MessageCustomHolder(view);
        return messageCustomHolder;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseHolder, IBaseInfo baseMessageInfo, int position) {
        // Both checks must pass; otherwise false reports that nothing was bound here.
        if (baseHolder instanceof ICustomMessageViewGroup && baseMessageInfo instanceof WinningNotificationInfo) {
            ICustomMessageViewGroup messageRootView = (ICustomMessageViewGroup) baseHolder;
            MessageInfo messageInfo = (MessageInfo) baseMessageInfo;
            CustomMessageDraw draw = new CustomMessageDraw();
            draw.onDraw(messageRootView, messageInfo,position);
            return true;
        }
        return false;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        return null;
    }

    static class WinningNotificationInfo extends MessageInfo {
        public static final int MSG_TYPE_WINNING = MessageTypeConstant.MSG_TYPE_WINNING;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo,int position) {
            // The payload is parsed again from the underlying message rather than from the info
            // object, so the drawn content always reflects the raw JSON.
            if (messageInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
                WinningNotificationBean bean = null;
                try {
                    bean =  new Gson().fromJson(new String(v2TIMCustomElem.getData()), WinningNotificationBean.class);
                }catch (Exception e){

                }
                if (bean != null) {
                    // Only a MessageBaseHolder can supply the item click listener, so for any
                    // other group type nothing is drawn.
                    if (parent instanceof MessageBaseHolder) {
                        WinningTIMUIController.onDraw(parent, bean, position, ((MessageBaseHolder) parent).getOnItemClickListener(), messageInfo);
                    }
                }
            }
        }
    }

    public static class WinningConversationController implements TUIConversationControllerListener {
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo info) {
            // Only infos created by this controller get a preview string; returning null for
            // everything else leaves them to other handling.
            if (info instanceof WinningNotificationInfo) {
                return "获奖通知";
            }
            return null;
        }
    }
}
