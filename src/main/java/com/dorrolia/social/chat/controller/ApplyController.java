/*
 * Turns group-join-request custom messages from the IM SDK into chat list items and draws them.
 * createCommonInfoFromTimMessage decodes a custom element's JSON into ApplyMessage and, when
 * customType is "applyGroup", wraps the message in an ApplyMessageInfo tagged with MSG_TYPE_APPLY.
 * That tag is the viewType that createCommonViewHolder later checks before building an
 * ApplyViewHolder. bindCommonViewHolder then hands the holder and info to CustomMessageDraw, which
 * decodes the payload a second time and passes it to CustomApplyTIMUIController.onDraw.
 * ApplyConversationController supplies fixed preview text for these messages in the conversation
 * list.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.ApplyMessage;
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
 * 入群申请
 */
public class ApplyController implements TUIChatControllerListener {
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage v2TIMMessage) {
        // Only custom elements carry the JSON payload; every other element type falls through to
        // the final null.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
            if (v2TIMCustomElem == null || v2TIMCustomElem.getData() == null) {
                return null;
            }
            Gson gson = new Gson();
            ApplyMessage customMessage = null;
            // Malformed JSON is swallowed here and leaves customMessage null, which the next check
            // turns into a null result.
            try {
                customMessage = gson.fromJson(new String(v2TIMCustomElem.getData()), ApplyMessage.class);
            } catch (Exception ignored) {
            }
            if (customMessage == null) {
                return null;
            }
            // TextUtils.equals tolerates a null customType, so a payload without that field yields
            // null rather than an exception.
            if (customMessage != null && TextUtils.equals(customMessage.customType, "applyGroup")) {
                ApplyMessageInfo info = new ApplyMessageInfo();
                info.setMsgType(ApplyMessageInfo.MSG_TYPE_APPLY);
                // Copies the common attributes of the SDK message onto info through the UIKit
                // helper, after the message type has been set.
                MessageInfoUtil.setMessageInfoCommonAttributes(info, v2TIMMessage);
                Context applicationContext = TUIKit.getAppContext();
                // When no application context is available, the extra text is simply left unset
                // and the info is still returned.
                if (applicationContext != null) {
                    info.setExtra(applicationContext.getString(R.string.custom_msg));
                }
                return info;
            }
        }
        return null;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup viewGroup, int viewType) {
        // Any viewType other than the one set in createCommonInfoFromTimMessage is left to other
        // controllers by returning null.
        if (viewType != ApplyMessageInfo.MSG_TYPE_APPLY) {
            return null;
        }
        if (viewGroup == null) {
            return null;
        }

        // Inflates the UIKit's generic message item layout with attachToRoot false, so the list
        // can attach the row itself.
        View contentView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, viewGroup, false);
        return new ApplyViewHolder(contentView);
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder iBaseViewHolder, IBaseInfo iBaseInfo, int i) {
        // Both checks must pass; the cast to MessageInfo holds because ApplyMessageInfo extends
        // it. Returning true reports the item as bound here, and false reports that this
        // controller did not bind it.
        if (iBaseViewHolder instanceof ICustomMessageViewGroup && iBaseInfo instanceof ApplyMessageInfo) {
            ICustomMessageViewGroup holder = (ICustomMessageViewGroup) iBaseViewHolder;
            MessageInfo messageInfo = (MessageInfo) iBaseInfo;
            IOnCustomMessageDrawListener customDraw = new CustomMessageDraw();
            customDraw.onDraw(holder, messageInfo, i);
            return true;
        }
        return false;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        return null;
    }

    /**
     * Marker subclass whose type lets bindCommonViewHolder and ApplyConversationController
     * recognise apply messages with instanceof.
     */
    static class ApplyMessageInfo extends MessageInfo {
        public static final int MSG_TYPE_APPLY = MessageTypeConstant.MSG_TYPE_APPLY;
    }

    static class ApplyViewHolder extends MessageCustomHolder {
        public ApplyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ApplyConversationController implements TUIConversationControllerListener {

        @Override
        public CharSequence getConversationDisplayString(IBaseInfo iBaseInfo) {
            // Every apply message previews as the fixed text "You have a new message"; any other
            // info gets null.
            if (iBaseInfo instanceof ApplyMessageInfo) {
                return "您有一条新消息";
            }
            return null;
        }
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        public CustomMessageDraw() {

        }

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position) {
            if (info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }

            // If getCustomElem returns null, the getData call inside the try throws and is caught,
            // so nothing is drawn.
            V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
            ApplyMessage customMessage = null;
            try {
                customMessage = new Gson().fromJson(new String(v2TIMCustomElem.getData()), ApplyMessage.class);
            } catch (Exception ignored) {
            }
            // The parent must be a MessageBaseHolder to supply its item click listener, which is
            // passed on as the long-press callback.
            if (customMessage != null && customMessage.customType.equals("applyGroup") && parent instanceof MessageBaseHolder) {
                CustomApplyTIMUIController.onDraw(parent, customMessage, position,
                        ((MessageBaseHolder) parent).getOnItemClickListener(), info);
            }
        }
    }
}
