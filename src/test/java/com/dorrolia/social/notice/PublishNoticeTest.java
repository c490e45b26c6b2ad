/*
 * Drives the publish form from the centre button and checks the new notice in the square and on
 * its detail screen. Also checks that a notice without a title is refused, and tests the detail
 * screen's actions for its owner and for another user. openPublishSheet, publish and fill are the
 * publishing steps that NoticeFindTest and NoticeManageTest reuse as well. fill goes through the
 * form field by field, opening each field's sheet in the order a user would.
 */
package com.dorrolia.social.notice;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.notice.NoticeSteps.findText;
import static com.dorrolia.social.notice.NoticeSteps.sheet;
import static com.dorrolia.social.notice.NoticeSteps.tapId;
import static com.dorrolia.social.notice.NoticeSteps.tapText;
import static com.dorrolia.social.notice.NoticeSteps.typeIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.NoticeApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.fragment.ActiveMainFragment;
import com.dorrolia.backend.Store;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.CreateNoticeGroupActivity;
import com.dorrolia.social.chat.FriendListActivity;
import com.dorrolia.social.chat.ReportActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A notice published from the centre button shows in the notice square and its detail; the detail's actions. */
@RunWith(AppTestRunner.class)
public class PublishNoticeTest {

    /**
     * Opens the sheet from the centre button, waits until the DialogFragment tagged
     * ShortVideoDialog is in the platform fragment manager, not the support one, and taps its
     * notice entry. The form it returns is the next activity started from the main screen.
     */
    static PublishNoticeActivity openPublishSheet(MainActivity main) {
        tap(main, R.id.rl_select);
        waitFor("the publish sheet", () -> main.getFragmentManager().findFragmentByTag("ShortVideoDialog") != null);
        DialogFragment sheet = (DialogFragment) main.getFragmentManager().findFragmentByTag("ShortVideoDialog");
        TestSupport.waitOutTapGuard();
        sheet.getDialog().findViewById(R.id.ll_notice).performClick();
        return next(main, PublishNoticeActivity.class);
    }

    /** Fills the form as a user does: title, detail, category, place (the picker's first city) and a fixed fee. */
    static void publish(PublishNoticeActivity form, String title, String category, String fee) {
        // Does not wait after the confirm tap; callers either wait for the form to finish or read
        // the toast.
        fill(form, title, category, fee);
        tap(form, R.id.tv_confirm);
    }

    static void fill(PublishNoticeActivity form, String title, String category, String fee) {
        // Fills under the 模特 group, which holds every category these tests use.
        fill(form, "模特", title, category, fee);
    }

    /** The same form filled under a category group (发布活动's form lists only the 活动 group). */
    static void fill(android.app.Activity form, String group, String title, String category, String fee) {
        type(form, R.id.edit_title, title);
        type(form, R.id.edit_content, "身高165以上，形象好");
        // The sheet shows the categories loaded so far; the user opens it again until they are there.
        waitFor("the categories", () -> {
            tap(form, R.id.ll_type);
            return findText(sheet(), group) != null;
        });
        // Picks the group, then the category, then confirms with the sheet's right button.
        tapText(sheet(), group);
        tapText(sheet(), category);
        tapId(sheet(), R.id.tv_right_sure);
        tap(form, R.id.ll_address);
        // Confirms the address picker without turning it, so the place is its first city.
        tapText(sheet(), "确定");
        tap(form, R.id.ll_fee);
        // Puts the fee straight into the fee sheet's field and confirms it there.
        typeIn(sheet(), R.id.edit_ask, fee);
        tapId(sheet(), R.id.tv_confirm);
    }

    @Test
    public void publishedNoticeShowsInTheSquareAndItsDetail() {
        NoticeSteps.signIn("13930000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishNoticeActivity form = openPublishSheet(main);
        publish(form, "苏州车展礼仪模特", "平面模特", "300");
        waitFor("the notice to be published", () -> form.isFinishing());
        // The success toast is read only after the form has finished, so it belongs to this
        // publish.
        assertEquals("发布成功", lastToast());

        tap(main, R.id.nv_class);
        ActiveMainFragment square = null;
        // Keeps the last ActiveMainFragment among the activity's fragments after the square tab is
        // tapped.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            square = fragment instanceof ActiveMainFragment ? (ActiveMainFragment) fragment : square;
        }
        View list = square.getView().findViewById(R.id.recyclerView);
        waitFor("the notice in the square", () -> findText(list, "苏州车展礼仪模特") != null);
        NoticeSteps.tapRow(list, "苏州车展礼仪模特");
        ActiveDetailActivity detail = next(main, ActiveDetailActivity.class);
        waitFor("the detail", () -> "苏州车展礼仪模特".contentEquals(((android.widget.TextView) detail.findViewById(R.id.tv_title)).getText()));
        // The detail must show the picker's default place and the fee as 300/天.
        assertNotNull(findText(detail.getWindow().getDecorView(), "江苏省苏州市"));
        assertNotNull(findText(detail.getWindow().getDecorView(), "300/天"));
    }

    @Test
    public void noticeWithoutTitleIsRefused() {
        NoticeSteps.signIn("13930000006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishNoticeActivity form = openPublishSheet(main);
        // The empty title must be refused with a toast, and the form stays open.
        publish(form, "", "平面模特", "100");
        assertEquals("请输入通告标题", lastToast());
        assertTrue(!form.isFinishing());
    }

    /**
     * Waits for the title in the square, opens its row and waits until the detail's title shows
     * it, so the caller gets a loaded detail screen.
     */
    static ActiveDetailActivity openFromSquare(MainActivity main, String title) {
        View square = SignUpTest.squareList(main);
        waitFor("the notice in the square", () -> findText(square, title) != null);
        NoticeSteps.tapRow(square, title);
        ActiveDetailActivity detail = next(main, ActiveDetailActivity.class);
        waitFor("the detail", () -> findText(detail.findViewById(R.id.tv_title), title) != null);
        return detail;
    }

    @Test
    public void detailFollowsChatsSharesReportsAndOpensTheNoticeGroup() {
        MainActivity own = NoticeFindTest.publishAll("13620000001", "商场快闪活动招募", "平面模特", "260");
        ActiveDetailActivity mine = openFromSquare(own, "商场快闪活动招募");
        // For the owner, the one-button bar is visible and opens the group creation screen with
        // the detail's own notice id.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_one_button).getVisibility());
        tap(mine, R.id.ll_one_button);
        assertEquals(mine.getIntent().getStringExtra("id"), next(mine, CreateNoticeGroupActivity.class).getIntent().getStringExtra("id"));

        Store.User publisher = Store.byPhone("13620000001");
        NoticeSteps.signIn("13620000002");
        ActiveDetailActivity detail = openFromSquare(Robolectric.buildActivity(MainActivity.class).setup().get(), "商场快闪活动招募");
        // For another user the same bar is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_one_button).getVisibility());
        tap(detail, R.id.tv_like);
        NoticeSteps.pause();
        // A second detail built from the same intent loads the follow state again, so the followed
        // label proves the follow was saved, not only drawn.
        ActiveDetailActivity again = Robolectric.buildActivity(ActiveDetailActivity.class, detail.getIntent()).setup().get();
        waitFor("the followed publisher", () -> findText(again.findViewById(R.id.tv_like), "已关注") != null);

        tap(detail, R.id.tv_contact);
        next(detail, ChatActivity.class);
        // Streams a copy of PUSHES and passes once any card carries the publisher's uid and the
        // notice title.
        waitFor("the notice card sent to the publisher", () -> new ArrayList<Object>(NoticeApi.PUSHES).stream().map(String::valueOf)
                .anyMatch(card -> card.contains("\"uid\":\"" + publisher.uid + "\"") && card.contains("商场快闪活动招募")));

        tap(detail, R.id.iv_share);
        tapId(sheet(), R.id.ll_tall_friend);
        FriendListActivity share = next(detail, FriendListActivity.class);
        // The share sheet's friend entry passes the notice as a serializable map, and its title
        // must be the notice's.
        assertEquals("商场快闪活动招募", ((java.util.Map<?, ?>) share.getIntent().getSerializableExtra("map")).get("title"));

        NoticeSteps.pause();
        tap(detail, R.id.iv_ju_bao);
        ReportActivity report = next(detail, ReportActivity.class);
        tapText(report.getWindow().getDecorView(), "诈骗");
        type(report, R.id.edit_content, "要求先交押金");
        NoticeSteps.pause();
        tap(report, R.id.tv_submit);
        waitFor("the report", () -> report.isFinishing());
        String sent = "" + NoticeApi.REPORTS.get(NoticeApi.REPORTS.size() - 1);
        // The newest report must carry the notice id from the owner's detail intent, the chosen
        // reason and the typed text.
        assertTrue(sent, sent.contains(mine.getIntent().getStringExtra("id")) && sent.contains("诈骗") && sent.contains("要求先交押金"));
    }
}
