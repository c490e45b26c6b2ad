/*
 * Receives Huawei push service callbacks and keeps the app icon badge count. Most callbacks only
 * log. onNewToken saves the new push token in shared preferences under "pushToken" for other code
 * to read. The static updateBadge does nothing on non-Huawei devices; otherwise it asks the Huawei
 * launcher's badge provider to change the count, then applies the same count through
 * ShortcutBadger.
 */
package com.dorrolia.social.chat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class HUAWEIHmsMessageService extends HmsMessageService {

    private static final String TAG = "HUAWEIHmsMessageService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtil.i(TAG, "onMessageReceived message=" + message);
    }

    @Override
    public void onMessageSent(String msgId) {
        LogUtil.i(TAG, "onMessageSent msgId=" + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        LogUtil.i(TAG, "onSendError msgId=" + msgId);
    }

    @Override
    public void onNewToken(String token) {
        LogUtil.i(TAG, "onNewToken");
        // Stored through the application context, so the token is written to the same preferences
        // whichever component later reads "pushToken".
        SharedPreferencesUtils.setParam(MyApplication.getContext(), "pushToken", token);
    }

    @Override
    public void onTokenError(Exception exception) {
        LogUtil.i(TAG, "onTokenError exception=" + exception);
    }

    @Override
    public void onMessageDelivered(String msgId, Exception exception) {
        LogUtil.i(TAG, "onMessageDelivered msgId=" + msgId);
    }

    /**
     * The number is passed through unchanged; this code does no clamping or validation of negative
     * or large values.
     */
    public static void updateBadge(final Context context, final int number) {
        if (!BrandUtil.isBrandHuawei()) {
            return;
        }
        LogUtil.i(TAG, "huawei badge = " + number);
        try {
            Bundle extra = new Bundle();
            // The package and activity class strings name the launcher entry the badge is attached
            // to.
            extra.putString("package", "com.dorrolia.social");
            extra.putString("class", "com.dorrolia.social.StartPageActivity");
            extra.putInt("badgenumber", number);
            // The launcher provider reads the count from the "badgenumber" extra when handling the
            // "change_badge" method.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
            // This call sits in the same try, so if the provider call throws, ShortcutBadger is
            // skipped as well.
            ShortcutBadger.applyCount(context, number);

        } catch (Exception e) {
            // Any exception from either badge call is caught and logged as a warning, so badge
            // failures never reach the caller.
            LogUtil.w(TAG, "huawei badge exception: " + e.getLocalizedMessage());
        }
    }
}
