/*
 * Checks the banner-only discover page opened from the Mine tab's "more" entries. It must cover
 * the whole content area and close the side menu. It shows one picture per server banner. Tapping
 * a banner opens BannerDiscoverDetailActivity with the banner's title and text, and the visit
 * count goes up by one. A back press removes the page's fragment from the main screen.
 */
package com.dorrolia.social.home;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.openMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.HomeApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.BannerDiscoverDetailActivity;
import com.dorrolia.social.fragment.home.DiscoverItemFragment;
import com.dorrolia.social.video.MicroDramaTest;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The banner-only discover page covers the main screen with the server's banners; a picture-and-text banner opens its detail; back leaves the page. */
@RunWith(AppTestRunner.class)
public class BannerTest {

    @Test
    public void bannerPageShowsBannersAndOpensTheDetail() throws Exception {
        HomeScreens.signIn("13920000021");
        MainActivity main = HomeScreens.main();
        openMore(main, "/discoverBannerPage");
        View page = MicroDramaTest.page(main.getSupportFragmentManager(), DiscoverItemFragment.class);
        ViewPager banners = page.findViewById(R.id.auto_scroll_viewpager);
        // The page covers the screen, and the side menu it was opened from is closed.
        assertEquals(main.findViewById(android.R.id.content).getHeight(), page.getHeight());
        assertEquals(View.GONE, main.findViewById(R.id.ll_function).getVisibility());
        // Each banner shows its picture.
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getChildCount() == 2
                && ((ImageView) banners.getChildAt(0)).getDrawable() != null && ((ImageView) banners.getChildAt(1)).getDrawable() != null);
        // The backend's visit count for banner "a1" is read before the tap, so the detail must
        // show one more.
        int visits = HomeApi.visits("a1");

        // clickGuarded is used because a plain click right after the previous tap would fall
        // inside the screen's double-tap window.
        HomeScreens.clickGuarded(banners.getChildAt(0));
        BannerDiscoverDetailActivity detail = next(main, BannerDiscoverDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_topic_name);
        waitFor("the banner detail", () -> title.getText().length() > 0);
        assertEquals("夏日音乐节", title.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_html)).getText().toString().contains("七月开幕"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_spec)).getText().toString().endsWith((visits + 1) + "人看过"));
        // Back closes the banner page itself; the fragment lookup returning null proves it was
        // removed.
        main.onBackPressed();
        assertNull(MicroDramaTest.page(main.getSupportFragmentManager(), DiscoverItemFragment.class));
    }
}
