/*
 * Checks two input rules directly. FlowPacketInputFilter is called the way a text field calls an
 * InputFilter, with the typed text inserted at the end of the field. The charge screen's custom
 * star amount is driven through its dialogs until the backend holds an order whose star count and
 * price can be read.
 */
package com.dorrolia.social.wallet;

import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.wallet.WalletTest.inDialog;
import static com.dorrolia.social.wallet.WalletTest.login;
import static com.dorrolia.social.wallet.WalletTest.waitText;
import static com.dorrolia.social.wallet.WalletTest.waitToast;
import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.SpannedString;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.util.FlowPacketInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Rules the wallet jobs rest on: amount input filters and the custom recharge amount. */
@RunWith(AppTestRunner.class)
public class RulesTest {

    /** What the field holds after typing {@code typed} at the end of {@code field}. */
    private static String typeInto(String field, String typed) {
        // Both dest positions are field.length(), so nothing in the field is replaced. Whatever
        // the filter returns is taken as the part of the typed text it keeps.
        CharSequence kept = new FlowPacketInputFilter().filter(typed, 0, typed.length(), new SpannedString(field), field.length(), field.length());
        return field + kept;
    }

    @Test
    public void flowPacketInputKeepsADecimalUpTo999WithTwoPlaces() {
        // The cases fix the limits. One point is kept (12 becomes 12.) and a second point is
        // refused. A third decimal is refused (12.34 plus 5 stays 12.34). A leading point and
        // letters are refused. The whole part stops at three digits (99 plus 9 gives 999, and 999
        // plus 9 stays 999).
        assertEquals("12.", typeInto("12", "."));
        assertEquals("12.3", typeInto("12.3", "."));
        assertEquals("12.34", typeInto("12.34", "5"));
        assertEquals("", typeInto("", "."));
        assertEquals("12", typeInto("12", "a"));
        assertEquals("999", typeInto("99", "9"));
        assertEquals("999", typeInto("999", "9"));
        assertEquals("0.5", typeInto("0.", "5"));
        // A keyboard hands the filter styled text, not a String: a second point is refused all the same.
        assertEquals("", new FlowPacketInputFilter().filter(new SpannableString("."), 0, 1, new SpannedString("12.3"), 4, 4).toString());
    }

    @Test
    public void customStarAmountMustBeAMultipleOfTenAndIsPricedAtATenth() {
        Store.User user = login("13990000031");
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // tv_num showing 60星钻 is the sign that the amount options have arrived from the server.
        waitText(charge, R.id.tv_num, "60星钻");
        RecyclerView rows = charge.findViewById(R.id.recyclerView);
        waitFor("the custom row", () -> rows.getChildCount() == 4);
        // The fourth row, at index 3, is the custom-amount row, and tapping it opens the dialog
        // with edit_money.
        rows.getChildAt(3).performClick();
        inDialog("25", R.id.edit_money, R.id.tv_confirm);
        // 25 is refused because it is not a multiple of 10. 30 is accepted, and the next dialog
        // offers the payment methods.
        waitToast("请输入10的倍数");
        inDialog("30", R.id.edit_money, R.id.tv_confirm);
        inDialog(null, 0, R.id.ll_zfb);
        waitToast("支付失败");
        WalletApi.Order order = WalletApi.ordersOf(user.uid).get(0);
        // 30 stars are priced at 300 fen, which is 3 yuan, a tenth of the star count. The order
        // exists even though the Alipay payment failed.
        assertEquals(30, order.credit);
        assertEquals(300, order.fen);
    }
}
