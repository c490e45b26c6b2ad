/*
 * Runs the train-ticket flow end to end: a route search, adding and editing a passenger,
 * submitting the order and failing one payment so the order stays unpaid, then paying from the
 * wallet balance, changing tickets and refunding. Screens are chained by hand. next fetches the
 * activity a screen started, and result hands a finished screen's result back to the screen that
 * started it, so each result call must match one pending start, in order. Money is checked in fen
 * against WalletApi's account, which paid seeds with 200000 fen before paying.
 */
package com.dorrolia.social.locallife;

import com.dorrolia.social.TestSupport;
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.locallife.LocalLifeOrderListActivity;
import com.dorrolia.social.activity.locallife.LocalLifeTrainTicketActivity;
import com.dorrolia.social.activity.locallife.TrainChangeActivity;
import com.dorrolia.social.activity.locallife.TrainChangeDetailActivity;
import com.dorrolia.social.activity.locallife.TrainOrderActivity;
import com.dorrolia.social.activity.locallife.TrainOrderDetailActivity;
import com.dorrolia.social.activity.locallife.TrainPaymentActivity;
import com.dorrolia.social.activity.locallife.TrainRefundActivity;
import com.dorrolia.social.activity.locallife.TrainTicketListActivity;
import com.dorrolia.social.activity.locallife.TrainTravelerEditActivity;
import com.dorrolia.social.activity.locallife.TrainTravelerSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A train order with a new passenger, left unpaid with its countdown; one paid from the balance, then refunded. */
@RunWith(AppTestRunner.class)
public class TrainOrderTest {

    /**
     * Requires the screen to have finished already, then delivers its result code and intent to
     * from as the answer to from's next pending start-for-result. That entry is taken off the
     * queue, so calls must come in the order the screens were started. Idling the main looper runs
     * the starter's result handling before the caller reads any view.
     */
    static void result(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view inside the most recently created dialog, then idles the looper so work the
     * click posted, such as opening the next dialog, completes.
     */
    static void inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches Beijing South to Shanghai Hongqiao, orders G1 for a newly added passenger and leaves the payment unpaid. */
    static TrainOrderDetailActivity orderG1(String phone) {
        // The expected ¥662 is the fare for the one passenger on G1.
        return order(phone, "北京南", "上海虹桥", false, "G1", "¥662");
    }

    /** Searches the route, orders the row showing {@code row} (from the 中转 tab for a transfer) for a newly added passenger, leaves it unpaid. */
    static TrainOrderDetailActivity order(String phone, String from, String to, boolean transfer, String row, String amount) {
        RechargeTest.login(phone);
        MainActivity main = RechargeTest.tapShortcut("火车票");
        LocalLifeTrainTicketActivity train = next(main, LocalLifeTrainTicketActivity.class);
        TrainTest.pickStation(train, R.id.ll_from_station, from);
        TrainTest.pickStation(train, R.id.ll_to_station, to);
        tap(train, R.id.btn_search_train);
        TrainTicketListActivity list = next(train, TrainTicketListActivity.class);
        if (transfer) {
            tap(list, R.id.tv_transfer_tab);
        }
        RecyclerView trains = list.findViewById(R.id.rv_trains);
        waitFor("the trains", () -> TrainTest.rowWith(trains, row) != null);
        TestSupport.waitOutTapGuard();
        TrainTest.rowWith(trains, row).performClick();

        TrainOrderActivity order = next(list, TrainOrderActivity.class);
        tap(order, R.id.tv_choose_traveler);
        TrainTravelerSelectionActivity selection = next(order, TrainTravelerSelectionActivity.class);
        RecyclerView travelers = selection.findViewById(R.id.rv_train_traveler_selection);
        // The empty-state text also shows the new user has no saved passengers, so the passenger
        // added next is the list's only row.
        waitFor("the empty list", () -> ((TextView) selection.findViewById(R.id.tv_train_traveler_selection_empty))
                .getText().toString().contains("暂无常用乘车人"));
        tap(selection, R.id.btn_add_train_traveler);
        TrainTravelerEditActivity edit = next(selection, TrainTravelerEditActivity.class);
        type(edit, R.id.et_traveler_name, "李明");
        type(edit, R.id.et_traveler_mobile, phone);
        type(edit, R.id.et_traveler_card_no, "11010519900307123X");
        tap(edit, R.id.btn_save_train_traveler);
        waitFor("the saved passenger", edit::isFinishing);
        // The editor's result carries the saved passenger back to the selection screen, which then
        // lists it as its single row.
        result(selection, edit);
        waitFor("the passenger row", () -> travelers.getChildCount() == 1);
        // Renamed, and the card edited with its number left blank, which keeps it.
        TestSupport.waitOutTapGuard();
        travelers.getChildAt(0).findViewById(R.id.tv_train_traveler_selector_edit).performClick();
        TrainTravelerEditActivity editing = next(selection, TrainTravelerEditActivity.class);
        ViewGroup cards = editing.findViewById(R.id.ll_traveler_documents);
        waitFor("the card", () -> cards.getChildCount() == 1);
        // The save below must still succeed with the card's number field left unfilled, which the
        // finishing wait checks.
        cards.getChildAt(0).findViewById(R.id.tv_edit_train_document).performClick();
        type(editing, R.id.et_traveler_name, "李明明");
        tap(editing, R.id.btn_save_train_traveler);
        waitFor("the edited passenger", editing::isFinishing);
        result(selection, editing);
        // The row must show the new name before it is selected, so the passenger confirmed next is
        // the renamed one.
        waitFor("the edited row", () -> RechargeTest.text(travelers.getChildAt(0)).contains("李明明"));
        TestSupport.waitOutTapGuard();
        // Tapping the row's main area selects the passenger, while the edit view tapped earlier
        // opens the editor.
        travelers.getChildAt(0).findViewById(R.id.ll_train_traveler_selector_main).performClick();
        tap(selection, R.id.btn_confirm_train_travelers);
        result(order, selection);
        // The amount is read only after result(order, selection) has delivered the chosen
        // passenger to the order screen.
        assertEquals(amount, ((TextView) order.findViewById(R.id.tv_order_amount)).getText().toString());
        tap(order, R.id.btn_submit_train_order);

        TrainPaymentActivity payment = next(order, TrainPaymentActivity.class);
        String countdown = ((TextView) payment.findViewById(R.id.tv_pay_countdown)).getText().toString();
        // The countdown starts at 30:00, and the pattern allows 29:50 to 29:59 for the seconds the
        // test takes to reach this screen.
        assertTrue(countdown, countdown.matches("请在 (30:00|29:5\\d) 内完成支付"));
        tap(payment, R.id.btn_confirm_payment);
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The ll_zfb option is expected to end in the 支付失败 toast, which is how this helper leaves
        // the order unpaid for its callers.
        inDialog(R.id.ll_zfb);
        waitFor("the pay vendor's answer", () -> "支付失败".equals(TestSupport.lastToast()));
        // The failed payment leaves the order unpaid and the button free to pay again.
        waitFor("the pay button again", () -> payment.findViewById(R.id.btn_confirm_payment).isEnabled());
        // Going back finishes the payment screen, and its result reaches the order screen, which
        // then opens the order's detail returned here.
        tap(payment, R.id.ll_back);
        result(order, payment);
        return next(order, TrainOrderDetailActivity.class);
    }

    @Test
    public void orderForANewPassengerWaitsForPaymentWithItsCountdown() {
        TrainOrderDetailActivity detail = orderG1("13660000001");
        TextView status = detail.findViewById(R.id.tv_train_detail_status);
        waitFor("the order", () -> status.getText().length() > 0);
        assertEquals("待支付", status.getText().toString());
        String countdown = ((TextView) detail.findViewById(R.id.tv_train_detail_countdown)).getText().toString();
        // The detail counts down the same 30-minute window, so it shows 29 or 30 minutes
        // remaining.
        assertTrue(countdown, countdown.matches("支付剩余 .*(29|30).*"));
        assertTrue(RechargeTest.text(detail.findViewById(R.id.ll_train_detail_journeys)).contains("李明"));
        // 经停信息: the train's stations from its first to its last, with the stops it keeps between
        TestSupport.waitOutTapGuard();
        detail.findViewById(R.id.ll_train_detail_journeys).findViewById(R.id.tv_journey_stop).performClick();
        waitFor("the stops", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_train_stop_stations) != null);
        String stops = RechargeTest.text(ShadowDialog.getLatestDialog().findViewById(R.id.ll_train_stop_stations));
        // The stop dialog's joined text reads as follows: the boarding mark 上 before 北京南 at 07:00,
        // then 济南西 arriving 08:32 and leaving 08:34 after 2 minutes, then 南京南, then the alighting
        // mark 下 before 上海虹桥 at 11:29.
        assertTrue(stops, stops.matches("上北京南.*07:00.*济南西08:3208:342分钟.*南京南.*下上海虹桥11:29.*"));
    }

    /** Orders G1 and pays it from the balance (2000 yuan, pay password set) on the order's detail screen. */
    static TrainOrderDetailActivity paidG1(String phone) {
        // 66200 fen is orderG1's ¥662, the amount the balance must drop by.
        return paid(orderG1(phone), phone, 66200);
    }

    static TrainOrderDetailActivity paid(TrainOrderDetailActivity detail, String phone, long fen) {
        Store.User user = Store.byPhone(phone);
        // Seeds 200000 fen (2000 yuan) and the pay password that payFromBalance types. payAuthed
        // is committed to LoginState before the pay button is tapped.
        WalletApi.account(user.uid).fen = 200000;
        WalletApi.account(user.uid).payPasswd = "246810";
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putInt("payAuthed", 1).commit();
        TextView status = detail.findViewById(R.id.tv_train_detail_status);
        // Waiting for 待支付 makes sure the detail has loaded the order before its pay button is
        // used.
        waitFor("the order", () -> "待支付".contentEquals(status.getText()));
        tap(detail, R.id.btn_train_detail_pay);
        payFromBalance();
        waitFor("the issued tickets", () -> "已出票".contentEquals(status.getText()));
        // For G1 this leaves 200000 - 66200 = 133800 fen.
        assertEquals(200000 - fen, WalletApi.account(user.uid).fen);
        return detail;
    }

    /** 上海虹桥 to 杭州东 changing at 南京南: one order holds both legs, G7 and D3125, and is paid from the balance. */
    @Test
    public void transferJourneyIsOrderedAndPaidWithBothLegs() {
        // ¥257 for both legs together means 25700 fen comes off the balance.
        TrainOrderDetailActivity detail = paid(order("13660000004", "上海虹桥", "杭州东", true, "南京南", "¥257"), "13660000004", 25700);
        String journeys = RechargeTest.text(detail.findViewById(R.id.ll_train_detail_journeys));
        assertTrue(journeys, journeys.matches(".*G7.*上海虹桥.*南京南.*D3125.*南京南.*杭州东.*"));
        // Each leg is labelled with its place in the through journey, so both 第1程 and 第2程 must
        // appear.
        assertTrue(journeys, journeys.contains("联程 · 第1程") && journeys.contains("联程 · 第2程"));
    }

    /** The 生活订单 list's row of the user's one order comes to show {@code status}, as the detail does. */
    static void listShows(String status) {
        // Builds a fresh list on each call, so it shows the server's current state; the user must
        // have exactly one order.
        RecyclerView orders = Robolectric.buildActivity(LocalLifeOrderListActivity.class).setup().get().findViewById(R.id.rv_orders);
        waitFor("the row " + status, () -> orders.getChildCount() == 1 && status.contentEquals(((TextView) orders.getChildAt(0).findViewById(R.id.tv_status)).getText()));
    }

    static void payFromBalance() {
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // ll_qb picks balance payment, the code field takes the password paid() stored on the
        // account, and tv_confirm submits it.
        inDialog(R.id.ll_qb);
        // The code view is not an EditText itself; firstEditText reaches the text field inside it.
        TestSupport.firstEditText(ShadowDialog.getLatestDialog().findViewById(R.id.vciv_code2)).setText("246810");
        inDialog(R.id.tv_confirm);
    }

    @Test
    public void balancePaidOrderIsRefundedBackToTheBalance() {
        TrainOrderDetailActivity detail = paidG1("13660000002");
        Store.User user = Store.byPhone("13660000002");
        listShows("已出票");
        // A change to the cheaper T109 硬座 chosen before the refund, and sent after it
        TrainChangeActivity change = changeTo(detail, "T109", "硬座");
        refund(detail);

        // A new activity built from the same intent loads the order again instead of reusing the
        // first screen's views.
        TrainOrderDetailActivity again = Robolectric.buildActivity(TrainOrderDetailActivity.class, detail.getIntent()).setup().get();
        waitFor("the refunded order", () -> "已退票".contentEquals(((TextView) again.findViewById(R.id.tv_train_detail_status)).getText()));
        listShows("已退票");
        assertTrue(RechargeTest.text(again.findViewById(R.id.ll_train_refund_records)).contains("退款已到账"));
        // The refund is whatever the balance holds above the 133800 fen left after paying. It must
        // be positive, no more than the 66200 fen paid, and a multiple of 50 fen.
        long refunded = WalletApi.account(user.uid).fen - (200000 - 66200);
        assertTrue("refunded " + refunded, refunded > 0 && refunded <= 66200 && refunded % 50 == 0);
        // A refunded journey no longer offers a change, so its change button is hidden.
        assertEquals(android.view.View.GONE, again.findViewById(R.id.ll_train_detail_journeys).findViewById(R.id.btn_journey_change).getVisibility());
        tap(change, R.id.btn_create_train_change);
        // The server refuses the change chosen before the refund, and the next line checks that
        // the balance stays where the refund left it.
        waitFor("the refusal", () -> "客票不可改签".equals(TestSupport.lastToast()));
        assertEquals(200000 - 66200 + refunded, WalletApi.account(user.uid).fen);
    }

    /** Refunds the order's one ticket on the refund screen, with a photo, and returns the result dialog's text. */
    static String refund(TrainOrderDetailActivity detail) {
        TextView refund = detail.findViewById(R.id.ll_train_detail_journeys).findViewById(R.id.btn_journey_refund);
        TestSupport.waitOutTapGuard();
        refund.performClick();
        TrainRefundActivity refunding = next(detail, TrainRefundActivity.class);
        waitFor("the ticket", () -> RechargeTest.text(refunding.findViewById(R.id.ll_train_refund_tickets)).contains("李明"));
        // Tapping the ticket header selects the order's one ticket for the refund.
        refunding.findViewById(R.id.ll_train_refund_ticket_head).performClick();
        ((android.view.ViewGroup) refunding.findViewById(R.id.ll_train_refund_photos)).getChildAt(0).performClick();
        android.widget.ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The shadowed list has child views only after populateItems, so getChildAt(1) would
        // otherwise be null.
        shadowOf(choices).populateItems();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));
        shadowOf(refunding).receiveResult(shadowOf(refunding).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
        // After one photo the counter reads 1/2.
        assertEquals("1/2", ((TextView) refunding.findViewById(R.id.tv_train_refund_photo_count)).getText().toString());
        tap(refunding, R.id.btn_submit_train_refund);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the refund result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("知道了"));
        // The message holds the refunded amount in yuan, which the change test parses.
        String message = RechargeTest.text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the result dialog closes the refund screen.
        assertTrue(refunding.isFinishing());
        return message;
    }

    /** Opens 改签 on the order's one leg, picks its ticket, queries and chooses {@code seat} of train {@code code}. */
    static TrainChangeActivity changeTo(TrainOrderDetailActivity detail, String code, String seat) {
        TestSupport.waitOutTapGuard();
        detail.findViewById(R.id.ll_train_detail_journeys).findViewById(R.id.btn_journey_change).performClick();
        TrainChangeActivity change = next(detail, TrainChangeActivity.class);
        android.view.ViewGroup tickets = change.findViewById(R.id.ll_train_change_tickets);
        waitFor("the ticket", () -> RechargeTest.text(tickets).contains("李明"));
        // Selects the order's single ticket before trains are queried for the change.
        tickets.getChildAt(0).performClick();
        tap(change, R.id.btn_query_train_change);
        android.view.ViewGroup targets = change.findViewById(R.id.ll_train_change_targets);
        waitFor("the trains", () -> RechargeTest.text(targets).contains(seat));
        android.view.View chosen = null;
        // In the row whose code equals code, only the first two options of the first seat group
        // are checked, and a later match replaces an earlier one.
        for (int i = 0; i < targets.getChildCount(); i++) {
            TextView train = targets.getChildAt(i).findViewById(R.id.tv_change_target_code);
            if (train != null && code.contentEquals(train.getText())) {
                android.view.ViewGroup seats = targets.getChildAt(i).findViewById(R.id.ll_change_target_seats);
                for (int j = 0; j < 2; j++) {
                    android.view.View option = ((android.view.ViewGroup) seats.getChildAt(0)).getChildAt(j);
                    chosen = RechargeTest.text(option).contains(seat) ? option : chosen;
                }
            }
        }
        chosen.performClick();
        return change;
    }

    @Test
    public void ticketIsChangedToFirstClassPayingTheDifferenceFromTheBalance() {
        TrainOrderDetailActivity detail = paidG1("13660000003");
        Store.User user = Store.byPhone("13660000003");
        // A change within G1 itself, from the paid 二等座 up to 一等座.
        TrainChangeActivity change = changeTo(detail, "G1", "一等座");
        tap(change, R.id.btn_create_train_change);
        TrainChangeDetailActivity changeDetail = next(change, TrainChangeDetailActivity.class);
        TextView status = changeDetail.findViewById(R.id.tv_train_change_detail_status);
        waitFor("the change", () -> "待补款或确认".contentEquals(status.getText()));
        // The difference is ¥398, so with the ¥662 already paid the new ticket costs 1060 yuan.
        assertEquals("¥398", ((TextView) changeDetail.findViewById(R.id.tv_train_change_detail_pay_amount)).getText().toString());
        tap(changeDetail, R.id.btn_pay_train_change);
        payFromBalance();
        waitFor("the changed ticket", () -> "改签成功".contentEquals(status.getText()));
        // 66200 + 39800 = 106000 fen is paid in all, leaving 94000 fen.
        assertEquals(200000 - 106000, WalletApi.account(user.uid).fen);
        TrainOrderDetailActivity again = Robolectric.buildActivity(TrainOrderDetailActivity.class, detail.getIntent()).setup().get();
        android.view.View journeys = again.findViewById(R.id.ll_train_detail_journeys);
        waitFor("the new ticket", () -> RechargeTest.text(journeys).contains("一等座"));
        // The journey now lists only the new class; the replaced 二等座 entry no longer appears.
        assertTrue(RechargeTest.text(journeys).contains("改签成功") && !RechargeTest.text(journeys).contains("二等座"));
        // Refunding then gives back the new ticket's amount only; the replaced 二等座 ticket is not refunded again
        java.util.regex.Matcher refunded = java.util.regex.Pattern.compile("退款([\\d.]+)元").matcher(refund(again));
        assertTrue(refunded.find());
        // movePointRight(2) turns the yuan figure into fen, so 12.50 would become 1250, and that
        // amount is added to the 94000 fen balance.
        assertEquals(200000 - 106000 + new java.math.BigDecimal(refunded.group(1)).movePointRight(2).longValue(), WalletApi.account(user.uid).fen);
        TrainOrderDetailActivity refundedOrder = Robolectric.buildActivity(TrainOrderDetailActivity.class, detail.getIntent()).setup().get();
        // Another fresh detail confirms that the order as a whole reads 已退票.
        waitFor("the refunded order", () -> "已退票".contentEquals(((TextView) refundedOrder.findViewById(R.id.tv_train_detail_status)).getText()));
    }
}
