/*
 * Adds a custom chat message kind to TUIKit, keyed by JSON customType "600" in a custom element,
 * using TellMessage as the Gson target. A V2TIMMessage that matches is turned into a
 * TellMessageInfo with MSG_TYPE_TELL. That type then gates holder creation. At bind time,
 * CustomMessageDraw re-parses the payload and passes it with the holder's click listener to
 * CustomTellTIMUIController. The nested TellConversationController returns a fixed summary for
 * this info type.
 */
package com.dorrolia.social.chat.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.bean.TellMessage;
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

public class TellController implements TUIChatControllerListener {
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage message) {
        // Non-custom elements are not inspected and end at the final null.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = message.getCustomElem();
            if(v2TIMCustomElem != null && v2TIMCustomElem.getData() != null){
                TellMessage customCallMessage = null;
                try {
                    // Gson exceptions from bad JSON are ignored, so an unparsable payload ends as
                    // a null result below.
                    String jsonString = new String(v2TIMCustomElem.getData());
                    customCallMessage = new Gson().fromJson(jsonString, TellMessage.class);
                } catch (Exception e) {
                }

                // Covers both a parse failure and a payload Gson mapped to nothing; in either case
                // the message is not claimed here.
                if(customCallMessage ==  null){
                    return null;
                }

                // Because TextUtils.equals accepts null, a missing customType is a plain mismatch.
                // Trace: {"customType":"600"} passes and yields a TellMessageInfo;
                // {"customType":"200"} fails and returns null.
                if(customCallMessage != null && TextUtils.equals(customCallMessage.customType,"600")){
                    TellMessageInfo timMessageInfo = new TellMessageInfo();
                    timMessageInfo.setMsgType(TellMessageInfo.MSG_TYPE_TELL);
                    MessageInfoUtil.setMessageInfoCommonAttributes(timMessageInfo, message);

                    // The extra is set only when TUIKit has an application context.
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
        // Only MSG_TYPE_TELL gets a holder; every other view type returns null.
        if (viewType != TellMessageInfo.MSG_TYPE_TELL) {
            return null;
        }

        // A null parent also returns null, because the inflate call needs it for layout params.
        if (parent == null) {
            return null;
        }

        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        return new TellViewHolder(view);
    }

    /**
     * Adds nothing to MessageCustomHolder; the class exists only as a distinct holder type.
     */
    static class TellViewHolder extends MessageCustomHolder {
        public TellViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // No extra actions are contributed.
        return null;
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position) {
        // Pairs that fail either instanceof test return false, meaning not handled.
        if(baseViewHolder instanceof ICustomMessageViewGroup && baseInfo instanceof TellMessageInfo){
            ICustomMessageViewGroup viewGroup = (ICustomMessageViewGroup) baseViewHolder;
            MessageInfo messageInfo = (MessageInfo) baseInfo;
            // CustomMessageDraw has no fields, so a new instance for each bind carries no state.
            CustomMessageDraw draw = new CustomMessageDraw();
            draw.onDraw(viewGroup, messageInfo, position);
            return true;
        }
        return false;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo, int position) {
            // Guards again on the element type because drawing reads the raw message, not the
            // info's fields.
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            TellMessage customCallMessage = null;
            try {
                // Failed parsing is swallowed and leaves customCallMessage null, which skips
                // drawing.
                customCallMessage = new Gson().fromJson(new String(elem.getData()), TellMessage.class);
            } catch (Exception e) {

            }

            // Drawing needs a MessageBaseHolder because its item click listener is forwarded to
            // CustomTellTIMUIController.onDraw.
            if(customCallMessage != null && customCallMessage.customType.equals("600") && parent instanceof MessageBaseHolder){
                CustomTellTIMUIController.onDraw(parent, customCallMessage, position, (( MessageBaseHolder )parent).getOnItemClickListener(), messageInfo);
            }

        }
    }

    /**
     * Its type is what bindCommonViewHolder and the conversation controller test with instanceof.
     */
    static class TellMessageInfo extends MessageInfo {
        public static final int MSG_TYPE_TELL = MessageTypeConstant.MSG_TYPE_TELL;
    }

    /**
     * Returns a fixed string for TellMessageInfo and null for any other info.
     */
    public static class TellConversationController implements TUIConversationControllerListener {

        @Override
        public CharSequence getConversationDisplayString(IBaseInfo baseInfo) {
            if (baseInfo instanceof TellMessageInfo) {
                return "您有一条新消息";
            } else {
                return null;
            }
        }
    }

}
