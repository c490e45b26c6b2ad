/*
 * Recognises activity-banner-share custom messages and renders them in the chat list.
 * createCommonInfoFromTimMessage parses the custom element's JSON into CustomBannerActiveMessage
 * and returns a BannerMessageInfo typed MSG_TYPE_BANNER only when customType is
 * "activeBannerShare". The adapter's viewType then routes to createCommonViewHolder, and binding
 * goes through CustomMessageDraw. CustomMessageDraw re-parses the same bytes and delegates the
 * visual work to CustomBannerTIMUIController.onDraw. BannerConversationController maps these infos
 * to a fixed conversation preview.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.CustomBannerActiveMessage;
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

public class BannerChatController implements TUIChatControllerListener {

    private static final String TAG = "BannerChatController";

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage v2TIMMessage) {
        // Non-custom elements have no JSON to read and end in the trailing null.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
            if (v2TIMCustomElem == null || v2TIMCustomElem.getData() == null) {
                return null;
            }
            // The byte payload is turned into a String with the platform default charset before
            // Gson parses it.
            Gson gson = new Gson();
            CustomBannerActiveMessage customMessage = null;
            try {
                // Any parse failure is ignored on purpose; customMessage stays null and the
                // message is rejected just below.
                customMessage = gson.fromJson(new String(v2TIMCustomElem.getData()), CustomBannerActiveMessage.class);
            } catch (Exception ignored) {
            }
            if (customMessage == null) {
                return null;
            }
            // Guarding a missing customType here keeps the equals call below from throwing on a
            // payload without that field.
            if (customMessage.customType == null){
                return null;
            }
            if (customMessage != null && customMessage.customType.equals("activeBannerShare")) {
                BannerMessageInfo info = new BannerMessageInfo();
                info.setMsgType(BannerMessageInfo.MSG_TYPE_BANNER);
                // Fills the shared MessageInfo fields from the SDK message once the banner type is
                // set.
                MessageInfoUtil.setMessageInfoCommonAttributes(info, v2TIMMessage);
                Context applicationContext = TUIKit.getAppContext();
                // Without an application context the extra string is skipped but the info is still
                // returned.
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
        // Only the viewType produced by createCommonInfoFromTimMessage is handled; others return
        // null.
        if (viewType != BannerMessageInfo.MSG_TYPE_BANNER) {
            return null;
        }
        if (viewGroup == null) {
            return null;
        }

        // attachToRoot is false, leaving the RecyclerView-style parent to add the inflated row.
        View contentView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, viewGroup, false);
        return new BannerViewHolder(contentView);
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder iBaseViewHolder, IBaseInfo iBaseInfo, int i) {
        // Returns true only when a custom-message holder is paired with a banner info; the
        // MessageInfo cast holds because BannerMessageInfo extends MessageInfo.
        if (iBaseViewHolder instanceof ICustomMessageViewGroup && iBaseInfo instanceof BannerMessageInfo) {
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
     * Exists so other code can detect banner messages by type rather than by reparsing the
     * payload.
     */
    static class BannerMessageInfo extends MessageInfo {
        public static final int MSG_TYPE_BANNER = MessageTypeConstant.MSG_TYPE_BANNER;
    }

    static class BannerViewHolder extends MessageCustomHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BannerConversationController implements TUIConversationControllerListener {

        @Override
        public CharSequence getConversationDisplayString(IBaseInfo iBaseInfo) {
            // Banner messages preview as the fixed label "activity share"; other infos yield null.
            if (iBaseInfo instanceof BannerMessageInfo) {
                return "活动分享";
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

            // A null custom element makes getData throw inside the try, where the exception is
            // swallowed and nothing is drawn.
            V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
            CustomBannerActiveMessage customMessage = null;
            try {
                customMessage = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomBannerActiveMessage.class);
            } catch (Exception ignored) {
            }
            // Drawing requires a MessageBaseHolder, whose item click listener is forwarded as the
            // long-press handler.
            if (customMessage != null && customMessage.customType.equals("activeBannerShare") && parent instanceof MessageBaseHolder) {
                CustomBannerTIMUIController.onDraw(parent, customMessage, position,
                        ((MessageBaseHolder) parent).getOnItemClickListener(), info);
            }
        }
    }
}
