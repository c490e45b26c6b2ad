/*
 * Starts a WeChat in-app payment. It checks that the WeChat app is installed and reports a high
 * enough API level, copies the order fields from WXParams into a PayReq and hands it to the
 * IWXAPI. Each failure path shows a toast or prints the exception instead of throwing.
 */
package com.dorrolia.social.util;

import android.app.Activity;

import com.dorrolia.social.bean.WXParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PayUtils {

    public static void doWechatPay(Activity activity, WXParams wxParams, IWXAPI wxApi) {
        try {
            if (!wxApi.isWXAppInstalled()) {
                ToastUtil.show("请先安装微信");
                return;
            }
            // 微信支付所需的最低 SDK 版本
            boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
                // The signature is checked against the other fields, so each is copied unchanged.
                PayReq req = new PayReq();
                req.appId = wxParams.getAppid();
                req.partnerId = wxParams.getPartnerid();
                req.prepayId = wxParams.getPrepayid();
                req.nonceStr = wxParams.getNoncestr();
                req.timeStamp = wxParams.getTimestamp();
                req.packageValue = wxParams.getPackageX();
                req.sign = wxParams.getSign();
                wxApi.sendReq(req);
            } else {
                ToastUtil.show("您当前微信不支持支付功能");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
