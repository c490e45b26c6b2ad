/*
 * Drives the older function hub under Robolectric. openHub logs a user in, opens the Mine tab,
 * finds and taps the side-menu row routed to /myFunctionPage, then waits until the hub's
 * user-centre answer has arrived. tapItem and click tap a hub grid entry by its label, and screen
 * reduces a started intent to a short class-and-path string so that assertions compare plain text.
 * The first test taps every grid item in order, records where each leads and checks the licence
 * picture; the second checks the customer-service page URL built from the saved nickname.
 * MineRulesTest reuses openHub, click, tapItem and screen.
 */
package com.dorrolia.social.mine;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.login;
import static com.dorrolia.social.mine.MineTabTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.MineApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.mine.ImageShowActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.bean.MineIconBean;
import com.dorrolia.social.bean.MineSlideFunctionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The older function hub, reached from the Mine side menu, opens a screen for each item and a licence; one is customer service. */
@RunWith(AppTestRunner.class)
public class FunctionHubTest {

    /** Mine tab, side menu, "更多功能". */
    public static MyFunctionActivity openHub(String phone) throws Exception {
        // login writes a token and user id into the LoginState preferences before MainActivity is
        // built, so openMine starts as this user.
        Store.User user = login(phone);
        MainActivity main = openMine(user).get();
        RecyclerView slide = main.findViewById(R.id.function1_recyclerView);
        List<?> items = ((BaseQuickAdapter) slide.getAdapter()).getData();
        int position = 0;
        // The row is found by router path, not a fixed index, because the row order comes from the
        // server's menu. If no row carries /myFunctionPage, get throws IndexOutOfBoundsException
        // and the test fails here.
        while (!"/myFunctionPage".equals(((MineSlideFunctionBean.MenuListBean) items.get(position)).getRouterPath())) {
            position++;
        }
        // The rows sit in the side menu, so iv_more is tapped only when that menu is not already
        // shown.
        if (main.findViewById(R.id.ll_function).getVisibility() != View.VISIBLE) {
            Thread.sleep(510);
            tap(main, R.id.iv_more);
        }
        click(slide, position);
        MyFunctionActivity hub = next(main, MyFunctionActivity.class);
        // isCompany is read by reflection because the hub exposes no getter. The wait below treats
        // -1 as not yet answered, so any other value means the user-centre call has returned.
        Field company = MyFunctionActivity.class.getDeclaredField("isCompany");
        company.setAccessible(true);
        waitFor("the hub's user centre", () -> {
            try {
                return company.getInt(hub) != -1;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return hub;
    }

    /**
     * Scrolling first makes the adapter bind a view holder, and idling the looper lets layout run;
     * findViewHolderForAdapterPosition returns null for an unbound row, hence the assert. The
     * second idle runs what the click posted, such as starting a screen, before the caller checks
     * the result.
     */
    static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, row);
        TestSupport.waitOutTapGuard();
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the hub's grid item with this label. */
    public static void tapItem(MyFunctionActivity hub, String name) {
        // Searches recyclerView01 first, then recyclerView02, and clicks the first entry whose
        // label matches exactly, so a duplicate label later on is never reached.
        for (int id : new int[]{R.id.recyclerView01, R.id.recyclerView02}) {
            RecyclerView grid = hub.findViewById(id);
            List<?> items = ((BaseQuickAdapter) grid.getAdapter()).getData();
            for (int i = 0; i < items.size(); i++) {
                if (((MineIconBean) items.get(i)).getName().equals(name)) {
                    click(grid, i);
                    return;
                }
            }
        }
        // Reached only when neither grid holds the label.
        throw new AssertionError("no item " + name);
    }

    /** The screen a started intent names, with the web page's path for the web container. */
    static String screen(Intent intent) {
        // The greedy .*\. strips everything up to the last dot, so
        // com.dorrolia.social.activity.mine.WebViewActivity becomes WebViewActivity.
        String name = intent.getComponent().getClassName().replaceAll(".*\\.", "");
        // When the intent has a url extra, the scheme and host and any query string are cut away.
        // For example, a url ending in /address/list?x=1 gives "WebViewActivity /address/list".
        // Intents without url give the class name alone.
        return intent.hasExtra("url") ? name + " " + intent.getStringExtra("url").replaceAll("https://[^/]*|\\?.*", "") : name;
    }

    @Test
    public void everyHubItemOpensItsScreen() throws Exception {
        // With real-name certification given first, 发布招聘 goes straight to PublishNoticeActivity
        // instead of the certification dialog that MineRulesTest checks.
        MineApi.certifyRealName(login("13680000001").uid);
        MyFunctionActivity hub = openHub("13680000001");
        Map<String, String> opened = new LinkedHashMap<>();
        for (int id : new int[]{R.id.recyclerView01, R.id.recyclerView02}) {
            for (Object item : ((BaseQuickAdapter) ((RecyclerView) hub.findViewById(id)).getAdapter()).getData()) {
                String name = ((MineIconBean) item).getName();
                // 青少年模式 is neither tapped nor recorded, and it is absent from the expected map.
                if (!name.equals("青少年模式")) {
                    tapItem(hub, name);
                    Intent[] started = new Intent[1];
                    // The one-element array lets the lambda keep the intent it polls for.
                    // getNextStartedActivity removes that intent, so each item's screen is read
                    // exactly once.
                    waitFor(name, () -> (started[0] = shadowOf(hub).getNextStartedActivity()) != null);
                    opened.put(name, screen(started[0]));
                    // Each started screen is also built and set up from its intent, which runs its
                    // creation path, so a screen that throws during setup fails this test.
                    Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup();
                }
            }
        }
        // LinkedHashMap keeps tap order, so this expected string also fixes the order of items
        // across both grids.
        assertEquals("{发布招聘=PublishNoticeActivity, 招聘工作台=NoticeCenterActivity, 我报名的=MyNoticeActivity, 我的收藏=CollectActivity, "
                + "通告卡=WebViewActivity /user/modelcard, 名人档案=WebViewActivity /user/archives, 我的行程=WebViewActivity /user/travelEdit, "
                + "地址管理=WebViewActivity /address/list, 企业入驻=WebViewActivity /enterprise/certification/index, "
                + "实名认证=WebViewActivity /user/certification/index, 观看历史=WebViewActivity /video/history, 已购作品=PurchasedVideoActivity, "
                + "比心作品=WebViewActivity /user/likeVideo/index, 联系客服=WebViewActivity /n/YOUR_KEFU_ID, 设置=SettingActivity}", opened.toString());
        // The licence viewer shows the platform's licence picture.
        TestSupport.waitOutTapGuard();
        hub.findViewById(R.id.tv_zz).performClick();
        ImageView licence = next(hub, ImageShowActivity.class).findViewById(R.id.pv_pic);
        // Passes once the picture view holds a bitmap that was not created from default_2_1.
        waitFor("the licence", () -> licence.getDrawable() instanceof BitmapDrawable
                && shadowOf(licence.getDrawable()).getCreatedFromResId() != R.drawable.default_2_1);
    }

    @Test
    public void customerServiceOpensTheChatPageWithTheNickname() throws Exception {
        MyFunctionActivity hub = openHub("13680000002");
        hub.getSharedPreferences("LoginState", 0).edit().putString("nickName", "小周 & 朋友").commit();
        tapItem(hub, "联系客服");
        WebViewActivity page = next(hub, WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        // The saved nickname contains a space and an ampersand, and the expected page URL carries
        // them percent-encoded (%20, %26) in the name parameter, after the encoded UTF-8 bytes of
        // the other characters.
        assertEquals("https://en.fmkefu.com/n/YOUR_KEFU_ID?name=%E5%B0%8F%E5%91%A8%20%26%20%E6%9C%8B%E5%8F%8B&desc=app",
                shadowOf(web).getLastLoadedUrl());
    }
}
