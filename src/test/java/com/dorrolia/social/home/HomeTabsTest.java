/*
 * Drives MainActivity's home tab through Robolectric, once as a guest and once signed in. It
 * covers the five-page pager behind the top bar, the chat and scan buttons, and the centre
 * button's publish sheet. Each test sets up the backend and the session first and only then builds
 * the activity. What the activity starts is read back through the shadow activity's started-intent
 * queue or through next.
 */
package com.dorrolia.social.home;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.skateboard.zxinglib.CaptureActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The home tab's pager and top bar, the scan entry and the centre button's publish sheet. */
@RunWith(AppTestRunner.class)
public class HomeTabsTest {

    @Test
    public void topTabsSwitchPagesAndFollowedAsksAGuestToLogIn() {
        // No signIn runs before main, so there is no saved session and the activity runs as a
        // guest.
        MainActivity main = HomeScreens.main();
        ViewPager pages = HomeScreens.home(main).getView().findViewById(R.id.vp);
        assertEquals(5, pages.getAdapter().getCount());
        // The pager opens on the fourth of its five pages, not the first.
        assertEquals(3, pages.getCurrentItem());
        tap(main, R.id.ll_today);
        assertEquals(0, pages.getCurrentItem());
        tap(main, R.id.ll_appointment);
        assertEquals(2, pages.getCurrentItem());
        // For a guest, ll_gz leaves the pager where it was (still 2) and sends the user to
        // LoginActivity instead.
        tap(main, R.id.ll_gz);
        assertEquals(2, pages.getCurrentItem());
        next(main, LoginActivity.class);
        HomeScreens.tapGuarded(main, R.id.ll_chat);
        next(main, LoginActivity.class);
    }

    @Test
    public void signedInUserReachesFollowedPageAndChatOpensTheMiniProgramWithTheSession() {
        HomeScreens.signIn("13920000003");
        // The chat app's package is registered with the shadow package manager before main is
        // built, so any installed-package lookup the app makes finds it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        MainActivity main = HomeScreens.main();
        ViewPager pages = HomeScreens.home(main).getView().findViewById(R.id.vp);
        tap(main, R.id.ll_gz);
        // Signed in, the same tab lands on the last page, 4, instead of opening login.
        assertEquals(4, pages.getCurrentItem());
        HomeScreens.tapGuarded(main, R.id.ll_chat);
        // getNextStartedActivity consumes the queued intent. Null here means the chat button
        // started no activity and went out through the SDK request that is checked below.
        assertNull(shadowOf(main).getNextStartedActivity());
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).getString("onceToken", "");
        // The request path carries the once token that signIn stored in the LoginState
        // preferences.
        assertEquals("pages/index/index?token=" + token, ((WXLaunchMiniProgram.Req) WXAPIFactory.lastRequest).path);
    }

    @Test
    public void scannedCodesOpenAUserOrAWebPage() {
        HomeScreens.signIn("13920000006");
        Store.User friend = Store.create("13920000004");
        // Granting CAMERA beforehand lets the scan button go straight to the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = HomeScreens.main();
        HomeScreens.tapGuarded(main, R.id.iv_search);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult delivers RESULT_OK with the scanned text to the activity as if
        // CaptureActivity had returned it. A JSON code of type 2 with a userId opens that user's
        // PersonActivity, with the id as the id extra.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.KEY_DATA, "{\"type\":2,\"userId\":\"" + friend.uid + "\"}"));
        assertEquals(friend.uid, next(main, PersonActivity.class).getIntent().getStringExtra("id"));

        // A second scan returns a plain URL, which opens in WebViewActivity with the URL as the
        // url extra.
        HomeScreens.tapGuarded(main, R.id.iv_search);
        scan = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.KEY_DATA, "https://h5.app.example/invite?code=7"));
        assertEquals("https://h5.app.example/invite?code=7", next(main, WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void publishSheetOpensRecordAndNoticeAndRefusesGroupBuyToNonMerchants() {
        HomeScreens.signIn("13920000005");
        MainActivity main = HomeScreens.main();
        DialogFragment sheet = openSheet(main);
        // The sheet's items are pressed with performClick on the dialog's own views, so the tap
        // guard is waited out by hand first.
        TestSupport.waitOutTapGuard();
        sheet.getDialog().findViewById(R.id.ll_record).performClick();
        next(main, TCVideoRecordActivity.class);
        sheet = openSheet(main);
        TestSupport.waitOutTapGuard();
        sheet.getDialog().findViewById(R.id.ll_notice).performClick();
        // The notice form has its own tests; here it is enough that the sheet asks for it.
        assertEquals(PublishNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        sheet = openSheet(main);
        TestSupport.waitOutTapGuard();
        sheet.getDialog().findViewById(R.id.ll_group_buy).performClick();
        // A user who is not a merchant gets only this toast, and the queue of started activities
        // stays empty.
        assertEquals("请先完成企业入驻后发布团购", TestSupport.lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Taps the centre button, then polls until the dialog tagged ShortVideoDialog is showing. The
     * sheet is an android.app DialogFragment, so it is looked up through getFragmentManager rather
     * than the support manager.
     */
    private static DialogFragment openSheet(MainActivity main) {
        tap(main, R.id.rl_select);
        // Array holder: the lambda assigns the fragment it finds, which a plain local could not
        // receive.
        DialogFragment[] sheet = new DialogFragment[1];
        waitFor("the publish sheet", () -> (sheet[0] = (DialogFragment) main.getFragmentManager()
                .findFragmentByTag("ShortVideoDialog")) != null && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing());
        return sheet[0];
    }
}
