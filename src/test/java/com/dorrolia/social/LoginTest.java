/*
 * Login tests that check the app against the server's records. The Store is readable here because
 * AppTestRunner shares its classes, and it supplies both the SMS codes to type and the user ids to
 * compare. askForCode holds the steps from the login screen to code entry; each test then types a
 * code or a password and follows the screens through TestSupport.
 */
package com.dorrolia.social;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.dorrolia.backend.Store;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.login.PasswordLoginActivity;
import com.dorrolia.social.activity.login.PerfectInformationActivity;
import com.dorrolia.social.activity.login.PhoneCodeActivity;
import com.dorrolia.social.activity.login.PhoneCodeLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** SMS-code login (a new code sent again) and password login against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Returns the code entry screen that tv_confirm opens after the number is typed and rl_select
     * is tapped.
     */
    private PhoneCodeActivity askForCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_phone_login);
        PhoneCodeLoginActivity phoneLogin = next(login, PhoneCodeLoginActivity.class);
        type(phoneLogin, R.id.edit_phone, phone);
        tap(phoneLogin, R.id.rl_select);
        tap(phoneLogin, R.id.tv_confirm);
        return next(phoneLogin, PhoneCodeActivity.class);
    }

    @Test
    public void smsCodeLogsInANewUserWhoSkipsTheProfileToMain() {
        PhoneCodeActivity code = askForCode("13800000001");
        type(code, R.id.vciv_code2, Store.codeFor("13800000001"));
        PerfectInformationActivity profile = next(code, PerfectInformationActivity.class);
        // The uid the server assigned to this number must be the one the app stored in LoginState.
        assertEquals(Store.byPhone("13800000001").uid,
                code.getSharedPreferences("LoginState", Context.MODE_PRIVATE).getString("userId", ""));
        tap(profile, R.id.tv_right);
        MainActivity main = next(profile, MainActivity.class);
        assertFalse(main.isFinishing());
        // A second main screen built from scratch also stays open, so the saved session alone is
        // enough for it.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedAndACodeSentAgainLogsIn() {
        PhoneCodeActivity code = askForCode("13800000002");
        String right = Store.codeFor("13800000002");
        // Any code but the right one: 000000, or 111111 when 000000 happens to be right.
        type(code, R.id.vciv_code2, right.equals("000000") ? "111111" : "000000");
        waitFor("the refusal", () -> TestSupport.lastToast() != null);
        assertEquals("验证码错误或已失效", TestSupport.lastToast());
        // A refused code starts no screen.
        assertNull(shadowOf(code).getNextStartedActivity());

        // Once the countdown has run out, 再次发送 asks the server for a new code, which logs in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("再次发送", ((TextView) code.findViewById(R.id.tv_send)).getText().toString());
        tap(code, R.id.tv_send);
        // Store now holds a different code for the number, so a fresh one was issued.
        waitFor("a new code", () -> !right.equals(Store.codeFor("13800000002")));
        type(code, R.id.vciv_code2, Store.codeFor("13800000002"));
        next(code, PerfectInformationActivity.class);
    }

    @Test
    public void passwordLoginChecksThePassword() throws Exception {
        // Registers the number on the server before either password is tried.
        com.dorrolia.social.chat.ChatTest.user("13800000003", "Amy");
        Activity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "13800000003");
        type(login, R.id.edit_password, "wrong1");
        tap(login, R.id.rl_select);
        tap(login, R.id.tv_confirm);
        waitFor("the refusal", () -> TestSupport.lastToast() != null);
        assertEquals("手机号或密码错误", TestSupport.lastToast());

        // Still the same screen, so rl_select is not tapped again before the second try.
        type(login, R.id.edit_password, "secret1");
        tap(login, R.id.tv_confirm);
        // peek leaves the intent queued, so the get on the next line can still pop it.
        waitFor("main to open", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
