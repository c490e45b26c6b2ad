/*
 * Drives WeChat login for one screen. startAuth opens a LOGIN session through WechatAuthManager,
 * handleAuthResult reads the result from the screen's Intent, and requestLogin exchanges the code
 * with the server, with this object as the network callback. The reply either stores the login
 * fields and runs loginSuccess, or saves a bind ticket in OAuthBindSession and runs bindRequired
 * so WechatBindAfterLoginHelper can spend it after phone login. The requesting flag and
 * lastAuthCode limit each code to one request.
 */
package com.dorrolia.social.oauth;

import android.content.Intent;

import com.dorrolia.social.bean.LoginResultBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;

import java.util.HashMap;

/**
 * 用途：微信登录授权与老用户补绑状态承接
 */
public final class WechatLoginController implements NetCallBack {

    private static final int REQUEST_WECHAT_LOGIN = 1383;

    private final BaseActivity activity;
    private final Runnable loginSuccess;
    private final Runnable bindRequired;
    private boolean requesting;
    private String lastAuthCode;

    public WechatLoginController(BaseActivity activity, Runnable loginSuccess, Runnable bindRequired) {
        this.activity = activity;
        this.loginSuccess = loginSuccess;
        this.bindRequired = bindRequired;
    }

    public void startAuth() {
        WechatAuthManager.StartResult result = WechatAuthManager.start(activity,
                WechatAuthManager.Scene.LOGIN);
        // STARTED needs no message; each other result shows its own toast.
        switch (result) {
            case BUSY:
                activity.toast("微信授权正在进行中");
                break;
            case WECHAT_NOT_INSTALLED:
                activity.toast("请先安装微信");
                break;
            case FAILED:
                activity.toast("无法拉起微信，请稍后重试");
                break;
            default:
                break;
        }
    }

    public void handleAuthResult(Intent intent) {
        WechatAuthManager.AuthResult result = WechatAuthManager.takeResult(intent,
                WechatAuthManager.Scene.LOGIN);
        if (result == null) {
            return;
        }
        // Failures, including cancel and expired sessions, only show their message; nothing is
        // retried.
        if (!result.isSuccess()) {
            if (!StringUtil.isEmpty(result.getMessage())) {
                activity.toast(result.getMessage());
            }
            return;
        }
        requestLogin(result.getCode());
    }

    private void requestLogin(String authCode) {
        // Skips the call while a request is pending, for an empty code, or for the code already
        // sent, so the same result delivered twice posts once; lastAuthCode is never reset, so a
        // code cannot be resent.
        if (requesting || StringUtil.isEmpty(authCode) || authCode.equals(lastAuthCode)) {
            return;
        }
        requesting = true;
        lastAuthCode = authCode;
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", authCode);
        params.put("clientType", "ANDROID_APP");
        params.put("clientId", 3);
        activity.showProgress("");
        activity.postJson(params, "https://api.app.example/uc/v1/login/oauth/wechat", REQUEST_WECHAT_LOGIN, this);
    }

    @Override
    public void onResponse(boolean success, int requestId, String result) throws Exception {
        if (requestId != REQUEST_WECHAT_LOGIN) {
            return;
        }
        // Cleared before any check, so a failed reply still lets a new code be sent.
        requesting = false;
        activity.hideProgress();
        // A network failure or empty body returns without a toast.
        if (!success || StringUtil.isEmpty(result)) {
            return;
        }
        LoginResultBean loginResultBean = GsonUtil.getObject(result, LoginResultBean.class);
        if (loginResultBean == null) {
            activity.toast("微信登录失败，请重新授权");
            return;
        }
        if (loginResultBean.getRetcode() != 200 || loginResultBean.getData() == null) {
            activity.toast("" + loginResultBean.getMsg());
            return;
        }
        LoginResultBean.DataBean data = loginResultBean.getData();
        // A bind-required reply without a ticket stops here; otherwise the ticket is saved before
        // bindRequired runs, so the phone flow can take it within five minutes.
        if (data.isBindRequired()) {
            if (StringUtil.isEmpty(data.getBindTicket())) {
                activity.toast("微信绑定凭证无效，请重新授权");
                return;
            }
            OAuthBindSession.save(data.getBindTicket());
            bindRequired.run();
            activity.toast("请完成手机号登录以绑定微信");
            return;
        }
        // A reply that needs no bind must carry a token, or nothing is stored.
        if (StringUtil.isEmpty(data.getToken())) {
            activity.toast("微信登录失败，请重新授权");
            return;
        }
        saveLoginState(data);
        loginSuccess.run();
    }

    /**
     * Writes the login fields through SharedPreferencesUtils; a missing user info object stores
     * empty nickname and header.
     */
    private void saveLoginState(LoginResultBean.DataBean data) {
        SharedPreferencesUtils.setParam(activity, "onceToken", data.getToken());
        SharedPreferencesUtils.setParam(activity, "userId", "" + data.getUid());
        SharedPreferencesUtils.setParam(activity, "phone", "" + data.getMobile());
        SharedPreferencesUtils.setParam(activity, "userSign", "" + data.getUserSign());
        if (data.getUserInfo() == null) {
            SharedPreferencesUtils.setParam(activity, "nickName", "");
            SharedPreferencesUtils.setParam(activity, "header", "");
        } else {
            SharedPreferencesUtils.setParam(activity, "nickName", data.getUserInfo().getNickname() == null ? "" : "" + data.getUserInfo().getNickname());
            SharedPreferencesUtils.setParam(activity, "header", "" + data.getUserInfo().getHeaderImg());
        }
    }

    @Override
    public void tokenTimeOut(int requestId) {
        // Resets the flag so a later auth result can start a new request.
        requesting = false;
        activity.hideProgress();
    }
}
