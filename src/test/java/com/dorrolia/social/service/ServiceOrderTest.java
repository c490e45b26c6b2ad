/*
 * Covers a service from the form a provider fills to the order both sides run, through helpers
 * other tests reuse. publishService fills and submits AddServiceActivity, and findService opens
 * the service from a category chip. The bookOpened chain takes the booking screen a previous tap
 * started, picks a time through pickTime, pays, and returns the order id from the order detail it
 * opens. orderDetail and step then drive that order from either side, chosen by the type extra.
 * Wallet money is in fen: a two-hour booking at 88 yuan an hour costs 17600 fen, so a 20000 fen
 * wallet keeps 2400.
 */
package com.dorrolia.social.service;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.service.ServiceSteps.dialogTap;
import static com.dorrolia.social.service.ServiceSteps.login;
import static com.dorrolia.social.service.ServiceSteps.press;
import static com.dorrolia.social.service.ServiceSteps.row;
import static com.dorrolia.social.service.ServiceSteps.settle;
import static com.dorrolia.social.service.ServiceSteps.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.ServiceApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentMoreActivity;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.activity.mine.MyServerOrderDetailActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.fragment.my.MyServiceFragment;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.activity.service.AddServiceActivity;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A provider publishes a service; a customer finds, collects, books and reports it; both run the order. */
@RunWith(AppTestRunner.class)
public class ServiceOrderTest {

    /** The provider fills the form (陪玩陪练-游戏陪玩, 88 yuan an hour, a photo) and submits; an online service lands on the
     * provider's service list, one at the door on its address page. */
    public static void publishService(String phone, String title) throws Exception {
        // Row 0 is used in both the category list and its item dialog.
        publishService(phone, title, 0, 0);
    }

    /** Publishes as {@link #publishService(String, String)} does, with the category in row {@code category} and its item in row {@code item}. */
    public static void publishService(String phone, String title, int category, int item) throws Exception {
        login(phone);
        // The position comes through this system property, and granting fine location lets the
        // form use it; the provider's position is the one set here.
        System.setProperty("location", "31.3236,120.5787,江苏省,苏州市,虎丘区,320505,0512");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AddServiceActivity form = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        assertEquals("distance fields hidden while 上门服务 is off", View.GONE, form.findViewById(R.id.ll_shangmen).getVisibility());
        RecyclerView categories = form.findViewById(R.id.recyclerServerView);
        // Categories load asynchronously, and picking one opens a dialog of its items, so the wait
        // below is on that dialog's list.
        waitFor("the categories", () -> categories.getAdapter().getItemCount() > 0);
        settle();
        TestSupport.waitOutTapGuard();
        row(categories, category).performClick();
        waitFor("the items", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerItemServerView) != null);
        TestSupport.waitOutTapGuard();
        // The tap guard is waited out again because the dialog opened right after the previous
        // tap.
        row(ServiceSteps.dialog().findViewById(R.id.recyclerItemServerView), item).performClick();
        dialogTap(R.id.tv_confirm);
        type(form, R.id.edit_service_price, "88");
        type(form, R.id.tv_server_title, title);
        // Three bytes give a non-empty file for the picker result to point at.
        File photo = File.createTempFile("face", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        settle();
        TestSupport.waitOutTapGuard();
        // Row 0 of the photo grid starts the picture picker, and the intent it started is answered
        // below with the temp file as the only selection.
        row(form.findViewById(R.id.smrv_add_pic), 0).performClick();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // receiveResult delivers RESULT_OK to the form as if the picker activity had returned.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        press(form, R.id.tv_appointmen_order_pay);
        // The form finishes only once the service has been saved.
        waitFor("the saved service", () -> form.isFinishing());
        // The follow-up page's url shows where the service landed: the list for an online service,
        // or the address page for one at the door.
        assertTrue(shadowOf(form).getNextStartedActivity().getStringExtra("url").matches(".*service/(list|address).*"));
    }

    /** The customer finds the service under its category on the life-service home and opens it. */
    static ServiceDetailActivity findService(String phone, String title) {
        return findService(phone, title, 0);
    }

    /** Finds the service as {@link #findService(String, String)} does, under the category chip in row {@code category}. */
    static ServiceDetailActivity findService(String phone, String title, int category) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(main, R.id.ll_appointment);
        RecyclerView categories = main.findViewById(R.id.rv_service_categories);
        // The chips are polled until the first holder exists, and the chosen row is then read
        // without another wait.
        waitFor("the categories", () -> categories.findViewHolderForAdapterPosition(0) != null);
        settle();
        TestSupport.waitOutTapGuard();
        categories.findViewHolderForAdapterPosition(category).itemView.performClick();
        AppointmentMoreActivity more = next(main, AppointmentMoreActivity.class);
        RecyclerView list = more.findViewById(R.id.recyclerView);
        waitFor("the services", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Only the category page's first service is checked and opened, so the wanted service must
        // be listed first.
        assertTrue(textOf(list.findViewHolderForAdapterPosition(0).itemView).contains(title));
        settle();
        TestSupport.waitOutTapGuard();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ServiceDetailActivity detail = next(more, ServiceDetailActivity.class);
        // The whole window text is polled, so the detail counts as loaded once the title appears
        // anywhere in it.
        waitFor("the detail", () -> textOf(detail.getWindow().getDecorView()).contains(title));
        return detail;
    }

    @Test
    public void customerFindsCollectsBooksAndReportsAService() throws Exception {
        publishService("13940000101", "专业日常保洁");
        ServiceDetailActivity detail = findService("13940000102", "专业日常保洁");
        press(detail, R.id.iv_collect);
        waitFor("the collect", () -> "收藏成功".equals(lastToast()));
        press(detail, R.id.tv_order_service);
        // Booked from 9 with WeChat: startTime "09:00" and amount "2" reflect the two-hour span,
        // and payStatus "0" shows WeChat did not pay.
        String orderId = bookOpened(detail, null, 9);
        assertEquals("09:00", ServiceApi.field(orderId, "startTime"));
        assertEquals("2", ServiceApi.field(orderId, "amount"));
        assertEquals("0", ServiceApi.field(orderId, "payStatus"));
        // The notice's 举报 link reports the provider's service.
        TextView spec = detail.findViewById(R.id.tv_spec);
        // The span is fetched by its character offsets and clicked through its own onClick.
        TestSupport.waitOutTapGuard();
        ((Spanned) spec.getText()).getSpans(154, 156, ClickableSpan.class)[0].onClick(spec);
        // The report screen is started by the detail, so next reads it from there.
        ReportActivity report = next(detail, ReportActivity.class);
        ((ViewGroup) report.findViewById(R.id.labels)).getChildAt(4).performClick();
        press(report, R.id.tv_submit);
        waitFor("the report", report::isFinishing);
        // The last report sent must name the provider's uid as the id and carry 诈骗, the text of
        // the label at index 4.
        String sent = "" + ServiceApi.REPORTS.get(ServiceApi.REPORTS.size() - 1);
        assertTrue(sent, sent.contains("\"id\":\"" + Store.byPhone("13940000101").uid + "\"") && sent.contains("诈骗"));

        // A service at the door (维修安装-家电维修) offers a call to its provider.
        publishService("13940000110", "冰箱维修", 2, 0);
        // The door service sits under chip 2, matching the category row it was published with.
        ServiceDetailActivity door = findService("13940000102", "冰箱维修", 2);
        press(door, R.id.tv_call);
        // tv_call starts a dial intent with the provider's phone as a tel: URI.
        assertEquals("tel:13940000110", shadowOf(door).getNextStartedActivity().getDataString());
        // Booked from the detail, the fare is measured from the provider's place: an address in 上海 is beyond its 10 km.
        press(door, R.id.tv_order_service);
        AppointmentOrderActivity booking = next(door, AppointmentOrderActivity.class);
        waitFor("the fare", () -> { // the address is picked again until the provider's place has loaded
            // The event carries the address as JSON with lat and lnt keys and is delivered by
            // calling the handler directly.
            booking.onAddressSelect(new AddressSelectEvent("0", "{\"address\":\"上海中心\",\"lat\":31.2335,\"lnt\":121.5055}"));
            return "超出服务范围".equals(lastToast());
        });
        // The address out of range is dropped with its fare: 提交订单 asks for an address, no pay dialog opens.
        waitFor("the dropped address", () -> booking.findViewById(R.id.ll_appointmen_order_address).getVisibility() == View.GONE
                && booking.findViewById(R.id.ll_appointmen_order_noaddress).getVisibility() == View.VISIBLE
                && textOf(booking, R.id.tv_appointmen_order_fare).equals("￥0") && textOf(booking, R.id.tv_appointmen_order_total).equals("￥88"));
        // Confirming the time dialog before any hour is picked leaves it open.
        press(booking, R.id.ll_appointmen_order_time);
        // Confirming with no hour chosen must leave the dialog up, and iv_del then closes it so
        // pickTime can open a new one.
        dialogTap(R.id.tv_confirm);
        assertTrue("the time dialog", ServiceSteps.dialog().isShowing());
        dialogTap(R.id.iv_del);
        pickTime(booking, 10);
        // With a time but no address, submitting stops at the address check, which the toast
        // shows.
        press(booking, R.id.bt_01);
        assertEquals("请选择地址", lastToast());
        // getLatestDialog returns the last dialog shown, so the check is that it is no longer
        // showing.
        assertFalse("no pay dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lifeServiceHomeShowsTheBannersAndOneOpensItsPage() {
        login("13940000108");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(main, R.id.ll_appointment);
        androidx.viewpager.widget.ViewPager banners = main.findViewById(R.id.life_banner_viewpager);
        // Two banners are expected, and isShown waits until the pager is on screen before its
        // first child is tapped.
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2 && banners.isShown());
        TestSupport.waitOutTapGuard();
        // The pager's first child is tapped as the first banner, and its page opens in
        // WebViewActivity with the banner's url.
        banners.getChildAt(0).performClick();
        assertTrue(next(main, com.dorrolia.social.activity.mine.WebViewActivity.class).getIntent().getStringExtra("url")
                .startsWith("https://h5.service.example/activity/clean"));
    }

    /** The form's 示例资料 link shows the example photos (their pictures) and voice clip. */
    @Test
    public void addServiceFormShowsTheExample() {
        login("13940000109");
        AddServiceActivity form = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        CharSequence intro = ((android.widget.TextView) form.findViewById(R.id.tv_all)).getText();
        ((android.text.Spanned) intro).getSpans(0, intro.length(), android.text.style.ClickableSpan.class)[0].onClick(form.findViewById(R.id.tv_all));
        com.dorrolia.social.activity.service.ExampleActivity example = next(form, com.dorrolia.social.activity.service.ExampleActivity.class);
        // The example is ready once two photos and the 15s voice length are shown.
        waitFor("the example", () -> ((RecyclerView) example.findViewById(R.id.recyclerPic)).getAdapter().getItemCount() == 2
                && textOf(example, R.id.tv_record_tolldur).equals("15s"));
        android.widget.ImageView photo = row(example.findViewById(R.id.recyclerPic), 0).findViewById(R.id.iv_header);
        // The photo counts as loaded once its view holds a rounded bitmap drawable.
        waitFor("the example photo", () -> photo.getDrawable() instanceof androidx.core.graphics.drawable.RoundedBitmapDrawable);
    }

    /** The edit entry (the H5 service page's bridge) opens the form filled from the service, which has only a photo; a voice intro is added. */
    @Test
    public void providerEditsAServiceThatHasOnlyAPhoto() throws Exception {
        // Filed under 全部服务-游戏陪玩, the service goes under its item's own category, 陪玩陪练 (the first chip).
        publishService("13940000107", "围棋陪练", 3, 0);
        // The service id comes from the detail's prodId extra and is passed to the form as its id
        // extra.
        String prodId = findService("13940000107", "围棋陪练").getIntent().getStringExtra("prodId");
        AddServiceActivity form = Robolectric.buildActivity(AddServiceActivity.class, new Intent().putExtra("id", prodId)).setup().get();
        RecyclerView photos = form.findViewById(R.id.smrv_add_pic);
        // The grid reaching two cells shows that the service's photo has been filled in.
        waitFor("the service's photo", () -> photos.getAdapter().getItemCount() == 2);
        assertEquals("围棋陪练", textOf(form, R.id.tv_server_title));
        // A voice intro from a microphone that gives nothing is not kept.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        press(form, R.id.ll_record);
        // The first tap on iv_status_record starts the recording, and the tap after the 12 idle
        // seconds stops it.
        dialogTap(R.id.iv_status_record);
        // idleFor advances the main looper's clock, so the recording runs 12 seconds without a
        // real wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        dialogTap(R.id.iv_status_record);
        // With nothing written to the recording file, the clip is dropped and the status goes back
        // to 点击录音.
        assertEquals("点击录音", ((TextView) ServiceSteps.dialog().findViewById(R.id.tv_status_record)).getText().toString());
        // One that gives sound is kept: the provider's services list offers it (12'').
        dialogTap(R.id.iv_status_record);
        // Writing three bytes into the player's path gives the recording content, so this clip is
        // kept.
        Files.write(new File(com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        dialogTap(R.id.iv_status_record);
        // iv_finish_record hands the 12-second clip to the form.
        dialogTap(R.id.iv_finish_record);
        // A price the server refuses is told and leaves the form usable; the corrected one saves.
        String price = textOf(form, R.id.edit_service_price);
        // The current price was saved just above, so after the refusal the field can be restored
        // to it.
        type(form, R.id.edit_service_price, "0");
        // A price of 0 is refused. The toast, and a progress dialog that is no longer showing,
        // show the form is usable again.
        press(form, R.id.tv_appointmen_order_pay);
        waitFor("the refusal", () -> "请填写正确的服务价格".equals(lastToast()));
        assertFalse("the progress dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        type(form, R.id.edit_service_price, price);
        press(form, R.id.tv_appointmen_order_pay);
        waitFor("the saved service", form::isFinishing);
        // Another user opens the edited service and then the provider's page, where the voice
        // length appears on the service row.
        ServiceDetailActivity detail = findService("13940000108", "围棋陪练");
        press(detail, R.id.ll_person);
        PersonActivity person = next(detail, PersonActivity.class);
        RecyclerView services = ServiceListsTest.list(person, MyServiceFragment.class, R.id.recyclerView);
        waitFor("the voice intro", () -> services.getAdapter().getItemCount() == 1
                && textOf(row(services, 0).findViewById(R.id.ll_record)).equals("12''|"));
    }

    /** Books the service for tomorrow 10:00-11:00 and pays by WeChat, which answers not paid; returns the order id. */
    static String book(ServiceDetailActivity from) {
        // tv_order_service starts the booking screen, which bookOpened then builds.
        press(from, R.id.tv_order_service);
        return bookOpened(from);
    }

    /** Books in the booking screen {@code from} just opened, as {@link #book} does. */
    static String bookOpened(Activity from) {
        return bookOpened(from, null);
    }

    /** Books as {@link #book} does; with a pay password, pays from the wallet instead of WeChat. */
    static String bookOpened(Activity from, String payPassword) {
        return bookOpened(from, payPassword, 10);
    }

    /** Books as {@link #bookOpened(Activity, String)} does, from the given hour for 2 hours. */
    static String bookOpened(Activity from, String payPassword, int hour) {
        // A one-slot array carries the started intent out of the polling lambda.
        Intent[] started = new Intent[1];
        waitFor("the booking", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The booking screen is built from the recorded intent, and the controller is kept so the
        // screen can be paused and resumed below.
        ActivityController<AppointmentOrderActivity> screen = Robolectric.buildActivity(AppointmentOrderActivity.class, started[0]).setup();
        AppointmentOrderActivity booking = screen.get();
        // A total of ￥88 shows that the service's hourly price has loaded, before any time is
        // chosen.
        waitFor("the chosen service", () -> textOf(booking, R.id.tv_appointmen_order_total).equals("￥88"));
        pickTime(booking, hour);
        // ll_wx chooses WeChat and ll_qb the wallet; bt_01 then submits.
        press(booking, payPassword == null ? R.id.ll_wx : R.id.ll_qb);
        press(booking, R.id.bt_01);
        if (payPassword != null) {
            // The wallet path asks for the pay password in a dialog, and the code goes into the
            // first EditText under vciv_code2.
            waitFor("the pay password", () -> ServiceSteps.dialog().isShowing() && ServiceSteps.dialog().findViewById(R.id.vciv_code2) != null);
            TestSupport.firstEditText(ServiceSteps.dialog().findViewById(R.id.vciv_code2)).setText(payPassword);
            dialogTap(R.id.tv_confirm);
        }
        waitFor("the order", () -> {
            // Each poll pauses and resumes the screen, and the loop ends once the screen has
            // started an activity. peek leaves that intent in place for next below.
            screen.pause().resume();
            return shadowOf(booking).peekNextStartedActivity() != null;
        });
        MyServerOrderDetailActivity order = next(booking, MyServerOrderDetailActivity.class);
        return order.getIntent().getStringExtra("orderId");
    }

    /** Picks tomorrow from the given hour for 2 hours in the booking screen's time dialog. */
    static void pickTime(AppointmentOrderActivity booking, int hour) {
        press(booking, R.id.ll_appointmen_order_time);
        // Day row 1 is tomorrow, and hour rows are indexed by hour, so hour 9 gives the startTime
        // "09:00" seen in the test above.
        RecyclerView days = ServiceSteps.dialog().findViewById(R.id.recycle01);
        TestSupport.waitOutTapGuard();
        row(days, 1).performClick();
        RecyclerView hours = ServiceSteps.dialog().findViewById(R.id.recycle02);
        TestSupport.waitOutTapGuard();
        // Tapping rows hour and hour + 1 selects two hours, for example rows 10 and 11 for hour
        // 10.
        row(hours, hour).performClick();
        TestSupport.waitOutTapGuard();
        row(hours, hour + 1).performClick();
        dialogTap(R.id.tv_confirm);
    }

    @Test
    public void customerPaysTheBookingFromTheWalletAndTheProviderSeesTheMoneyPending() throws Exception {
        publishService("13940000105", "钢琴陪练");
        ServiceDetailActivity detail = findService("13940000106", "钢琴陪练");
        Store.User customer = Store.byPhone("13940000106");
        // The wallet gets 20000 fen, which is 200 yuan, plus a pay password, and payAuthed is set
        // to 1 in the LoginState preferences before booking.
        WalletApi.account(customer.uid).fen = 20000;
        WalletApi.account(customer.uid).payPasswd = "135790";
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", 0).edit().putInt("payAuthed", 1).commit();
        press(detail, R.id.tv_order_service);
        String orderId = bookOpened(detail, "135790");
        // 88 yuan times 2 hours is 176 yuan, or 17600 fen, so 20000 - 17600 = 2400 fen remain.
        assertEquals(2400, WalletApi.account(customer.uid).fen);
        MyServerOrderDetailActivity order = orderDetail("13940000106", orderId, "1");
        waitFor("the paid order", () -> textOf(order, R.id.tv_status_name).equals("等待达人接单"));
        assertTrue(textOf(order, R.id.tv_xm_name_count).endsWith(" x 2小时"));

        login("13940000105");
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        // The provider sees the 176 as pending, not yet in the balance.
        waitFor("the pending money", () -> textOf(wallet, R.id.tv_dai_money).equals("176"));

        MyServerOrderDetailActivity cancel = orderDetail("13940000106", orderId, "1");
        waitFor("the paid order", () -> textOf(cancel, R.id.tv_status_name).equals("等待达人接单"));
        // tv_more opens a popup whose first entry starts the cancellation, and then the dialog's
        // tv_cancel is tapped.
        press(cancel, R.id.tv_more);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        dialogTap(R.id.tv_cancel);
        // The whole 176 is refunded, and the balance returns to 200, the 20000 fen it started
        // with.
        waitFor("the refund", () -> textOf(cancel, R.id.tv_back_total_money).equals("￥176"));
        MyMoneyActivity refunded = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        waitFor("the refunded balance", () -> textOf(refunded, R.id.tv_money).equals("200"));
    }

    /** A booking left at the pay password and moved to another time is paid as an order for the new time. */
    @Test
    public void bookingMovedToAnotherTimeIsPaidForTheNewTime() throws Exception {
        publishService("13940000111", "吉他陪练");
        ServiceDetailActivity detail = findService("13940000112", "吉他陪练");
        Store.User customer = Store.byPhone("13940000112");
        WalletApi.account(customer.uid).fen = 20000;
        WalletApi.account(customer.uid).payPasswd = "135790";
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", 0).edit().putInt("payAuthed", 1).commit();
        press(detail, R.id.tv_order_service);
        // This follows bookOpened up to the pay password, done inline so the dialog can be
        // cancelled instead of filled in.
        Intent[] started = new Intent[1];
        waitFor("the booking", () -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
        AppointmentOrderActivity booking = Robolectric.buildActivity(AppointmentOrderActivity.class, started[0]).setup().get();
        waitFor("the chosen service", () -> textOf(booking, R.id.tv_appointmen_order_total).equals("￥88"));
        pickTime(booking, 10);
        press(booking, R.id.ll_qb);
        press(booking, R.id.bt_01);
        waitFor("the pay password", () -> ServiceSteps.dialog().isShowing() && ServiceSteps.dialog().findViewById(R.id.vciv_code2) != null);
        // Cancelling the password dialog leaves the booking screen open and the first choice
        // unpaid.
        ServiceSteps.dialog().cancel();
        settle();
        // The time is picked again from 14 and submitted anew.
        pickTime(booking, 14);
        press(booking, R.id.bt_01);
        waitFor("the pay password", () -> ServiceSteps.dialog().isShowing() && ServiceSteps.dialog().findViewById(R.id.vciv_code2) != null);
        TestSupport.firstEditText(ServiceSteps.dialog().findViewById(R.id.vciv_code2)).setText("135790");
        dialogTap(R.id.tv_confirm);
        String orderId = next(booking, MyServerOrderDetailActivity.class).getIntent().getStringExtra("orderId");
        // The paid order carries the new start, and the balance shows a single charge of 17600
        // fen.
        assertEquals("14:00", ServiceApi.field(orderId, "startTime"));
        assertEquals(2400, WalletApi.account(customer.uid).fen);
    }

    /** The order's detail as one side sees it (the order centre's rows open it so: type "0" provider, "1" customer). */
    static MyServerOrderDetailActivity orderDetail(String phone, String orderId, String type) {
        login(phone);
        // The type extra picks the side: "0" for the provider and "1" for the customer.
        return Robolectric.buildActivity(MyServerOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("type", type)).setup().get();
    }

    static void step(MyServerOrderDetailActivity detail, int button, String state) {
        // Presses the button, then waits until the status text reads the expected state.
        press(detail, button);
        waitFor(state, () -> textOf(detail, R.id.tv_status_name).equals(state));
    }

    @Test
    public void providerAcceptsAndServesThenCustomerConfirmsAndRates() throws Exception {
        publishService("13940000103", "王者上分");
        // book pays by WeChat, which leaves the order unpaid, so payNotice marks it paid before
        // the provider acts.
        String orderId = book(findService("13940000104", "王者上分"));
        ServiceApi.payNotice(orderId);

        MyServerOrderDetailActivity provider = orderDetail("13940000103", orderId, "0");
        waitFor("the paid order", () -> textOf(provider, R.id.tv_status_name).equals("待接单"));
        step(provider, R.id.bt_order_accept, "待出发");
        // In this detail screen, the state after setting out reads 待服务.
        step(provider, R.id.bt_order_go, "待服务");
        step(provider, R.id.bt_order_start, "服务中");

        MyServerOrderDetailActivity customer = orderDetail("13940000104", orderId, "1");
        waitFor("the running service", () -> textOf(customer, R.id.tv_status_name).equals("服务中"));
        // Ending asks for confirmation before the state turns 服务完成.
        press(customer, R.id.bt_order_end);
        dialogTap(R.id.tv_confirm);
        waitFor("the finished service", () -> textOf(customer, R.id.tv_status_name).equals("服务完成"));
        press(customer, R.id.bt_order_pj);
        // radio_nonice gives the rating stored as evalStar "0".
        dialogTap(R.id.radio_nonice);
        dialogTap(R.id.tv_confirm);
        waitFor("the rating", () -> "1".equals(ServiceApi.field(orderId, "evalStatus")));
        assertEquals("0", ServiceApi.field(orderId, "evalStar"));

        login("13940000103");
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        // After the customer confirms, the provider's 176 has moved from pending into the balance.
        waitFor("the earned money", () -> textOf(wallet, R.id.tv_money).equals("176") && textOf(wallet, R.id.tv_dai_money).equals("0"));
    }
}
