/*
 * Turns custom IM messages whose JSON payload has customType "transferReceive" into receipt cards.
 * createCommonInfoFromTimMessage reads customType through CustomActiveMessage and, on a match,
 * returns a ReceiveMessageInfo tagged MSG_TYPE_RECEIVE (100013). createCommonViewHolder inflates a
 * holder for that view type only. bindCommonViewHolder runs CustomMessageDraw, which parses the
 * same bytes as a CustomReceiveMessage and passes that to CustomReceiveTIMUIController.
 * ReceiveConversationController supplies a fixed conversation-list preview, and the classes share
 * no mutable state.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.CustomActiveMessage;
import com.android.base.bean.CustomReceiveMessage;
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

public class ReceiveController implements TUIChatControllerListener {
    private static final String TAG = "ReceiveController";
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage v2TIMMessage) {
        // Only custom elements carry the payload; every other element type reaches the final null.
        if(v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
            if(customElem != null && customElem.getData() != null){
                CustomActiveMessage message = null;
                try {
                    Gson gson = new Gson();
                    // At this stage only customType is needed; the full CustomReceiveMessage is
                    // parsed later, in the draw step. A parse exception is swallowed and leaves
                    // message null.
                    message = gson.fromJson(new String(customElem.getData()), CustomActiveMessage.class);
                } catch (Exception e) {
                }

                if (message == null) {
                    return null;
                }

                // customType is checked for null first because the next test calls equals on it
                // directly.
                if (message.customType == null) {
                    return null;
                }

                // Example: {"customType":"transferReceive"} yields msgType 100013, while
                // {"customType":"hongbao"} returns null from this controller.
                if(message != null && message.customType.equals("transferReceive")){

                    MessageInfo messageInfo = new ReceiveMessageInfo();
                    messageInfo.setMsgType(ReceiveMessageInfo.MSG_TYPE_RECEIVE);
                    // Common fields come from the SDK message, which the draw step later reads
                    // again via getTimMessage().
                    MessageInfoUtil.setMessageInfoCommonAttributes(messageInfo, v2TIMMessage);
                    Context context = TUIKit.getAppContext();
                    // When the app context is null the item is still returned, but without extra
                    // text.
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
        // viewType is compared with the msgType stored at creation; any other value gets no
        // holder.
        switch (viewType){
            case ReceiveMessageInfo.MSG_TYPE_RECEIVE:
                // Inflation needs a parent for layout params, so a null parent returns null.
                if (parent == null) {
                    return null;
                }
                // attachToRoot is false so the list attaches the view; the receipt body is filled
                // in at bind time.
                View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
                ReceiveViewHolder receiveViewHolder = new ReceiveViewHolder(view);
                return receiveViewHolder;
        }
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Both the holder type and the info type must match, otherwise false is returned and
        // nothing is bound here.
        if(baseViewHolder instanceof ICustomMessageViewGroup && baseInfo instanceof ReceiveMessageInfo){
            ICustomMessageViewGroup holder = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo msg = (MessageInfo) baseInfo;
            CustomMessageDraw draw = new CustomMessageDraw();
            // The helper draws straight away; it keeps no fields, so creating one per bind carries
            // no state over.
            draw.onDraw(holder,msg,position);
            return true;
        }
        return false;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // No extra actions are registered; the result is null.
        return null;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener{
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position) {
            // Non-custom messages are left undrawn.
            if(info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                return;
            }
            V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
            CustomReceiveMessage message = null;
            try {
                Gson gson = new Gson();
                // The bytes are parsed again, this time into the fuller CustomReceiveMessage that
                // the renderer takes. A failure leaves message null and nothing is drawn.
                message = gson.fromJson(new String(customElem.getData()), CustomReceiveMessage.class);
            } catch (Exception e) {

            }
            // Drawing needs customType "transferReceive" and a MessageBaseHolder, whose item click
            // listener is forwarded with the position and info.
            if(message != null && message.customType.equals("transferReceive")){
                if(parent instanceof MessageBaseHolder) {
                    MessageBaseHolder messageBaseHolder = (MessageBaseHolder) parent;
                    CustomReceiveTIMUIController.onDraw(parent, message, position, messageBaseHolder.getOnItemClickListener(), info);
                }
            }
        }
    }

    public static class ReceiveConversationController implements TUIConversationControllerListener{
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if(baseInfo instanceof ReceiveMessageInfo){
                // Fixed preview text shown for every receipt item.
                return "收款";
            }
            // Other items get no preview text from this controller.
            return null;
        }
    }

    static class ReceiveViewHolder extends MessageCustomHolder {

        public ReceiveViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ReceiveMessageInfo extends MessageInfo {
        /**
         * Binds this subclass to 100013 through the shared constant, so creation and holder lookup
         * agree.
         */
        public static final int MSG_TYPE_RECEIVE = MessageTypeConstant.MSG_TYPE_RECEIVE;
    }
}
