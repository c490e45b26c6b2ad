/*
 * Main-shell tests that start from a session written straight into preferences instead of a login.
 * signedIn creates the user on the server and stores its token and uid where a login would. Each
 * test then builds MainActivity and drives it: the update test through the offered release, the
 * permission screen and the install intent, and the tab test through the bottom bar and the pager.
 */
package com.dorrolia.social;

import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.dorrolia.backend.HomeApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.util.update.AppUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The main shell's tabs and the centre button's publish sheet; a newer release is offered, downloaded and installed. */
@RunWith(AppTestRunner.class)
public class MainTest {

    private static MainActivity signedIn(String phone) {
        Store.User user = Store.create(phone);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void newerReleaseIsDownloadedAndInstalledOnceInstallingIsAllowed() {
        // The server offers release 2, named "1.1"; the finally block restores 1 and "1.0" because
        // the backend classes, and so this state, are shared by every test in the run.
        HomeApi.release(2, "1.1");
        try {
            MainActivity main = signedIn("13800000012");
            waitFor("the update window", () -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            // The dialog title is the release's version name followed by the dialog's fixed
            // suffix.
            assertEquals("1.1版本更新", ((TextView) update.findViewById(R.id.tv_version_code)).getText().toString());
            update.findViewById(R.id.tv_update).performClick();
            // Once downloaded (and 20 ms later), the package asks for the "install unknown apps" setting.
            waitFor("the install setting", () -> {
                // Each poll moves the looper clock on by 20 ms so the delayed request can run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return shadowOf(main).peekNextStartedActivityForResult() != null;
            });
            ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.intent.getAction());
            // The permission is granted first, and then the settings screen's result is delivered;
            // the install intent is started in answer to that result.
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(main).receiveResult(setting.intent, Activity.RESULT_OK, null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("/dorrolia-social.apk"));
        } finally {
            HomeApi.release(1, "1.0");
        }
    }

    @Test
    public void tabsSwitchAndCentreButtonOpensThePublishSheet() {
        MainActivity main = signedIn("13800000011");
        // Four pages; the taps below reach indices 3, 2 and 0 through nv_mine, nv_contacts and
        // nv_home.
        assertEquals(4, main.vp.getAdapter().getCount());

        tap(main, R.id.nv_mine);
        assertEquals(3, main.vp.getCurrentItem());
        assertTrue(main.nvMine.isSelected());
        tap(main, R.id.nv_contacts);
        assertEquals(2, main.vp.getCurrentItem());
        tap(main, R.id.nv_home);
        assertEquals(0, main.vp.getCurrentItem());

        tap(main, R.id.rl_select);
        // The sheet is a framework dialog fragment added under the tag ShortVideoDialog, and its
        // transaction commits later on the main looper, hence the wait.
        waitFor("the publish sheet", () -> main.getFragmentManager().findFragmentByTag("ShortVideoDialog") != null);
    }
}
