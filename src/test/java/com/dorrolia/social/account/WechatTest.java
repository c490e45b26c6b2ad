/*
 * Drives the WeChat flows against the in-process backend, where WeChat itself is not installed.
 * Each flow first taps a WeChat action and gets the not-installed toast. AccountFlow.wechatAnswers
 * then builds the intent the app would get back for a scene and code, and the test hands it to the
 * waiting screen through ActivityController.newIntent. Bindings are checked in
 * AccountApi.WECHAT_BINDINGS, which maps a WeChat code to the bound Store user. dialogWith picks
 * the right dialog when several have been shown.
 */
package com.dorrolia.social.account;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.account.AccountFlow.loggedIn;
import static com.dorrolia.social.account.AccountFlow.savedUserId;
import static com.dorrolia.social.account.AccountFlow.smsLogin;
import static com.dorrolia.social.account.AccountFlow.tapSlowly;
import static com.dorrolia.social.account.AccountFlow.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolia.backend.AccountApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.login.PerfectInformationActivity;
import com.dorrolia.social.activity.login.PhoneCodeLoginActivity;
import com.dorrolia.social.activity.mine.SafeActivity;
import com.dorrolia.social.activity.mine.ThirdPartyAccountActivity;
import com.dorrolia.social.oauth.WechatAuthManager.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** WeChat sign-in, binding after a phone login, binding from account security. */
@RunWith(AppTestRunner.class)
public class WechatTest {

    /** The newest open dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        // Walks the shown dialogs from newest to oldest, so a later dialog wins over one still
        // open behind it; closed dialogs and dialogs without the view are skipped.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        // Reached when no open dialog holds the view, which fails the test.
        throw new AssertionError("no dialog open");
    }

    @Test
    public void wechatAccountWithoutPhoneIsBoundAfterPhoneLoginThenLogsInAlone() {
        String phone = "13910000011";
        String wechatCode = "wechat-account-11";
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        tap(login, R.id.tv_wechat_login);
        // The tap ends in this toast, and the answer is delivered by hand below.
        assertEquals("请先安装微信", lastToast());

        Intent back = wechatAnswers(Scene.LOGIN, wechatCode);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The answer goes to the existing login screen instance through newIntent, not to a fresh
        // activity.
        controller.newIntent(back);
        PhoneCodeLoginActivity phoneLogin = next(login, PhoneCodeLoginActivity.class);
        // This WeChat code is bound to no account yet, so the login forwards to the SMS screen
        // with a prompt to bind.
        assertEquals("请完成手机号登录以绑定微信", lastToast());
        // Finishing the SMS login binds the waiting WeChat code to that phone's user, and the new
        // user goes on to the profile screen.
        assertEquals(PerfectInformationActivity.class.getName(), smsLogin(phoneLogin, phone).getComponent().getClassName());
        assertEquals("微信绑定成功", lastToast());
        assertSame(Store.byPhone(phone), AccountApi.WECHAT_BINDINGS.get(wechatCode));

        // Clearing the LoginState preferences signs the device out, so the second answer has to
        // sign in through the binding alone.
        phoneLogin.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, wechatAnswers(Scene.LOGIN, wechatCode))
                .setup().get();
        next(again, PerfectInformationActivity.class);
        // The saved user id shows the WeChat-only login reached the same user the phone login
        // created.
        assertEquals(Store.byPhone(phone).uid, savedUserId());
    }

    @Test
    public void accountSecurityBindsWechatAfterSmsCheckAndUnbindsIt() {
        String phone = "13910000012";
        String wechatCode = "wechat-account-12";
        Store.User user = loggedIn(phone);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        tapSlowly(safe, R.id.ll_third_party);
        // A one-element array lets the lambda keep the started intent for use after the wait.
        Intent[] started = new Intent[1];
        waitFor("the third-party screen", () -> (started[0] = shadowOf(safe).getNextStartedActivity()) != null);
        ActivityController<ThirdPartyAccountActivity> controller =
                Robolectric.buildActivity(ThirdPartyAccountActivity.class, started[0]).setup();
        ThirdPartyAccountActivity screen = controller.get();
        TextView status = screen.findViewById(R.id.tv_wechat_status);
        // The state loads asynchronously, and "立即绑定" (bind now) means not yet bound.
        waitFor("the binding state", () -> "立即绑定".equals(status.getText().toString()));

        tapSlowly(screen, R.id.ll_wechat_account);
        TestSupport.waitOutTapGuard();
        // The confirmation dialog is found by its content view, and its ok button starts the
        // WeChat request.
        dialogWith(R.id.tv_content).findViewById(R.id.ok).performClick();
        assertEquals("请先安装微信", lastToast());

        Intent back = wechatAnswers(Scene.BIND, wechatCode);
        assertEquals(ThirdPartyAccountActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        // The bind answer makes the backend send an SMS code to the user's phone, and the wait
        // lasts until that code exists.
        waitFor("the SMS code", () -> Store.codeFor(phone) != null);
        Dialog sms = dialogWith(R.id.et_sms_code);
        // The masked number appears in the dialog only after the send request has answered.
        waitFor("the send answer", () -> ((TextView) sms.findViewById(R.id.tv_sms_mobile)).getText().toString().contains("139****0012"));
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(Store.codeFor(phone));
        TestSupport.waitOutTapGuard();
        sms.findViewById(R.id.ok).performClick();
        // "已绑定" means bound; the backend map must now point the code at this same user object.
        waitFor("the bound state", () -> "已绑定".equals(status.getText().toString()));
        assertSame(user, AccountApi.WECHAT_BINDINGS.get(wechatCode));

        // Tapping the row while bound offers an unbind through the same kind of confirmation
        // dialog.
        tapSlowly(screen, R.id.ll_wechat_account);
        TestSupport.waitOutTapGuard();
        dialogWith(R.id.tv_content).findViewById(R.id.ok).performClick();
        waitFor("the unbound state", () -> "立即绑定".equals(status.getText().toString()));
        assertEquals("微信解绑成功", lastToast());
        // Unbinding removes the code's entry from the backend map.
        assertNull(AccountApi.WECHAT_BINDINGS.get(wechatCode));
    }
}
