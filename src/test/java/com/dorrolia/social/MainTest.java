package com.dorrolia.social;

import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dorrolia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** B1: the main shell's tabs and the centre button's publish sheet. */
@RunWith(AppTestRunner.class)
public class MainTest {

    @Test
    public void tabsSwitchAndCentreButtonOpensThePublishSheet() {
        Store.User user = Store.create("13800000011");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, main.vp.getAdapter().getCount());

        tap(main, R.id.nv_mine);
        assertEquals(3, main.vp.getCurrentItem());
        assertTrue(main.nvMine.isSelected());
        tap(main, R.id.nv_contacts);
        assertEquals(2, main.vp.getCurrentItem());
        tap(main, R.id.nv_home);
        assertEquals(0, main.vp.getCurrentItem());

        tap(main, R.id.rl_select);
        waitFor("the publish sheet", () -> main.getFragmentManager().findFragmentByTag("ShortVideoDialog") != null);
    }
}
