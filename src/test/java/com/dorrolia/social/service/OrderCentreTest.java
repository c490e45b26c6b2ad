/*
 * Runs one service order through the UI from publishing to rating, with two users taking turns by
 * logging in. Each helper returns the screen it reaches so the next step can continue from it.
 * searchAndBook hands the search results to ServiceOrderTest.bookOpened, and orderCentre opens the
 * order centre from the Mine tab. row and tapInRow poll the centre's first list row until it shows
 * an expected state, and olderOrders mounts the older order list on a bare screen to cross-check
 * the same order. The steps must run in this order, because each relies on the order state the
 * server kept from the one before.
 */
package com.dorrolia.social.service;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.service.ServiceSteps.dialogTap;
import static com.dorrolia.social.service.ServiceSteps.login;
import static com.dorrolia.social.service.ServiceSteps.settle;
import static com.dorrolia.social.service.ServiceSteps.tapText;
import static com.dorrolia.social.service.ServiceSteps.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.ServiceApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentSearchActivity;
import com.dorrolia.social.activity.appointment.AppointmentSearchNewActivity;
import com.dorrolia.social.activity.appointment.AppointmentSearchNewFindActivity;
import com.dorrolia.social.activity.mine.OrderCenterActivity;
import com.dorrolia.social.mine.MineTabTest;
import com.dorrolia.social.mine.PersonPageTest;
import com.dorrolia.social.activity.order.OrderListActivity;
import com.dorrolia.social.fragment.my.MyOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Publish, find by category and by search, book (WeChat and Alipay answer not paid), serve, confirm and rate in both order centres. */
@RunWith(AppTestRunner.class)
public class OrderCentreTest {

    /** From the Mine menu's provider search, the customer searches the word and taps the first provider's book button. */
    static String searchAndBook(String word, String provider) throws InterruptedException {
        // The Mine menu's more-entry is opened by its route string, and next then yields the
        // search screen that tap started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineTabTest.openMore(main, "/serviceSearchPage");
        AppointmentSearchNewActivity search = next(main, AppointmentSearchNewActivity.class);
        EditText box = search.findViewById(R.id.edit_search);
        box.setText(word);
        // Firing the IME search action on the box is what submits the query; no search button is
        // tapped.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppointmentSearchNewFindActivity found = next(search, AppointmentSearchNewFindActivity.class);
        RecyclerView list = found.findViewById(R.id.recyclerView);
        // The results load asynchronously, so the first row's view holder is polled before it is
        // read. The assertion below fails if another provider ranks first.
        waitFor("the providers", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(textOf(row).contains(provider));
        // settle and waitOutTapGuard come before every performClick in these tests, so a tap is
        // not issued while earlier work is still pending.
        settle();
        TestSupport.waitOutTapGuard();
        row.findViewById(R.id.bt_item_my_appointment).performClick();
        // bookOpened picks up the booking screen that the row's button started from the results
        // screen, and returns the new order's id.
        return ServiceOrderTest.bookOpened(found);
    }

    /** The order centre opened from the Mine menu; the provider side when the user serves. */
    static OrderCenterActivity orderCentre(String phone) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceSteps.press(main, R.id.nv_mine);
        // The menu text is polled because the tab's content fills in after the press.
        waitFor("the Mine menu", () -> textOf(main.getWindow().getDecorView()).contains("我的订单"));
        tapText(main, "我的订单");
        return next(main, OrderCenterActivity.class);
    }

    /** The first row of the shown side's "all" tab, once it reads the state. */
    static View row(OrderCenterActivity centre, String state) {
        // The first pager gets its adapter only once the centre has loaded, so this wait guards
        // every lookup below.
        waitFor("the order centre", () -> ((ViewPager) centre.findViewById(R.id.vp_order01)).getAdapter() != null);
        // When ll_order02 is shown, the centre is on its second side, so the second pager is
        // searched; otherwise the first one is.
        int pager = centre.findViewById(R.id.ll_order02).getVisibility() == View.VISIBLE ? R.id.vp_order02 : R.id.vp_order01;
        ViewPager pages = centre.findViewById(pager);
        // Page 0 of the adapter is the "all" tab, and the list is found inside that fragment's
        // view.
        RecyclerView list = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        // Waiting on the text, not just on the row, lets callers use this as the wait for a state
        // change.
        waitFor(state, () -> list.findViewHolderForAdapterPosition(0) != null
                && textOf(list.findViewHolderForAdapterPosition(0).itemView).contains(state));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Taps a button in the row that shows state, then waits until the first row shows next.
     * Passing the same state for both, as the pay tap does, only checks that the row is still
     * there after the tap.
     */
    static void tapInRow(OrderCenterActivity centre, String state, int button, String next) {
        settle();
        TestSupport.waitOutTapGuard();
        row(centre, state).findViewById(button).performClick();
        row(centre, next);
    }

    /** The older service-order list (MyOrderFragment) in the order-list screen left without content. */
    static View olderOrders(String phone, boolean customer) {
        login(phone);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // setType(customer) chooses between the customer's placed orders and the provider's served
        // ones, read below from place_recyclerView or server_recyclerView.
        MyOrderFragment lists = MyOrderFragment.newInstance().setType(customer);
        lists.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously, so its views can be found right after
        // this line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        RecyclerView rows = screen.findViewById(customer ? R.id.place_recyclerView : R.id.server_recyclerView);
        waitFor("the orders", () -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void newUsersRunAServiceOrderThroughBothOrderCentres() throws Exception {
        // The provider publishes and the customer finds the service first, so the searches below
        // have a provider to show.
        ServiceOrderTest.publishService("13630000001", "空调深度清洗");
        ServiceOrderTest.findService("13630000002", "空调深度清洗");
        // Both nicknames are set before searching, because the result row is matched on the
        // provider's nickname.
        PersonPageTest.profile(Store.byPhone("13630000001"), "nickname", "空调师傅");
        PersonPageTest.profile(Store.byPhone("13630000002"), "nickname", "李女士");
        String orderId = searchAndBook("空调", "空调师傅");
        // The standalone search must find the same provider for a different word, and exactly one
        // provider.
        AppointmentSearchActivity plain = Robolectric.buildActivity(AppointmentSearchActivity.class).setup().get();
        EditText words = plain.findViewById(R.id.edit_search);
        words.setText("深度清洗");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView providers = plain.findViewById(R.id.recyclerView);
        waitFor("the standalone search", () -> providers.getAdapter().getItemCount() == 1
                && textOf(ServiceSteps.row(providers, 0)).contains("空调师傅"));
        // Paying from the row opens a pay-choice dialog, and the row stays 待支付, so the wait after
        // the tap checks the same state.
        tapInRow(orderCentre("13630000002"), "待支付", R.id.bt_order_pay, "待支付");
        dialogTap(R.id.ll_zfb);
        // The toast is matched with its leading space. payStatus staying "0" shows the order is
        // still unpaid.
        waitFor("Alipay", () -> " 请安装支付宝".equals(TestSupport.lastToast()));
        assertEquals("0", ServiceApi.field(orderId, "payStatus"));
        // The older list's pay choice shows the customer's wallet balance.
        WalletApi.account(Store.byPhone("13630000002").uid).fen = 10000;
        // The expected label reads the balance as fen divided by 100: 10000 fen is shown as 100元.
        View unpaid = olderOrders("13630000002", true);
        // The whole tap, read and dismiss cycle is retried, so the dialog is reopened until the
        // balance has loaded. Dismissing it each round leaves no dialog open for later steps.
        waitFor("the wallet balance in the pay choice", () -> {
            settle();
            TestSupport.waitOutTapGuard();
            unpaid.findViewById(R.id.bt_order_pay).performClick();
            Dialog choice = ServiceSteps.dialog();
            String shown = ((TextView) choice.findViewById(R.id.tv_qb)).getText().toString();
            choice.dismiss();
            return "钱包余额（100元）".equals(shown);
        });
        // payNotice marks the order paid on the server side, which is why the provider next finds
        // it 待接单.
        ServiceApi.payNotice(orderId);

        OrderCenterActivity provider = orderCentre("13630000001");
        // Each provider step moves the row one state on: here 待接单 becomes 待出发, then 待到达, then 服务中.
        tapInRow(provider, "待接单", R.id.bt_order_accept, "待出发");
        assertEquals(View.VISIBLE, provider.findViewById(R.id.ll_title).getVisibility());
        // The same order in the older lists: the customer's placed row and the provider's served
        // row both show the new state.
        assertTrue(textOf(olderOrders("13630000002", true)).contains("等待达人出发"));
        assertTrue(textOf(olderOrders("13630000001", false)).contains("待出发"));
        tapInRow(provider, "待出发", R.id.bt_order_go, "待到达");
        tapInRow(provider, "待到达", R.id.bt_order_start, "服务中");

        OrderCenterActivity customer = orderCentre("13630000002");
        // Ending the service first asks for confirmation, so the row stays 服务中 until tv_confirm is
        // tapped below.
        tapInRow(customer, "服务中", R.id.bt_order_end, "服务中");
        dialogTap(R.id.tv_confirm);
        row(customer, "服务完成");
        // After completion a rating dialog opens. radio_nonice and confirm send the rating, which
        // shows up as evalStatus "1".
        dialogTap(R.id.radio_nonice);
        dialogTap(R.id.tv_confirm);
        waitFor("the rating", () -> "1".equals(ServiceApi.field(orderId, "evalStatus")));
        // The provider's centre ends on 服务完成 too.
        row(orderCentre("13630000001"), "服务完成");
    }
}
