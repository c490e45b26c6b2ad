/*
 * Creates an unpaid electricity order through the phone-recharge screen, opened with the
 * LIVING_PAYMENT code. It then opens the order list directly, checks its single row and cancels
 * the order from the detail screen, verifying both the screen text and the stored orderStatus.
 */
package com.dorrolia.social.locallife;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.locallife.LocalLifeOrderDetailActivity;
import com.dorrolia.social.activity.locallife.LocalLifeOrderListActivity;
import com.dorrolia.social.activity.locallife.LocalLifePhoneRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The local-life order list (the Mine menu's route) shows the user's orders; an unpaid one is cancelled from its detail. */
@RunWith(AppTestRunner.class)
public class OrderListTest {

    @Test
    public void listShowsTheElectricityOrderAndItsDetailCancelsIt() {
        Store.User user = RechargeTest.login("13970000002");
        // Built directly with the service code extra, without going through the main screen's
        // shortcut.
        LocalLifePhoneRechargeActivity recharge = Robolectric.buildActivity(LocalLifePhoneRechargeActivity.class,
                new Intent().putExtra("serviceCode", "LIVING_PAYMENT")).setup().get();
        RecyclerView products = recharge.findViewById(R.id.rv_products);
        // The two electricity products must load before the number is typed and the order
        // submitted.
        waitFor("electricity products", () -> products.getAdapter().getItemCount() == 2);
        type(recharge, R.id.et_phone, "13970000002");
        tap(recharge, R.id.btn_submit);
        next(recharge, LocalLifeOrderDetailActivity.class);

        LocalLifeOrderListActivity list = Robolectric.buildActivity(LocalLifeOrderListActivity.class).setup().get();
        RecyclerView orders = list.findViewById(R.id.rv_orders);
        // This new user has only the order just placed, so exactly one row is expected.
        waitFor("the order row", () -> orders.getChildCount() == 1);
        String row = RechargeTest.text(orders.getChildAt(0));
        assertTrue(row, row.contains("电费100元") && row.contains("待支付"));
        TestSupport.waitOutTapGuard();
        orders.getChildAt(0).performClick();

        LocalLifeOrderDetailActivity detail = next(list, LocalLifeOrderDetailActivity.class);
        TextView status = detail.findViewById(R.id.tv_status);
        // Cancel is pressed only once the loaded order shows its pending status.
        waitFor("the order", () -> "待支付".contentEquals(status.getText()));
        tap(detail, R.id.btn_secondary_action);
        waitFor("the cancellation", () -> "已取消".contentEquals(status.getText()));
        // On the server, a cancelled order carries orderStatus 99.
        assertTrue(RechargeTest.ordersOf(user).get(0).contains("\"orderStatus\":99"));
        assertEquals("订单已取消", ((TextView) detail.findViewById(R.id.btn_primary_action)).getText().toString());
    }
}
