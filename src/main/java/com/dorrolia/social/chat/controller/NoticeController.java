/*
 * Turns custom IM messages whose JSON payload has customType "500" into notice cards in the chat
 * list. createCommonInfoFromTimMessage parses the custom element as a NoticeMessage and returns a
 * NoticeMessageInfo tagged with MSG_TYPE_NOTICE (100007). createCommonViewHolder inflates a holder
 * only for that view type. bindCommonViewHolder passes the item to CustomMessageDraw, which parses
 * the payload again and hands it to CustomNoticeTIMUIController. NoticeConversationController
 * gives these items a fixed conversation-list preview.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.NoticeMessage;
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

public class NoticeController implements TUIChatControllerListener {
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage v2TIMMessage) {
        // Non-custom elements have no JSON payload and return null at the end.
        if(v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();

            if(customElem != null && customElem.getData() != null){

                NoticeMessage message = null;
                try {
                    Gson gson = new Gson();
                    // Bytes are decoded with the default charset; any parse exception is swallowed
                    // and leaves message null.
                    message = gson.fromJson(new String(customElem.getData()), NoticeMessage.class);
                } catch (Exception e) {
                }
                if(message == null){
                    return null;
                }

                // TextUtils.equals is null-safe, so a missing customType simply fails the match.
                // Example: {"customType":"500"} yields msgType 100007, while {"customType":"700"}
                // returns null here.
                if(message != null && TextUtils.equals(message.customType,"500")){
                    MessageInfo messageInfo = new NoticeMessageInfo();
                    messageInfo.setMsgType(NoticeMessageInfo.MSG_TYPE_Notice);
                    // The draw step reads the payload again through info.getTimMessage(), so the
                    // item is built from the SDK message here.
                    MessageInfoUtil.setMessageInfoCommonAttributes(messageInfo, v2TIMMessage);
                    Context context = TUIKit.getAppContext();
                    if (context != null) {
                        // Without an app context the item is returned with no extra text.
                        messageInfo.setExtra(context.getString(R.string.custom_msg));
                    }
                    return messageInfo;

                }
            }
        }
        return null;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        // viewType must equal the msgType set when the item was created; any other value returns
        // null.
        switch (viewType){
            case NoticeMessageInfo.MSG_TYPE_Notice:
                // A null parent gives no holder, because inflation needs it for layout params.
                if (parent == null) {
                    return null;
                }
                // attachToRoot is false, so the list adds the view itself. The notice content is
                // drawn into this shared layout at bind time.
                View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
                NoticeViewHolder noticeViewHolder = new NoticeViewHolder(view);
                return noticeViewHolder;
        }
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Returns false unless the holder is a custom view group and the info came from this
        // controller.
        if(baseViewHolder instanceof ICustomMessageViewGroup && baseInfo instanceof NoticeMessageInfo){
            ICustomMessageViewGroup holder = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo msg = (MessageInfo) baseInfo;
            CustomMessageDraw draw = new CustomMessageDraw();
            // Drawing happens synchronously inside the bind call.
            draw.onDraw(holder,msg,position);
            return true;
        }
        return false;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // Adds no input-panel actions and returns null.
        return null;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener{
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position) {
            // Non-custom messages are skipped without drawing.
            if(info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                return;
            }
            V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
            NoticeMessage message = null;
            try {
                Gson gson = new Gson();
                // The MessageInfo holds only the SDK message, so the JSON is decoded again to get
                // the NoticeMessage fields.
                message = gson.fromJson(new String(customElem.getData()), NoticeMessage.class);
            } catch (Exception e) {

            }
            // The card is drawn only for customType "500" on a MessageBaseHolder, whose item click
            // listener goes to the renderer with the position and the original info.
            if(message != null && message.customType.equals("500")){
                if(parent instanceof MessageBaseHolder) {
                    MessageBaseHolder messageBaseHolder = (MessageBaseHolder) parent;
                    CustomNoticeTIMUIController.onDraw(parent, message, position, messageBaseHolder.getOnItemClickListener(), info);
                }
            }
        }
    }

    public static class NoticeConversationController implements TUIConversationControllerListener{
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if(baseInfo instanceof NoticeMessageInfo){
                // The same preview text is used for every notice item regardless of its payload.
                return "通告";
            }
            return null;
        }
    }

    static class NoticeViewHolder extends MessageCustomHolder {

        public NoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class NoticeMessageInfo extends MessageInfo {
        /**
         * Uses the shared constant so that the switch in createCommonViewHolder and the msgType
         * set at creation stay on 100007.
         */
        public static final int MSG_TYPE_Notice = MessageTypeConstant.MSG_TYPE_NOTICE;
    }
}
