/*
 * Checks the home activity entry end to end against the test backend. After sign-in, the main
 * screen shows both the popup and the floating entry for the server's current activity. Tapping
 * the popup's cover hides the popup and starts H5Activity with the activity link, to which the
 * user number has been appended as "czid", plus the activity title.
 */
package com.dorrolia.social.home;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The home tab shows the server's current activity entry; its popup opens the activity page with the user number. */
@RunWith(AppTestRunner.class)
public class ActivityEntryTest {

    @Test
    public void popupOpensTheActivityPageForTheUser() {
        Store.User user = HomeScreens.signIn("13920000002");
        MainActivity main = HomeScreens.main();
        View popup = main.findViewById(R.id.fl_home_activity_popup);
        // The entry is fetched asynchronously, so both views are awaited before anything is
        // tapped.
        waitFor("the activity popup", () -> popup.getVisibility() == View.VISIBLE);
        waitFor("the floating entry", () -> main.findViewById(R.id.fl_home_activity_float).getVisibility() == View.VISIBLE);

        tap(main, R.id.iv_home_activity_popup_cover);
        // The popup is hidden synchronously by the tap, before the started activity is inspected.
        assertEquals(View.GONE, popup.getVisibility());
        H5Activity page = next(main, H5Activity.class);
        // The link already has a query, so the user number is appended with "&czid=" after it.
        assertEquals("https://h5.app.example/activity/anniversary?from=home&czid=" + user.userNo,
                page.getIntent().getStringExtra("url"));
        assertEquals("周年庆抽奖", page.getIntent().getStringExtra("title"));
    }
}
