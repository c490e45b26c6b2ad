/*
 * Turns custom IM messages whose JSON payload has customType "700" into chat-list items and draws
 * them. createCommonInfoFromTimMessage parses the custom element with Gson and, on a match,
 * returns an IntentMessageInfo whose msgType is MessageTypeConstant.MSG_TYPE_INTENT (100015).
 * createCommonViewHolder builds a holder only for that same number. bindCommonViewHolder then
 * parses the payload again through CustomMessageDraw and passes it to CustomIntentTIMUIController
 * for rendering. IntentConversationController supplies the fixed conversation-list preview for
 * these items, and none of the classes keeps state between calls.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.IntentMessage;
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

public class IntentController implements TUIChatControllerListener {
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage v2TIMMessage) {
        // Only custom elements carry the JSON payload; text, image and other element types fall
        // through to the null at the end.
        if(v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
            if(customElem != null && customElem.getData() != null){
                IntentMessage message = null;
                try {
                    Gson gson = new Gson();
                    // The bytes are decoded with the platform default charset. Malformed JSON
                    // throws, the exception is swallowed, and message stays null.
                    message = gson.fromJson(new String(customElem.getData()), IntentMessage.class);
                } catch (Exception e) {
                }
                if(message == null){
                    return null;
                }

                // TextUtils.equals accepts a null customType, so a payload without that field is
                // rejected here rather than throwing. Example: data {"customType":"700"} matches
                // and yields msgType 100015, while {"customType":"500"} falls through to null.
                if(message != null && TextUtils.equals(message.customType,"700")){
                    MessageInfo messageInfo = new IntentMessageInfo();
                    messageInfo.setMsgType(IntentMessageInfo.MSG_TYPE_INTENT);
                    // The draw step later reads the payload back through info.getTimMessage(), so
                    // it relies on this item being built from the SDK message.
                    MessageInfoUtil.setMessageInfoCommonAttributes(messageInfo, v2TIMMessage);
                    Context context = TUIKit.getAppContext();
                    if (context != null) {
                        // The extra text is set only when an app context exists; with no context
                        // the item is returned without it.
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
        // viewType is matched against the msgType set in createCommonInfoFromTimMessage, so both
        // places must use the same constant.
        switch (viewType){
            case IntentMessageInfo.MSG_TYPE_INTENT:
                // With a null parent no holder is built, because the inflate call below needs the
                // parent for layout params.
                if (parent == null) {
                    return null;
                }
                // attachToRoot is false so the list attaches the view itself. The generic content
                // layout is shared, and the card body is filled in at bind time.
                View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
                IntentViewHolder intentViewHolder = new IntentViewHolder(view);
                return intentViewHolder;
        }
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Both type checks must pass. Any other holder or info pair returns false and is not bound
        // by this controller.
        if(baseViewHolder instanceof ICustomMessageViewGroup && baseInfo instanceof IntentMessageInfo){
            ICustomMessageViewGroup holder = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo msg = (MessageInfo) baseInfo;
            // A fresh helper per bind; it has no fields, so nothing carries over from one position
            // to the next.
            CustomMessageDraw draw = new CustomMessageDraw();
            draw.onDraw(holder,msg,position);
            return true;
        }
        return false;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // Registers no extra actions and returns null rather than an empty list.
        return null;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener{
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position) {
            // If the element is not custom, nothing is drawn.
            if(info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                return;
            }
            V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
            IntentMessage message = null;
            try {
                Gson gson = new Gson();
                // The payload is parsed a second time because the MessageInfo carries only the SDK
                // message, not the parsed IntentMessage.
                message = gson.fromJson(new String(customElem.getData()), IntentMessage.class);
            } catch (Exception e) {

            }
            // The card is drawn only for customType "700" on a MessageBaseHolder, whose item click
            // listener is passed to the renderer along with the position.
            if(message != null && message.customType.equals("700")){
                if(parent instanceof MessageBaseHolder) {
                    MessageBaseHolder messageBaseHolder = (MessageBaseHolder) parent;
                    CustomIntentTIMUIController.onDraw(parent, message, position, messageBaseHolder.getOnItemClickListener(), info);
                }
            }
        }
    }

    public static class IntentConversationController implements TUIConversationControllerListener{
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if(baseInfo instanceof IntentMessageInfo){
                // Fixed preview text, the same for every item of this type whatever its payload.
                return "您有一条新消息";
            }
            // For any other item this controller supplies no preview text.
            return null;
        }
    }

    static class IntentViewHolder extends MessageCustomHolder {

        public IntentViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class IntentMessageInfo extends MessageInfo {
        /**
         * Aliases the shared constant so that this subclass and the switch in
         * createCommonViewHolder both stay on 100015.
         */
        public static final int MSG_TYPE_INTENT = MessageTypeConstant.MSG_TYPE_INTENT;
    }
}
