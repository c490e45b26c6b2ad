/*
 * Exercises the home feeds and the video detail against the in-process backend. Each test seeds
 * videos and wallets directly in VideoApi and WalletApi, signs a viewer in, builds MainActivity
 * and finds the feed's first page with feedPage. detail goes one step further and opens
 * VideoDetailActivity from that page, then waits until the detail shows the same title. Server
 * effects such as likes, shares, reports and purchases are polled on the backend's collections,
 * and UI results are read from toasts, dialogs and view text. Some checks reach private fields and
 * methods of the player classes by reflection, so those names must match the app code.
 */
package com.dorrolia.social.video;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.openMore;
import static com.dorrolia.social.video.VideoPublishTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.CollectionDetailVideoActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.mine.PlaySettingActivity;
import com.dorrolia.social.activity.mine.PurchasedVideoActivity;
import com.dorrolia.social.activity.mine.SettingActivity;
import com.dorrolia.social.activity.mine.money.HelpHotActivity;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.fragment.home.TCSupperPlayerFragment;
import com.dorrolia.social.fragment.home.TCVodPlayerFragment;
import com.dorrolia.social.mine.PersonPageTest;
import com.dorrolia.social.router.RouterManager;
import com.dorrolia.social.tcg.player.SuperPlayerDef;
import com.dorrolia.social.tcg.xiaoshipin.PlayerInfo;
import com.dorrolia.social.view.dialog.PayVideoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.TXVodPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The recommended feed lists the server's videos; likes and comments change its counts; a video is reported and boosted; the play setting mutes; one's works play in a row. */
@RunWith(AppTestRunner.class)
public class VideoFeedTest {

    /** The first page of Home's feed {@code feed} (0 recommend, 1 follow) once it shows the video titled {@code title}. */
    static View feedPage(MainActivity main, int feed, String title, boolean pull) {
        // A one-slot array lets the polling lambda hand back the view, because a lambda can only
        // capture effectively final locals.
        View[] page = new View[1];
        waitFor("the video in feed " + feed, () -> {
            // Every top-level fragment is scanned, and in each one the TCVodPlayerFragment
            // children are counted in order.
            for (Fragment home : main.getSupportFragmentManager().getFragments()) {
                int index = 0;
                for (Fragment child : home.getChildFragmentManager().getFragments()) {
                    // index only advances for player fragments, because && stops before index++
                    // for other children. With feed 1, the first player fragment takes index 0 and
                    // is skipped, and the second one matches.
                    if (child instanceof TCVodPlayerFragment && index++ == feed && child.getView() != null) {
                        // The first page of a feed carries the integer tag 0.
                        View first = child.getView().findViewWithTag(0);
                        if (first != null && title.equals(((TextView) first.findViewById(R.id.tv_find_item_content)).getText().toString())) {
                            // Once found, page[0] is never cleared, so later polls still return
                            // true.
                            page[0] = first;
                        } else if (pull) {
                            ((SmartRefreshLayout) child.getView().findViewById(R.id.refreshLayoutMain)).autoRefresh();
                        }
                    }
                }
            }
            // When pull is true, each poll that does not yet show the title starts another
            // refresh. This also happens while the feed has no first page yet.
            return page[0] != null;
        });
        return page[0];
    }

    public static View recommendPage(MainActivity main, String title) {
        // The recommend feed is index 0 and is not pulled.
        return feedPage(main, 0, title, false);
    }

    @Test
    public void followedAuthorsVideoShowsInTheFollowFeed() {
        Store.User author = login("13960000041");
        VideoApi.add(author.uid, "关注的人的视频");
        login("13960000042");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = recommendPage(main, "关注的人的视频");
        TestSupport.waitOutTapGuard();
        // iv_add follows the author. The assertion on the next line expects it gone right after
        // the click.
        page.findViewById(R.id.iv_add).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.iv_add).getVisibility());
        // An unfollowed third user's video is added after the follow, yet the follow feed's first
        // page must still be the followed author's.
        VideoApi.add(Store.create("13960000043").uid, "没关注的人的视频");
        // ll_gz switches Home to the follow feed, which feedPage then pulls until the video shows.
        tap(main, R.id.ll_gz);
        // A pull on the follow feed lists the followed author's video, already marked as followed.
        assertEquals(View.GONE, feedPage(main, 1, "关注的人的视频", true).findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void feedShowsAnotherUsersVideoAndCountsALike() {
        Store.User author = login("13960000011");
        VideoApi.Video video = VideoApi.add(author.uid, "猫咪跳舞");
        Store.User viewer = login("13960000012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = recommendPage(main, "猫咪跳舞");
        // A new video starts with a like count of "0".
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_find_item_collect_num)).getText().toString());

        TestSupport.waitOutTapGuard();
        // view_collect toggles the like. The label is only checked after the server's likedBy set
        // has changed.
        page.findViewById(R.id.view_collect).performClick();
        waitFor("the server to count the like", () -> video.likedBy.contains(viewer.uid));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_find_item_collect_num)).getText().toString());
        TestSupport.waitOutTapGuard();
        // A second tap on the same page drops the like again, taking the set back to empty and the
        // label back to "0".
        page.findViewById(R.id.view_collect).performClick();
        waitFor("the server to drop the like", () -> video.likedBy.isEmpty());
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_find_item_collect_num)).getText().toString());
    }

    /** The detail the feed's comment button opens on its first video, once its details have arrived. */
    static VideoDetailActivity detail(MainActivity main, String title) {
        TestSupport.waitOutTapGuard();
        recommendPage(main, title).findViewById(R.id.iv_comment).performClick();
        VideoDetailActivity detail = next(main, VideoDetailActivity.class);
        // The detail's details have loaded once its own title field matches the feed's title.
        waitFor("the video's details", () -> title.equals(((TextView) detail.findViewById(R.id.tv_find_item_content)).getText().toString()));
        return detail;
    }

    @Test
    public void shareSheetCopiesACodeCountsAShareAndDropsAVideoNotWanted() {
        Store.User author = login("13960000071");
        VideoApi.add(author.uid, "早市烟火");
        // Two videos by the same author. The feed must open on 夜市烟火, the second one added, while
        // 早市烟火 stays for the check at the end.
        VideoApi.Video video = VideoApi.add(author.uid, "夜市烟火");
        login("13960000072");
        VideoDetailActivity detail = detail(Robolectric.buildActivity(MainActivity.class).setup().get(), "夜市烟火");
        tap(detail, R.id.iv_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.waitOutTapGuard();
        sheet.findViewById(R.id.ll_copy).performClick();
        waitFor("the share code", () -> "复制成功".equals(lastToast()));
        // The code opens the video wherever the app reads it from the clipboard: its third part is the video id.
        String code = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The code is split on "#" and its third part is URL-safe Base64. For example, in "a#b#c"
        // the part "c" must decode to the video id.
        assertEquals(video.id, new String(Base64.decode(code.split("#")[2], Base64.URL_SAFE)));
        TestSupport.waitOutTapGuard();
        sheet.findViewById(R.id.ll_wx).performClick();
        // ll_wx counts one share on the server, taking video.shares to 1.
        waitFor("the share counted", () -> video.shares == 1);
        // 不感兴趣: the detail closes and the recommended feed no longer offers the video.
        sheet.findViewById(R.id.ll_bord).performClick();
        waitFor("the detail to close", detail::isFinishing);
        // A fresh MainActivity's recommend feed must now open on 早市烟火, so the dropped video no
        // longer comes first.
        recommendPage(Robolectric.buildActivity(MainActivity.class).setup().get(), "早市烟火");
    }

    @Test
    public void authorSeesWhoGaveGiftsOnAVideoAndDeletesIt() {
        Store.User author = login("13960000081");
        VideoApi.Video video = VideoApi.add(author.uid, "送礼的短片");
        Store.User giver = login("13960000082");
        PersonPageTest.profile(giver, "nickname", "送礼的人");
        // The giver has 3 star diamonds. After one gift, the author's balance reads 1, and the
        // giver's row later shows "1星钻".
        WalletApi.account(giver.uid).stones = 3;
        VideoDetailActivity watched = detail(Robolectric.buildActivity(MainActivity.class).setup().get(), "送礼的短片");
        tap(watched, R.id.iv_call);
        // The gift list must hold its two gifts before tv_send sends the selected one.
        waitFor("the gifts", () -> ((RecyclerView) watched.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        tap(watched, R.id.tv_send);
        waitFor("the gift", () -> WalletApi.account(author.uid).stones == 1);

        // use signs the author back in without creating a new user, so the same detail now belongs
        // to its owner.
        VideoPublishTest.use(author);
        VideoDetailActivity own = detail(Robolectric.buildActivity(MainActivity.class).setup().get(), "送礼的短片");
        tap(own, R.id.iv_call);
        // On one's own video, iv_call opens a dialog listing the givers instead of the gift list.
        View giverRow = MicroDramaTest.firstRow(ShadowDialog.getLatestDialog().getWindow()::getDecorView, 1);
        assertEquals("送礼的人", ((TextView) giverRow.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1星钻", ((TextView) giverRow.findViewById(R.id.tv_money)).getText().toString());
        tap(own, R.id.iv_share);
        TestSupport.waitOutTapGuard();
        // For the owner, the same ll_bord item that drops a video for a viewer asks for a
        // deletion, which ok confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_bord).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the deletion", own::isFinishing);
        assertFalse(VideoApi.VIDEOS.containsKey(video.id));
    }

    @Test
    public void detailRefusesAnEmptyComment() {
        Store.User author = login("13960000021");
        VideoApi.Video video = VideoApi.add(author.uid, "海边日落");
        login("13960000022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitOutTapGuard();
        recommendPage(main, "海边日落").findViewById(R.id.iv_comment).performClick();
        VideoDetailActivity detail = next(main, VideoDetailActivity.class);
        TextView count = detail.findViewById(R.id.tv_find_item_comment);
        // The details have loaded once the comment count reads "0".
        waitFor("the video's details", () -> "0".equals(count.getText().toString()));

        tap(detail, R.id.iv_comment);
        TestSupport.waitOutTapGuard();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rl_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("  ");
        TestSupport.waitOutTapGuard();
        input.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入评论内容", lastToast());
        assertEquals(0, video.comments.size());
    }

    @Test
    public void shareSheetReportsTheVideoAndBoostsItWithStarDiamonds() {
        VideoApi.Video video = VideoApi.add(login("13960000071").uid, "街头篮球");
        Store.User fan = login("13960000072");
        // 5 star diamonds is less than the first boost amount of 10, so the first payment is
        // refused. With 25, the boost leaves 15.
        WalletApi.account(fan.uid).stones = 5;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitOutTapGuard();
        recommendPage(main, "街头篮球").findViewById(R.id.iv_comment).performClick();
        VideoDetailActivity detail = next(main, VideoDetailActivity.class);
        waitFor("the video's details", () -> "0".equals(((TextView) detail.findViewById(R.id.tv_find_item_comment)).getText().toString()));
        tap(detail, R.id.iv_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.waitOutTapGuard();
        sheet.findViewById(R.id.ll_report).performClick();
        ReportActivity report = next(detail, ReportActivity.class);
        ((ViewGroup) report.findViewById(R.id.labels)).getChildAt(3).performClick();
        tap(report, R.id.tv_submit);
        waitFor("the report", report::isFinishing);
        // Concatenating with "" turns the last report into a string, whatever its type, and the
        // assertion shows that string if it fails.
        String sent = "" + VideoApi.REPORTS.get(VideoApi.REPORTS.size() - 1);
        assertTrue(sent, sent.contains("\"id\":\"" + video.id + "\"") && sent.contains("垃圾广告"));

        // Boosting takes the first listed amount (10) in star diamonds.
        TestSupport.waitOutTapGuard();
        sheet.findViewById(R.id.ll_help).performClick();
        HelpHotActivity boost = next(detail, HelpHotActivity.class);
        // The three boost amounts must be loaded before tv_pay pays the first one.
        waitFor("the amounts", () -> ((RecyclerView) boost.findViewById(R.id.rv_hot)).getAdapter().getItemCount() == 3);
        tap(boost, R.id.tv_pay);
        waitFor("the refusal", () -> "星钻不足，请先充值".equals(lastToast()));
        WalletApi.account(fan.uid).stones = 25;
        tap(boost, R.id.tv_pay);
        waitFor("the boost", boost::isFinishing);
        assertEquals(15, WalletApi.account(fan.uid).stones);
        // The server stores the boost amount on the video's hots field as "10".
        assertEquals("10", video.field("hots"));
    }

    @Test
    public void playSettingStartsVideosMuted() throws Exception {
        VideoApi.add(login("13650000031").uid, "静音播放");
        login("13650000032");
        // The settings screen's only entry is the old function hub: it is opened directly.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings, R.id.ll_play_setting);
        // Toggling sw_volume on the play-setting screen makes the players start muted.
        tap(next(settings, PlaySettingActivity.class), R.id.sw_volume);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitOutTapGuard();
        recommendPage(main, "静音播放").findViewById(R.id.iv_comment).performClick();
        VideoDetailActivity detail = next(main, VideoDetailActivity.class);
        // In the detail, the muted start shows tv_mute.
        waitFor("the muted start", () -> detail.findViewById(R.id.tv_mute).getVisibility() == View.VISIBLE);
        // The other player page hands the first URL of its own list to the player.
        openMore(main, "/recommendPlayerPage");
        ViewPager pager = MicroDramaTest.page(main.getSupportFragmentManager(), TCSupperPlayerFragment.class).findViewById(R.id.vertical_view_pager);
        // The pager is measured before its adapter is queried for position 0.
        pager.measure(0, 0);
        // findPlayerInfo is called by reflection because the test cannot call it directly. A
        // LOADING state means the player has been given a URL.
        PlayerInfo first = ReflectionHelpers.callInstanceMethod(pager.getAdapter(), "findPlayerInfo", ClassParameter.from(int.class, 0));
        assertEquals(SuperPlayerDef.PlayerState.LOADING, first.superPlayer.getPlayerState());
    }

    @Test
    public void ownWorksPlayInARowFromTheMineMenu() throws Exception {
        // Another user's video is added so that the author's list is shown to hold only the
        // author's own two works.
        VideoApi.add(login("13650000034").uid, "别人的视频");
        Store.User author = login("13650000033");
        VideoApi.add(author.uid, "第一集");
        VideoApi.add(author.uid, "第二集");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMore(main, "/collectionVideoPage");
        ViewPager works = next(main, CollectionDetailVideoActivity.class).findViewById(R.id.view_pager);
        waitFor("the author's two works", () -> works.getAdapter().getCount() == 2);

        login("13650000035");
        MainActivity none = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMore(none, "/collectionVideoPage");
        CollectionDetailVideoActivity empty = next(none, CollectionDetailVideoActivity.class);
        // For a user with no works, the loading view goes GONE and the pager stays empty with a
        // count of 0.
        waitFor("the empty pager", () -> empty.findViewById(R.id.activity_view_loading).getVisibility() == View.GONE);
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void boughtVideoIsPaidWithStarDiamondsAndListedAsPurchased() {
        // The last argument of add sets the price to 5 star diamonds. A balance of 3 is refused,
        // and a balance of 8 leaves 3 after the purchase.
        VideoApi.Video video = VideoApi.add(login("13960000051").uid, "付费短片", 5);
        Store.User buyer = login("13960000052");
        WalletApi.account(buyer.uid).stones = 3;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitOutTapGuard();
        recommendPage(main, "付费短片").findViewById(R.id.iv_comment).performClick();
        VideoDetailActivity detail = next(main, VideoDetailActivity.class);
        // The feed holds the video behind its own pay dialog too: this one is the detail's.
        Dialog[] shown = new Dialog[1];
        // The dialog found is the PayVideoDialog whose base context is the detail, because the
        // feed shows one of its own. The assignment inside the lambda keeps it for later use.
        waitFor("the pay dialog", () -> (shown[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PayVideoDialog
                && ((ContextWrapper) d.getContext()).getBaseContext() == detail).findFirst().orElse(null)) != null);
        Dialog pay = shown[0];
        assertEquals("我的星钻：3", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        TestSupport.waitOutTapGuard();
        pay.findViewById(R.id.tv_confirm).performClick();
        waitFor("the refusal", () -> "星钻不足，请先充值".equals(lastToast()));

        WalletApi.account(buyer.uid).stones = 8;
        TestSupport.waitOutTapGuard();
        pay.findViewById(R.id.tv_confirm).performClick();
        waitFor("the purchase", () -> "支付成功".equals(lastToast()));
        assertEquals(3, WalletApi.account(buyer.uid).stones);
        // The purchased list is opened through its router path. Its first row must start the next
        // screen with the bought video's id.
        RouterManager.jumpByPath(main, "/purchasedVideoPage");
        PurchasedVideoActivity bought = next(main, PurchasedVideoActivity.class);
        TestSupport.waitOutTapGuard();
        MicroDramaTest.firstRow(bought.getWindow()::getDecorView, 1).performClick();
        assertEquals(video.id, shadowOf(bought).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void feedHoldsAPaidVideoUntilItIsBoughtThenPlaysIt() {
        // uploaded gives the paid video a playable address, so the player has something to start
        // after the purchase.
        VideoApi.uploaded(VideoApi.add(login("13960000061").uid, "付费连载", 5).id, "https://files.app.example/paid.mp4");
        Store.User buyer = login("13960000062");
        WalletApi.account(buyer.uid).stones = 3;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        recommendPage(main, "付费连载");
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof PayVideoDialog);
        // The feed fragment and its players list are read by reflection from private fields. These
        // names must match the app.
        TCVodPlayerFragment feed = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "homeFragment"), "tcVodPlayerFragment2");
        TXVodPlayer player = ((List<PlayerInfo>) ReflectionHelpers.getField(feed, "players")).get(0).vodPlayer;
        // While the pay dialog holds the video, its player must not be playing.
        assertFalse(player.isPlaying());
        TestSupport.waitOutTapGuard();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the refusal", () -> "星钻不足，请先充值".equals(lastToast()));

        // A top-up paid at the vendor: ChargeActivity then posts "2" and the dialog shows the new balance.
        WalletApi.account(buyer.uid).stones = 8;
        // An event carrying "2" makes the feed reread the balance, so the open dialog shows 8.
        feed.refreshData(new TCVodPlayerFragmentEvent("2"));
        waitFor("the new balance", () -> "我的星钻：8".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString()));
        TestSupport.waitOutTapGuard();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the purchase", () -> "支付成功".equals(lastToast()));
        assertEquals(3, WalletApi.account(buyer.uid).stones);
        // After the purchase succeeds, the same player has started.
        assertTrue(player.isPlaying());
    }
}
