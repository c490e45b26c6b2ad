/*
 * Declares the callbacks that a live-call component provides, such as routing call and
 * offline-push data, spotting dialing messages, adding call extras to an Intent and refreshing the
 * user's own info.
 */
package com.dorrolia.social.chat;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

public interface IBaseLiveListener {
    void redirectCall(OfflineMessageBean bean);

    //离线推送的处理回调
    void handleOfflinePushCall(OfflineMessageBean bean);

    void handleOfflinePushCall(Intent intent);

    boolean isDialingMessage(V2TIMMessage msg);

    Fragment getSceneFragment();

    Intent putCallExtra(Intent intent, String callType, V2TIMMessage msg);

    //刷新自己在App中的用户信息
    void refreshUserInfo();
}
