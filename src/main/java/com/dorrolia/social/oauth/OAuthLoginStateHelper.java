/*
 * Handles failed third-party login results: it extracts error text from a response bean and sends
 * the user back to a login screen. restartLogin first drops any pending bind ticket and calls
 * SharedPreferencesUtils.clear, then opens the chosen login activity with CLEAR_TOP and finishes
 * the caller, so the pending ticket is gone when login restarts.
 */
package com.dorrolia.social.oauth;

import android.app.Activity;
import android.content.Intent;

import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.login.PhoneCodeLoginActivity;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;

/**
 * 用途：第三方登录异常态处理
 */
public final class OAuthLoginStateHelper {

    private static final String INVALID_USER_MESSAGE = "用户身份无效";

    private OAuthLoginStateHelper() {
    }

    public static boolean isUserIdentityInvalid(SuccessBaseBean result) {
        String msg = getErrorMessage(result);
        // Matching is by substring, so any message that contains the fixed text counts; a null
        // bean gives empty text and false.
        return !StringUtil.isEmpty(msg) && msg.contains(INVALID_USER_MESSAGE);
    }

    public static String getErrorMessage(SuccessBaseBean result) {
        if (result == null) {
            return "";
        }
        String msg = result.getMsg();
        // Prefers msg and falls back to getMessage only when msg is empty.
        return StringUtil.isEmpty(msg) ? result.getMessage() : msg;
    }

    public static void restartPhoneLogin(Activity activity) {
        restartLogin(activity, PhoneCodeLoginActivity.class);
    }

    public static void restartWechatLogin(Activity activity) {
        restartLogin(activity, LoginActivity.class);
    }

    private static void restartLogin(Activity activity, Class<? extends Activity> loginActivityClass) {
        if (activity == null) {
            return;
        }
        OAuthBindSession.clear();
        SharedPreferencesUtils.clear(activity);
        Intent intent = new Intent(activity, loginActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
