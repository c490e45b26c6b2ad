/*
 * Covers what happens around a notice after it is published, and each test seeds its notices
 * through NoticeFindTest.publishAll. In the first test the publisher's gather message is refused
 * while nobody is hired, the notice is edited from its detail (a new title, a picture added and
 * then removed) and then closed. Later tests push a notice card to a chosen user, sign up for a
 * collected notice from My collections, and buy city advertising, which stays unpaid until the
 * wallet settles it. Besides the screens, the assertions read what the backend records in
 * NoticeApi.PUSHES and NoticeApi.ORDERS.
 */
package com.dorrolia.social.notice;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.notice.NoticeSteps.findText;
import static com.dorrolia.social.notice.NoticeSteps.tapId;
import static com.dorrolia.social.notice.NoticeSteps.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.NoticeApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.announcement.PaymentSucceedActivity;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.mine.CollectActivity;
import com.dorrolia.social.activity.mine.NoticeCenterActivity;
import com.dorrolia.social.activity.mine.NoticeDetailActivity;
import com.dorrolia.social.activity.mine.SendGatherMessageActivity;
import com.dorrolia.social.activity.mine.SendNoticeActivity;
import com.dorrolia.social.activity.notice.AdvertisingCitySelectionActivity;
import com.dorrolia.social.activity.notice.NoticeSearchActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The publisher's notice detail and its edit, gather notice and notice card; buying city advertising. */
@RunWith(AppTestRunner.class)
public class NoticeManageTest {

    /**
     * Builds the notice centre, waits for the notice titled title, taps its row and returns the
     * second NoticeCenterActivity that this tap starts from the centre.
     */
    static NoticeCenterActivity applicantsOf(String title) {
        NoticeCenterActivity centre = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        View notices = centre.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the row is awaited before it is tapped.
        waitFor("the publisher's notice", () -> findText(notices, title) != null);
        NoticeSteps.tapRow(notices, title);
        return next(centre, NoticeCenterActivity.class);
    }

    @Test
    public void publisherClosesNoticeFromItsDetailAndGatherNeedsAHire() throws Exception {
        // Nobody is hired for this notice, so the gather message must be refused with 暂无录用的艺人 even
        // though every field is filled.
        NoticeFindTest.publishAll("13930000021", "年会主持招募", "主持人", "600");
        NoticeCenterActivity applicants = applicantsOf("年会主持招募");
        NoticeSteps.pause();
        tap(applicants, R.id.tv_send);
        SendGatherMessageActivity gather = next(applicants, SendGatherMessageActivity.class);
        tap(gather, R.id.tv_gather_time);
        // The time and place pickers each open a sheet that is confirmed with 确定 as offered; only
        // the typed fields carry chosen values.
        NoticeSteps.tapText(NoticeSteps.sheet(), "确定");
        tap(gather, R.id.tv_gather_address);
        NoticeSteps.tapText(NoticeSteps.sheet(), "确定");
        type(gather, R.id.et_gather_address, "会展中心A馆");
        type(gather, R.id.et_gather_name, "王经理");
        type(gather, R.id.et_gather_phone, "13930000099");
        type(gather, R.id.edit_content, "着正装");
        tap(gather, R.id.tv_confirm);
        waitFor("the refusal", () -> "暂无录用的艺人".equals(lastToast()));

        NoticeSteps.pause();
        tap(applicants, R.id.tv_right);
        // The detail is built from the intent that the applicants screen started, and its
        // controller is kept in shown so the test can pause and resume it to reload after each
        // edit.
        ActivityController<NoticeDetailActivity> shown = Robolectric.buildActivity(NoticeDetailActivity.class, shadowOf(applicants).getNextStartedActivity()).setup();
        NoticeDetailActivity detail = shown.get();
        // The detail fills tv_title asynchronously, so it is awaited before editing.
        waitFor("the detail", () -> findText(detail.findViewById(R.id.tv_title), "年会主持招募") != null);
        // Edited from its detail (no head count was given), the notice still shows in the square.
        tap(detail, R.id.tv_edit);
        PublishNoticeActivity form = next(detail, PublishNoticeActivity.class);
        waitFor("the notice in the form", () -> findText(form.findViewById(R.id.edit_title), "年会主持招募") != null);
        // The renamed title lets the square check at the end prove that the edit was saved.
        type(form, R.id.edit_title, "年会主持人招募");
        // A picture is added; the detail shows it when the user comes back.
        ((RecyclerView) form.findViewById(R.id.imageRecyclerView)).getChildAt(0).performClick();
        File photo = File.createTempFile("notice", ".jpg");
        // A temporary file with three bytes gives the picked media a real path.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // receiveResult hands the form one selected picture under
        // PictureConfig.EXTRA_RESULT_SELECTION, as the picker's result would.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
        NoticeSteps.pause();
        tap(form, R.id.tv_confirm);
        // The form finishes once the edit is saved.
        waitFor("the edit to be saved", () -> form.isFinishing());
        // Pausing and resuming the kept detail makes it show the saved notice, which must now have
        // one picture.
        shown.pause().resume();
        RecyclerView pictures = detail.findViewById(R.id.rv_image);
        waitFor("the picture in the detail", () -> pictures.getAdapter().getItemCount() == 1);
        // The picture is removed again; the detail no longer shows it.
        tap(detail, R.id.tv_edit);
        PublishNoticeActivity again = next(detail, PublishNoticeActivity.class);
        RecyclerView picked = again.findViewById(R.id.imageRecyclerView);
        // Two cells: the saved picture and the add cell that was tapped before; the first cell's
        // iv_del removes the picture.
        waitFor("the picture in the form", () -> picked.getChildCount() == 2);
        picked.getChildAt(0).findViewById(R.id.iv_del).performClick();
        tap(again, R.id.tv_confirm);
        waitFor("the second edit to be saved", () -> again.isFinishing());
        shown.pause().resume();
        // After the second save and a resume, the detail lists no pictures.
        waitFor("the picture to be gone from the detail", () -> pictures.getAdapter().getItemCount() == 0);
        // A fresh MainActivity's square must list the notice under its new title.
        View square = SignUpTest.squareList(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor("the edited notice in the square", () -> findText(square, "年会主持人招募") != null);
        NoticeSteps.pause();
        tap(detail, R.id.tv_close);
        // Closing the notice asks for confirmation in a dialog; the detail finishes once the
        // notice is closed.
        tapId(NoticeSteps.dialogWith(R.id.ok), R.id.ok);
        waitFor("the notice to close", () -> detail.isFinishing());
        NoticeCenterActivity centre = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        // tv_two switches the centre to the tab where the closed notice is expected.
        tap(centre, R.id.tv_two);
        waitFor("the closed notice", () -> findText(centre.findViewById(R.id.recyclerView), "年会主持人招募") != null);
    }

    @Test
    public void noticeCardIsPushedToTheChosenUser() {
        Store.User model = Store.create("13930000022");
        NoticeFindTest.publishAll("13930000023", "品牌代言模特", "平面模特", "900");
        // The send screen gets the model's uid as its uid extra, which names the user who receives
        // the card.
        SendNoticeActivity send = Robolectric.buildActivity(SendNoticeActivity.class,
                new Intent().putExtra("uid", model.uid)).setup().get();
        View list = send.findViewById(R.id.recyclerView);
        waitFor("the publisher's notices", () -> titles(list).contains("品牌代言模特"));
        // Tapping ll_status in the list sends the card, and the screen finishing marks the send.
        tapId(list, R.id.ll_status);
        waitFor("the card to be sent", () -> send.isFinishing());
        // The newest entry of NoticeApi.PUSHES, made into text by concatenation with an empty
        // string, must hold the model's uid in JSON form and the notice title; the text is also
        // the assertion message, so a failure shows the card.
        String card = "" + NoticeApi.PUSHES.get(NoticeApi.PUSHES.size() - 1);
        assertTrue(card, card.contains("\"uid\":\"" + model.uid + "\"") && card.contains("品牌代言模特"));
    }

    /** A sign-up from My collections tells the publisher once. */
    @Test
    public void noticeCollectedFromItsDetailShowsInMyCollectionsAndIsSignedUpForFromThere() {
        NoticeFindTest.publishAll("13930000027", "婚纱摄影模特", "平面模特", "300");
        // A second user signs in, so the notice belongs to someone else who can collect it and
        // sign up for it.
        NoticeSteps.signIn("13930000028");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View square = SignUpTest.squareList(main);
        waitFor("the notice in the square", () -> findText(square, "婚纱摄影模特") != null);
        NoticeSteps.tapRow(square, "婚纱摄影模特");
        ActiveDetailActivity detail = next(main, ActiveDetailActivity.class);
        waitFor("the detail", () -> findText(detail.findViewById(R.id.tv_title), "婚纱摄影模特") != null);
        // ll_collect adds the notice to the signed-in user's collections.
        tap(detail, R.id.ll_collect);
        NoticeSteps.pause();
        CollectActivity mine = Robolectric.buildActivity(CollectActivity.class).setup().get();
        View list = mine.findViewById(R.id.recyclerView);
        waitFor("the collected notice", () -> findText(list, "婚纱摄影模特") != null);
        // Signed up from the collection on a device that may locate and is in Suzhou.
        System.setProperty("location", NoticeSteps.SUZHOU);
        shadowOf(mine.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The push count before the sign-up: exactly one more must appear after it.
        int pushes = NoticeApi.PUSHES.size();
        View row = findText(list, "婚纱摄影模特");
        // findText can return a view nested in the row, so parents are climbed until the direct
        // child of list, whose ll_status is then tapped.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        tapId(row, R.id.ll_status);
        // ApplySucceedActivity confirms the sign-up; the two pauses give any further push time to
        // appear before the count is checked.
        next(mine, ApplySucceedActivity.class);
        NoticeSteps.pause();
        NoticeSteps.pause();
        assertEquals(pushes + 1, NoticeApi.PUSHES.size());
        // No other activity remains started from the collections screen.
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void cityAdvertisingOrderStaysUnpaidUntilTheVendorsNoticeThenShowsSuccess() {
        // Called with just a phone, publishAll returns the MainActivity it leaves open.
        MainActivity main = NoticeFindTest.publishAll("13930000024");
        View square = SignUpTest.squareList(main);
        // The search entry lies outside the square list, so parents are climbed until one contains
        // ll_search.
        while (square.findViewById(R.id.ll_search) == null) {
            square = (View) square.getParent();
        }
        tapId(square, R.id.ll_search);
        NoticeSearchActivity search = next(main, NoticeSearchActivity.class);
        tap(search, R.id.fl_advertising_city_selection);
        // The purchase screen is built through a controller so that it can be paused and resumed
        // after settlement.
        ActivityController<AdvertisingCitySelectionActivity> screen = Robolectric.buildActivity(AdvertisingCitySelectionActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        AdvertisingCitySelectionActivity buy = screen.get();
        // With no saved config, the screen's own package picture.
        ImageView picture = buy.findViewById(R.id.iv_advertising_city_selection_detail);
        // The wait passes once the image view holds a drawable.
        waitFor("the package picture", () -> picture.getDrawable() != null);
        NoticeSteps.pause();
        tap(buy, R.id.btn_promptly_buy);
        // Paying through ll_zfb fails here, and the toast 支付失败 reports it.
        tapId(NoticeSteps.dialogWith(R.id.ll_zfb), R.id.ll_zfb);
        waitFor("the payment to fail", () -> "支付失败".equals(lastToast()));
        // reduce((a, b) -> b) takes the last of ORDERS' values in the map's iteration order, which
        // is read as the order just made.
        String order = "" + NoticeApi.ORDERS.values().stream().reduce((a, b) -> b).get();
        // The order must name the buyer's uid and still be unpaid.
        assertTrue(order, order.contains(Store.byPhone("13930000024").uid) && order.contains("\"paid\":false"));
        // The vendor's notice that the package is paid; back on the screen the user moves on to the success-and-share screen.
        assertTrue(WalletApi.settle(NoticeApi.ORDERS.keySet().stream().reduce((a, b) -> b).get()));
        // Pausing and resuming makes the screen look at the order again; it now starts
        // PaymentSucceedActivity.
        screen.pause().resume();
        next(buy, PaymentSucceedActivity.class);
    }
}
