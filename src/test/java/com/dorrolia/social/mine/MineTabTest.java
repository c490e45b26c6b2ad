/*
 * Holds the shared Mine-tab helpers and two tests. login creates or reuses a backend user and
 * writes its token and id to LoginState; openMine relies on that when it builds MainActivity,
 * switches to the Mine tab and waits until the user number and the side menu have both arrived.
 * openMore, tapRow and mineNumber reach rows in the side menu, its more-function groups and the
 * function row. Each tap waits out the tap guard, idles the main looper and then reads the next
 * started intent. The tests check the header counters and that every server-configured row opens
 * its expected screen.
 */
package com.dorrolia.social.mine;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.MerchantApi;
import com.dorrolia.backend.MineApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MineFunctionBean;
import com.dorrolia.social.bean.MineSlideFunctionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** The Mine tab shows the saved profile, and every menu item the server configures opens its screen. */
@RunWith(AppTestRunner.class)
public class MineTabTest {

    static Store.User login(String phone) {
        // An existing user for the phone is reused, so repeated logins within one test refer to
        // the same account. commit writes synchronously, so the preferences are in place before
        // any screen reads them.
        Store.User user = Store.byPhone(phone) != null ? Store.byPhone(phone) : Store.create(phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return user;
    }

    /** Main screen on its Mine tab, once the user centre and the menus have answered. */
    static ActivityController<MainActivity> openMine(Store.User user) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, R.id.nv_mine);
        RecyclerView slide = main.findViewById(R.id.function1_recyclerView);
        // Both conditions are needed. The number ending with the user's userNo shows that the user
        // centre has answered, and endsWith allows any text before the number. A non-empty side
        // menu shows that the menu call has answered.
        waitFor("the Mine tab", () -> mineNumber(main).endsWith(user.userNo) && slide.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** The Mine tab's user number (the home feed's video pages hold views with the same id). */
    public static String mineNumber(MainActivity main) {
        // Searches the fragments instead of the activity, whose findViewById could find a tv_num
        // in another page first. Returns empty text until the MineFragment has a view, which keeps
        // the wait in openMine polling.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.dorrolia.social.fragment.MineFragment && fragment.getView() != null) {
                return ((TextView) fragment.getView().findViewById(R.id.tv_num)).getText().toString();
            }
        }
        return "";
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Mine tab, side menu, "更多功能": taps the server's row of the route in the group after the merchant tools. */
    public static void openMore(MainActivity main, String routerPath) throws InterruptedException {
        tap(main, R.id.nv_mine);
        RecyclerView more = main.findViewById(R.id.function_more_recyclerView);
        // More than one group must have loaded, because the route is looked up in the group at
        // position 1.
        waitFor("the more menus", () -> more.getAdapter().getItemCount() > 1);
        Thread.sleep(510);
        tap(main, R.id.iv_more);
        Thread.sleep(510);
        tap(main, R.id.tv_more_function);
        more.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 of the more list holds the merchant tools and position 1 the group after
        // them. Each group has its own nested item_recyclerView holding the rows searched below.
        RecyclerView rows = more.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_recyclerView);
        int position = 0;
        // If the group has no row for routerPath, get throws IndexOutOfBoundsException.
        while (!routerPath.equals(((MineSlideFunctionBean.MenuListBean) ((BaseQuickAdapter) rows.getAdapter()).getData().get(position)).getRouterPath())) {
            position++;
        }
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitOutTapGuard();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to the row, taps it and returns the class of the screen it started. */
    static String tapRow(Activity activity, RecyclerView list, int position) throws InterruptedException {
        // Unlike FunctionHubTest.screen, this returns only the simple class name, so every route
        // into the web container reads WebViewActivity.
        Thread.sleep(510);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, row);
        TestSupport.waitOutTapGuard();
        row.itemView.performClick();
        Intent[] started = new Intent[1];
        // Polls until the tapped row starts a screen. getNextStartedActivity removes the intent,
        // so a later row's screen is never confused with this one.
        waitFor("a screen from row " + position, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void headerCountsTheWorksAndTheLikesTheyGot() {
        Store.User user = login("13900000002");
        // Two works are published and one gets a like from a second user, so the header must read
        // 2 works and 1 like.
        VideoApi.add(user.uid, "旧作").likedBy.add(login("13900000003").uid);
        VideoApi.add(user.uid, "新作");
        // login runs again because the liker's login on the line above replaced the saved session.
        MainActivity main = openMine(login("13900000002")).get();
        waitFor("the counters", () -> text(main, R.id.tv_project_num).equals("2") && text(main, R.id.tv_zan_num).equals("1"));
    }

    @Test
    public void everyMenuItemOpensItsScreen() throws Exception {
        Store.User user = login("13900000001");
        // Both certifications and the media permissions are granted before the tab opens, so
        // certification-checked and picture-picking rows go on to start a screen.
        MineApi.certifyRealName(user.uid);
        MerchantApi.certifyCompany(user.uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openMine(user).get();
        RecyclerView slide = main.findViewById(R.id.function1_recyclerView);
        // More than 20 side-menu rows is the sign that the merchant section has been added.
        waitFor("the merchant section", () -> slide.getAdapter().getItemCount() > 20);

        Map<String, String> opened = new LinkedHashMap<>();
        RecyclerView row = main.findViewById(R.id.function_recyclerView);
        // The top function row must hold exactly seven entries; each is tapped in order and keyed
        // by its router path.
        waitFor("the function row", () -> row.getAdapter().getItemCount() == 7);
        for (int i = 0; i < 7; i++) {
            opened.put(((MineFunctionBean.DataBean) ((BaseQuickAdapter) row.getAdapter()).getData().get(i)).getRouterPath(), tapRow(main, row, i));
        }
        for (int i = 0; i < slide.getAdapter().getItemCount(); i++) {
            MineSlideFunctionBean.MenuListBean item = (MineSlideFunctionBean.MenuListBean) ((BaseQuickAdapter) slide.getAdapter()).getData().get(i);
            // Rows with a viewflag and the /youngPage row are skipped, and none of them appear in
            // the expected map.
            if (item.getViewflag() == null && !"/youngPage".equals(item.getRouterPath())) {
                if (main.findViewById(R.id.ll_function).getVisibility() != View.VISIBLE) {
                    Thread.sleep(510);
                    tap(main, R.id.iv_more);
                }
                opened.put(item.getRouterPath(), tapRow(main, slide, i));
                if ("/localLifeRechargeOrdersPage".equals(item.getRouterPath())) { // the row the app adds, with its own icon
                    android.widget.ImageView icon = slide.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_img);
                    waitFor("its icon", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.default_2_1);
                }
            }
        }
        Thread.sleep(510);
        tap(main, R.id.iv_more);
        Thread.sleep(510);
        tap(main, R.id.tv_more_function);
        RecyclerView more = main.findViewById(R.id.function_more_recyclerView);
        // Group 0 holds the merchant tools. Their keys get a "more " prefix, so they do not
        // overwrite the same routes already recorded from the side menu.
        RecyclerView tools = more.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recyclerView);
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            MineSlideFunctionBean.MenuListBean item = (MineSlideFunctionBean.MenuListBean) ((BaseQuickAdapter) tools.getAdapter()).getData().get(i);
            opened.put("more " + item.getRouterPath(), tapRow(main, tools, i));
        }
        RecyclerView banners = main.findViewById(R.id.adv_recyclerView);
        // The first banner is tapped too, recorded under the key banner.
        opened.put("banner", tapRow(main, banners, 0));
        // The merchant routes reach the same screens from the side menu and from the more list, so
        // one string serves both places.
        String merchant = "/merchantDealPublishPage=MerchantDealPublishActivity, /merchantDealsPage=MerchantDealManagePlaceholderActivity, "
                + "/merchantStoresPage=MerchantGroupBuyPlaceholderActivity, /merchantOrdersPage=MerchantGroupBuyPlaceholderActivity, "
                + "/merchantAuditPage=MerchantAuditCenterPlaceholderActivity, /merchantProfilePage=MerchantProfilePlaceholderActivity, "
                + "/guildCenterPage=GuildApplyActivity";
        // The replace turns ", /" into ", more /", so every key in the second merchant copy
        // carries the prefix; the leading "more " covers its first key.
        assertEquals("{/orderCenterPage=OrderCenterActivity, /myWalletPage=MyMoneyActivity, /vipPage=VipActivity, "
                + "/myNoticePage=MyNoticeActivity, /purchasedVideoPage=PurchasedVideoActivity, "
                + "/merchantGroupOrderListPage=MerchantGroupOrderListActivity, /inviteFriendsPage=PartnerActivity, "
                + "/publishJobPage=PublishNoticeActivity, /serviceManagePage=AddServiceActivity, /setMineTopBgPage=PictureSelectorActivity, "
                + "/safePage=SafeActivity, /privatePage=PrivateActivity, /inviteCenterPage=WebViewActivity, /myFunctionPage=MyFunctionActivity, "
                + merchant + ", /localLifeRechargeOrdersPage=LocalLifeOrderListActivity, "
                + ("more " + merchant).replace(", /", ", more /") + ", banner=VipActivity}", opened.toString());
    }
}
