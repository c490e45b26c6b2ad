/*
 * Opens WeChat mini programs from the app through the WeChat open SDK. Each method creates an
 * IWXAPI for the app id, returns early when WeChat is not installed, fills a
 * WXLaunchMiniProgram.Req with a target mini program id, a page path with a query string and a
 * release, test or preview type, then sends it. startWxMp lets the caller choose all three values,
 * while the three startMiniProgram overloads use fixed mini program ids and build their query from
 * stored preferences or their arguments. No method reports success: exceptions are printed and
 * swallowed, and every method returns void.
 */
package com.dorrolia.social.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @description: 启动类
 */
public class StartUtil {
    /**
     * @param appId           要启动小程序的原始id
     * @param routerPath      要启动小程序对于的控制器地址比如 “pages/index/index”
     * @param miniprogramType 小程序类型。0 正式版本 1： 测试版本 2：预览版本
     */
    public static void startWxMp(Context context, String appId, String routerPath, int miniprogramType) {
        try {
            // The IWXAPI is built fresh on every call and is not kept, so nothing carries over
            // between launches.
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            boolean isInstall = api.isWXAppInstalled();

            // Without WeChat installed the call returns with no request sent and nothing to tell
            // the caller.
            if (!isInstall) {
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appId;
            req.path = routerPath;

            // A miniprogramType outside 0–2 leaves req.miniprogramType at whatever the Req
            // constructor sets.
            if (miniprogramType == 0) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            } else if (miniprogramType == 1) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_TEST;
            } else if (miniprogramType == 2) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_PREVIEW;
            }
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动钱包小程序的“我的”页面
     *
     * @param context
     * @param type
     */
    public static void startMiniProgram(Context context, int type) {
        // The install check runs before the try block here, so an exception from it is not caught
        // by this method.
        boolean isInstall = StringUtil.isWxInstall(context);

        if (!isInstall) {
            return;
        }
        try {
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_WALLET_MINI_PROGRAM_ID";
            // For example, a stored phone "138" and type 2 give "pages/my/my?phone=138&type=2";
            // with nothing stored, the phone value is the default empty string.
            req.path = "pages/my/my?phone=" + SharedPreferencesUtils.getParam(context, "phone", "") + "&type=" + type;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动钱包小程序的订单页面
     *
     * @param context
     * @param orderId
     * @param type
     */
    public static void startMiniProgram(Context context, String orderId, double money, String orderNo, int type) {
        boolean isInstall = StringUtil.isWxInstall(context);

        if (!isInstall) {
            return;
        }
        try {
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_WALLET_MINI_PROGRAM_ID";
            // Values are joined as plain text: orderId "A1", money 9.5, orderNo "N2" and type 1
            // give "pages/my/order?orderId=A1&money=9.5&orderNo=N2&type=1&isApp=true", and a money
            // of 10 prints as "10.0".
            req.path = "pages/my/order?orderId=" + orderId + "&money=" + money + "&orderNo=" + orderNo + "&type=" + type + "&isApp=" + true;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动首页小程序
     *
     * @param context
     *
     */
    public static void startMiniProgram(Context context) {
        boolean isInstall = StringUtil.isWxInstall(context);

        if (!isInstall) {
            return;
        }
        try {
            final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_INDEX_MINI_PROGRAM_ID";
            // The token comes from the "onceToken" preference, or an empty string when absent, and
            // is the only query parameter.
            req.path = "pages/index/index?" + "token=" + SharedPreferencesUtils.getParam(context, "onceToken", "");
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
