/*
 * Robolectric tests that drive the micro-drama, short-drama, talent-pool, script-publishing and
 * live screens. Each test logs users in, seeds backend state through VideoApi, MineApi and
 * WalletApi, builds an activity and taps views. It then polls with waitFor until the backend store
 * or a view's text shows the expected result. The helpers page, microPages and firstRow locate a
 * fragment's view and force a layout so list rows exist to read and tap. fromChooser reaches the
 * publish screens through the sign-up success page.
 */
package com.dorrolia.social.video;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.openMore;
import static com.dorrolia.social.video.VideoPublishTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.MineApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.home.micro.MicroDetailActivity;
import com.dorrolia.social.activity.home.micro.MyMicroOneActivity;
import com.dorrolia.social.activity.home.micro.MyMicroTwoActivity;
import com.dorrolia.social.activity.home.micro.PublishMicroOneActivity;
import com.dorrolia.social.activity.home.micro.PublishMicroTwoActivity;
import com.dorrolia.social.activity.micro.ShortDetailsActivity;
import com.dorrolia.social.activity.mine.CollectActivity;
import com.dorrolia.social.chat.NoticeGroupTest;
import com.dorrolia.social.fragment.collect.CollectMovieFragment;
import com.dorrolia.social.fragment.home.MicroDramaFragment;
import com.dorrolia.social.fragment.micro.MyMicroFragment;
import com.dorrolia.social.tcg.anchor.TCCameraAnchorActivityNew;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Micro-drama scripts, short dramas and the talent pool are listed, opened, favoured (a script bought from the wallet); one's own published and managed. Going live. */
@RunWith(AppTestRunner.class)
public class MicroDramaTest {

    /** The view of the first {@code page} fragment that has one. */
    public static View page(FragmentManager fragments, Class<? extends Fragment> page) {
        // Fragments are checked in the manager's order; a matching fragment whose view is not yet
        // inflated is skipped.
        for (Fragment fragment : fragments.getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        // Null means no matching page has a view yet; firstRow's supplier accepts null and keeps
        // polling.
        return null;
    }

    /** The manager holding the micro-drama screen's pages: the screen's own child manager once it is shown. */
    static FragmentManager microPages(MainActivity main) {
        // Only the activity's top-level fragments are searched; the pages inside the micro-drama
        // screen live in its child manager.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MicroDramaFragment) {
                return fragment.getChildFragmentManager();
            }
        }
        // Before the micro-drama screen exists, the activity's own manager is returned, so page
        // searches the top-level fragments instead of failing.
        return main.getSupportFragmentManager();
    }

    /** The first row of the list recyclerView in {@code root}, once the list has {@code rows} rows. */
    static View firstRow(Supplier<View> root, int rows) {
        // A one-element array lets the polling lambda hand the list out, because a captured local
        // must be effectively final.
        RecyclerView[] found = new RecyclerView[1];
        waitFor("a list of " + rows, () -> {
            // The root is looked up again on every poll, because the page view may only appear
            // after the screen's data loads.
            found[0] = root.get() == null ? null : root.get().findViewById(R.id.recyclerView);
            // The count must match exactly; a list that already holds more than rows items never
            // satisfies the wait.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == rows;
        });
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        found[0].measure(0, 0);
        // The 1000 by 3000 bounds give room for several rows, so positions beyond the first can
        // also be bound.
        found[0].layout(0, 0, 1000, 3000);
        // Position 0 must have been laid out, otherwise this dereferences null.
        return found[0].findViewHolderForAdapterPosition(0).itemView;
    }

    /** The publish chooser of the sign-up success page, once it knows the user is verified, opens {@code option}'s screen. */
    static <T extends Activity> T fromChooser(int option, Class<T> type) {
        // setup() runs create, start and resume, so the page begins its own check of the user.
        ApplySucceedActivity host = Robolectric.buildActivity(ApplySucceedActivity.class).setup().get();
        // The page learns the user's verification asynchronously, so the back tap and the chooser
        // click are repeated until an activity start is recorded.
        waitFor("the user's verification", () -> {
            // The app's guard drops a tap within half a second of the last one.
            LockSupport.parkNanos(600_000_000L);
            tap(host, R.id.btn_back);
            LockSupport.parkNanos(600_000_000L);
            // Before the chooser has been shown, there may be no dialog at all, so this is
            // null-checked.
            View choice = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(option);
            if (choice != null) {
                // The tap on the back button just passed the guard, so the chooser option waits it
                // out again.
                TestSupport.waitOutTapGuard();
                choice.performClick();
            }
            // peekNextStartedActivity leaves the intent queued, so next() below can still consume
            // it.
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        return next(host, type);
    }

    @Test
    public void anchorGoesLiveAndLeavesAfterAsking() {
        // The anchor's uid later identifies the room this user created.
        Store.User anchor = login("13960000081");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.rl_select);
        // The tap opens the platform ShortVideoDialog, found through getFragmentManager rather
        // than the support manager; its live option needs the guard waited out first.
        TestSupport.waitOutTapGuard();
        ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("ShortVideoDialog")).getDialog().findViewById(R.id.ll_live).performClick();
        TCCameraAnchorActivityNew live = next(main, TCCameraAnchorActivityNew.class);
        tap(live, R.id.btn_start_live);
        // With an empty title, the first start tap only toasts and starts nothing.
        assertEquals("请输入直播标题", lastToast());
        type(live, R.id.et_live_title, "晚间直播");
        // Frames follow the clock, so the record dot's pulse can be seen between them.
        ShadowChoreographer.setPaused(true);
        tap(live, R.id.btn_start_live);
        // A room counts only if it belongs to this anchor and carries the typed title.
        waitFor("the room", () -> VideoApi.ROOMS.values().stream().anyMatch(room -> room.uid.equals(anchor.uid) && "晚间直播".equals(room.field("name"))));
        // Live: the controls replace the preview and the record dot pulses.
        View dot = live.findViewById(R.id.anchor_iv_record_ball);
        waitFor("the pulsing record dot", () -> {
            // Each poll advances the main looper by 250 ms, so the pulse animation moves and the
            // dot's alpha drops below 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return live.findViewById(R.id.layout_preview).getVisibility() == View.GONE && dot.getAlpha() < 1f;
        });
        // Backing out while live asks for confirmation instead of finishing at once.
        live.onBackPressed();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前正在直播，是否退出直播？", String.valueOf(shadowOf(question).getMessage()));
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so that the finish triggered by the positive button takes effect
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(live.isFinishing());
    }

    @Test
    public void topicSheetClosesAndACoverUploadEndingAfterTheScreenClosedIsDropped() throws Exception {
        login("13960000082");
        // The storage permission is granted before setup, so the screen starts with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<TCCameraAnchorActivityNew> screen = Robolectric.buildActivity(TCCameraAnchorActivityNew.class).setup();
        TCCameraAnchorActivityNew live = screen.get();
        waitFor("the topics", () -> {
            // The tap is retried until the topic sheet is actually showing.
            tap(live, R.id.ll_topic);
            return ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog topics = ShadowDialog.getLatestDialog();
        topics.findViewById(R.id.iv_sheet_close).performClick();
        assertFalse(topics.isShowing());

        // A cover from the gallery is uploading when the anchor closes the screen.
        waitFor("the upload token", () -> ReflectionHelpers.getField(live, "qiNiuToken") != null);
        // The cover choice is made only after the upload token exists, so the upload really
        // starts.
        tap(live, R.id.ll_cover_select);
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_lib).performClick();
        Intent pick = shadowOf(live).getNextStartedActivityForResult().intent;
        // An empty temporary file stands in as the gallery image returned to the screen.
        shadowOf(live).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("cover", ".jpg"))));
        live.onBackPressed();
        // The screen is driven through pause, stop and destroy while the cover upload is still in
        // flight.
        screen.pause().stop().destroy();
        // The wait ends when the upload's callback writes mCoverUrl after the screen has been
        // destroyed.
        waitFor("the upload's end", () -> !"".equals(ReflectionHelpers.getField(live, "mCoverUrl")));
    }

    @Test
    public void scriptIsListedOpenedFavouredBoughtAndCollected() throws Exception {
        Store.User author = login("13960000061");
        // The script costs "200", which is 200 yuan to the wallet checks below.
        VideoApi.Video script = VideoApi.addScript(author.uid, "0", "雨夜来客", "一个悬疑故事", "200", "https://files.app.example/a.pdf");
        Store.User reader = login("13960000062");
        MineApi.certifyRealName(reader.uid);
        WalletApi.account(reader.uid).payPasswd = "135790";
        // 30000 fen is 300 yuan, enough for the 200-yuan script.
        WalletApi.account(reader.uid).fen = 30000;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_micro);
        // Only one script is seeded, so the list must hold exactly one row.
        View first = firstRow(() -> page(microPages(main), MyMicroFragment.class), 1);
        assertEquals("雨夜来客", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        TestSupport.waitOutTapGuard();
        first.findViewById(R.id.tv_confirm).performClick();
        MicroDetailActivity detail = next(main, MicroDetailActivity.class);
        // A view count of 1 shows that the details loaded and this visit was counted.
        waitFor("the script's details", () -> "浏览量 1".equals(((TextView) detail.findViewById(R.id.tv_see_num)).getText().toString()));
        Thread.sleep(600); // the app's guard drops a second tap within half a second
        tap(detail, R.id.ll_collect);
        // The favour is checked on the server's record, not on the icon.
        waitFor("the favour", () -> script.likedBy.contains(reader.uid));
        // Bought from the wallet with the pay password: the 200 yuan go to the author.
        tap(detail, R.id.tv_take_in);
        waitFor("the pay choice", () -> ShadowDialog.getLatestDialog() instanceof ChoosePayTwoDialog);
        TestSupport.waitOutTapGuard();
        // The ll_qb option chooses the wallet, which leads to the pay-password dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qb).performClick();
        waitFor("the pay password", () -> ShadowDialog.getLatestDialog() instanceof InputPayPasswordDialog);
        // The code input wraps an EditText, so the password is typed into its first one.
        TestSupport.firstEditText(ShadowDialog.getLatestDialog().findViewById(R.id.vciv_code2)).setText("135790");
        TestSupport.waitOutTapGuard();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the purchase", () -> script.boughtBy.containsKey(reader.uid));
        // The reader's 30000 fen minus 200 yuan (20000 fen) leaves 10000 fen.
        assertEquals(10000, WalletApi.account(reader.uid).fen);
        // The author receives the full 20000 fen.
        assertEquals(20000, WalletApi.account(author.uid).fen);

        // The collections screen (from the old function hub, no entry left) lists the favoured script.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ((ViewPager) collect.findViewById(R.id.vp)).setCurrentItem(2);
        // The ViewPager is moved to page 2 before the favoured script is read from its list.
        assertEquals("一个悬疑故事", ((TextView) firstRow(() -> page(collect.getSupportFragmentManager(), CollectMovieFragment.class), 1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void talentPoolListsTheUsersTaggedWithTheCategory() throws Exception {
        // Two users get a nickname and a custom tag, one 演员 and one 编剧.
        for (String[] talent : new String[][]{{"13960000091", "阿杰", "演员"}, {"13960000092", "小文", "编剧"}}) {
            Store.User user = login(talent[0]);
            NoticeGroupTest.call(user, "/uc/v1/userinfo/updateBaseInfo", new JSONObject().put("nickname", talent[1]));
            NoticeGroupTest.call(user, "/uc/v1/userinfo/customtag/set", new JSONObject().put("userTag", talent[2]));
        }
        // A third, untagged user views the pool, so only tagged users are listed.
        login("13960000093");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_micro);
        ((ViewPager) main.findViewById(R.id.vp_micro)).setCurrentItem(4);
        // Several MyMicroFragment pages coexist, so the one whose pager tag ends in ":4", the page
        // at position 4, is picked.
        View actor = firstRow(() -> microPages(main).getFragments().stream().filter(page -> page instanceof MyMicroFragment
                && page.getTag().endsWith(":4")).findFirst().map(Fragment::getView).orElse(null), 1);
        // Exactly one row holds 阿杰, so the 编剧 user is not listed on this page.
        assertEquals("阿杰", ((TextView) actor.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void shortDramaOnSaleIsOpenedAndFavoured() {
        // The fourth argument "20" is the episode count that the details screen shows as 共20集.
        VideoApi.Video series = VideoApi.addSeries(login("13650000041").uid, "逆风少年", "少年逆袭", "20", "1");
        Store.User fan = login("13650000042");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_micro);
        ((ViewPager) main.findViewById(R.id.vp_micro)).setCurrentItem(1);
        TestSupport.waitOutTapGuard();
        // Page 1 is chosen by its ":1" tag, and the row view itself is clicked to open the
        // details.
        firstRow(() -> microPages(main).getFragments().stream().filter(page -> page instanceof MyMicroFragment
                && page.getTag().endsWith(":1")).findFirst().map(Fragment::getView).orElse(null), 1).performClick();
        ShortDetailsActivity detail = next(main, ShortDetailsActivity.class);
        // The episode text appears only after the series details arrive.
        waitFor("the series", () -> "共20集".equals(((TextView) detail.findViewById(R.id.tv_num)).getText().toString()));
        tap(detail, R.id.iv_collect);
        waitFor("the favour", () -> series.likedBy.contains(fan.uid));
    }

    @Test
    public void publishingAScriptChecksTheFormAndOwnScriptsAreEditedAndClosed() throws Exception {
        Store.User author = login("13960000071");
        MineApi.certifyRealName(author.uid);
        // A real-name certification is required before the chooser opens the script publish
        // screen.
        PublishMicroOneActivity publish = fromChooser(R.id.ll_juben, PublishMicroOneActivity.class);
        tap(publish, R.id.tv_confirm);
        // The form checks the title first and toasts before anything else is checked.
        assertEquals("请输入标题", lastToast());
        type(publish, R.id.edit_title, "新剧本");
        type(publish, R.id.edit_content, "简介");
        type(publish, R.id.edit_ask, "100");
        tap(publish, R.id.tv_confirm);
        // With the text fields filled, the missing script file is the next refusal.
        assertEquals("请上传剧本", lastToast());
        tap(publish, R.id.iv_pdfAdd);
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("script", ".pdf");
        // The picked temporary PDF is returned as the result of the file chooser.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The script file goes to the cloud storage with the upload token the screen asked for; a tap before it came is refused.
        tap(publish, R.id.tv_confirm);
        waitFor("the script published", () -> {
            // After an upload failure the toast is reset, so the same toast does not trigger
            // another retry, and the confirm tap is repeated.
            if ("上传失败".equals(lastToast())) {
                ShadowToast.reset();
                tap(publish, R.id.tv_confirm);
            }
            return publish.isFinishing();
        });
        // The screen finishes after submitting and leaves the review toast.
        assertEquals("提交成功,等待系统审核!", lastToast());
        VideoApi.Video own = VideoApi.SCRIPTS.values().stream().filter(script -> script.uid.equals(author.uid)).findFirst().get();
        // The stored file URL sits under the author's uid in the storage path.
        assertTrue(own.field("fileUrl").startsWith("https://files.app.example/" + author.uid + "/"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMore(main, "/myMicroScriptPage");
        MyMicroOneActivity mine = next(main, MyMicroOneActivity.class);
        View mineRow = firstRow(() -> mine.getWindow().getDecorView(), 1);
        TestSupport.waitOutTapGuard();
        mineRow.findViewById(R.id.tv_close).performClick();
        // Closing a script sets its isOpen field to "0" on the server.
        waitFor("the script to be closed", () -> "0".equals(own.field("isOpen")));
        // The list is reloaded after the close: the row is looked up again.
        TestSupport.waitOutTapGuard();
        // The old row view may be stale after the reload, so firstRow fetches the row again.
        firstRow(() -> mine.getWindow().getDecorView(), 1).findViewById(R.id.tv_edit).performClick();
        PublishMicroOneActivity edit = next(mine, PublishMicroOneActivity.class);
        // The edit screen is filled in from the saved script before the title is changed.
        waitFor("the script's form", () -> "新剧本".equals(((TextView) edit.findViewById(R.id.edit_title)).getText().toString()));
        type(edit, R.id.edit_title, "改过的剧本");
        tap(edit, R.id.tv_confirm);
        waitFor("the edit", () -> "改过的剧本".equals(own.field("title")));
    }

    @Test
    public void investmentPlanIsPublishedAndListedAsMine() throws Exception {
        MineApi.certifyRealName(login("13659000011").uid);
        PublishMicroTwoActivity publish = fromChooser(R.id.ll_invest, PublishMicroTwoActivity.class);
        type(publish, R.id.edit_title, "新片投资");
        type(publish, R.id.edit_content, "院线电影");
        type(publish, R.id.edit_ask, "300");
        tap(publish, R.id.tv_confirm);
        // The publish counts as done once the screen finishes.
        waitFor("the publish", publish::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMore(main, "/myMicroPlanPage");
        MyMicroTwoActivity mine = next(main, MyMicroTwoActivity.class);
        View row = firstRow(() -> mine.getWindow().getDecorView(), 1);
        assertEquals("新片投资", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The 300 asked for is shown with the 元 suffix.
        assertEquals("300元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }
}
