/*
 * Exercises the wallet screens against the local backend: setting and changing the pay password,
 * the home balances, recharge, exchanging balance for stars, the receive-money code, and the bond.
 * Each test creates a fresh user by phone number and writes that user's session into the app's
 * LoginState preferences. It then opens the wallet through RouterManager as a menu item does and
 * drives the screens with taps and dialog input. Results are read straight from WalletApi accounts
 * and orders rather than from the screens. The static helpers are shared with RulesTest and
 * VipTest. Of these, press and pressUntil pace taps around the app's fast-click guard, and
 * inDialog works only on the most recently shown dialog.
 */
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
import android.widget.TextView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.mine.money.BondActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.CollectionCodeActivity;
import com.dorrolia.social.activity.mine.money.ExchangeActivity;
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

/** The wallet reached from the Mine menu's wallet route. */
@RunWith(AppTestRunner.class)
public class WalletTest {

    static Store.User login(String phone) {
        // A fresh server user for each phone number. Tests use different numbers so that no
        // account state carries over between them.
        Store.User user = Store.create(phone);
        // The session is a backend token mapped back to this user, plus the user id and phone.
        // commit writes synchronously, so the values are in place before the first screen is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).putString("phone", phone).commit();
        return user;
    }

    /** Opens a screen the way a Mine menu item does: its route through RouterManager. */
    static <T extends Activity> T route(String routerPath, Class<T> screen) {
        // jumpByPath needs a starting activity. The path is wrapped in the JSON form a menu item
        // carries, and next then takes the screen that MainActivity started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouterManager.jumpByPath(main, "{\"routerPath\":\"" + routerPath + "\"}");
        return next(main, screen);
    }

    /** A tap after the app's fast-click guard (500 ms) has passed. */
    static void press(Activity activity, int id) {
        try {
            // A real sleep rather than a looper advance. 520 ms clears the 500 ms guard with 20 ms
            // to spare.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than letting a tap go early and be swallowed by
            // the guard.
            throw new AssertionError(e);
        }
        tap(activity, id);
    }

    /** Taps until the tap opens a screen (the screen's state arrives from the server first). */
    static <T extends Activity> T pressUntil(Activity activity, int id, Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> {
            // A tap made before the screen's state has arrived starts nothing, so the loop taps
            // again. peekNextStartedActivity leaves the intent in place for next to take.
            press(activity, id);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return next(activity, screen);
    }

    static void waitToast(String text) {
        // The whole toast text must match, not a prefix.
        waitFor("toast " + text, () -> text.equals(lastToast()));
    }

    @Test
    public void payPasswordIsSetThenChangedWithAnSmsCodeAndAWrongOneIsRefused() {
        Store.User user = login("13990000001");
        MyMoneyActivity wallet = route("/myWalletPage", MyMoneyActivity.class);
        press(wallet, R.id.iv_setting);
        SetPayPassActivity set = pressUntil(next(wallet, PacketSettingActivity.class), R.id.ll_pay, SetPayPassActivity.class);
        type(set, R.id.vciv_code2, "123456");
        // The user takes the last digit back: confirming now sets nothing.
        type(set, R.id.vciv_code2, "12345");
        // With only five digits typed, confirming gives 请输入6位密码, and the server's password stays
        // empty.
        press(set, R.id.tv_confirm);
        waitToast("请输入6位密码");
        assertEquals("", WalletApi.account(user.uid).payPasswd);
        type(set, R.id.vciv_code2, "123456");
        press(set, R.id.tv_confirm);
        waitToast("设置成功");
        assertEquals("123456", WalletApi.account(user.uid).payPasswd);

        press(wallet, R.id.iv_setting);
        // Once a password exists, the same ll_pay entry opens UpdatePayPassActivity instead of
        // SetPayPassActivity.
        UpdatePayPassActivity update = pressUntil(next(wallet, PacketSettingActivity.class), R.id.ll_pay, UpdatePayPassActivity.class);
        tap(update, R.id.tv_send);
        // The code is issued on the server when tv_send is handled, so the test waits for it and
        // types the exact code Store holds.
        waitFor("the SMS code", () -> Store.codeFor("13990000001") != null);
        type(update, R.id.edit_phone, Store.codeFor("13990000001"));
        type(update, R.id.edit_pass, "654321");
        press(update, R.id.tv_confirm);
        waitToast("修改密码成功");
        assertEquals("654321", WalletApi.account(user.uid).payPasswd);
        // Called on the backend directly. The old password now gives the wrong-password message,
        // which shows that the change replaced it rather than adding a second one.
        assertEquals("支付密码错误", WalletApi.payFromBalance(user, "123456", 1));
    }

    static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void waitText(Activity activity, int id, String expected) {
        waitFor(expected, () -> expected.equals(text(activity, id).getText().toString()));
    }

    /** Types into the latest dialog's view and taps another of its views. */
    static void inDialog(String typed, int typeId, int tapId) {
        // Only the latest dialog is used, so a call must follow the showing of the dialog it
        // targets. A later dialog hides any earlier one from this helper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (typed != null) {
            // setText fills the field in one step. typed null with typeId 0 means the helper only
            // taps.
            TestSupport.firstEditText(dialog.findViewById(typeId)).setText(typed);
        }
        dialog.findViewById(tapId).performClick();
        // Running the looper lets whatever the click posted happen, such as a follow-up dialog or
        // a request callback, before the caller checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void walletHomeShowsTheServersBalancesAndWithdrawAsksForAPayPasswordFirst() {
        Store.User user = login("13990000002");
        // Balances are set on the server before the wallet opens. 12345 fen shows as 123.45, 80
        // stones as 80, and one bound card as a count of 1.
        WalletApi.account(user.uid).fen = 12345;
        WalletApi.account(user.uid).stones = 80;
        WalletApi.account(user.uid).bankCards.add("6222020200000001"); // bound on the H5 bank-card page
        MyMoneyActivity wallet = route("/myWalletPage", MyMoneyActivity.class);
        waitText(wallet, R.id.tv_money, "123.45");
        waitText(wallet, R.id.tv_num, "80");
        waitText(wallet, R.id.tv_bank_num, "1");
        // With no pay password set, withdraw leads to SetPayPassActivity. pressUntil retries until
        // the screen has loaded that state.
        pressUntil(wallet, R.id.tv_withdraw, SetPayPassActivity.class);
    }

    @Test
    public void rechargeByAlipayIsNotPaidAndOnlyTheProvidersNoticeCreditsTheBalance() {
        Store.User user = login("13990000003");
        MyMoneyActivity wallet = route("/myWalletPage", MyMoneyActivity.class);
        press(wallet, R.id.tv_charge);
        ChargeActivity charge = next(wallet, ChargeActivity.class);
        // 30元 on tv_num shows the default recharge option has loaded. Its order is checked below
        // as 3000 fen.
        waitText(charge, R.id.tv_num, "30元");
        press(charge, R.id.tv_charge);
        inDialog(null, 0, R.id.ll_zfb);
        waitToast("支付失败");
        // The balance stays 0 after the failed Alipay attempt, although the order has already been
        // recorded on the server.
        assertEquals(0, WalletApi.account(user.uid).fen);
        WalletApi.Order order = WalletApi.ordersOf(user.uid).get(0);
        assertEquals(3000, order.fen);

        // settle credits the order's 3000 fen to the balance. A newly routed wallet reads it and
        // shows 30.
        assertTrue(WalletApi.settle(order.orderId));
        waitText(route("/myWalletPage", MyMoneyActivity.class), R.id.tv_money, "30");
    }

    @Test
    public void exchangeTakesTheBalanceOnlyWithTheRightPayPassword() {
        Store.User user = login("13990000004");
        WalletApi.account(user.uid).fen = 1000;
        WalletApi.account(user.uid).payPasswd = "111111";
        MyMoneyActivity wallet = route("/myWalletPage", MyMoneyActivity.class);
        press(wallet, R.id.ll_dh);
        ExchangeActivity exchange = next(wallet, ExchangeActivity.class);
        // 1000 fen is 10 yuan, and 10 yuan buys at most 100 stars, so one yuan buys 10 stars. The
        // 50 stars typed below should cost 500 fen.
        waitText(exchange, R.id.tv_spec, "1.可提现收入10元，最多可兑换100个星钻");
        type(exchange, R.id.edit_num, "50");
        // The password dialog appears only once the screen accepts the confirm, so confirm is
        // pressed until a dialog exists.
        waitFor("the password dialog", () -> {
            press(exchange, R.id.tv_confirm);
            return ShadowDialog.getLatestDialog() != null;
        });
        // The wrong password moves nothing and gives 支付密码错误. The next confirm opens a fresh
        // dialog, which inDialog then picks up as the latest.
        inDialog("222222", R.id.vciv_code2, R.id.tv_confirm);
        waitToast("支付密码错误");
        press(exchange, R.id.tv_confirm);
        inDialog("111111", R.id.vciv_code2, R.id.tv_confirm);
        waitToast("兑换成功");
        // The numbers trace the rate: fen falls from 1000 to 500, and stones rise from 0 to 50.
        assertEquals(500, WalletApi.account(user.uid).fen);
        assertEquals(50, WalletApi.account(user.uid).stones);
    }

    @Test
    public void receiveMoneyCodeCarriesTheUsersIdAndIsSavedAsAPicture() throws Exception {
        Store.User user = login("13670000005");
        java.io.File avatar = java.io.File.createTempFile("avatar", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(avatar)) {
            // A 40 by 40 PNG gives the user a real header image file for the profile call below.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.dorrolia.social.mine.PersonPageTest.profile(user, "headerImg", avatar.getAbsolutePath());
        MyMoneyActivity wallet = route("/myWalletPage", MyMoneyActivity.class);
        press(wallet, R.id.ll_qrcode);
        CollectionCodeActivity code = next(wallet, CollectionCodeActivity.class);
        // json is a private field of CollectionCodeActivity, read by reflection. It must contain
        // this user's id as a JSON userId pair.
        java.lang.reflect.Field json = CollectionCodeActivity.class.getDeclaredField("json");
        json.setAccessible(true);
        android.widget.ImageView image = code.findViewById(R.id.iv_code);
        // The code counts as drawn once iv_code holds a BitmapDrawable.
        waitFor("the code", () -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(get(json, code), get(json, code).contains("\"userId\":\"" + user.uid + "\""));
        java.io.File camera = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The DCIM/Camera folder under external storage is made up front so the save has somewhere
        // to write.
        assertTrue(camera.isDirectory() || camera.mkdirs());
        press(code, R.id.btn_save);
        waitFor("the saved picture", () -> lastToast() != null && lastToast().startsWith("成功保存至相册"));
        // The toast names the saved file in its last parentheses. For example, 成功保存至相册(/x/a.jpg)
        // gives /x/a.jpg, and that file must be non-empty.
        String path = lastToast().replaceAll(".*\\((.*)\\)", "$1");
        assertTrue(new java.io.File(path).length() > 0);
    }

    /**
     * Turns the checked IllegalAccessException into an AssertionError so the read can sit inside
     * the assert expressions. setAccessible was already called.
     */
    private static String get(java.lang.reflect.Field field, Object owner) {
        try {
            return (String) field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bondIsPaidFromTheBalanceAndRefunded() {
        Store.User user = login("13990000006");
        WalletApi.account(user.uid).fen = 120000;
        WalletApi.account(user.uid).payPasswd = "333333";
        MyMoneyActivity wallet = route("/myWalletPage", MyMoneyActivity.class);
        press(wallet, R.id.ll_bzj);
        BondActivity bond = next(wallet, BondActivity.class);
        // 120000 fen is 1200 yuan, shown as 钱包余额（1200元）.
        waitText(bond, R.id.tv_qb_money, "钱包余额（1200元）");
        press(bond, R.id.tv_nobond_pay);
        inDialog("333333", R.id.vciv_code2, R.id.tv_confirm);
        waitToast("保证金缴纳成功");
        // 120000 minus 20000 left gives a bond of 100000 fen (1000 yuan), and bondStatus 1 marks
        // it as paid.
        assertEquals(20000, WalletApi.account(user.uid).fen);
        assertEquals(1, WalletApi.account(user.uid).bondStatus);

        press(wallet, R.id.ll_bzj);
        BondActivity paid = next(wallet, BondActivity.class);
        // Reopened from the same wallet, the bond screen is in its paid state, and tv_bond_back
        // asks for refund confirmation in a dialog.
        press(paid, R.id.tv_bond_back);
        inDialog(null, 0, R.id.tv_confirm);
        waitToast("保证金退款成功");
        // The refund returns the full 100000 fen, bringing the balance back to 120000.
        assertEquals(120000, WalletApi.account(user.uid).fen);
    }
}
