/*
 * Adds a custom chat message kind to TUIKit, keyed by JSON customType "transferSend" in a custom
 * element. createCommonInfoFromTimMessage checks the type by parsing the payload as
 * CustomActiveMessage and, on a match, returns a TransferMessageInfo tagged MSG_TYPE_TRANSFER. At
 * draw time, CustomMessageDraw parses the same bytes as CustomTransferMessage and gives that
 * object to CustomTransferTIMUIController. createCommonViewHolder and bindCommonViewHolder both
 * key on the same type. TransferConversationController returns its own fixed summary, different
 * from the one the other controllers use.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.CustomActiveMessage;
import com.android.base.bean.CustomTransferMessage;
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

public class TransferController implements TUIChatControllerListener {
    private static final String TAG = "TransferController";

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage message) {
        // Any non-custom element skips parsing and returns null at the end.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = message.getCustomElem();
            if(v2TIMCustomElem != null && v2TIMCustomElem.getData() != null){
                CustomActiveMessage customCallMessage = null;
                try {
                    // Invalid JSON makes Gson throw; the exception is dropped, so the check below
                    // sees null.
                    String jsonString = new String(v2TIMCustomElem.getData());
                    customCallMessage = new Gson().fromJson(jsonString, CustomActiveMessage.class);
                } catch (Exception e) {
                }

                // Null covers both a failed parse and a payload Gson mapped to nothing; such
                // messages are not claimed.
                if(customCallMessage ==  null){
                    return null;
                }

                //protect
                if(customCallMessage.customType == null) return null;

                // Example: {"customType":"transferSend"} yields a TransferMessageInfo;
                // {"customType":"vodShare"} passes the null guard but fails here and returns null.
                if(customCallMessage != null && customCallMessage.customType.equals("transferSend")){
                    TransferMessageInfo timMessageInfo = new TransferMessageInfo();
                    timMessageInfo.setMsgType(TransferMessageInfo.MSG_TYPE_TRANSFER);
                    MessageInfoUtil.setMessageInfoCommonAttributes(timMessageInfo, message);

                    // The custom_msg text goes into the extra only when an application context is
                    // available.
                    Context context = TUIKit.getAppContext();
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
        // Only MSG_TYPE_TRANSFER gets a holder; other view types and a null parent both return
        // null.
        if (viewType != TransferMessageInfo.MSG_TYPE_TRANSFER) {
            return null;
        }

        if (parent == null) {
            return null;
        }

        // Not attached to parent; the caller places the view, and parent only supplies layout
        // params.
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        return new TransferViewHolder(view);
    }

    /**
     * No behaviour beyond MessageCustomHolder; exists as a separate holder type.
     */
    static class TransferViewHolder extends MessageCustomHolder {
        public TransferViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // No extra actions are registered.
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // False signals the pair is not handled: a wrong holder kind or a non-transfer info.
        if(baseViewHolder instanceof ICustomMessageViewGroup && baseInfo instanceof TransferMessageInfo){
            ICustomMessageViewGroup viewGroup = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo messageInfo = (MessageInfo) baseInfo;
            // A new drawer for each bind; it keeps no fields, so nothing carries over between
            // rows.
            CustomMessageDraw draw = new CustomMessageDraw();
            draw.onDraw(viewGroup, messageInfo, position);
            return true;
        }
        return false;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo, int position) {
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            // The payload is re-read from the raw message, and the info's parsed fields are not
            // used.
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            CustomTransferMessage customCallMessage = null;
            try {
                // Parsed as CustomTransferMessage, not the CustomActiveMessage used for detection;
                // a parse exception leaves the value null.
                customCallMessage = new Gson().fromJson(new String(elem.getData()), CustomTransferMessage.class);
            } catch (Exception e) {

            }

            // The holder must be a MessageBaseHolder so its item click listener reaches
            // CustomTransferTIMUIController.onDraw.
            if(customCallMessage != null && customCallMessage.customType.equals("transferSend") && parent instanceof MessageBaseHolder){
                CustomTransferTIMUIController.onDraw(parent, customCallMessage, position, (( MessageBaseHolder )parent).getOnItemClickListener(), messageInfo);
            }

        }
    }

    /**
     * The instanceof checks in binding and in the conversation summary key on this class.
     */
    static class TransferMessageInfo extends MessageInfo {
        public static final int MSG_TYPE_TRANSFER = MessageTypeConstant.MSG_TYPE_TRANSFER;
    }

    /**
     * Unlike the other controllers' summary, this one returns a separate fixed string for
     * TransferMessageInfo, and null for any other info.
     */
    public static class TransferConversationController implements TUIConversationControllerListener {

        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if (baseInfo instanceof TransferMessageInfo) {
                return "转账";
            } else {
                return null;
            }
        }
    }

}
