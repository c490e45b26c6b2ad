/*
 * Finishes the deferred WeChat bind after a phone login. When binding is required, it spends the
 * ticket from OAuthBindSession in a bind request and runs continueLogin only after the server
 * confirms. Each request gets a new helper instance as its network callback. Any failure returns
 * the user to phone login if the identity is invalid, otherwise to WeChat login.
 */
package com.dorrolia.social.oauth;

import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.HashMap;

/**
 * 用途：手机号验证后完成微信补绑
 */
public final class WechatBindAfterLoginHelper implements NetCallBack {

    private static final int REQUEST_WECHAT_BIND = 1384;

    private final BaseActivity activity;
    private final Runnable continueLogin;

    private WechatBindAfterLoginHelper(BaseActivity activity, Runnable continueLogin) {
        this.activity = activity;
        this.continueLogin = continueLogin;
    }

    public static void bindIfNeeded(BaseActivity activity, boolean bindRequired, Runnable continueLogin) {
        if (!bindRequired) {
            continueLogin.run();
            return;
        }
        // The ticket is taken and cleared in one step, so a second call finds none and restarts
        // WeChat login.
        String bindTicket = OAuthBindSession.takeValidTicket();
        if (StringUtil.isEmpty(bindTicket)) {
            activity.toast("微信授权已失效，请重新授权");
            OAuthLoginStateHelper.restartWechatLogin(activity);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("bindTicket", bindTicket);
        activity.showProgress("");
        activity.postJson(params, "https://api.app.example/uc/v1/user/oauth/bind", REQUEST_WECHAT_BIND,
                new WechatBindAfterLoginHelper(activity, continueLogin));
    }

    @Override
    public void onResponse(boolean success, int requestId, String result) throws Exception {
        if (requestId != REQUEST_WECHAT_BIND) {
            return;
        }
        activity.hideProgress();
        SuccessBaseBean bean = null;
        // Parse errors are swallowed, leaving bean null, which falls through to the failure path.
        if (success && !StringUtil.isEmpty(result)) {
            try {
                bean = GsonUtil.getObject(result, SuccessBaseBean.class);
            } catch (Exception ignored) {
            }
        }
        if (bean != null && bean.getRetcode() == 200) {
            activity.toast("微信绑定成功");
            continueLogin.run();
            return;
        }
        String message = OAuthLoginStateHelper.getErrorMessage(bean);
        if (!StringUtil.isEmpty(message)) {
            activity.toast(message);
        } else if (success) {
            activity.toast("微信绑定失败，请重新授权");
        }
        if (OAuthLoginStateHelper.isUserIdentityInvalid(bean)) {
            OAuthLoginStateHelper.restartPhoneLogin(activity);
        } else {
            OAuthLoginStateHelper.restartWechatLogin(activity);
        }
    }

    @Override
    public void tokenTimeOut(int requestId) {
        // Only hides the progress indicator; login is not restarted here.
        activity.hideProgress();
    }
}
