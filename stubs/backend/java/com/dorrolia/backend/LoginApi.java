// Backend stand-in handlers for login: SMS codes, code and password login, password, profile and user centre.
package com.dorrolia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class LoginApi implements Backend.Api {
    /** The global settings (id, note, img) the app reads through GlobalConfigLogic. */
    static final JsonArray CONFIG = JsonParser.parseReader(new InputStreamReader(
            LoginApi.class.getResourceAsStream("/login.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("config");
    /** Profile fields that count towards its completeness. */
    private static final String[] PROFILE = {"headerImg", "nickname", "sex", "introduce", "birthday", "cityId", "school", "backImg"};

    @Override
    public void register(Map<String, Backend.Handler> routes) {
        routes.put("/uc/v1/sms/send", this::sendSms);
        routes.put("/uc/v1/login/sms", this::smsLogin);
        routes.put("/uc/v1/login/simple", this::passwordLogin);
        routes.put("/uc/v1/userinfo/passwd/set", this::setPassword);
        routes.put("/uc/v1/ivt/bind", this::bindInviter);
        routes.put("/uc/v1/userinfo/set", this::setInfo);
        routes.put("/uc/v1/user/center/base/query", this::userCenter);
        routes.put("/uc/v1/config/info", call -> Backend.ok(Collections.singletonMap("list", CONFIG)));
        for (JsonElement entry : CONFIG) {
            routes.put(URI.create(entry.getAsJsonObject().get("img").getAsString()).getPath(), call -> HomeApi.IMAGE);
        }
        // The app's own pictures for 100102, 100103 and 100104 when its saved config is gone (a logout clears it).
        for (String fallback : new String[]{"/serve/bg_share_money.png", "/9.9.png", "/bag_share.png"}) {
            routes.put(fallback, call -> HomeApi.IMAGE);
        }
    }

    /** The note of a global setting, or "" when there is none. */
    static String config(int id) {
        for (JsonElement entry : CONFIG) {
            if (entry.getAsJsonObject().get("id").getAsInt() == id) {
                return entry.getAsJsonObject().get("note").getAsString();
            }
        }
        return "";
    }

    private Object sendSms(Backend.Call call) {
        String phone = call.param("mobile");
        if (!phone.matches("1\\d{10}")) {
            return Backend.error("请输入正确的手机号");
        }
        String code = Store.issueCode(phone);
        // The code only goes to the backend log and no text message is sent, unlike a real SMS
        // send endpoint, which delivers it to the phone; a tester reads the code from the log to
        // log in.
        Backend.log("SMS code for " + phone + ": " + code);
        return Backend.ok(null);
    }

    private Object smsLogin(Backend.Call call) {
        String phone = call.param("mobile");
        if (!Store.takeCode(phone, call.param("smsCode"))) {
            return Backend.error("验证码错误或已失效");
        }
        Store.User user = Store.byPhone(phone);
        return Backend.ok(loginData(user == null ? Store.create(phone) : user));
    }

    private Object passwordLogin(Backend.Call call) {
        Store.User user = Store.byPhone(call.param("mobile"));
        String passwd = call.param("passwd");
        if (user == null || user.passwd.isEmpty() || !user.passwd.equals(passwd)) {
            return Backend.error("手机号或密码错误");
        }
        return Backend.ok(loginData(user));
    }

    private Object setPassword(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        String passwd = call.param("passwd");
        if (passwd.length() < 6 || passwd.length() > 16) {
            return Backend.error("请输入6~16个字符");
        }
        if (!Store.takeCode(user.mobile, call.param("smsCode"))) {
            return Backend.error("验证码错误或已失效");
        }
        user.passwd = passwd;
        return Backend.ok(null);
    }

    private Object bindInviter(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        Store.User inviter = Store.byUid(call.param("ivtUid"));
        if (inviter == null || inviter == user) {
            return Backend.error("邀请人不存在");
        }
        if (!user.pUid.isEmpty()) {
            return Backend.error("已绑定邀请人");
        }
        user.pUid = inviter.uid;
        return Backend.ok(null);
    }

    private Object setInfo(Backend.Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Backend.loginExpired();
        }
        for (Map.Entry<String, JsonElement> entry : call.params.entrySet()) {
            if (!"uid".equals(entry.getKey())) {
                user.info.add(entry.getKey(), entry.getValue());
            }
        }
        return Backend.ok(null);
    }

    private Object userCenter(Backend.Call call) {
        Store.User self = call.user();
        Store.User user = call.param("uid").isEmpty() ? self : Store.byUid(call.param("uid"));
        if (self == null && user == null) {
            return Backend.loginExpired();
        }
        if (user == null) {
            return Backend.error("用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", user.uid);
        data.addProperty("userNo", user.userNo);
        data.addProperty("mobile", user.mobile);
        JsonObject info = user.info.deepCopy();
        int filled = 0;
        for (String field : PROFILE) {
            filled += info.has(field) && info.get(field).isJsonPrimitive() && !info.get(field).getAsString().isEmpty() ? 1 : 0;
        }
        info.addProperty("percent", "" + filled * 100 / PROFILE.length);
        if (info.has("provinceId") && info.has("cityId")) {
            info.addProperty("provinceName", NoticeApi.cityNames(info.get("provinceId").getAsString()));
            info.addProperty("cityName", NoticeApi.cityNames(info.get("cityId").getAsString()));
        }
        data.add("userInfo", info);
        data.addProperty("pUid", user.pUid);
        Store.User inviter = Store.byUid(user.pUid);
        if (inviter != null) {
            JsonObject parent = new JsonObject();
            parent.add("nickname", inviter.info.get("nickname"));
            parent.addProperty("userNo", inviter.userNo);
            data.add("parentInviteUser", parent);
        }
        for (String zero : new String[]{"isAuthed", "payAuthed", "isPartner", "isCompany", "isServer",
                "fansCount", "friendCount", "followCount"}) {
            data.addProperty(zero, user.info.has(zero) ? user.info.get(zero).getAsInt() : 0);
        }
        data.addProperty("payAuthed", WalletApi.account(user.uid).payPasswd.isEmpty() ? 0 : 1);
        data.add("customTags", new JsonArray());
        return Backend.ok(data);
    }

    static JsonObject loginData(Store.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", Store.newToken(user));
        data.addProperty("uid", user.uid);
        data.addProperty("mobile", user.mobile);
        data.addProperty("userSign", user.userSign);
        data.add("userInfo", user.info);
        data.addProperty("bindRequired", false);
        return data;
    }
}
