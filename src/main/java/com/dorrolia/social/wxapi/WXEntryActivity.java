/*
 * Receives callbacks that WeChat sends to this app and routes them. The WeChat API object is set
 * up in onCreate or onNewIntent and given the intent, and the SDK then calls onReq or onResp on
 * this activity. WechatAuthManager turns an auth response into a result that opens either the
 * login screen or the third-party account screen. Other responses may post player events, and
 * every onResp path ends with finish.
 */
package com.dorrolia.social.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrolia.social.MainActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.ThirdPartyAccountActivity;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.oauth.WechatAuthManager;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;
    /**
     * Set when the first auth response of the current intent is processed, so a repeated delivery
     * only closes the activity. It is cleared in onNewIntent.
     */
    private boolean wechatAuthResponseHandled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reset before handling so that the new intent's auth response is treated as a fresh one.
        wechatAuthResponseHandled = false;
        super.onNewIntent(intent);
        setIntent(intent);
        // Creates the API object if it does not exist yet, so handleIntent below never runs on
        // null.
        if (null == api) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.d(TAG, "BaseReq, BaseReq = " + baseReq.toString());
        // Any request coming from WeChat just opens the main screen. This activity is not finished
        // here.
        startActivity(new Intent(WXEntryActivity.this, MainActivity.class));

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "微信回调 type=" + resp.getType() + ", errCode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            if (wechatAuthResponseHandled) {
                finish();
                return;
            }
            wechatAuthResponseHandled = true;
            WechatAuthManager.AuthResult result = WechatAuthManager.handleResponse(this, resp);
            if (result != null && result.getScene() != null) {
                Intent intent;
                if (result.getScene() == WechatAuthManager.Scene.LOGIN) {
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    intent = new Intent(this, ThirdPartyAccountActivity.class);
                }
                WechatAuthManager.putResult(intent, result);
                // With these flags Android reuses an existing instance of the target screen and
                // clears the activities above it. The result reaches that instance through
                // onNewIntent instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (result != null && !StringUtil.isEmpty(result.getMessage())) {
                ToastUtil.show(result.getMessage());
            }
            finish();
            return;
        }
        LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode + "resp.getType()= " + resp.getType());
        // Type 19 is the only non-auth response acted on. Both events are posted in this order
        // before the activity closes.
        if (resp.getType() == 19) {
            // notify the video player fragment of the result
            EventBus.getDefault().post(new TCVodPlayerFragmentEvent("2"));
            EventBus.getDefault().post(new TCVodPlayerFragmentEvent("3"));
        }
        finish();

    }
}
