/*
 * Runs a WeChat OAuth request and matches its callback to the flow that started it, so a login
 * result is never taken for a bind result or the reverse. start records the scene, a random state
 * and a start time in static fields and in private preferences, then sends SendAuth.
 * handleResponse checks the returned state against that record and clears it, so each session
 * answers at most one callback. putResult and takeResult carry the outcome in Intent extras, and
 * takeResult releases it only to a caller asking for the same scene.
 */
package com.dorrolia.social.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

/**
 * 用途：微信官方 OAuth 状态协调，保证登录与绑定回调不会串场
 */
public final class WechatAuthManager {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 120000 ms; within this window a session blocks new starts and can still accept its callback.
     */
    private static final long AUTH_TIMEOUT_MS = 2 * 60 * 1000L;
    private static final String SESSION_PREFERENCES = "wechat_oauth_session";
    private static final String KEY_SCENE = "scene";
    private static final String KEY_STATE = "state";
    private static final String KEY_STARTED_AT = "started_at";
    private static final String EXTRA_RESULT_SCENE = "wechat_oauth_result_scene";
    private static final String EXTRA_RESULT_SUCCESS = "wechat_oauth_result_success";
    private static final String EXTRA_RESULT_CODE = "wechat_oauth_result_code";
    private static final String EXTRA_RESULT_MESSAGE = "wechat_oauth_result_message";
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * In-memory copy of the pending session; restoreSession refills it from preferences when all
     * three fields are empty, as in a new process.
     */
    private static String expectedState;
    private static Scene currentScene;
    private static long startedAt;

    private WechatAuthManager() {
    }

    public static synchronized StartResult start(Activity activity, Scene scene) {
        if (activity == null || scene == null) {
            return StartResult.FAILED;
        }
        Context context = activity.getApplicationContext();
        // An unexpired session makes start return BUSY without touching it, so a second tap cannot
        // overwrite the state the first request waits for.
        if (isSessionActive(context)) {
            return StartResult.BUSY;
        }
        // Drops any expired record so the new session begins from empty fields.
        clearSession(context);
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
            if (!api.isWXAppInstalled()) {
                return StartResult.WECHAT_NOT_INSTALLED;
            }
            // Fresh random state for each request; consumeResponse rejects any callback whose
            // state differs.
            expectedState = createSecureState();
            currentScene = scene;
            startedAt = SystemClock.elapsedRealtime();
            // commit in persistSession writes synchronously, so the record is stored before the
            // request is sent.
            persistSession(context);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = expectedState;
            // If sending fails or anything throws, the session is cleared so the next start is not
            // reported as BUSY.
            if (!api.sendReq(req)) {
                clearSession(context);
                return StartResult.FAILED;
            }
            return StartResult.STARTED;
        } catch (Exception e) {
            clearSession(context);
            return StartResult.FAILED;
        }
    }

    /**
     * Returns null for any response that is not a SendAuth.Resp and leaves the session untouched
     * in that case.
     */
    public static AuthResult handleResponse(Context context, BaseResp response) {
        return consumeResponse(context, response);
    }

    public static void putResult(Intent intent, AuthResult result) {
        // A result with no scene, as built when the session had already expired, is not written,
        // so takeResult then finds nothing.
        if (intent == null || result == null || result.scene == null) {
            return;
        }
        intent.putExtra(EXTRA_RESULT_SCENE, result.scene.name());
        intent.putExtra(EXTRA_RESULT_SUCCESS, result.success);
        intent.putExtra(EXTRA_RESULT_CODE, result.code);
        intent.putExtra(EXTRA_RESULT_MESSAGE, result.message);
    }

    public static AuthResult takeResult(Intent intent, Scene expectedScene) {
        if (intent == null || expectedScene == null || !intent.hasExtra(EXTRA_RESULT_SCENE)) {
            return null;
        }
        String sceneName = intent.getStringExtra(EXTRA_RESULT_SCENE);
        boolean success = intent.getBooleanExtra(EXTRA_RESULT_SUCCESS, false);
        String code = intent.getStringExtra(EXTRA_RESULT_CODE);
        String message = intent.getStringExtra(EXTRA_RESULT_MESSAGE);
        // Extras are removed before the scene check, so a result is read once and a result for the
        // other scene is discarded rather than left for later.
        intent.removeExtra(EXTRA_RESULT_SCENE);
        intent.removeExtra(EXTRA_RESULT_SUCCESS);
        intent.removeExtra(EXTRA_RESULT_CODE);
        intent.removeExtra(EXTRA_RESULT_MESSAGE);
        if (!expectedScene.name().equals(sceneName)) {
            return null;
        }
        return new AuthResult(expectedScene, success, code, message);
    }

    /**
     * Copies scene and state, then clears the session before any check, so a repeated or late
     * callback finds no session and gets the expired-state failure.
     */
    private static synchronized AuthResult consumeResponse(Context context, BaseResp response) {
        if (!(response instanceof SendAuth.Resp)) {
            return null;
        }
        restoreSession(context);
        SendAuth.Resp resp = (SendAuth.Resp) response;
        Scene callbackScene = currentScene;
        String callbackState = expectedState;
        boolean active = isSessionActive(context);
        clearSession(context);
        // Checks run in order: live session, state match, user cancel, then ERR_OK with a
        // non-empty code; only the last path returns success with the code.
        if (callbackScene == null || !active || TextUtils.isEmpty(callbackState)) {
            return new AuthResult(callbackScene, false, null, "微信授权状态已失效，请重试");
        }
        if (!TextUtils.equals(callbackState, resp.state)) {
            return new AuthResult(callbackScene, false, null, "微信授权校验失败，请重试");
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            return new AuthResult(callbackScene, false, null, "已取消微信授权");
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(resp.code)) {
            return new AuthResult(callbackScene, false, null, "微信授权失败，请重试");
        }
        return new AuthResult(callbackScene, true, resp.code, null);
    }

    private static boolean isSessionActive(Context context) {
        restoreSession(context);
        long now = SystemClock.elapsedRealtime();
        return currentScene != null
                && !TextUtils.isEmpty(expectedState)
                && now >= startedAt
                && now - startedAt <= AUTH_TIMEOUT_MS;
    }

    /**
     * 24 random bytes encode to 32 URL-safe Base64 characters without padding or line breaks.
     */
    private static String createSecureState() {
        byte[] bytes = new byte[24];
        SECURE_RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static void persistSession(Context context) {
        if (context == null || currentScene == null || TextUtils.isEmpty(expectedState)) {
            return;
        }
        context.getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_STATE, expectedState)
                .putString(KEY_SCENE, currentScene.name())
                .putLong(KEY_STARTED_AT, startedAt)
                .commit();
    }

    private static void restoreSession(Context context) {
        // Reloads only when every in-memory field is empty, so a live in-memory session is never
        // overwritten by the stored copy.
        if (context == null || currentScene != null || !TextUtils.isEmpty(expectedState) || startedAt != 0L) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE);
        String sceneName = preferences.getString(KEY_SCENE, null);
        expectedState = preferences.getString(KEY_STATE, null);
        startedAt = preferences.getLong(KEY_STARTED_AT, 0L);
        if (!TextUtils.isEmpty(sceneName)) {
            try {
                currentScene = Scene.valueOf(sceneName);
            } catch (IllegalArgumentException ignored) {
                currentScene = null;
            }
        }
    }

    /**
     * Memory is cleared at once; the stored copy is removed with apply, which writes
     * asynchronously.
     */
    private static void clearSession(Context context) {
        expectedState = null;
        currentScene = null;
        startedAt = 0L;
        if (context != null) {
            context.getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply();
        }
    }

    /**
     * The flow a session belongs to; name() is the value kept in preferences and in the result
     * extra.
     */
    public enum Scene {
        LOGIN,
        BIND
    }

    public enum StartResult {
        STARTED,
        BUSY,
        WECHAT_NOT_INSTALLED,
        FAILED
    }

    /**
     * Immutable outcome built only inside this class; code is set only on success, and message
     * carries the failure text.
     */
    public static final class AuthResult {
        private final Scene scene;
        private final boolean success;
        private final String code;
        private final String message;

        private AuthResult(Scene scene, boolean success, String code, String message) {
            this.scene = scene;
            this.success = success;
            this.code = code;
            this.message = message;
        }

        public Scene getScene() {
            return scene;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
