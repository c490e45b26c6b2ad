/*
 * Two Robolectric scenarios cover watching live rooms against the in-memory backend (VideoApi,
 * ChatApi, WalletApi, Store). The tests also read that backend to check outcomes. Each test seeds
 * data as one user, switches the signed-in user, builds MainActivity and moves through screens,
 * with next() taking the activity the previous screen started. Results arrive asynchronously, so
 * checks poll with waitFor rather than asserting at once.
 */
package com.dorrolia.social.video;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.video.VideoFeedTest.recommendPage;
import static com.dorrolia.social.video.VideoPublishTest.login;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.mine.GiftHistoryActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.fragment.home.LiveHomeFragment;
import com.dorrolia.social.live.LiveDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A viewer enters an anchor's room from the profile, is counted, follows and sends a gift; the home tab's live list enters the newest room. */
@RunWith(AppTestRunner.class)
public class LiveWatchTest {

    @Test
    public void liveTabListsTheNewestRoomAndEntersIt() {
        // The room is opened by one account, and the second login then switches the signed-in
        // user, so the viewer is not the owner.
        VideoApi.Video room = VideoApi.openRoom(login("13650000003").uid, "午后闲聊");
        login("13650000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_live);
        // page returns null if the live fragment has no view yet, so this relies on the tab tap
        // having created it.
        RecyclerView rooms = MicroDramaTest.page(main.getSupportFragmentManager(), LiveHomeFragment.class).findViewById(R.id.rv_live_list);
        waitFor("the open rooms", () -> rooms.getAdapter().getItemCount() > 0);
        // measure(0, 0) means UNSPECIFIED in both directions; the explicit layout that follows
        // makes the list bind rows so that position 0 has a holder.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1000, 3000);
        View card = rooms.findViewHolderForAdapterPosition(0).itemView;
        // The card's title is the name the room was opened with.
        assertEquals("午后闲聊", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        // Waits out the tap guard because the click below is made directly, not through a tap
        // helper.
        TestSupport.waitOutTapGuard();
        card.findViewById(R.id.btn_enter_live_room).performClick();
        // Entering hands the room id to LiveDetailActivity as its "id" extra.
        assertEquals(room.id, next(main, LiveDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void viewerEntersTheAnchorsRoomFromTheProfileAndFollows() throws Exception {
        Store.User anchor = login("13650000001");
        // The anchor needs a video so the recommend page has a card whose avatar leads to the
        // profile.
        VideoApi.add(anchor.uid, "主播的短片");
        VideoApi.Video room = VideoApi.openRoom(anchor.uid, "夜聊");
        Store.User viewer = login("13650000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitOutTapGuard();
        recommendPage(main, "主播的短片").findViewById(R.id.player_civ_avatar).performClick();
        PersonActivity person = next(main, PersonActivity.class);
        // The profile shows the live badge only once it has loaded that the anchor has an open
        // room.
        waitFor("the live badge", () -> person.findViewById(R.id.tv_live).getVisibility() == View.VISIBLE);
        tap(person, R.id.tv_live);
        LiveDetailActivity live = next(person, LiveDetailActivity.class);
        // Entry counts twice: on the backend, the viewer's uid is added to room.likedBy, and on
        // screen the viewer count reads 1.
        waitFor("the room", () -> room.likedBy.contains(viewer.uid)
                && "1".equals(((TextView) live.findViewById(R.id.tv_viewer_count)).getText().toString()));
        // The room is entered twice (start, resume); a user taps after both replies.
        Thread.sleep(1000);
        waitFor("the second reply", () -> true);
        // On this screen tv_like is the follow button, and the test checks its result first in
        // ChatApi.FOLLOWS and then in its label.
        tap(live, R.id.tv_like);
        // FOLLOWS maps a uid to the uids it follows; the null check covers a viewer who follows no
        // one yet.
        waitFor("the follow", () -> ChatApi.FOLLOWS.get(viewer.uid) != null && ChatApi.FOLLOWS.get(viewer.uid).contains(anchor.uid));
        waitFor("the followed mark", () -> "已关注".equals(((TextView) live.findViewById(R.id.tv_like)).getText().toString()));

        // The balance is set straight in the wallet. The gift panel must show 3 and list two gifts
        // before the send.
        WalletApi.account(viewer.uid).stones = 3;
        tap(live, R.id.iv_gift);
        waitFor("the balance and gifts", () -> "3".equals(((TextView) live.findViewById(R.id.tv_num)).getText().toString())
                && ((RecyclerView) live.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        tap(live, R.id.tv_send);
        // One stone moves: the viewer goes from 3 to 2 and the anchor's balance is expected to
        // reach 1.
        waitFor("the rose to reach the anchor", () -> WalletApi.account(anchor.uid).stones == 1);
        assertEquals(2, WalletApi.account(viewer.uid).stones);

        // The anchor finds the gift in the wallet's gift history.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", 0).edit()
                .putString("onceToken", Store.newToken(anchor)).putString("userId", anchor.uid).commit();
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        tap(wallet, R.id.ll_gift);
        RecyclerView gifts = next(wallet, GiftHistoryActivity.class).findViewById(R.id.recyclerView);
        // getChildCount counts laid-out rows, so this waits until the list has laid out its single
        // gift row, and then checks that row's text.
        waitFor("the gift", () -> gifts.getChildCount() == 1
                && "打赏了1星钻".equals(((TextView) gifts.getChildAt(0).findViewById(R.id.tv_content)).getText().toString()));
    }
}
