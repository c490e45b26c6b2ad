/*
 * Drives the app from a signed-in state through the life-service shortcuts to recharge orders,
 * then checks each order on the detail screen and in the backend's in-memory order map. login
 * commits a fresh token into the LoginState preferences, and tapShortcut opens the main screen and
 * clicks the shortcut row whose joined text matches the title. ordersOf then filters the server's
 * orders by user. The helpers are static and the train tests in this package reuse them, so login
 * must run before tapShortcut there too.
 */
package com.dorrolia.social.locallife;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.LocalLifeApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.locallife.LocalLifeOrderDetailActivity;
import com.dorrolia.social.activity.locallife.LocalLifePhoneRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Phone and electricity recharge from the life-service page's shortcuts to the unpaid order. */
@RunWith(AppTestRunner.class)
public class RechargeTest {

    /**
     * Creates the backend user and writes its token and user id into the LoginState preferences
     * the app reads, so activities built afterwards start signed in. commit() is used rather than
     * apply() so the write finishes before any activity is created.
     */
    static Store.User login(String phone) {
        Store.User user = Store.create(phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return user;
    }

    /** Opens the main screen on the life-service page and taps the shortcut with the title. */
    static MainActivity tapShortcut(String title) {
        // Committed before the activity is built, so the value is already stored when setup() runs
        // the activity's creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putInt("firstShow", 2).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shortcuts = main.findViewById(R.id.rv_shortcuts);
        // Only laid-out children are searched below, so this waits for at least five rows; a title
        // not among them ends in the AssertionError.
        waitFor("the shortcuts", () -> shortcuts.getChildCount() >= 5);
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            if (title.equals(text(shortcuts.getChildAt(i)))) {
                TestSupport.waitOutTapGuard();
                shortcuts.getChildAt(i).performClick();
                return main;
            }
        }
        throw new AssertionError("no shortcut " + title);
    }

    /**
     * Gathers a view's text depth-first with no separators, so a row holding a station, times and
     * a stop length reads as one run such as 济南西08:3208:342分钟. The tests' patterns are written
     * against that joined form.
     */
    static String text(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The user's orders as the server keeps them (JSON text: the server's classes are not the app's). */
    static java.util.List<String> ordersOf(Store.User user) {
        java.util.List<String> orders = new java.util.ArrayList<>();
        // Matches on the uid fragment of each order's text, which relies on the server rendering
        // orders as compact JSON with no space after the colon.
        for (Object order : LocalLifeApi.ORDERS.values()) {
            if (order.toString().contains("\"uid\":\"" + user.uid + "\"")) {
                orders.add(order.toString());
            }
        }
        return orders;
    }

    @Test
    public void phoneRechargeCreatesAnUnpaidOrderOfTheChosenProduct() {
        Store.User user = login("13970000001");
        MainActivity main = tapShortcut("手机话费");
        LocalLifePhoneRechargeActivity recharge = next(main, LocalLifePhoneRechargeActivity.class);
        RecyclerView products = recharge.findViewById(R.id.rv_products);
        // All three products show before a carrier is chosen; tapping the Unicom tab narrows the
        // list to two.
        waitFor("the products", () -> products.getAdapter().getItemCount() == 3);
        tap(recharge, R.id.tv_unicom);
        waitFor("unicom products", () -> products.getAdapter().getItemCount() == 2);
        type(recharge, R.id.et_phone, "13970000001");
        waitFor("product rows", () -> products.getChildCount() == 2);
        TestSupport.waitOutTapGuard();
        // The second of the two rows is the product the order must carry, identified below by its
        // id or its name.
        products.getChildAt(1).performClick();
        tap(recharge, R.id.btn_submit);

        LocalLifeOrderDetailActivity detail = next(recharge, LocalLifeOrderDetailActivity.class);
        TextView status = detail.findViewById(R.id.tv_status);
        waitFor("the order", () -> status.getText().length() > 0);
        assertEquals("待支付", status.getText().toString());
        // Exactly one order exists at this point, since the user is new and only the phone
        // recharge has been submitted.
        assertEquals(1, ordersOf(user).size());
        assertTrue(ordersOf(user).get(0).contains("\"productId\":\"PU100\"") || ordersOf(user).get(0).contains("联通话费100元"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_pay_amount)).getText().toString().contains("99.6"));

        // The electricity shortcut opens the same recharge activity class, and the number field is
        // still shown there.
        LocalLifePhoneRechargeActivity power = next(tapShortcut("电费充值"), LocalLifePhoneRechargeActivity.class);
        RecyclerView powerProducts = power.findViewById(R.id.rv_products);
        waitFor("electricity product rows", () -> powerProducts.getChildCount() == 2);
        assertTrue(power.findViewById(R.id.et_phone).isShown());
        type(power, R.id.et_phone, "13970000001");
        TestSupport.waitOutTapGuard();
        powerProducts.getChildAt(0).performClick();
        tap(power, R.id.btn_submit);
        next(power, LocalLifeOrderDetailActivity.class);
        assertTrue(ordersOf(user).toString().contains("电费100元"));
    }
}
