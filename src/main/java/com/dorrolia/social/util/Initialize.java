/*
 * Starts the TUIKit chat UI and registers the app's custom message controllers with it. TUIKitInit
 * fills the kit's shared config with fresh SDK, custom face and general configs. It then
 * initialises the kit with the context and SDK_APP_ID, and only after that calls
 * registerCustomListeners. That method adds, for each of 18 message kinds, a chat listener and the
 * conversation controller nested in it to TUIKitListenerManager, in a fixed order.
 */
package com.dorrolia.social.util;

import android.content.Context;

import com.dorrolia.social.chat.controller.ActiveChatController;
import com.dorrolia.social.chat.controller.AddressController;
import com.dorrolia.social.chat.controller.AgreeCardController;
import com.dorrolia.social.chat.controller.AgreeController;
import com.dorrolia.social.chat.controller.ApplyController;
import com.dorrolia.social.chat.controller.BannerChatController;
import com.dorrolia.social.chat.controller.GatherController;
import com.dorrolia.social.chat.controller.HelloChatController;
import com.dorrolia.social.chat.controller.IntentController;
import com.dorrolia.social.chat.controller.NoticeController;
import com.dorrolia.social.chat.controller.ReceiveController;
import com.dorrolia.social.chat.controller.RedPacketController;
import com.dorrolia.social.chat.controller.TakeController;
import com.dorrolia.social.chat.controller.TellController;
import com.dorrolia.social.chat.controller.TextController;
import com.dorrolia.social.chat.controller.TransferController;
import com.dorrolia.social.chat.controller.VideoChatController;
import com.dorrolia.social.chat.controller.WinningNotificationController;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class Initialize {

    // 腾讯云IM SDKAppID
    private static final int SDK_APP_ID = 0;

    /**
     * The configs are written into the object returned by TUIKit.getConfigs before that same
     * object goes to TUIKit.init, so the settings are in place when the kit starts. Each call
     * creates and registers a new set of controller instances.
     */
    public static void TUIKitInit(Context mContext){

        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(mContext, SDK_APP_ID,configs);
        registerCustomListeners();
    }

    /**
     * Each pair adds a chat controller and, as a separate object, the conversation controller
     * nested in it, so both sides of one custom message kind are registered together.
     */
    private static void registerCustomListeners() {
        // 自定义打招呼消息
        TUIKitListenerManager.getInstance().addChatListener(new HelloChatController());
        TUIKitListenerManager.getInstance().addConversationListener(new HelloChatController.HelloConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new AgreeCardController());
        TUIKitListenerManager.getInstance().addConversationListener(new AgreeCardController.AgreeCardConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new TextController());
        TUIKitListenerManager.getInstance().addConversationListener(new TextController.TextConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new ApplyController());
        TUIKitListenerManager.getInstance().addConversationListener(new ApplyController.ApplyConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new AgreeController());
        TUIKitListenerManager.getInstance().addConversationListener(new AgreeController.AgreeConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new TakeController());
        TUIKitListenerManager.getInstance().addConversationListener(new TakeController.TakeConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new TellController());
        TUIKitListenerManager.getInstance().addConversationListener(new TellController.TellConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new IntentController());
        TUIKitListenerManager.getInstance().addConversationListener(new IntentController.IntentConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new GatherController());
        TUIKitListenerManager.getInstance().addConversationListener(new GatherController.GatherConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new NoticeController());
        TUIKitListenerManager.getInstance().addConversationListener(new NoticeController.NoticeConversationController());
        // The nested class name does not always repeat the outer name: here it is
        // VideoConversationController.
        TUIKitListenerManager.getInstance().addChatListener(new VideoChatController());
        TUIKitListenerManager.getInstance().addConversationListener(new VideoChatController.VideoConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new ActiveChatController());
        TUIKitListenerManager.getInstance().addConversationListener(new ActiveChatController.ActiveConversationController());
        // The nested controller here is RedConversationController, not a name built from
        // RedPacket.
        TUIKitListenerManager.getInstance().addChatListener(new RedPacketController());
        TUIKitListenerManager.getInstance().addConversationListener(new RedPacketController.RedConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new TransferController());
        TUIKitListenerManager.getInstance().addConversationListener(new TransferController.TransferConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new ReceiveController());
        TUIKitListenerManager.getInstance().addConversationListener(new ReceiveController.ReceiveConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new BannerChatController());
        TUIKitListenerManager.getInstance().addConversationListener(new BannerChatController.BannerConversationController());
        TUIKitListenerManager.getInstance().addChatListener(new AddressController());
        TUIKitListenerManager.getInstance().addConversationListener(new AddressController.AddressConversationController());
        // The last pair added; its nested controller is WinningConversationController.
        TUIKitListenerManager.getInstance().addChatListener(new WinningNotificationController());
        TUIKitListenerManager.getInstance().addConversationListener(new WinningNotificationController.WinningConversationController());
    }
}
