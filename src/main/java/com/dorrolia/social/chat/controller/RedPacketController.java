/*
 * Turns custom IM messages whose JSON payload has customType "hongbao" into red-packet cards.
 * createCommonInfoFromTimMessage reads customType through CustomActiveMessage and, on a match,
 * returns a RedMessageInfo tagged MSG_TYPE_RED (100011). createCommonViewHolder builds a holder
 * for that view type only. bindCommonViewHolder runs CustomMessageDraw, which parses the bytes
 * again as a CustomRedMessage and hands it to CustomRedTIMUIController. RedConversationController
 * gives these items a fixed conversation-list preview, and nothing is stored between calls.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.CustomActiveMessage;
import com.android.base.bean.CustomRedMessage;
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

public class RedPacketController implements TUIChatControllerListener {
    private static final String TAG = "RedPacketController";
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage v2TIMMessage) {
        // Messages without a custom element have no payload and end at the final null.
        if(v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
            if(customElem != null && customElem.getData() != null){
                CustomActiveMessage message = null;
                try {
                    Gson gson = new Gson();
                    // Only customType is used here; the full CustomRedMessage is parsed in the
                    // draw step. Bad JSON is swallowed and leaves message null.
                    message = gson.fromJson(new String(customElem.getData()), CustomActiveMessage.class);
                } catch (Exception e) {
                }

                if (message == null) {
                    return null;
                }

                // customType is checked for null first because the match below calls equals on it.
                if (message.customType == null) {
                    return null;
                }

                // Example: {"customType":"hongbao"} yields msgType 100011, while
                // {"customType":"transferReceive"} returns null here.
                if(message != null && message.customType.equals("hongbao")){

                    MessageInfo messageInfo = new RedMessageInfo();
                    messageInfo.setMsgType(RedMessageInfo.MSG_TYPE_Red);
                    // The draw step reads the payload back through info.getTimMessage(), so the
                    // item is built from the SDK message.
                    MessageInfoUtil.setMessageInfoCommonAttributes(messageInfo, v2TIMMessage);
                    Context context = TUIKit.getAppContext();
                    // With no app context the item is returned without extra text.
                    if (context != null) {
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
        // viewType must equal the msgType set at creation; any other value returns null.
        switch (viewType){
            case RedMessageInfo.MSG_TYPE_Red:
                // A null parent returns no holder, because inflation needs it for layout params.
                if (parent == null) {
                    return null;
                }
                // attachToRoot is false so the list attaches the view; the red-packet content is
                // drawn into the shared layout at bind time.
                View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
                RedViewHolder redViewHolder = new RedViewHolder(view);
                return redViewHolder;
        }
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Returns false unless the holder is a custom view group and the info is a RedMessageInfo.
        if(baseViewHolder instanceof ICustomMessageViewGroup && baseInfo instanceof RedMessageInfo){
            ICustomMessageViewGroup holder = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo msg = (MessageInfo) baseInfo;
            CustomMessageDraw draw = new CustomMessageDraw();
            // Drawing runs synchronously within the bind call.
            draw.onDraw(holder,msg,position);
            return true;
        }
        return false;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // No extra input-panel actions are registered; null is returned.
        return null;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener{
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position) {
            // Non-custom messages are not drawn.
            if(info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                return;
            }
            V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
            CustomRedMessage message = null;
            try {
                Gson gson = new Gson();
                // Parsed again into the fuller CustomRedMessage the renderer needs. A failure
                // leaves message null, so nothing is drawn.
                message = gson.fromJson(new String(customElem.getData()), CustomRedMessage.class);
            } catch (Exception e) {

            }
            // The card is drawn only for customType "hongbao" on a MessageBaseHolder, whose item
            // click listener is forwarded with the position and original info.
            if(message != null && message.customType.equals("hongbao")){
                if(parent instanceof MessageBaseHolder) {
                    MessageBaseHolder messageBaseHolder = (MessageBaseHolder) parent;
                    CustomRedTIMUIController.onDraw(parent, message, position, messageBaseHolder.getOnItemClickListener(), info);
                }
            }
        }
    }

    public static class RedConversationController implements TUIConversationControllerListener{
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if(baseInfo instanceof RedMessageInfo){
                // Every red-packet item shows this same preview text.
                return "红包";
            }
            // Items of other types get no preview text here.
            return null;
        }
    }

    static class RedViewHolder extends MessageCustomHolder {

        public RedViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class RedMessageInfo extends MessageInfo {
        /**
         * The shared constant keeps this subclass, the msgType set at creation and the holder
         * switch all on 100011.
         */
        public static final int MSG_TYPE_Red = MessageTypeConstant.MSG_TYPE_RED;
    }
}
