// Stand-in for the WeChat Open SDK (vendor sign-in/pay/share, not rebuilt): no WeChat app on this host.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {

    /** The last request the app handed to WeChat; with WeChat absent it goes no further. */
    public static BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature and appId are ignored and an always-absent API is returned, unlike the
        // SDK, which returns an object that talks to the installed WeChat app.
        return new AbsentApi();
    }

    /** WeChat is not installed here: nothing is sent and no response ever arrives. */
    private static final class AbsentApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastRequest = req;
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
