/*
 * Covers a buyer's group-buy order from purchase to cancellation, and the rider recruitment path
 * from nearby jobs to a submitted application. Both tests start from a login and read results from
 * the screens and from tables parsed by GroupBuyTest.state. seedDealId finds deals already in the
 * server's data by title. tapRow lays out a RecyclerView so a row can be clicked. Both helpers are
 * shared with the other merchant tests.
 */
package com.dorrolia.social.merchant;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.merchant.GroupBuyTest.login;
import static com.dorrolia.social.merchant.GroupBuyTest.state;
import static com.dorrolia.social.merchant.GroupBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.merchant.MerchantDealConfirmActivity;
import com.dorrolia.social.activity.merchant.MerchantGroupOrderDetailActivity;
import com.dorrolia.social.activity.merchant.MerchantGroupOrderListActivity;
import com.dorrolia.social.activity.notice.RiderApplyActivity;
import com.dorrolia.social.activity.notice.RiderApplyProgressActivity;
import com.dorrolia.social.activity.notice.RiderJobDetailActivity;
import com.dorrolia.social.activity.notice.RiderJobListActivity;
import com.dorrolia.social.activity.notice.RiderRecruitActivity;
import com.dorrolia.social.util.DeviceLocationCache;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My group-buy orders (list, detail, cancel) and rider recruitment (jobs, apply, status). */
@RunWith(AppTestRunner.class)
public class OrdersAndRidersTest {

    /**
     * Returns the table key of the first deal whose title matches, which callers pass on as a
     * dealId. If no deal matches, it throws AssertionError carrying the title.
     */
    static String seedDealId(String title) {
        for (Map.Entry<String, JsonElement> deal : state("deals").entrySet()) {
            if (title.equals(deal.getValue().getAsJsonObject().get("title").getAsString())) {
                return deal.getKey();
            }
        }
        throw new AssertionError(title);
    }

    static void tapRow(RecyclerView list, int position) {
        // A RecyclerView in a test has no size until it is measured and laid out, and until then
        // findViewHolderForAdapterPosition returns null. The fixed 1080 by 1920 frame gives rows
        // room, and idling afterwards runs the work the click posted.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TestSupport.waitOutTapGuard();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myOrderShowsTheTotalOfTwoAndCanBeCancelled() {
        Store.User buyer = login("13980000011");
        // The confirm screen is opened directly with the dealId extra, without going through the
        // detail screen.
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), MerchantDealConfirmActivity.class)
                .putExtra("dealId", seedDealId("午后茶点套餐"));
        MerchantDealConfirmActivity confirm = Robolectric.buildActivity(MerchantDealConfirmActivity.class, buy).setup().get();
        waitFor("the deal", () -> text(confirm, R.id.tv_title).equals("午后茶点套餐"));
        tap(confirm, R.id.tv_plus);
        // With ll_alipay_pay chosen the payment answers 支付失败, which leaves the order unpaid for
        // the rest of the test.
        tap(confirm, R.id.ll_alipay_pay);
        tap(confirm, R.id.tv_pay);
        waitFor("the payment answer", () -> "支付失败".equals(lastToast()));

        MerchantGroupOrderListActivity list = Robolectric.buildActivity(MerchantGroupOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_orders);
        waitFor("my order", () -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        MerchantGroupOrderDetailActivity detail = next(list, MerchantGroupOrderDetailActivity.class);
        // The quantity was raised to 2 before paying, so the amount shown is the total for two,
        // ¥79.8.
        waitFor("the order", () -> text(detail, R.id.tv_pay_amount).equals("¥79.8"));
        assertEquals("x2", text(detail, R.id.tv_quantity));
        assertEquals("待支付", text(detail, R.id.tv_status));

        // The first action bar button of the unpaid order opens a confirmation dialog, and its
        // positive button cancels the order.
        TestSupport.waitOutTapGuard();
        ((ViewGroup) detail.findViewById(R.id.ll_action_bar)).getChildAt(0).performClick();
        TestSupport.waitOutTapGuard();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After cancelling, the screen shows 已关闭 and every stored order of this buyer must hold
        // status 5.
        waitFor("the cancelled order", () -> text(detail, R.id.tv_status).equals("已关闭"));
        for (Map.Entry<String, JsonElement> order : state("orders").entrySet()) {
            JsonObject value = order.getValue().getAsJsonObject();
            if (buyer.uid.equals(value.get("uid").getAsString())) {
                assertEquals(5, value.get("orderStatus").getAsInt());
            }
        }
    }

    @Test
    public void riderAppliesToANearbyJobAndSeesItsStatus() {
        login("13980000012");
        // The device's location fix, as the home page's locator leaves it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After fine location is granted, the cache saves the same coordinates that the intent
        // passes as extras, so both sources agree.
        DeviceLocationCache.save("120.1305", "30.2785");
        Intent here = new Intent(RuntimeEnvironment.getApplication(), RiderRecruitActivity.class)
                .putExtra("riderRecruitLongitude", "120.1305").putExtra("riderRecruitLatitude", "30.2785");
        RiderRecruitActivity recruit = Robolectric.buildActivity(RiderRecruitActivity.class, here).setup().get();
        tap(recruit, R.id.btn_apply);
        RiderJobListActivity jobs = next(recruit, RiderJobListActivity.class);
        // The count of two comes from the nearby search at these coordinates.
        waitFor("nearby jobs", () -> text(jobs, R.id.tv_job_count).equals("附近共有 2 个骑手岗位"));
        tapRow(jobs.findViewById(R.id.recycler_view), 0);
        RiderJobDetailActivity job = next(jobs, RiderJobDetailActivity.class);
        assertEquals("外卖全职骑手", text(job, R.id.tv_job_name));
        tap(job, R.id.btn_apply);
        RiderApplyActivity apply = next(job, RiderApplyActivity.class);

        type(apply, R.id.et_name, "张三");
        // Submitting with only the name moves focus to the phone field and stores no application.
        tap(apply, R.id.btn_submit);
        assertTrue(TestSupport.firstEditText(apply.findViewById(R.id.et_phone)).isFocused());
        assertEquals(0, state("applications").size());

        type(apply, R.id.et_phone, "13712345678");
        ((CheckBox) apply.findViewById(R.id.cb_consent)).setChecked(true);
        // With a phone and the consent box checked, the submit answers with a framework
        // android.app.AlertDialog, not the appcompat one used elsewhere, so the instanceof check
        // names that class.
        tap(apply, R.id.btn_submit);
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitOutTapGuard();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to the progress screen, which shows the accepted status.
        RiderApplyProgressActivity progress = next(apply, RiderApplyProgressActivity.class);
        waitFor("the status", () -> text(progress, R.id.tv_status_title).equals("报名意向已受理"));
        // The stored application must hold the phone number that was typed.
        assertTrue(state("applications").toString().contains("13712345678"));
    }
}
