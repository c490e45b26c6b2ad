/*
 * Account-test steps that act through TestSupport and read the server's Store directly. The SMS
 * and password logins report which screen or toast followed, or a session can be written straight
 * into the LoginState preferences instead. A WeChat answer is delivered to WXEntryActivity after
 * the session it must match has been written. Taps that must clear the app's fast-click guard are
 * preceded by a fixed pause.
 */
package com.dorrolia.social.account;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dorrolia.backend.Store;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.PasswordLoginActivity;
import com.dorrolia.social.activity.login.PhoneCodeActivity;
import com.dorrolia.social.activity.login.PhoneCodeLoginActivity;
import com.dorrolia.social.oauth.WechatAuthManager;
import com.dorrolia.social.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: logging in as a user does, and WeChat answering an authorization. */
final class AccountFlow {
    private AccountFlow() {
    }

    /** Phone login screen -> SMS code screen -> the code the server sent; returns the screen that opened next. */
    static Intent smsLogin(PhoneCodeLoginActivity phoneLogin, String phone) {
        type(phoneLogin, R.id.edit_phone, phone);
        tap(phoneLogin, R.id.rl_select);
        tap(phoneLogin, R.id.tv_confirm);
        PhoneCodeActivity code = next(phoneLogin, PhoneCodeActivity.class);
        // The code comes from the server's own record for the number.
        type(code, R.id.vciv_code2, Store.codeFor(phone));
        Intent[] started = new Intent[1];
        // Any started screen counts, whatever its class, and the caller checks it; a new user and
        // an existing one land on different screens.
        waitFor("the screen after login", () -> (started[0] = shadowOf(code).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Tries a password on the password login screen (agreement accepted); true when it opened the main screen. */
    static boolean passwordLogin(PasswordLoginActivity login, String phone, String password) {
        // The toast count before the try, so a refusal shows as a higher count: 2 before and 3
        // after means refused.
        int toasts = ShadowToast.shownToastCount();
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        // Only confirm is tapped here, and rl_select stays as the caller left it.
        tapSlowly(login, R.id.tv_confirm);
        Intent[] started = new Intent[1];
        waitFor("the login answer", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.shownToastCount() > toasts);
        // No screen started, so a new toast ended the wait.
        if (started[0] == null) {
            return false;
        }
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        return true;
    }

    /** The user is logged in on the device (what a login leaves in the preferences). */
    static Store.User loggedIn(String phone) {
        Store.User user = Store.create(phone);
        // commit is synchronous, so activities built right after see the session.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid)
                .putString("phone", phone).putString("userSign", user.userSign).commit();
        return user;
    }

    static String savedUserId() {
        // An empty string when no user id is saved, as after logout.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE)
                .getString("userId", "");
    }

    /**
     * WeChat (not installed here) answers an authorization the app had started: the session the app keeps
     * for it, then the answer delivered to the app's WXEntryActivity. Returns the screen it forwards to.
     */
    static Intent wechatAnswers(WechatAuthManager.Scene scene, String code) {
        // The state is derived from the code: code "c1" gives "state-c1", the value written to the
        // session and set on the response.
        String state = "state-" + code;
        authorizationStarted(scene, state);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp response = new SendAuth.Resp();
        response.state = state;
        response.code = code;
        entry.onResp(response);
        // Handling the answer finishes the entry screen; the screen it forwards to, if any, is its
        // next started intent.
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    /** The session WechatAuthManager.start keeps while WeChat is open (start itself stops at "not installed"). */
    static void authorizationStarted(WechatAuthManager.Scene scene, String state) {
        RuntimeEnvironment.getApplication().getSharedPreferences("wechat_oauth_session", Context.MODE_PRIVATE).edit()
                .putString("state", state).putString("scene", scene.name())
                .putLong("started_at", SystemClock.elapsedRealtime()).commit();
    }

    /** Taps closer than the app's fast-click guard (500 ms) are dropped, as they are for a user. */
    static void pause() {
        try {
            // 550 ms leaves 50 ms over the 500 ms guard.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void tapSlowly(Activity activity, int id) {
        // tap also waits out the guard from its recorded click time; pause adds a fixed gap ahead
        // of that.
        pause();
        tap(activity, id);
    }
}
