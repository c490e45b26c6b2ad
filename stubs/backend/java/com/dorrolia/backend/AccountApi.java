// Backend stand-in handlers for the account: WeChat sign-in and binding, phone change, uploads (served back on the files host),
// and the cloud storage the Qiniu stand-in puts files to (kept under their key, served on the files host).
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountApi implements Backend.Api {
    /** WeChat account id -> user it is bound to. */
    public static final Map<String, Store.User> WECHAT_BINDINGS = new HashMap<>();
    /** Bind ticket -> the WeChat account waiting to be bound. */
    private static final Map<String, String> TICKETS = new HashMap<>();
    /** SMS verify ticket -> the bind ticket and the user whose phone confirmed it. */
    private static final Map<String, Object[]> VERIFIED = new HashMap<>();
    /** Uploaded file URL -> its bytes. */
    public static final Map<String, byte[]> FILES = new HashMap<>();
    /** The route table, where each uploaded file is served back under its URL's path. */
    private Map<String, Backend.Handler> routes;

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        this.routes = routes;
        routes.put("/uc/v1/login/oauth/wechat", this::wechatLogin);
        routes.put("/uc/v1/user/oauth/bind", this::bind);
        routes.put("/uc/v1/user/oauth/status", this::status);
        routes.put("/uc/v1/user/oauth/bind/sms/send", this::bindSmsSend);
        routes.put("/uc/v1/user/oauth/bind/sms/verify", this::bindSmsVerify);
        routes.put("/uc/v1/user/oauth/unbind", this::unbind);
        routes.put("/uc/v1/userinfo/mobile/change", this::changeMobile);
        routes.put("/uc/v1/qiniu/upload", this::upload);
        routes.put("/qiniu/put", this::cloudPut);
    }

    /**
     * The cloud storage's put: a file sent with an upload token this server issued (MineApi's "upload-" + uid) is kept
     * under its key, and the files host serves it at "/" + key, where the app's URLs look for it.
     */
    private synchronized Object cloudPut(Backend.Call call) {
        String token = String.valueOf(call.header("Authorization")).replace("UpToken ", "");
        String key = call.param("key");
        // Only a token of the form "upload-" plus a known uid passes here. Qiniu's own upload
        // tokens are a signed string made of an access key, a signature and an encoded put policy.
        if (!token.startsWith("upload-") || Store.byUid(token.substring("upload-".length())) == null || key.isEmpty()) {
            return Backend.error("invalid upload token");
        }
        byte[] file = call.rawBody;
        FILES.put(key, file);
        routes.put("/" + key, served -> file);
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        // The hash here is the hex of Java's Arrays.hashCode of the bytes. Qiniu answers with its
        // own content etag instead.
        data.addProperty("hash", Integer.toHexString(Arrays.hashCode(file)));
        return data;
    }

    private static synchronized String wechatAccount(Store.User user) {
        for (Map.Entry<String, Store.User> entry : WECHAT_BINDINGS.entrySet()) {
            if (entry.getValue() == user) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** There is no WeChat server to exchange the code with: the code names the WeChat account. */
    private synchronized Object wechatLogin(Backend.Call call) {
        String openId = call.param("code");
        if (openId.isEmpty()) {
            return Backend.error("微信授权码无效");
        }
        Store.User bound = WECHAT_BINDINGS.get(openId);
        JsonObject data;
        if (bound != null) {
            data = LoginApi.loginData(bound);
        } else {
            String ticket = UUID.randomUUID().toString().replace("-", "");
            TICKETS.put(ticket, openId);
            data = new JsonObject();
            data.addProperty("bindRequired", true);
            data.addProperty("bindTicket", ticket);
        }
        return Backend.ok(data);
    }

    /** Binding right after a phone login needs no SMS check (the login was one); otherwise the verify ticket must match. */
    private synchronized Object bind(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.error("用户身份无效");
        }
        String openId = TICKETS.get(call.param("bindTicket"));
        if (openId == null) {
            return Backend.error("绑定凭证已失效");
        }
        Object[] verified = VERIFIED.remove(call.param("smsVerifyTicket"));
        if (!call.param("smsVerifyTicket").isEmpty()
                && (verified == null || !verified[0].equals(call.param("bindTicket")) || verified[1] != user)) {
            return Backend.error("绑定验证已失效");
        }
        if (WECHAT_BINDINGS.containsKey(openId)) {
            return Backend.error("该微信账号已绑定其他账号");
        }
        if (wechatAccount(user) != null) {
            return Backend.error("当前账号已绑定微信");
        }
        TICKETS.remove(call.param("bindTicket"));
        WECHAT_BINDINGS.put(openId, user);
        return Backend.ok(null);
    }

    private Object status(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String openId = wechatAccount(user);
        JsonObject wechat = new JsonObject();
        wechat.addProperty("provider", "WECHAT");
        wechat.addProperty("bound", openId != null);
        wechat.addProperty("loginEnabled", openId != null);
        wechat.addProperty("withdrawEnabled", openId != null);
        if (openId != null) {
            wechat.addProperty("displayName", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
        }
        JsonArray list = new JsonArray();
        list.add(wechat);
        return Backend.ok(list);
    }

    private static Map<String, Object> bindError(String message) {
        Map<String, Object> body = Backend.error(message);
        body.put("errorMessage", message);
        return body;
    }

    private Object bindSmsSend(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return bindError("用户身份无效");
        }
        String code = Store.issueCode(user.mobile);
        Backend.log("SMS code for " + user.mobile + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("maskedMobile", user.mobile.substring(0, 3) + "****" + user.mobile.substring(7));
        data.addProperty("expiresIn", 300);
        data.addProperty("resendAfter", 60);
        return Backend.ok(data);
    }

    private synchronized Object bindSmsVerify(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return bindError("用户身份无效");
        }
        if (!TICKETS.containsKey(call.param("bindTicket"))) {
            return bindError("绑定凭证已失效");
        }
        if (!Store.takeCode(user.mobile, call.param("smsCode"))) {
            return bindError("验证码错误或已失效");
        }
        String verifyTicket = UUID.randomUUID().toString().replace("-", "");
        VERIFIED.put(verifyTicket, new Object[]{call.param("bindTicket"), user});
        JsonObject data = new JsonObject();
        data.addProperty("smsVerifyTicket", verifyTicket);
        return Backend.ok(data);
    }

    private synchronized Object unbind(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String openId = wechatAccount(user);
        if (!"WECHAT".equals(call.param("provider")) || openId == null) {
            return Backend.error("未绑定微信");
        }
        WECHAT_BINDINGS.remove(openId);
        return Backend.ok(null);
    }

    private Object changeMobile(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String phone = call.param("mobile");
        if (!phone.matches("1\\d{10}")) {
            return Backend.error("请输入正确的手机号");
        }
        if (Store.byPhone(phone) != null) {
            return Backend.error("该手机号已注册");
        }
        if (!Store.takeCode(phone, call.param("smsCode"))) {
            return Backend.error("验证码错误或已失效");
        }
        Store.changePhone(user, phone);
        return Backend.ok(null);
    }

    /** Keeps the "file" part of the multipart body and answers the URL it is kept under. */
    private synchronized Object upload(Backend.Call call) {
        if (call.user() == null) {
            return Backend.loginExpired();
        }
        String type = String.valueOf(call.header("Content-Type"));
        int boundaryAt = type.indexOf("boundary=");
        String text = new String(call.rawBody, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = boundaryAt < 0 || start < 0 ? -1 : text.indexOf("\r\n--" + type.substring(boundaryAt + 9), start);
        if (end < 0) {
            return Backend.error("请选择文件");
        }
        String url = "https://files.app.example/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        byte[] file = Arrays.copyOfRange(call.rawBody, start + 4, end);
        FILES.put(url, file);
        routes.put(URI.create(url).getPath(), served -> file);
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return Backend.ok(data);
    }
}
