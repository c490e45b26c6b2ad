/*
 * Plugs the "noticeCall" custom message into the TUIKit chat list. createCommonInfoFromTimMessage
 * decodes the custom element's JSON with Gson into a GatherMessage and, for that customType, wraps
 * the message in a GatherMessageInfo tagged MSG_TYPE_GATHER. createCommonViewHolder builds a
 * GatherViewHolder for that view type, and bindCommonViewHolder draws it through
 * CustomMessageDraw, which decodes the payload again and hands it to CustomGatherTIMUIController.
 * GatherConversationController gives such messages a fixed preview string in the conversation
 * list, and messages of any other kind get null or false from these hooks.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.GatherMessage;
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
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public class GatherController implements TUIChatControllerListener {

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        // Only custom-element messages are examined; anything else is left unclaimed with null.
        if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        V2TIMCustomElem customElem = timMessage.getCustomElem();
        if (customElem == null || customElem.getData() == null) {
            return null;
        }
        GatherMessage data = null;
        try {
            // The bytes become a String using the platform default charset. A malformed payload
            // throws inside Gson, the exception is swallowed and data stays null, so the method
            // returns null.
            data = new Gson().fromJson(new String(customElem.getData()), GatherMessage.class);
        } catch (Exception e) {
        }
        if (data == null) return null;
        // TextUtils.equals does an exact, case-sensitive match and treats a null customType as no
        // match.
        if (data != null && TextUtils.equals(data.customType, "noticeCall")) {
            MessageInfo info = new GatherMessageInfo();
            info.setMsgType(GatherMessageInfo.MSG_TYPE_GATHER);
            MessageInfoUtil.setMessageInfoCommonAttributes(info, timMessage);
            Context context = TUIKit.getAppContext();
            if (null != context) {
                // The extra text is a string resource, set only when TUIKit has an application
                // context.
                info.setExtra(context.getString(R.string.custom_msg));
            }
            return info;
        }
        return null;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        IBaseViewHolder viewHolder;

        switch (viewType) {
            case GatherMessageInfo.MSG_TYPE_GATHER:
                // The inflate below needs the parent to resolve layout params; attachToRoot is
                // false because the list attaches the view itself.
                if (parent == null) return null;
                View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content,parent,false);
                viewHolder = new GatherViewHolder(view);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Returning false tells the caller that this listener did not bind the holder.
        if (!(baseViewHolder instanceof ICustomMessageViewGroup) || !(baseInfo instanceof GatherMessageInfo)) {
            return false;
        }
        CustomMessageDraw customMessageDraw = new CustomMessageDraw();
        customMessageDraw.onDraw((ICustomMessageViewGroup) baseViewHolder, (MessageInfo) baseInfo,position);
        return true;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        return null;
    }

    static class GatherMessageInfo extends MessageInfo {
        /**
         * createCommonViewHolder switches on this value, so it has to differ from the other view
         * types in use.
         */
        public static final int MSG_TYPE_GATHER = MessageTypeConstant.MSG_TYPE_GATHER;
    }

    static class GatherViewHolder extends MessageCustomHolder {
        public GatherViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position) {
            // The parsed payload is not kept on the MessageInfo, so the JSON is decoded again on
            // every draw.
            if (info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
            GatherMessage data = null;
            try {
                data = new Gson().fromJson(new String(customElem.getData()), GatherMessage.class);
            } catch (Exception e) {
            }
            if (data == null) return;
            if (data != null && data.customType.equals("noticeCall")) {
                // Drawing happens only for a MessageBaseHolder, whose long-click listener is
                // passed on to the UI controller.
                if (parent instanceof MessageBaseHolder) {
                    MessageLayout.OnItemLongClickListener onItemLongClickListener = ((MessageBaseHolder) parent).getOnItemClickListener();
                    CustomGatherTIMUIController.onDraw(parent, data, position, onItemLongClickListener,info);
                }
            }

        }
    }

    public static class GatherConversationController implements TUIConversationControllerListener {

        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if (baseInfo instanceof GatherMessageInfo) {
                // The preview is the same fixed string whatever the payload says; other infos get
                // null.
                return "您有一条新消息";
            }
            return null;
        }
    }
}
