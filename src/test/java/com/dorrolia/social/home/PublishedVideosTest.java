/*
 * Publishes two videos under one topic through the app's own record and publish screens. It then
 * signs in as a second user and checks three things: discover's topic row groups both videos,
 * search lists the videos and narrows them to one, and following their author from a search row
 * raises Mine's count from 0 to 1. The backend's VIDEOS map and HomeApi.fansOf confirm each
 * server-side step before the screens are read.
 */
package com.dorrolia.social.home;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.HomeApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.SearchActivity;
import com.dorrolia.social.fragment.MineFragment;
import com.dorrolia.social.fragment.home.DiscoverFragment;
import com.dorrolia.social.fragment.second.VideoSearchFragment;
import com.dorrolia.social.tcg.xiaoshipin.PublishVideoActivity;
import com.dorrolia.social.video.VideoPublishTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Published videos show under their topic in discover and in search; following their author counts. */
@RunWith(AppTestRunner.class)
public class PublishedVideosTest {

    /** The centre button's record, edit and publish screens, with the topic chosen in the publish screen's topic sheet. */
    static void publish(Store.User author, MainActivity main, String title, String topicName) throws Exception {
        PublishVideoActivity publish = VideoPublishTest.openPublishScreen(main);
        type(publish, R.id.edit_title, title);
        HomeScreens.tapGuarded(publish, R.id.tv_topic);
        // The topic sheet is the most recently shown dialog, read right after the topic tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // row waits until the sheet's list shows the named topic; the row is then clicked and
        // confirmed, each through the tap guard.
        HomeScreens.clickGuarded(HomeScreens.row(sheet.findViewById(R.id.recyclerView), topicName));
        HomeScreens.clickGuarded(sheet.findViewById(R.id.tv_confirm));
        tap(publish, R.id.tv_publish);
        // Polls for a stored video by this author whose title contains the title, so the next
        // publish starts only after this one is on the server.
        waitFor("the server to keep " + title, () -> VideoApi.VIDEOS.values().stream()
                .anyMatch(video -> video.uid.equals(author.uid) && video.field("title").contains(title)));
        waitFor("the publish screen to close", publish::isFinishing);
    }

    @Test
    public void publishedVideosShowInDiscoverAndSearchAndFollowingTheAuthorCounts() throws Exception {
        Store.User author = HomeScreens.signIn("13610000001");
        MainActivity authorMain = HomeScreens.main();
        publish(author, authorMain, "河边晨跑的白鹭", "城市摄影");
        publish(author, authorMain, "雨后彩虹桥", "城市摄影");
        // Signing in again overwrites the saved session, so the MainActivity built next belongs to
        // the second user, not to the author.
        HomeScreens.signIn("13610000002");
        MainActivity main = HomeScreens.main();

        tap(main, R.id.ll_today);
        DiscoverFragment discover = HomeScreens.find(HomeScreens.home(main).getChildFragmentManager(), DiscoverFragment.class);
        // The row holding one title must also show the topic name and the other title, which means
        // both videos sit in one topic row.
        String topic = HomeScreens.text(HomeScreens.row(discover.getView().findViewById(R.id.recyclerView), "雨后彩虹桥"));
        assertTrue(topic, topic.contains("城市摄影") && topic.contains("河边晨跑的白鹭"));

        tap(main, R.id.nv_mine);
        MineFragment mine = HomeScreens.find(main.getSupportFragmentManager(), MineFragment.class);
        TextView following = mine.getView().findViewById(R.id.tv_like_num);
        // The count must first settle at 0, so the later 1 can only come from this test's follow.
        waitFor("no one followed", () -> "0".equals(following.getText().toString()));
        HomeScreens.tapGuarded(main, R.id.ll_firend);
        SearchActivity search = next(main, SearchActivity.class);
        ((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(0);
        RecyclerView videos = HomeScreens.find(search.getSupportFragmentManager(), VideoSearchFragment.class)
                .getView().findViewById(R.id.recyclerView);
        HomeScreens.row(videos, "河边晨跑的白鹭");
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("彩虹");
        // IME_ACTION_SEARCH runs the query as the keyboard's search key would. Only one of the two
        // titles contains the typed text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("only the match", () -> videos.getAdapter().getItemCount() == 1);
        View row = HomeScreens.row(videos, "雨后彩虹桥");

        // tv_status on a video row follows the video's author; the server's fan count is waited on
        // before the screen is checked.
        HomeScreens.clickGuarded(row.findViewById(R.id.tv_status));
        waitFor("the follow", () -> HomeApi.fansOf(author.uid) == 1);
        search.finish();
        // Going to home and back to Mine refreshes its counts. The TextView captured earlier is
        // read again, so that same view has to be the one updated.
        tap(main, R.id.nv_home);
        tap(main, R.id.nv_mine);
        waitFor("one followed", () -> "1".equals(following.getText().toString()));
    }
}
