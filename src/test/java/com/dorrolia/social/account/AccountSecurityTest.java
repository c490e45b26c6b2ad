/*
 * Account-security tests that run from a real login through the Mine menu. The password test sets
 * a new password with an SMS code, logs out, and checks that the old password is refused and the
 * new one accepted. The phone test changes the bound number and checks that login then works under
 * the new number with the same user id. Users come from ChatTest.user and codes from the server's
 * Store, and the shared steps sit in loginScreen, safeFromMine and confirmDialog.
 */
package com.dorrolia.social.account;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.account.AccountFlow.passwordLogin;
import static com.dorrolia.social.account.AccountFlow.savedUserId;
import static com.dorrolia.social.account.AccountFlow.smsLogin;
import static com.dorrolia.social.account.AccountFlow.tapSlowly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.dorrolia.backend.Store;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.chat.ChatTest;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.login.PasswordLoginActivity;
import com.dorrolia.social.activity.login.PhoneCodeLoginActivity;
import com.dorrolia.social.activity.mine.SafeActivity;
import com.dorrolia.social.activity.mine.SetLoginPasswordActivity;
import com.dorrolia.social.activity.mine.SettingActivity;
import com.dorrolia.social.activity.mine.UpdatePhoneActivity;
import com.dorrolia.social.router.RouterManager;
import com.dorrolia.social.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Account security from the Mine menu: login password changed with an SMS code, phone number change. */
@RunWith(AppTestRunner.class)
public class AccountSecurityTest {

    static PhoneCodeLoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_phone_login);
        return next(login, PhoneCodeLoginActivity.class);
    }

    /** The Mine tab's "account and security" menu item, routed as MineFragment routes it. */
    private static SafeActivity safeFromMine(MainActivity main) {
        // The route is JSON whose routerPath is /safePage; the name field carries the menu label.
        RouterManager.jumpByPath(main, "{\"routerPath\":\"/safePage\",\"name\":\"账号与安全\"}");
        SafeActivity safe = next(main, SafeActivity.class);
        // The label prefix is four characters long, so more than four means the account number has
        // arrived from the server.
        waitFor("the account number", () -> ((TextView) safe.findViewById(R.id.tv_num)).getText().length() > 4);
        return safe;
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.waitOutTapGuard();
        // No looper idle follows the click; the next step's next or waitFor runs what it posted.
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void passwordChangedWithSmsCodeReplacesTheOldOne() throws Exception {
        String phone = "13910000001";
        // Sets the new user's server-side password to oldpass1.
        ChatTest.user(phone, "老用户").passwd = "oldpass1";
        PhoneCodeLoginActivity phoneLogin = loginScreen();
        tap(phoneLogin, R.id.tv_password);
        PasswordLoginActivity passwordLogin = next(phoneLogin, PasswordLoginActivity.class);
        tap(passwordLogin, R.id.rl_select);
        assertTrue(passwordLogin(passwordLogin, phone, "oldpass1"));
        // The password login saved the session, so a MainActivity built directly starts signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        SafeActivity safe = safeFromMine(main);
        // The number shown after the fixed label is the server's userNo for this phone.
        assertEquals("畅赞号：" + Store.byPhone(phone).userNo, ((TextView) safe.findViewById(R.id.tv_num)).getText().toString());
        tapSlowly(safe, R.id.ll_pass);
        SetLoginPasswordActivity setPassword = next(safe, SetLoginPasswordActivity.class);
        // The first three and last four digits of 13910000001 stay visible, giving 139****0001.
        assertEquals("139****0001", ((TextView) setPassword.findViewById(R.id.tv_num)).getText().toString());
        tap(setPassword, R.id.tv_send);
        // The user was created directly rather than through an SMS login, so the wait lasts until
        // tv_send has made the server issue a code.
        waitFor("the SMS code", () -> Store.codeFor(phone) != null);
        // On this screen the code goes into the field with id edit_phone.
        type(setPassword, R.id.edit_phone, Store.codeFor(phone));
        type(setPassword, R.id.edit_pass, "newpass2");
        tapSlowly(setPassword, R.id.tv_confirm);
        waitFor("the password to be set", () -> "设置密码成功".equals(lastToast()));
        assertTrue(setPassword.isFinishing());

        // Settings is built directly, and logging out there clears the saved session.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tapSlowly(settings, R.id.tv_logout);
        confirmDialog();
        LoginActivity login = next(settings, LoginActivity.class);
        assertEquals("", savedUserId());

        tap(login, R.id.tv_phone_login);
        phoneLogin = next(login, PhoneCodeLoginActivity.class);
        tap(phoneLogin, R.id.tv_password);
        passwordLogin = next(phoneLogin, PasswordLoginActivity.class);
        tap(passwordLogin, R.id.rl_select);
        // Both tries use the same screen; the second try counts toasts from after the first
        // refusal's toast.
        assertFalse(passwordLogin(passwordLogin, phone, "oldpass1"));
        assertEquals("手机号或密码错误", lastToast());
        assertTrue(passwordLogin(passwordLogin, phone, "newpass2"));
    }

    @Test
    public void phoneChangeForcesNewLoginWithTheNewNumber() throws Exception {
        String oldPhone = "13910000002";
        String newPhone = "13910000003";
        ChatTest.user(oldPhone, "老用户");
        // The returned intent is not checked; this step only establishes the session and its uid.
        smsLogin(loginScreen(), oldPhone);
        String uid = savedUserId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        SafeActivity safe = safeFromMine(main);
        tapSlowly(safe, R.id.ll_bind);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The current number is masked the same way, so 13910000002 shows as 139****0002.
        assertEquals("当前绑定的手机号码为\n139****0002", content.getText().toString());
        confirmDialog();
        UpdatePhoneActivity update = next(safe, UpdatePhoneActivity.class);
        type(update, R.id.edit_phone, newPhone);
        tapSlowly(update, R.id.tv_send);
        waitFor("the SMS code", () -> Store.codeFor(newPhone) != null);
        type(update, R.id.edit_code, Store.codeFor(newPhone));
        tapSlowly(update, R.id.tv_confirm);
        LoginActivity login = next(update, LoginActivity.class);
        // Changing the number ends the session: the saved uid is cleared, main is finishing, and
        // the server no longer knows the old number.
        assertEquals("", savedUserId());
        assertTrue(main.isFinishing());
        assertNull(Store.byPhone(oldPhone));

        tap(login, R.id.tv_phone_login);
        // An existing user's SMS login opens main directly, not the profile screen that a new
        // number gets.
        assertEquals(MainActivity.class.getName(),
                smsLogin(next(login, PhoneCodeLoginActivity.class), newPhone).getComponent().getClassName());
        // The uid is unchanged, so the account moved to the new number and no new account was
        // made.
        assertEquals(uid, savedUserId());
    }
}
