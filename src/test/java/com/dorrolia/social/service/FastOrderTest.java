/*
 * Runs the fast-order flow from both sides against the test backend. publish fills the send panel
 * of NowFastOrderActivity and pays by WeChat or from the wallet, grab takes the first open order
 * in the hall, and chosen joins the two with the publisher's choice of grabber to give an order
 * waiting to start. The tests build on these helpers to check the wallet debit and refund,
 * filtering and grabbing from the life-service home, withdrawing, the start-finish-confirm cycle
 * with pending and earned money, the ticker's scrolling and the older lists. Users switch with
 * login before each role, and each screen is a freshly built activity, so the order id and the
 * backend carry state between them.
 */
package com.dorrolia.social.service;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.service.ServiceSteps.dialog;
import static com.dorrolia.social.service.ServiceSteps.dialogTap;
import static com.dorrolia.social.service.ServiceSteps.login;
import static com.dorrolia.social.service.ServiceSteps.pick;
import static com.dorrolia.social.service.ServiceSteps.press;
import static com.dorrolia.social.service.ServiceSteps.tapText;
import static com.dorrolia.social.service.ServiceSteps.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.ServiceApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.fastorder.NowFastOrderActivity;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.activity.order.OrderListActivity;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.dorrolia.social.fragment.my.MyFastOrderFragment;
import com.dorrolia.social.mine.PersonPageTest;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.view.AutoPollRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Publish a fast order, grab it from the life-service home, run it to the end; the older lists. */
@RunWith(AppTestRunner.class)
public class FastOrderTest {

    /** The publisher fills the panel (type 跑腿代办-代排队, now, 2 hours, 66 yuan) and pays by WeChat, which answers not paid. */
    static String publish(String phone) {
        return publish(phone, null);
    }

    /** Publishes as {@link #publish(String)} does; with a pay password, pays from the wallet instead of WeChat. */
    static String publish(String phone, String payPassword) {
        return publish(phone, payPassword, null);
    }

    /** Publishes with the type's first tag chosen; with an address (as the address page hands it back), the door
     * type 跑腿代办-帮我买 there. */
    static String publish(String phone, String payPassword, String address) {
        // Each publish signs in the publisher itself, so callers can switch users freely between
        // publishes.
        login(phone);
        // The hall is opened with an empty id and doorStatus 1, the same extras that every hall in
        // this file gets.
        NowFastOrderActivity hall = Robolectric.buildActivity(NowFastOrderActivity.class,
                new Intent().putExtra("id", "").putExtra("doorStatus", 1)).setup().get();
        press(hall, R.id.ll_sendOrder);
        press(hall, R.id.ll_type);
        // pick(0, 1) yields the type 代排队 and pick(0, 0) yields 帮我买, as the title assertion at the
        // end checks.
        pick(0, address == null ? 1 : 0);
        RecyclerView tags = hall.findViewById(R.id.rl_send_fast_order).findViewById(R.id.tag_recyclerView);
        // The tags load after the type is chosen, so the first holder is awaited; the direct
        // clicks on panel views that follow are each preceded by settle and waitOutTapGuard.
        waitFor("the type's tags", () -> tags.findViewHolderForAdapterPosition(0) != null);
        ServiceSteps.settle();
        TestSupport.waitOutTapGuard();
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        if (address != null) {
            ServiceSteps.settle();
            TestSupport.waitOutTapGuard();
            // The address page opens as a WebViewActivity; instead of using it, the test posts the
            // AddressSelectEvent carrying the address JSON.
            hall.findViewById(R.id.rl_send_fast_order).findViewById(R.id.ll_address).performClick();
            next(hall, WebViewActivity.class);
            EventBus.getDefault().post(new AddressSelectEvent("0", address));
        }
        press(hall, R.id.ll_time);
        pick();
        // Two hours and 66 yuan; 66 is checked as minMoney below and is the price that every grab
        // in this file looks for.
        type(hall, R.id.et_service_time, "2");
        type(hall, R.id.et_service_price, "66");
        ServiceSteps.settle();
        TestSupport.waitOutTapGuard();
        hall.findViewById(R.id.rl_send_fast_order).findViewById(R.id.rl_select).performClick();
        // ll_vx (WeChat) is chosen without a password and ll_qb (the wallet) with one.
        press(hall, payPassword == null ? R.id.ll_vx : R.id.ll_qb);
        press(hall, R.id.tv_confirm);
        if (payPassword != null) {
            // The wallet asks for the pay password in a dialog, and the first EditText inside its
            // code view receives it.
            TestSupport.firstEditText(dialog().findViewById(R.id.vciv_code2)).setText(payPassword);
            dialogTap(R.id.tv_confirm);
        }
        FastOrderDetailActivity detail = next(hall, FastOrderDetailActivity.class);
        // An unpaid WeChat order waits for payment; a wallet payment succeeds at once, so that
        // order waits to be grabbed.
        String state = payPassword == null ? "订单待支付" : "订单待抢单";
        waitFor("the order's state", () -> textOf(detail, R.id.tv_status_name).equals(state));
        // The order id is read back from the detail's intent, and this is where the caller gets it
        // from.
        String orderId = detail.getIntent().getStringExtra("orderId");
        assertEquals("66", ServiceApi.field(orderId, "minMoney"));
        assertEquals(address == null ? "代排队" : "帮我买", ServiceApi.field(orderId, "title"));
        return orderId;
    }

    @Test
    public void publisherPaysFromTheWalletAndTheOrderIsOpenToGrab() {
        Store.User publisher = login("13940000005");
        // 10000 fen is 100 yuan; the 66-yuan order takes 6600 fen, leaving the 3400 asserted
        // below.
        WalletApi.account(publisher.uid).fen = 10000;
        WalletApi.account(publisher.uid).payPasswd = "246802";
        // payAuthed is committed synchronously to LoginState before the publish reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", 0).edit().putInt("payAuthed", 1).commit();
        String orderId = publish("13940000005", "246802");
        assertEquals("支付成功", lastToast());
        assertEquals(3400, WalletApi.account(publisher.uid).fen);
        // payStatus 1 is the backend's mark of a paid order.
        assertEquals("1", ServiceApi.field(orderId, "payStatus"));

        // type 1 opens the detail as the publisher; the grabber's views below use type 2.
        FastOrderDetailActivity detail = Robolectric.buildActivity(FastOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("type", 1)).setup().get();
        waitFor("the paid order", () -> textOf(detail, R.id.tv_status_name).equals("订单待抢单"));
        tapText(detail, "取消订单");
        dialogTap(R.id.tv_confirm);
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        // Cancelling the paid order refunds it, and the wallet shows the full 100 yuan again.
        waitFor("the refunded balance", () -> textOf(wallet, R.id.tv_money).equals("100"));
    }

    @Test
    public void publishedOrderShowsOnTheLifeServiceHomeAndIsGrabbed() {
        // The address puts 苏州中心 at 31.318, 120.669; with the grabber placed at 31.2989, 120.5853
        // below, the grab dialog must show 8.2km.
        String orderId = publish("13940000001", null, "{\"address\":\"苏州中心 B座\",\"addressName\":\"苏州中心\",\"lat\":31.318,\"lnt\":120.669}");
        // The WeChat publish was left unpaid, so payNotice marks the order paid before anyone
        // grabs it.
        ServiceApi.payNotice(orderId);

        Store.User grabber = login("13940000002");
        System.setProperty("location", "31.2989,120.5853,江苏省,苏州市,姑苏区,320508,0512");
        // The location property and the granted fine-location permission give the grabber's device
        // that position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_appointment opens the life-service home, whose waterfall lists the fast order as a
        // card.
        press(main, R.id.ll_appointment);
        RecyclerView waterfall = main.findViewById(R.id.rv_waterfall);
        waitFor("the fast-order card", () -> waterfall.getAdapter().getItemCount() > 0
                && waterfall.findViewHolderForAdapterPosition(0) != null);
        ServiceSteps.settle();
        TestSupport.waitOutTapGuard();
        waterfall.findViewHolderForAdapterPosition(0).itemView.performClick();
        NowFastOrderActivity hall = next(main, NowFastOrderActivity.class);
        // Filtered by the order's tag (加急), the hall lists it alone; its grab dialog tells how far it is.
        press(hall, R.id.ll_shaixuan);
        TestSupport.waitOutTapGuard();
        ServiceSteps.firstRow(dialog().findViewById(R.id.recyclerView)).performClick();
        dialogTap(R.id.tv_confirm);
        // A hidden ll_empty together with a single row shows that the chosen tag matched the
        // order.
        waitFor("the tagged order", () -> hall.findViewById(R.id.ll_empty).getVisibility() != View.VISIBLE
                && ((RecyclerView) hall.findViewById(R.id.recyclerView_all)).getAdapter().getItemCount() == 1);
        // The expected text separates the dialog's text pieces with |, so the distance and the
        // place name form one piece after the address label.
        assertTrue(grab(hall, "66").contains("服务地址：|8.2km 苏州中心|"));
        // The backend now records the grabber on the order.
        assertTrue(ServiceApi.grabbed(orderId, grabber.uid));
        // Filtered by a tag the order lacks as well (细心), the hall lists none.
        press(hall, R.id.ll_shaixuan);
        TestSupport.waitOutTapGuard();
        ServiceSteps.row(dialog().findViewById(R.id.recyclerView), 1).performClick();
        dialogTap(R.id.tv_confirm);
        // With the second tag also chosen, the filter leaves the hall empty.
        waitFor("the filtered hall", () -> hall.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        // The grabber withdraws from the order's detail; opened again, it shows the order with nothing left to do.
        FastOrderDetailActivity mine = Robolectric.buildActivity(FastOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("type", 2)).setup().get();
        // type 2 opens the grabber's view, which still shows the order as waiting to be grabbed.
        waitFor("the grabbed order", () -> textOf(mine, R.id.tv_status_name).equals("订单待抢单"));
        tapText(mine, "取消抢单");
        waitFor("the withdrawal", () -> !ServiceApi.grabbed(orderId, grabber.uid));
        FastOrderDetailActivity again = Robolectric.buildActivity(FastOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("type", 2)).setup().get();
        // Once the grab is withdrawn, a fresh detail still shows the order number but has no
        // action buttons left.
        waitFor("the withdrawn order", () -> textOf(again, R.id.tv_orderno).equals(ServiceApi.field(orderId, "orderNo"))
                && ((ViewGroup) again.findViewById(R.id.ll_btn_action)).getChildCount() == 0);
    }

    /** In the hall, the grabber takes the first open order after reading the agreement (5 s; only until it was once
     * agreed to on the device) and its details (their text). */
    static String grab(NowFastOrderActivity hall, String price) {
        RecyclerView list = hall.findViewById(R.id.recyclerView_all);
        waitFor("the open order", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(textOf(row).contains(price));
        ServiceSteps.settle();
        TestSupport.waitOutTapGuard();
        // firstDialog is read before the click because the agreement dialog appears only while it
        // is false; once agreed, the click goes straight to the details.
        boolean agreed = (boolean) SharedPreferencesUtils.getOtherParam(hall, "firstDialog", false);
        row.findViewById(R.id.bt_item_fast_order).performClick();
        if (!agreed) {
            // Advances the main looper by 6 s, past the 5 s of reading the agreement, before ok is
            // tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            dialogTap(R.id.ok);
        }
        waitFor("the order's details", () -> dialog().isShowing() && dialog().findViewById(R.id.tv_confirm) != null);
        // The details dialog's text is captured before confirming, so the caller can check the
        // address and distance.
        String details = textOf(dialog().getWindow().getDecorView());
        dialogTap(R.id.tv_confirm);
        // The toast 抢单成功 marks a finished grab.
        waitFor("the grab", () -> "抢单成功".equals(lastToast()));
        return details;
    }

    /** A paid fast order of the publisher, grabbed in the hall by the grabber, whom the publisher then chooses. */
    static String chosen(String publisherPhone, String grabberPhone) {
        String orderId = publish(publisherPhone);
        // publish pays by WeChat, which answers not paid, so payNotice marks the order paid before
        // the grabber's hall is opened.
        ServiceApi.payNotice(orderId);
        login(grabberPhone);
        NowFastOrderActivity hall = Robolectric.buildActivity(NowFastOrderActivity.class,
                new Intent().putExtra("id", "").putExtra("doorStatus", 1)).setup().get();
        grab(hall, "66");
        // Taking the chat intent off the started queue keeps later next() checks from meeting it.
        shadowOf(hall).getNextStartedActivity(); // the chat with the publisher that a grab opens

        login(publisherPhone);
        FastOrderDetailActivity publisher = Robolectric.buildActivity(FastOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("type", 1)).setup().get();
        waitFor("the paid order", () -> textOf(publisher, R.id.tv_status_name).equals("订单待抢单"));
        // tv_order_name opens the grabbers dialog; the first grabber is chosen, and 确认服务者 then
        // moves the order to 订单待开始.
        press(publisher, R.id.tv_order_name);
        waitFor("the grabbers", () -> dialog().isShowing() && dialog().findViewById(R.id.rv_grabber) != null);
        TestSupport.waitOutTapGuard();
        ServiceSteps.firstRow(dialog().findViewById(R.id.rv_grabber)).performClick();
        dialogTap(R.id.tv_confirm_choose);
        tapText(publisher, "确认服务者");
        waitFor("the chosen provider", () -> textOf(publisher, R.id.tv_status_name).equals("订单待开始"));
        return orderId;
    }

    @Test
    public void publisherPicksTheGrabberWhoStartsAndFinishesThenPublisherConfirms() {
        String orderId = chosen("13940000003", "13940000004");

        login("13940000004");
        FastOrderDetailActivity provider = Robolectric.buildActivity(FastOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("type", 2)).setup().get();
        waitFor("the provider's view", () -> textOf(provider, R.id.tv_status_name).equals("订单待开始"));
        tapText(provider, "开始服务");
        waitFor("the service running", () -> textOf(provider, R.id.tv_status_name).equals("订单进行中"));
        tapText(provider, "服务完成");
        waitFor("the provider's finish", () -> textOf(provider, R.id.tv_status_name).equals("订单待确认完成"));
        MyMoneyActivity pending = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        // After the provider finishes, the 66 yuan shows in the provider's wallet as pending
        // money.
        waitFor("the pending money", () -> textOf(pending, R.id.tv_dai_money).equals("66"));

        login("13940000003");
        FastOrderDetailActivity back = Robolectric.buildActivity(FastOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("type", 1)).setup().get();
        waitFor("the finished service", () -> textOf(back, R.id.tv_status_name).equals("订单待确认完成"));
        tapText(back, "确认完成");
        dialogTap(R.id.tv_confirm);
        waitFor("the confirmation", () -> textOf(back, R.id.tv_status_name).equals("订单已完成"));
        login("13940000004");
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        // After the publisher confirms, the money moves to the balance: 66 available and 0
        // pending.
        waitFor("the earned money", () -> textOf(wallet, R.id.tv_money).equals("66") && textOf(wallet, R.id.tv_dai_money).equals("0"));
    }

    /** The hall's ticker of chosen grabbers, one of whose nicknames wraps to a taller row, dragged back through its rows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tickerScrollsBackSmoothlyOverRowsOfDifferentHeights() {
        // The long nickname wraps its ticker row to two lines, while 小王 fits on one, so the rows
        // differ in height.
        PersonPageTest.profile(login("13940000202"), "nickname", "住在苏州工业园区的老王师傅");
        PersonPageTest.profile(login("13940000203"), "nickname", "小王");
        // Two orders by the same publisher, each with a different chosen grabber, give the ticker
        // two rows.
        chosen("13940000201", "13940000202");
        chosen("13940000201", "13940000203");
        NowFastOrderActivity hall = Robolectric.buildActivity(NowFastOrderActivity.class,
                new Intent().putExtra("id", "").putExtra("doorStatus", 1)).setup().get();
        AutoPollRecyclerView ticker = hall.findViewById(R.id.scrollTextView);
        waitFor("the ticker", () -> ticker.getChildCount() > 0);
        // stop() halts the automatic scrolling, so only the test's scrollBy calls move the ticker.
        ticker.stop();
        // Scrolls down 5 px at a time until 小王's row is the first child.
        while (!textOf(ticker.getChildAt(0)).contains("小王")) {
            ticker.scrollBy(0, 5);
        }
        View row = ticker.getChildAt(0);
        int position = ticker.getChildAdapterPosition(row);
        // Scrolling by row.getTop() - 5 leaves the row's top at 5; with a top of 3, for example,
        // the scroll is -2, which pulls 老王's taller row back in above.
        ticker.scrollBy(0, row.getTop() - 5);
        // 老王's row before it wraps to two lines; it is laid by its own height, so 小王's row moves just the 5 px.
        assertEquals(5, ticker.getLayoutManager().findViewByPosition(position).getTop());
        // 老王's row is now the first child, above 小王's.
        assertTrue(textOf(ticker.getChildAt(0)).contains("老王师傅"));
    }

    /** The older fast-order lists (MyFastOrderFragment), in the order-list screen left without content. */
    static View olderList(String phone, int tab, int list) {
        login(phone);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The fragment is marked visible, then added over android.R.id.content with commitNow, so
        // its views exist before press.
        MyFastOrderFragment lists = MyFastOrderFragment.newInstance();
        lists.setUserVisibleHint(true);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        // tab chooses the published or the grabbed list, and list is the id of that tab's
        // RecyclerView; the first row is returned.
        press(screen, tab);
        RecyclerView rows = screen.findViewById(list);
        waitFor("the orders", () -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void olderListsShowPublishedAndGrabbedOrders() {
        String orderId = publish("13630000031");
        ServiceApi.payNotice(orderId);
        login("13630000032");
        // A second user grabs the order, so it appears in that user's grabbed list.
        grab(Robolectric.buildActivity(NowFastOrderActivity.class,
                new Intent().putExtra("id", "").putExtra("doorStatus", 1)).setup().get(), "66");

        // The publisher's published list shows the order as 待抢单.
        assertTrue(textOf(olderList("13630000031", R.id.tv_place_name01, R.id.place_recyclerView)).contains("待抢单"));
        View grabbed = olderList("13630000032", R.id.tv_server_name01, R.id.server_recyclerView);
        assertTrue(textOf(grabbed).contains("代排队"));
        ServiceSteps.settle();
        TestSupport.waitOutTapGuard();
        grabbed.performClick();
        // The row's context is the OrderListActivity that olderList built; clicking the row starts
        // the detail with the same orderId.
        assertEquals(orderId, next((Activity) grabbed.getContext(), FastOrderDetailActivity.class).getIntent().getStringExtra("orderId"));
    }
}
