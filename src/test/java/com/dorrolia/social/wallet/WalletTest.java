package com.dorrolia.social.wallet;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.activity.mine.money.PacketSettingActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.activity.mine.money.UpdatePayPassActivity;
import com.dorrolia.social.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** I1-I6: the wallet reached from the Mine menu's wallet route. */
@RunWith(AppTestRunner.class)
public class WalletTest {

    static Store.User login(String phone) {
        Store.User user = Store.create(phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).putString("phone", phone).commit();
        return user;
    }

    /** Opens a screen the way a Mine menu item does: its route through RouterManager. */
    static <T extends Activity> T route(String routerPath, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouterManager.jumpByPath(main, "{\"routerPath\":\"" + routerPath + "\"}");
        return next(main, screen);
    }

    /** A tap after the app's fast-click guard (500 ms) has passed. */
    static void press(Activity activity, int id) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(activity, id);
    }

    /** Taps until the tap opens a screen (the screen's state arrives from the server first). */
    static <T extends Activity> T pressUntil(Activity activity, int id, Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> {
            press(activity, id);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return next(activity, screen);
    }

    static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(lastToast()));
    }

    @Test
    public void payPasswordIsSetThenChangedWithAnSmsCodeAndAWrongOneIsRefused() {
        Store.User user = login("13990000001");
        MyMoneyActivity wallet = route("/myWalletPage", MyMoneyActivity.class);
        press(wallet, R.id.iv_setting);
        SetPayPassActivity set = pressUntil(next(wallet, PacketSettingActivity.class), R.id.ll_pay, SetPayPassActivity.class);
        type(set, R.id.vciv_code2, "123456");
        press(set, R.id.tv_confirm);
        waitToast("设置成功");
        assertEquals("123456", WalletApi.account(user.uid).payPasswd);

        press(wallet, R.id.iv_setting);
        UpdatePayPassActivity update = pressUntil(next(wallet, PacketSettingActivity.class), R.id.ll_pay, UpdatePayPassActivity.class);
        tap(update, R.id.tv_send);
        waitFor("the SMS code", () -> Store.codeFor("13990000001") != null);
        type(update, R.id.edit_phone, Store.codeFor("13990000001"));
        type(update, R.id.edit_pass, "654321");
        press(update, R.id.tv_confirm);
        waitToast("修改密码成功");
        assertEquals("654321", WalletApi.account(user.uid).payPasswd);
        assertEquals("支付密码错误", WalletApi.payFromBalance(user, "123456", 1));
    }
}
