/*
 * Wires the phone and WeChat login buttons and routes WeChat authorization results into one
 * WechatLoginController. Those results can arrive in the starting intent or later through
 * onNewIntent.
 */
package com.dorrolia.social.activity.login;

import android.content.Intent;

import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.oauth.OAuthBindSession;
import com.dorrolia.social.oauth.WechatLoginController;
import com.dorrolia.social.util.SharedPreferencesUtils;

/**
 * Login choice: phone number (SMS code or password) or WeChat. A WeChat account without a phone
 * goes on to the phone login, which binds it afterwards.
 */
public class LoginActivity extends BaseActivity {

    private WechatLoginController wechatLoginController;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // First callback, after login: an empty saved nickName sends the user to
        // PerfectInformationActivity, otherwise to MainActivity. Second callback opens the phone
        // login, flagged to bind WeChat after it succeeds, and leaves this screen open.
        wechatLoginController = new WechatLoginController(this, () -> {
            startActivity(new Intent(this, "".equals(SharedPreferencesUtils.getParam(this, "nickName", "")) ? PerfectInformationActivity.class : MainActivity.class));
            finish();
        }, () -> startActivity(new Intent(this, PhoneCodeLoginActivity.class)
                .putExtra(OAuthBindSession.EXTRA_BIND_WECHAT_AFTER_LOGIN, true)));
        findViewById(R.id.tv_phone_login).setOnClickListener(
                v -> startActivity(new Intent(this, PhoneCodeLoginActivity.class)));
        findViewById(R.id.tv_wechat_login).setOnClickListener(v -> wechatLoginController.startAuth());
        // Handles a result already carried by the launching intent, so the controller must be
        // created before this call.
        wechatLoginController.handleAuthResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wechatLoginController.handleAuthResult(intent);
    }
}
