/*
 * Adds a set of signed common headers to every outgoing OkHttp request. intercept takes the
 * request's URL path and the current login token from the ILoginProvider found through ARouter.
 * getCommonHeaders turns these into a header map, which is copied onto a new request before the
 * chain proceeds. The signature combines the app key and secret, a fresh UUID for each request,
 * the path, the timestamp and, when one exists, the token.
 */
package com.dorrolia.social.common.net;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrolia.social.module_arouter.ILoginProvider;
import com.dorrolia.social.util.ChannelUtil;
import com.dorrolia.social.util.Md5Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalTokenInterceptor implements Interceptor {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // getPath leaves out the query string, so only the path feeds the link hash.
        Map<String, String> commonHeaders = getHeaders(request.url().uri().getPath());
        for (String key : commonHeaders.keySet()) {
            String value = commonHeaders.get(key);
            // OkHttp rejects null header values, so a null becomes an empty string.
            if (value == null) {
                value = "";
            }
            builder.addHeader(key, value).build();
        }

        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    private Map<String, String> getHeaders(String requestPath) {
        return getCommonHeaders(requestPath, ARouter.getInstance().navigation(ILoginProvider.class).getToken());
    }

    /**
     * 生成公共header
     *
     * @return 公共头
     */
    private static Map<String, String> getCommonHeaders(String requestPath, String token) {
        final String uuid = UUID.randomUUID().toString();
        final String timestamp = System.currentTimeMillis() + "";
        // 渠道
        String channelId = ChannelUtil.getChannel(Utils.getApp());
        // The UUID is new on each call, so sign and every hash built from it differ for each
        // request.
        final String sign = Md5Util.md5(APP_KEY + "&" + APP_SECRET + "&" + uuid);
        LogUtils.d("requestPath -- " + requestPath);
        final String link = Md5Util.md5(requestPath + "&" + sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", APP_KEY);
        headers.put("uuid", uuid);
        headers.put("platform", "1");
        headers.put("channelId", channelId);
        headers.put("appVersionName", AppUtils.getAppVersionName());
        headers.put("appVersionCode", AppUtils.getAppVersionCode() + "");
        headers.put("timestamp", timestamp);
        headers.put("link", link);

        List<String> list = new ArrayList<>();
        for (String key : headers.keySet()) {
            list.add(key + "=" + headers.get(key));
        }

        // The token only enters the signed list; no Authorization header is added here.
        if (!TextUtils.isEmpty(token)) {
            list.add("Authorization=" + token);
        }

        // HashMap iteration order is unspecified, so sorting fixes the order that gets hashed,
        // e.g. "appKey=…" comes before "uuid=…".
        Collections.sort(list);
        final String jsonList = GsonUtils.toJson(list) + "&" + sign;
        final String header = Md5Util.md5(jsonList).toUpperCase();
        headers.put("sign", header);

        // 设备id
        String deviceId = SPUtils.getInstance().getString("uniteDeviceId");
        // deviceId is added after sign is computed, so the signature does not cover it. The first
        // run stores a random UUID in SPUtils, and later runs reuse it.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SPUtils.getInstance().put("uniteDeviceId", deviceId);
        }
        headers.put("deviceId", deviceId);
        return headers;
    }
}
