/*
 * Checks the static helpers of FastOrderLogic on a bare Activity under Robolectric: coordinate
 * conversion and the Baidu map links, which map apps the chooser offers, the Alipay link, and the
 * confirm dialogs in front of order actions. install adds a package to the shadowed package
 * manager so that the app counts as installed. nextUri takes the next started activity's intent
 * and returns its data string, or null when nothing was started. Each test builds its own
 * Activity, so started intents and dialogs stay within that test.
 */
package com.dorrolia.social.service;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.service.ServiceSteps.dialog;
import static com.dorrolia.social.service.ServiceSteps.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ChooseMapBean;
import com.dorrolia.social.logic.FastOrderLogic;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The order actions' rules: map coordinates and apps, Alipay hand-over, confirmation dialogs. */
@RunWith(AppTestRunner.class)
public class FastOrderLogicTest {

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String nextUri(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void baiduNavigationConvertsMarsCoordinatesExceptTheZeroPoint() {
        // Even at (0,0) the conversion adds an offset, 0.006 to the first value and 0.0065 to the
        // second; for (39.915, 116.404) each value moves by about 0.006, checked within 0.002, and
        // index 0 is the latitude that the navi link puts first.
        double[] origin = FastOrderLogic.gcj02_To_Bd09(0, 0);
        assertEquals(0.006, origin[0], 1e-9);
        assertEquals(0.0065, origin[1], 1e-9);
        double[] city = FastOrderLogic.gcj02_To_Bd09(39.915, 116.404);
        assertEquals(39.921, city[0], 0.002);
        assertEquals(116.410, city[1], 0.002);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With latitude "0" and navigation off, the direction link carries 0.0,0.0 unconverted,
        // which is the zero point exempted in the test name; with navigation on, the navi link
        // begins with the converted pair computed above.
        FastOrderLogic.goToBaiduMap(activity, "0", "116.404", "店", false);
        assertEquals("baidumap://map/direction?destination=name:店|latlng:0.0,0.0&mode=driving", nextUri(activity));
        FastOrderLogic.goToBaiduMap(activity, "39.915", "116.404", "店", true);
        assertTrue(nextUri(activity).startsWith("baidumap://map/navi?location=" + city[0] + "," + city[1]));
    }

    @Test
    public void navigationOffersOnlyInstalledMapApps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no map app installed, startNav only toasts; once the Tencent map package is
        // installed, the chooser's adapter holds exactly one entry, named 腾讯地图.
        FastOrderLogic.startNav(activity, "39.9", "116.4", "店");
        assertEquals("请安装地图", lastToast());

        install("com.tencent.map");
        FastOrderLogic.startNav(activity, "39.9", "116.4", "店");
        RecyclerView choices = dialog().findViewById(R.id.recyclerView);
        List<?> maps = ((BaseQuickAdapter<?, ?>) choices.getAdapter()).getData();
        assertEquals(1, maps.size());
        assertEquals("腾讯地图", ((ChooseMapBean) maps.get(0)).getName());
    }

    @Test
    public void alipayOpensOnlyWhenInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before the Alipay package is installed, the call toasts a message with a leading space
        // and starts nothing; afterwards it starts an alipays link whose qrcode parameter is the
        // value passed in.
        FastOrderLogic.alipay(activity, "tn-1");
        assertEquals(" 请安装支付宝", lastToast());
        assertNull(nextUri(activity));

        install("com.eg.android.AlipayGphone");
        FastOrderLogic.alipay(activity, "tn-1");
        assertEquals("alipays://platformapi/startapp?saId=10000007&qrcode=tn-1", nextUri(activity));
    }

    @Test
    public void orderActionsRunOnlyAfterConfirming() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // runs is a one-element array so that the lambdas can increment it; idling the main looper
        // after the cancel tap lets any posted work run before the count is checked at 0.
        int[] runs = new int[1];
        FastOrderLogic.cancleOrder(activity, v -> runs[0]++, "出发前取消订单将会全额退款");
        assertTrue(textOf(dialog().getWindow().getDecorView()).contains("出发前取消订单将会全额退款"));
        TestSupport.waitOutTapGuard();
        dialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs[0]);

        // Delete and complete each run their action once on confirm, so the count reaches 2 while
        // the cancelled call added nothing.
        FastOrderLogic.deleteOrder(activity, v -> runs[0]++);
        TestSupport.waitOutTapGuard();
        dialog().findViewById(R.id.tv_confirm).performClick();
        FastOrderLogic.completeOrder(activity, v -> runs[0]++);
        TestSupport.waitOutTapGuard();
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(2, runs[0]);
    }
}
