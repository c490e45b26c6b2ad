/*
 * Tests the web container's JavaScript bridge without a real page. callPage finds the object
 * registered as "android" through the WebView shadow, invokes its methods by reflection, then
 * idles the main looper so any posted UI work runs. loaded and evaluated read back the last URL
 * loaded and the last script evaluated, which is how the replies to the page are observed. The
 * first test covers the invite page opened from the function hub: the uid reply, the title, the
 * share poster, the screen codes, the image upload, the rules page and closing. The second reaches
 * the invoice history page from the wallet.
 */
package com.dorrolia.social.mine;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.FunctionHubTest.openHub;
import static com.dorrolia.social.mine.FunctionHubTest.screen;
import static com.dorrolia.social.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.WebViewHistoryActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/** The web container loads the page, answers its bridge calls and opens the native screens the page's codes name. */
@RunWith(AppTestRunner.class)
public class WebBridgeTest {

    /** Calls the object the app registers as "android", as the page's script does. */
    static void callPage(Activity page, String method, String json) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
        // getMethod finds only public methods taking one String, and an unknown method name fails
        // with NoSuchMethodException.
        Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, json);
        // Bridge calls can post their work to the main thread, so idling here makes their effects
        // visible to the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String loaded(Activity page, int webView) {
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
    }

    static String evaluated(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastEvaluatedJavascript();
    }

    @Test
    public void pageBridgeOpensNativeScreens() throws Exception {
        MyFunctionActivity hub = openHub("13680000021");
        Store.User user = Store.byPhone("13680000021");
        tap(hub, R.id.ll_myfunctionivt);
        WebViewActivity page = next(hub, WebViewActivity.class);
        // The invite list URL carries the user's uid as its query.
        assertEquals("https://h5.app.example/invite/list?uid=" + user.uid, loaded(page, R.id.web_view));

        callPage(page, "getUid", "");
        // getUid replies by evaluating onReceiveUid with the uid passed as a quoted string.
        assertEquals("javascript:onReceiveUid('" + user.uid + "')", evaluated(page));
        callPage(page, "setTitle", "{\"title\":\"邀请记录\",\"path\":\"/invite/list\"}");
        // setTitle puts the JSON's title into the native title bar.
        assertEquals("邀请记录", text(page, R.id.tv_title));
        // The page's share sheet makes a poster; with no saved config (a logout clears it) it has its own picture.
        callPage(page, "urlShare", "{\"title\":\"邀请\",\"url\":\"https://h5.app.example/invite/index\"}");
        TestSupport.waitOutTapGuard();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_hai_bao).performClick();
        ImageView poster = ShadowDialog.getLatestDialog().findViewById(R.id.iv_image);
        // The poster starts on the face drawable, and the wait ends once a different picture has
        // replaced it.
        waitFor("the poster's picture", () -> shadowOf(poster.getDrawable()).getCreatedFromResId() != R.drawable.face);
        Map<String, String> opened = new LinkedHashMap<>();
        // Each code is sent as gotoActivity's type, and the started screen is recorded against it;
        // LinkedHashMap keeps the sending order for the string comparison below.
        for (String code : new String[]{"1", "2", "4", "6", "12", "22"}) {
            callPage(page, "gotoActivity", "{\"type\":\"" + code + "\",\"uid\":\"" + user.uid + "\"}");
            // getNextStartedActivity consumes the intent, so each pass reads only the screen its
            // own code opened; a code that opened nothing would leave it null and fail on the next
            // line.
            Intent started = shadowOf(page).getNextStartedActivity();
            // " true" is appended only when the intent has an "id" extra equal to the user's uid,
            // as code 22 does.
            opened.put(code, screen(started) + (started.hasExtra("id") ? " " + started.getStringExtra("id").equals(user.uid) : ""));
        }
        assertEquals("{1=SelectedModeCardActivity, 2=SelectedImageListActivity, 4=MyMoneyActivity, 6=SelectedImageListEnterpriseActivity, "
                + "12=ShareAppActivity, 22=PersonActivity true}", opened.toString());

        // The newer media permissions and the older storage one are all granted, so the picker can
        // open whichever of them the app checks.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Asks for one image, and selectedType 2 comes back unchanged in the reply.
        callPage(page, "getImageUrl", "{\"selectedType\":2,\"type\":1,\"num\":1}");
        AlbumTest.pick(page, 1);
        waitFor("the uploaded image sent to the page", () -> evaluated(page).startsWith("javascript:onReceiveImageUrl"));
        // The reply passes a JSON string: selectedType echoed, and a url array holding one
        // files-host URL under the user's folder with a numeric .jpg name and the imageslim query.
        assertTrue(evaluated(page), evaluated(page).matches("javascript:onReceiveImageUrl\\('\\{\"selectedType\":2,\"url\":\\[\"https://file\\.app\\.example/"
                + user.uid + "/\\d+\\.jpg\\?imageslim\"]}'\\)"));

        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_rules).getVisibility());
        tap(page, R.id.tv_rules);
        H5Activity rules = next(page, H5Activity.class);
        // The rules open in a separate H5 screen whose WebView id is webView, not web_view, so
        // loaded is given that id.
        assertEquals("https://h5.app.example/common/userAgreement?id=17", loaded(rules, R.id.webView));
        // Type 7 finishes the page rather than starting a screen.
        callPage(page, "gotoActivity", "{\"type\":\"7\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void invoiceHistoryPageFromTheWallet() throws Exception {
        MyFunctionActivity hub = openHub("13680000022");
        Store.User user = Store.byPhone("13680000022");
        tap(hub, R.id.ll_myfunction01);
        MyMoneyActivity wallet = next(hub, MyMoneyActivity.class);
        tap(wallet, R.id.ll_txjl);
        WebViewActivity invoices = next(wallet, WebViewActivity.class);
        tap(invoices, R.id.tv_right);
        WebViewHistoryActivity history = next(invoices, WebViewHistoryActivity.class);
        assertEquals("https://h5.app.example/wallet/invoice/history?uid=" + user.uid, loaded(history, R.id.web_view));
        // The history screen answers gotoActivity in the same way, with type 2 opening
        // SelectedImageListActivity.
        callPage(history, "gotoActivity", "{\"type\":\"2\"}");
        assertEquals("SelectedImageListActivity", screen(shadowOf(history).getNextStartedActivity()));
    }
}
