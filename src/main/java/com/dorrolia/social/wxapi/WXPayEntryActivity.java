/*
 * Receives WeChat payment results and turns them into a PayEvent on EventBus. The API object made
 * in onCreate passes each incoming intent to the SDK, which calls onResp. Only pay-type responses
 * are mapped to a message, posted, and followed by finish.
 */
package com.dorrolia.social.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.event.PayEvent;
import com.dorrolia.social.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // No null check is needed here, because Android runs onCreate, which sets api, before any
        // onNewIntent.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.d(TAG, "BaseReq, BaseReq = " + baseReq.openId);

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Stays empty for any errCode outside 0 to -5, so the event then carries an empty
            // message along with the raw code.
            String msg = "";
            if (resp.errCode == 0) {
                msg = getString(R.string.pay_success);
            } else if (resp.errCode == -1) {
                msg = getString(R.string.label_pay_fail);
            } else if (resp.errCode == -2) {
                msg = getString(R.string.pay_cancel);
            } else if (resp.errCode == -3) {
                msg = getString(R.string.label_pay_fail);
            } else if (resp.errCode == -4) {
                msg = getString(R.string.label_pay_fail);
            } else if (resp.errCode == -5) {
                msg = getString(R.string.label_pay_fail);
            }
            LogUtil.d(TAG, "errorCode:" + resp.errCode +
                    "  errorStr:" + resp.errStr + " msg:" + msg);
            PayEvent event = new PayEvent();
            // Every event posted from here has type 2.
            event.setType(2);
            event.setErrorMsg(msg);
            event.setErrorCode(resp.errCode);
            //发送支付事件
            EventBus.getDefault().post(event);
            finish();
        }
    }
}
