package com.dorrolia.social.home;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.HomeApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.SearchActivity;
import com.dorrolia.social.fragment.MineFragment;
import com.dorrolia.social.fragment.home.DiscoverFragment;
import com.dorrolia.social.fragment.second.VideoSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** B6, B8 together: published videos show under their topic in discover and in search; following their author counts. */
@RunWith(AppTestRunner.class)
public class PublishedVideosTest {

    @Test
    public void publishedVideosShowInDiscoverAndSearchAndFollowingTheAuthorCounts() {
        Store.User author = Store.create("13610000001");
        HomeScreens.publish(author, "河边晨跑的白鹭", "t2");
        HomeScreens.publish(author, "雨后彩虹桥", "t2");
        HomeScreens.signIn("13610000002");
        MainActivity main = HomeScreens.main();

        tap(main, R.id.ll_today);
        DiscoverFragment discover = HomeScreens.find(HomeScreens.home(main).getChildFragmentManager(), DiscoverFragment.class);
        String topic = HomeScreens.text(HomeScreens.row(discover.getView().findViewById(R.id.recyclerView), "雨后彩虹桥"));
        assertTrue(topic, topic.contains("城市摄影") && topic.contains("河边晨跑的白鹭"));

        tap(main, R.id.nv_mine);
        MineFragment mine = HomeScreens.find(main.getSupportFragmentManager(), MineFragment.class);
        TextView following = mine.getView().findViewById(R.id.tv_like_num);
        waitFor("no one followed", () -> "0".equals(following.getText().toString()));
        HomeScreens.tapGuarded(main, R.id.ll_firend);
        SearchActivity search = next(main, SearchActivity.class);
        ((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(0);
        RecyclerView videos = HomeScreens.find(search.getSupportFragmentManager(), VideoSearchFragment.class)
                .getView().findViewById(R.id.recyclerView);
        HomeScreens.row(videos, "河边晨跑的白鹭");
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("彩虹");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("only the match", () -> videos.getAdapter().getItemCount() == 1);
        View row = HomeScreens.row(videos, "雨后彩虹桥");

        HomeScreens.clickGuarded(row.findViewById(R.id.tv_status));
        waitFor("the follow", () -> HomeApi.fansOf(author.uid) == 1);
        search.finish();
        tap(main, R.id.nv_home);
        tap(main, R.id.nv_mine);
        waitFor("one followed", () -> "1".equals(following.getText().toString()));
    }
}
