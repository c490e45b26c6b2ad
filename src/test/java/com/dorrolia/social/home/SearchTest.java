/*
 * Drives the search screens from end to end against the test backend. The first test seeds two
 * videos under one topic and searches from the home tab's box. It checks the video and topic
 * results, opens the topic to compare its two ordered pages, also after a recreate, and then
 * reopens the search home to find the keyword kept as history. The second test searches for a user
 * by number from the mine tab, follows them and refreshes to see the fans count rise. Each step
 * reaches its screen through the activity that the previous step started.
 */
package com.dorrolia.social.home;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.HomeApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.HomeSearchActivity;
import com.dorrolia.social.activity.home.SearchActivity;
import com.dorrolia.social.activity.home.TopicDetailActivity;
import com.dorrolia.social.fragment.second.TopicFragment;
import com.dorrolia.social.fragment.second.TopicSearchFragment;
import com.dorrolia.social.fragment.second.UserSearchFragment;
import com.dorrolia.social.fragment.second.VideoSearchFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Searching videos, topics and users, following a found user, and a topic's videos. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    /**
     * Every result fragment used here keeps its list under R.id.recyclerView; getView() has a
     * value only once the fragment's view exists, so call this after the fragment has been found
     * in a started activity.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void searchFindsOnlyMatchingVideosAndTopicsAndKeepsHistory() {
        Store.User author = Store.create("13610000003");
        // Two videos by one author in topic t1, with 120 and 40 views; the topic's two pages are
        // told apart by these counts further down.
        HomeScreens.publish(author, "街舞少年的周末", "t1").views = 120;
        HomeScreens.publish(author, "街舞齐舞练习", "t1").views = 40;
        HomeScreens.signIn("13920000011");
        MainActivity main = HomeScreens.main();
        // The search box of the home tab's top bar.
        View box = ReflectionHelpers.getField(HomeScreens.home(main), "llSearch");
        // The box is kept in a local because it is clicked again at the end to reopen the search
        // home.
        HomeScreens.clickGuarded(box);
        HomeSearchActivity home = next(main, HomeSearchActivity.class);
        // The keyword is typed and sent with the search icon, so SearchActivity is started by
        // HomeSearchActivity, not by main.
        type(home, R.id.edit_search, "街舞");
        HomeScreens.tapGuarded(home, R.id.iv_search);
        SearchActivity search = next(home, SearchActivity.class);
        RecyclerView videos = list(HomeScreens.find(search.getSupportFragmentManager(), VideoSearchFragment.class));
        // Each title must be found among the rows, and the count of 2 then shows that no other
        // video matched.
        HomeScreens.row(videos, "街舞少年的周末");
        HomeScreens.row(videos, "街舞齐舞练习");
        assertEquals(2, videos.getAdapter().getItemCount());

        ((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(2);
        // The topic results are page index 2 of the pager, so the fragment is looked up after
        // switching to it.
        RecyclerView topics = list(HomeScreens.find(search.getSupportFragmentManager(), TopicSearchFragment.class));
        HomeScreens.clickGuarded(HomeScreens.row(topics, "#街舞挑战"));
        // Only one topic matches 街舞; the count is read before the detail that the click started is
        // taken up.
        assertEquals(1, topics.getAdapter().getItemCount());

        TopicDetailActivity topic = next(search, TopicDetailActivity.class);
        RecyclerView hot = list(topic.getSupportFragmentManager().getFragments().get(0));
        // Rows are compared by child index: on the first page the 120-view video sits above the
        // 40-view one.
        assertTrue(hot.indexOfChild(HomeScreens.row(hot, "120")) < hot.indexOfChild(HomeScreens.row(hot, "40")));
        ((ViewPager) topic.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView newest = list(topic.getSupportFragmentManager().getFragments().get(1));
        // The second page has the opposite order, with the later-published 40-view video first.
        assertTrue(newest.indexOfChild(HomeScreens.row(newest, "40")) < newest.indexOfChild(HomeScreens.row(newest, "120")));
        // Rebuilt by the system (a turn of the phone), the topic's pages load again in their own orders.
        TopicDetailActivity turned = Robolectric.buildActivity(TopicDetailActivity.class, topic.getIntent()).setup().recreate().get();
        ((ViewPager) turned.findViewById(R.id.vp)).setCurrentItem(1);
        // After recreate() the fragments are again taken by index, so index 1 must still be the
        // second page; the same 40-before-120 order shows that it loaded with its own sorting.
        RecyclerView restored = list(turned.getSupportFragmentManager().getFragments().get(1));
        assertTrue(restored.indexOfChild(HomeScreens.row(restored, "40")) < restored.indexOfChild(HomeScreens.row(restored, "120")));

        // Finishing the first search home lets the next click of the box start a fresh one, whose
        // labels must hold the earlier keyword.
        home.finish();
        HomeScreens.clickGuarded(box);
        home = next(main, HomeSearchActivity.class);
        assertTrue(HomeScreens.text(home.findViewById(R.id.labels)).contains("街舞"));
    }

    @Test
    public void followingAFoundUserRaisesTheirFansCount() {
        // The friend is only created in Store; 13920000013 is the user who acts.
        Store.User friend = Store.create("13920000012");
        HomeScreens.signIn("13920000013");
        MainActivity main = HomeScreens.main();
        tap(main, R.id.nv_mine);
        HomeScreens.tapGuarded(main, R.id.ll_firend);
        SearchActivity search = next(main, SearchActivity.class);
        UserSearchFragment users = HomeScreens.find(search.getSupportFragmentManager(), UserSearchFragment.class);
        // Waits for the page's own first load, so later rows come from the keyword search;
        // getAdapter() can be null before the list is set up.
        waitFor("the first answer", () -> list(users).getAdapter() != null && list(users).getAdapter().getItemCount() > 0);
        EditText box = search.findViewById(R.id.edit_search);
        box.setText(friend.userNo);
        // The search runs through the editor action, as the keyboard's search key would run it,
        // with the friend's userNo as the keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = HomeScreens.row(list(users), friend.userNo);
        assertTrue(HomeScreens.text(row).contains("粉丝：0"));

        HomeScreens.clickGuarded(row.findViewById(R.id.tv_status));
        // The wait checks the backend count, because the list is refreshed by hand only on the
        // next line.
        waitFor("the follow", () -> HomeApi.fansOf(friend.uid) == 1);
        ((SmartRefreshLayout) users.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor("the new count", () -> HomeScreens.text(list(users)).contains("粉丝：1"));
        // The friend's row now shows 已关注, and no row still shows the old count.
        assertTrue(HomeScreens.text(HomeScreens.row(list(users), friend.userNo)).contains("已关注"));
        assertFalse(HomeScreens.text(list(users)).contains("粉丝：0"));
    }
}
