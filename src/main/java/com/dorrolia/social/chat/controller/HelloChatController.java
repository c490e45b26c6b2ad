/*
 * Plugs five custom message kinds into the TUIKit chat list under one view type: payloads whose
 * customType is recommend, modelCard, famousArchive, enterpriseBusinessCard or
 * famousEnterpriseRecord. createCommonInfoFromTimMessage decodes the custom element's JSON with
 * Gson into a CustomHelloMessage and wraps matching messages in a HelloMessageInfo tagged
 * MSG_TYPE_HELLO. createCommonViewHolder builds a HelloViewHolder for that type, and
 * bindCommonViewHolder draws through CustomMessageDraw, which decodes the payload again and hands
 * it to CustomHelloTIMUIController. HelloConversationController gives these messages a fixed
 * preview in the conversation list.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.CustomHelloMessage;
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

public class HelloChatController implements TUIChatControllerListener {
    private static final String TAG = HelloChatController.class.getSimpleName();

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage) {
        // Non-custom messages are left unclaimed with null.
        if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        V2TIMCustomElem customElem = timMessage.getCustomElem();
        if (customElem == null || customElem.getData() == null) {
            return null;
        }
        CustomHelloMessage data = null;
        try {
            // Decoding uses the platform default charset; a Gson failure is swallowed and leaves
            // data null, which returns null on the next line.
            data = new Gson().fromJson(new String(customElem.getData()), CustomHelloMessage.class);
        } catch (Exception e) {
        }
        if (data == null) return null;
        // A payload without customType is rejected here, before the string comparisons below would
        // run on null.
        if (null == data.customType) return null;
        // data is already non-null here, so the condition passes for any of the five exact,
        // case-sensitive values; for example, "modelCard" matches while "ModelCard" does not.
        if (data != null &&
                (data.customType.equals("recommend") || data.customType.equals("modelCard"))
                || data.customType.equals("famousArchive")
                || data.customType.equals("enterpriseBusinessCard")
                || data.customType.equals("famousEnterpriseRecord")
        ) {
            MessageInfo info = new HelloMessageInfo();
            info.setMsgType(HelloMessageInfo.MSG_TYPE_HELLO);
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
            case HelloMessageInfo.MSG_TYPE_HELLO:
                // A null parent yields no holder. Otherwise the view is inflated against the
                // parent for its layout params but not attached, which leaves attachment to the
                // list.
                if (parent == null) return null;
                View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content,parent,false);
                viewHolder = new HelloViewHolder(view);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Both the holder and the info must be of the expected kinds; false means this listener
        // did not bind them.
        if (!(baseViewHolder instanceof ICustomMessageViewGroup) || !(baseInfo instanceof HelloMessageInfo)) {
            return false;
        }
        // CustomMessageDraw holds no state, so creating one per bind costs only an allocation.
        CustomMessageDraw customMessageDraw = new CustomMessageDraw();
        customMessageDraw.onDraw((ICustomMessageViewGroup) baseViewHolder, (MessageInfo) baseInfo,position);
        return true;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // No extra chat input actions are contributed.
        return null;
    }

    static class HelloMessageInfo extends MessageInfo {
        /**
         * createCommonViewHolder switches on this value, so it has to differ from the other view
         * types in use.
         */
        public static final int MSG_TYPE_HELLO = MessageTypeConstant.MSG_TYPE_HELLO;
    }

    static class HelloViewHolder extends MessageCustomHolder {
        public HelloViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info, int position) {
            if (info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
            CustomHelloMessage data = null;
            try {
                // The payload is decoded again on each draw because HelloMessageInfo does not keep
                // the parsed object.
                data = new Gson().fromJson(new String(customElem.getData()), CustomHelloMessage.class);
            } catch (Exception e) {
            }
            if (data == null) return;
            if (data != null &&
                    (data.customType.equals("recommend") || data.customType.equals("modelCard"))
                    || data.customType.equals("famousArchive")
                    || data.customType.equals("enterpriseBusinessCard")
                    || data.customType.equals("famousEnterpriseRecord")
            ) {
                // Only a MessageBaseHolder parent is drawn into, since its long-click listener is
                // what gets passed to the UI controller.
                if (parent instanceof MessageBaseHolder) {
                    MessageLayout.OnItemLongClickListener onItemLongClickListener = ((MessageBaseHolder) parent).getOnItemClickListener();
                    CustomHelloTIMUIController.onDraw(parent, data, position, onItemLongClickListener,info);
                }
            }
        }
    }

    public static class HelloConversationController implements TUIConversationControllerListener {
        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            // Every matching message shows the same fixed preview string whatever its customType;
            // other infos get null.
            if (baseInfo instanceof HelloMessageInfo) {
                return "您有一条新消息";
            }
            return null;
        }
    }
}
