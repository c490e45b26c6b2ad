/*
 * Resolves a route string through three static tables filled once at class load. PAGES is checked
 * first and, when the caller is a FragmentActivity, wins by adding a fragment. Otherwise ROUTES
 * picks an activity and ROUTE_EXTRAS may add a routePath extra. The merchant helper keeps a short
 * and a full merchant route pointing at one screen with the same extra. A page route reached from
 * a context that is not a FragmentActivity finds nothing in ROUTES, so it falls to the jumpUrl or
 * toast branch.
 */
package com.dorrolia.social.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrolia.social.activity.appointment.AppointmentSearchNewActivity;
import com.dorrolia.social.activity.home.CollectionDetailVideoActivity;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.home.micro.MyMicroOneActivity;
import com.dorrolia.social.activity.home.micro.MyMicroTwoActivity;
import com.dorrolia.social.activity.merchant.MerchantAuditCenterPlaceholderActivity;
import com.dorrolia.social.activity.merchant.MerchantDealManagePlaceholderActivity;
import com.dorrolia.social.activity.merchant.MerchantGroupBuyPlaceholderActivity;
import com.dorrolia.social.activity.merchant.MerchantProfilePlaceholderActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.MyNoticeActivity;
import com.dorrolia.social.activity.mine.OrderCenterActivity;
import com.dorrolia.social.activity.mine.PrivateActivity;
import com.dorrolia.social.activity.mine.PurchasedVideoActivity;
import com.dorrolia.social.activity.mine.SafeActivity;
import com.dorrolia.social.activity.mine.SendNoticeActivity;
import com.dorrolia.social.activity.mine.VipActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.kol.KOLedActivity;
import com.dorrolia.social.activity.mine.kol.KOLedDetailActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.activity.mine.publicize.MyPublicizeActivity;
import com.dorrolia.social.activity.service.AddServiceActivity;
import com.dorrolia.social.fragment.home.DiscoverItemFragment;
import com.dorrolia.social.fragment.home.LiveHomeFragment;
import com.dorrolia.social.fragment.home.MicroDramaFragment;
import com.dorrolia.social.fragment.home.TCSupperPlayerFragment;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screen of a Mine menu item. The item JSON (or a bare route) is read for routerPath;
 * a page route shows its fragment over the current screen (back closes it); an unknown route
 * with an http jumpUrl opens it in the web view, anything else shows a toast.
 */
public class RouterManager {

    /**
     * Route to activity class; written only in the static block and merchant(), read afterwards.
     */
    private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();
    /**
     * Value sent as the routePath extra, filled only by merchant(): a short merchant route maps to
     * its full route, and the full route maps to itself.
     */
    private static final Map<String, String> ROUTE_EXTRAS = new HashMap<>();
    /**
     * Routes shown as fragments in android.R.id.content instead of a new activity; isPage reports
     * membership here.
     */
    private static final Map<String, Class<? extends Fragment>> PAGES = new HashMap<>();

    static {
        ROUTES.put("/publishJobPage", PublishNoticeActivity.class);
        ROUTES.put("/serviceManagePage", AddServiceActivity.class);
        ROUTES.put("/safePage", SafeActivity.class);
        ROUTES.put("/privatePage", PrivateActivity.class);
        ROUTES.put("/myNoticePage", MyNoticeActivity.class);
        ROUTES.put("/orderCenterPage", OrderCenterActivity.class);
        ROUTES.put("/purchasedVideoPage", PurchasedVideoActivity.class);
        ROUTES.put("/myWalletPage", MyMoneyActivity.class);
        ROUTES.put("/vipPage", VipActivity.class);
        ROUTES.put("/myFunctionPage", MyFunctionActivity.class);
        ROUTES.put("/myMicroScriptPage", MyMicroOneActivity.class);
        ROUTES.put("/myMicroPlanPage", MyMicroTwoActivity.class);
        ROUTES.put("/sendNoticePage", SendNoticeActivity.class);
        ROUTES.put("/serviceSearchPage", AppointmentSearchNewActivity.class);
        ROUTES.put("/collectionVideoPage", CollectionDetailVideoActivity.class);
        ROUTES.put("/aboutUsPage", KOLedActivity.class);
        ROUTES.put("/qualificationPage", KOLedDetailActivity.class);
        ROUTES.put("/myPublicizePage", MyPublicizeActivity.class);
        PAGES.put("/microDramaPage", MicroDramaFragment.class);
        PAGES.put("/liveHomePage", LiveHomeFragment.class);
        PAGES.put("/discoverBannerPage", DiscoverItemFragment.class);
        PAGES.put("/recommendPlayerPage", TCSupperPlayerFragment.class);
        // Each merchant entry registers two keys. The store and order routes share one placeholder
        // screen and differ only in the routePath extra they send.
        merchant("/merchantDealsPage", MerchantGroupBuyRules.ROUTE_DEAL_MANAGE, MerchantDealManagePlaceholderActivity.class);
        merchant("/merchantStoresPage", MerchantGroupBuyRules.ROUTE_STORE_MANAGE, MerchantGroupBuyPlaceholderActivity.class);
        merchant("/merchantOrdersPage", MerchantGroupBuyRules.ROUTE_VERIFY_RECORDS, MerchantGroupBuyPlaceholderActivity.class);
        merchant("/merchantAuditPage", MerchantGroupBuyRules.ROUTE_AUDIT_CENTER, MerchantAuditCenterPlaceholderActivity.class);
        merchant("/merchantProfilePage", MerchantGroupBuyRules.ROUTE_PROFILE, MerchantProfilePlaceholderActivity.class);
    }

    /**
     * Example: merchant("/merchantDealsPage", full, X) makes both "/merchantDealsPage" and full
     * open X with routePath=full, so the target sees the full form whichever key was used.
     */
    private static void merchant(String route, String fullRoute, Class<? extends Activity> screen) {
        ROUTES.put(route, screen);
        ROUTES.put(fullRoute, screen);
        ROUTE_EXTRAS.put(route, fullRoute);
        ROUTE_EXTRAS.put(fullRoute, fullRoute);
    }

    /** Whether the route shows a page over the current screen rather than opening one. */
    public static boolean isPage(String route) {
        return PAGES.containsKey(route);
    }

    /**
     * Returns silently on a null context or an empty source; otherwise ends in exactly one of
     * these: a fragment is added, an activity is started, or a toast is shown.
     */
    public static void jumpByPath(Context context, String source) {
        if (context == null || StringUtil.isEmpty(source)) {
            return;
        }
        // Trimmed so that a padded source such as " /vipPage" still matches. A source starting
        // with { is read as menu item JSON and replaced by its routerPath.
        String route = source.trim();
        String jumpUrl = "";
        if (route.startsWith("{")) {
            try {
                JSONObject item = new JSONObject(route);
                // Missing keys become empty strings, and an empty route matches no table.
                route = item.optString("routerPath", "");
                jumpUrl = item.optString("jumpUrl", "");
            } catch (Exception e) {
                // Bad JSON clears the route and leaves jumpUrl empty, so this path always ends in
                // the toast.
                route = "";
            }
        }
        // Pages need a FragmentActivity for its support fragment manager.
        if (PAGES.containsKey(route) && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // Built through the activity's FragmentFactory by class name, so a custom factory
            // installed on the manager is honoured.
            Fragment page = activity.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(activity.getClassLoader(), PAGES.get(route).getName());
            // The app's pages load once they are shown to the user.
            page.setUserVisibleHint(true);
            // Added on top of the content view rather than replacing it, and pushed on the back
            // stack under the route name, so Back pops this page and shows the screen beneath.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, page).addToBackStack(route).commit();
            return;
        }
        Class<? extends Activity> screen = ROUTES.get(route);
        Intent intent;
        if (screen != null) {
            intent = new Intent(context, screen);
            // Only merchant routes have an entry here.
            if (ROUTE_EXTRAS.containsKey(route)) {
                intent.putExtra("routePath", ROUTE_EXTRAS.get(route));
            }
            // These two screens get their keys with empty values when opened from a menu route.
            if (screen == PublishNoticeActivity.class) {
                intent.putExtra("firstCateId", "");
            }
            if (screen == CollectionDetailVideoActivity.class) {
                intent.putExtra("itemId", "");
            }
        } else if (jumpUrl.startsWith("http")) {
            intent = new Intent(context, WebViewActivity.class).putExtra("url", jumpUrl);
        } else {
            ToastUtil.show("该功能暂未开放");
            return;
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
