/*
 * Checks that the debug screen has its own launcher entry and then drives it. The pay-test screen
 * turns pasted server JSON into an Alipay view intent built from the prepay number, and into a
 * WeChat payment that stops at the not-installed toast. The same debug screen then opens the HTTP
 * test screen and the dispatch screen. Every step taps a button on that one debug instance and
 * takes the activity it started through next, so the instance must stay alive for the whole test.
 */
package com.dorrolia.social.account;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.JumpDispatchActivity;
import com.dorrolia.social.test.PayTestActivity;
import com.dorrolia.social.test.TestActivity;
import com.example.module_test.TestHttpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The debug screens start and do their local work. */
@RunWith(AppTestRunner.class)
public class DebugScreensTest {

    @Test
    public void debugScreensOpenAndStartPaymentsFromPastedJson() {
        // The debug tools have their own launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package manager lists every launcher activity of the app's own package, and the test
        // fails unless the debug activity is one of them.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).stream()
                .anyMatch(entry -> entry.activityInfo.name.equals(TestActivity.class.getName())));
        TestActivity debug = Robolectric.buildActivity(TestActivity.class, launcher).setup().get();
        tap(debug, R.id.btnPayTest);
        PayTestActivity pay = next(debug, PayTestActivity.class);
        // Only the prepay number nested under data.paymentParams reaches the intent: TN20240001
        // turns up as the qrcode query value in the expected URI.
        type(pay, R.id.txtParam, "{\"retcode\":200,\"data\":{\"paymentParams\":{\"prePayTn\":\"TN20240001\"}}}");
        tap(pay, R.id.btnPay);
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays://platformapi/startapp?saId=10000007&qrcode=TN20240001", alipay.getDataString());
        type(pay, R.id.txtParam, "{\"retcode\":200,\"data\":{\"paymentParams\":{\"prepayid\":\"wx1\"}}}");
        // WeChat is not installed on the test device, so the payment never starts and only this
        // toast appears.
        tap(pay, R.id.btnPayWeChat);
        assertEquals("请先安装微信", lastToast());

        tap(debug, R.id.btnTest);
        TestHttpActivity http = next(debug, TestHttpActivity.class);
        // The button id comes from the test module's R class because the HTTP screen lives in that
        // module; nothing is asserted, so the tap only has to not throw.
        tap(http, com.dorrolia.social.module_test.R.id.btnTest1);
        tap(debug, R.id.btnMain);
        next(debug, JumpDispatchActivity.class);
    }
}
