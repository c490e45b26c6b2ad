/*
 * Plugs one custom chat message kind into TUIKit: messages whose custom element holds JSON with
 * customType "emply". createCommonInfoFromTimMessage parses the raw bytes with Gson and, on a
 * match, wraps the message in a TakeMessageInfo tagged MSG_TYPE_TAKE. createCommonViewHolder
 * builds a holder only for that type. bindCommonViewHolder sends matching holder and info pairs to
 * CustomMessageDraw, which parses the bytes again and hands the result to
 * CustomTakeTIMUIController. TakeConversationController supplies a fixed summary for the same info
 * type.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.TakeMessage;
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

public class TakeController implements TUIChatControllerListener {
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage message) {
        // Only custom elements carry the JSON payload; any other element type falls through to the
        // final return null.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = message.getCustomElem();
            if(v2TIMCustomElem != null && v2TIMCustomElem.getData() != null){
                TakeMessage customCallMessage = null;
                try {
                    // The bytes are decoded with the platform default charset. Malformed JSON
                    // makes Gson throw; the exception is swallowed and customCallMessage stays
                    // null.
                    String jsonString = new String(v2TIMCustomElem.getData());
                    customCallMessage = new Gson().fromJson(jsonString, TakeMessage.class);
                } catch (Exception e) {
                }

                if(customCallMessage ==  null){
                    return null;
                }

                // TextUtils.equals accepts null, so a payload without customType fails this test
                // instead of throwing. Example: {"customType":"emply"} becomes a TakeMessageInfo,
                // while {"customType":"600"} skips the block and returns null.
                if(customCallMessage != null && TextUtils.equals(customCallMessage.customType,"emply")){
                    TakeMessageInfo timMessageInfo = new TakeMessageInfo();
                    timMessageInfo.setMsgType(TakeMessageInfo.MSG_TYPE_TAKE);
                    MessageInfoUtil.setMessageInfoCommonAttributes(timMessageInfo, message);

                    Context context = TUIKit.getAppContext();
                    // With no application context the extra is simply left unset; otherwise it
                    // holds the custom_msg string resource.
                    if (context != null) {
                        String status =  context.getString(R.string.custom_msg);
                        timMessageInfo.setExtra(status);
                    }

                    return timMessageInfo;
                }
            }
        }
        return null;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than MSG_TYPE_TAKE.
        if (viewType != TakeMessageInfo.MSG_TYPE_TAKE) {
            return null;
        }

        if (parent == null) {
            return null;
        }

        // attachToRoot is false, so parent supplies only the layout params and the caller adds the
        // view to the list.
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        return new TakeViewHolder(view);
    }

    /**
     * Typed holder with no behaviour of its own beyond MessageCustomHolder.
     */
    static class TakeViewHolder extends MessageCustomHolder {
        public TakeViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // Returns null, so no extra actions are registered.
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Both checks must pass. Any other holder or info type returns false, reporting the pair
        // as not handled.
        if(baseViewHolder instanceof ICustomMessageViewGroup && baseInfo instanceof TakeMessageInfo){
            ICustomMessageViewGroup viewGroup = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo messageInfo = (MessageInfo) baseInfo;
            CustomMessageDraw draw = new CustomMessageDraw();
            draw.onDraw(viewGroup, messageInfo, position);
            return true;
        }
        return false;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo, int position) {
            // Re-reads the raw message rather than fields of the info, so drawing depends only on
            // the payload bytes.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            TakeMessage customCallMessage = null;
            try {
                customCallMessage = new Gson().fromJson(new String(elem.getData()), TakeMessage.class);
            } catch (Exception e) {

            }

            // The holder must be a MessageBaseHolder because its item click listener is passed to
            // CustomTakeTIMUIController.onDraw along with the parsed payload and the info.
            if(customCallMessage != null && customCallMessage.customType.equals("emply") && parent instanceof MessageBaseHolder){
                CustomTakeTIMUIController.onDraw(parent, customCallMessage, position, (( MessageBaseHolder )parent).getOnItemClickListener(), messageInfo);
            }

        }
    }

    /**
     * Marker subclass: the bind step and the conversation controller recognise this kind with
     * instanceof, and its constant mirrors MessageTypeConstant.MSG_TYPE_TAKE.
     */
    static class TakeMessageInfo extends MessageInfo {
        public static final int MSG_TYPE_TAKE = MessageTypeConstant.MSG_TYPE_TAKE;
    }

    /**
     * Gives TakeMessageInfo a fixed summary string and returns null for every other info.
     */
    public static class TakeConversationController implements TUIConversationControllerListener {

        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if (baseInfo instanceof TakeMessageInfo) {
                return "您有一条新消息";
            } else {
                return null;
            }
        }
    }

}
