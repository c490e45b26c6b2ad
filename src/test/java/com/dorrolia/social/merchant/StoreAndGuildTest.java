/*
 * Checks the favourites and store pages of a seeded deal, and the guild leader path. In that path
 * a leader applies from the Mine tab, is approved, showcases a deal and then sees the visit and
 * order that a buyer brought through the share link. Screens are reached the way a user reaches
 * them, by deep link, menu rows and list taps. Results are read both from view text and from the
 * server tables. textOf flattens a view tree into one string so rows and stat cards can be matched
 * by content. guildFromMine opens whichever page the guild entry leads to for the current login.
 */
package com.dorrolia.social.merchant;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.merchant.GroupBuyTest.login;
import static com.dorrolia.social.merchant.GroupBuyTest.openDealLink;
import static com.dorrolia.social.merchant.GroupBuyTest.state;
import static com.dorrolia.social.merchant.GroupBuyTest.text;
import static com.dorrolia.social.merchant.OrdersAndRidersTest.seedDealId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.MerchantApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.merchant.GuildApplyActivity;
import com.dorrolia.social.mine.PersonPageTest;
import com.dorrolia.social.activity.merchant.GuildCenterPlaceholderActivity;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;
import com.dorrolia.social.activity.merchant.MerchantStoreHomeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.activity.home.JumpDispatchActivity;
import com.dorrolia.social.activity.merchant.MerchantDealConfirmActivity;
import com.dorrolia.social.activity.merchant.MerchantGuildOrderListActivity;
import com.dorrolia.social.activity.merchant.MerchantGuildShowcaseActivity;
import com.dorrolia.social.activity.mine.CollectActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.bean.MineSlideFunctionBean;
import com.dorrolia.social.mine.FunctionHubTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The store home with its deals and favourite, the favourites lists, the guild leader application. */
@RunWith(AppTestRunner.class)
public class StoreAndGuildTest {

    @Test
    public void storeHomeListsItsDealsAndFavouritesShowInMyCollection() throws Exception {
        Store.User user = login("13980000021");
        // The deal is favourited from its detail screen before the test moves on to its store.
        MerchantDealDetailActivity detail = openDealLink(seedDealId("双人招牌套餐"));
        waitFor("the deal", () -> text(detail, R.id.tv_title).equals("双人招牌套餐"));
        tap(detail, R.id.ll_favorite_entry);
        tap(detail, R.id.ll_store_entry);
        MerchantStoreHomeActivity store = next(detail, MerchantStoreHomeActivity.class);
        RecyclerView deals = store.findViewById(R.id.rv_deals);
        // The store home must list exactly one deal, and its title must carry the store's name.
        waitFor("the store's deals", () -> deals.getAdapter().getItemCount() == 1);
        assertTrue(text(store, R.id.tv_page_title).contains("湖畔小厨"));
        tap(store, R.id.ll_fav);
        waitFor("the store favourite", () -> state("storeFavorites").toString().contains(user.uid));

        // Mine, side menu, 更多功能, 我的收藏.
        MyFunctionActivity hub = FunctionHubTest.openHub("13980000021");
        // The hub is opened for the same user, so the favourites shown belong to that user.
        FunctionHubTest.tapItem(hub, "我的收藏");
        CollectActivity collect = next(hub, CollectActivity.class);
        ViewPager tabs = collect.findViewById(R.id.vp);
        String[] expected = {"双人招牌套餐", "湖畔小厨"};
        // Tab 3 holds favourite deals and tab 4 favourite stores; expected[tab - 3] maps 3 to the
        // deal title and 4 to the store name. The fragment list index is taken as the tab index.
        // Each wait checks getView first, because a page has no view until the pager creates it.
        for (int tab = 3; tab <= 4; tab++) {
            tabs.setCurrentItem(tab);
            Fragment page = collect.getSupportFragmentManager().getFragments().get(tab);
            String name = expected[tab - 3];
            waitFor("favourite row " + name, () -> page.getView() != null && rows(page) == 1
                    && textOf(list(page).getChildAt(0)).contains(name));
        }
        // Back on the deal tab, the first row must open the favoured deal's detail again.
        tabs.setCurrentItem(3);
        Fragment dealTab = collect.getSupportFragmentManager().getFragments().get(3);
        com.dorrolia.social.TestSupport.waitOutTapGuard();
        list(dealTab).getChildAt(0).performClick();
        MerchantDealDetailActivity again = next(collect, MerchantDealDetailActivity.class);
        waitFor("the favoured deal", () -> text(again, R.id.tv_title).equals("双人招牌套餐"));
    }

    /** All texts shown in the view, in order. */
    static String textOf(android.view.View view) {
        // A TextView, including subclasses such as Button, gives its own text. A ViewGroup gives
        // its children's text joined in child order with no separator, and any other view gives an
        // empty string. For example, a stats card whose children read 1, 访问量, 1, 访客数 and so on
        // yields one run such as 1访问量1访客数.
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static RecyclerView list(Fragment page) {
        // Idles the main looper before returning so pending adapter updates reach the rows read
        // next.
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list;
    }

    private static int rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // A page whose adapter is not set yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the guild entry of the Mine tab's menu and returns the main screen that opened its page. */
    static MainActivity guildFromMine() throws InterruptedException {
        // Builds a fresh main screen on each call, so the menu reflects the current login. Before
        // approval the entry leads to GuildApplyActivity and afterwards to
        // GuildCenterPlaceholderActivity, which the caller takes with next.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.nv_mine);
        RecyclerView slide = main.findViewById(R.id.function1_recyclerView);
        // A one-element array lets the lambda record the row it finds. The search keeps the last
        // item whose router path is /guildCenterPage, and the wait ends once one exists.
        int[] row = {-1};
        waitFor("the guild entry", () -> {
            for (int i = 0; slide.getAdapter() != null && i < slide.getAdapter().getItemCount(); i++) {
                Object item = ((BaseQuickAdapter) slide.getAdapter()).getData().get(i);
                if ("/guildCenterPage".equals(((MineSlideFunctionBean.MenuListBean) item).getRouterPath())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // The menu is expanded with iv_more only when ll_function is not visible.
        if (main.findViewById(R.id.ll_function).getVisibility() != android.view.View.VISIBLE) {
            tap(main, R.id.iv_more);
        }
        // Scrolling and idling create the holder for that row before it is clicked.
        slide.scrollToPosition(row[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.dorrolia.social.TestSupport.waitOutTapGuard();
        slide.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        return main;
    }

    /** The centre's menu row with the title. */
    static android.view.View menu(GuildCenterPlaceholderActivity centre, String title) {
        // Returns the first child of the menu card whose flattened text contains the title; if
        // none does, it throws AssertionError.
        android.view.ViewGroup card = centre.findViewById(R.id.ll_menu_card);
        for (int i = 0; i < card.getChildCount(); i++) {
            if (textOf(card.getChildAt(i)).contains(title)) {
                return card.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void guildLeaderAppliesFromMineShowcasesADealAndSeesTheOrderItBrought() throws Exception {
        Store.User leader = login("13660000021");
        // The leader's profile nickname is set before the Mine tab is opened.
        PersonPageTest.profile(leader, "nickname", "小李");
        MainActivity main = guildFromMine();
        GuildApplyActivity apply = next(main, GuildApplyActivity.class);
        type(apply, R.id.et_name, "李四");
        // A seven-digit phone is refused with a toast and no submission. The eleven-digit one is
        // then accepted and the screen finishes.
        type(apply, R.id.et_phone, "1366000");
        tap(apply, R.id.btn_submit);
        assertEquals("请填写正确的手机号", lastToast());
        type(apply, R.id.et_phone, "13660000021");
        tap(apply, R.id.btn_submit);
        waitFor("the application", () -> apply.isFinishing());
        // The application is stored under the leader's uid with 待审核 until approveLeader runs.
        assertEquals("待审核", state("leaders").getAsJsonObject(leader.uid).get("statusName").getAsString());
        MerchantApi.approveLeader(leader.uid);

        String dealId = seedDealId("双人招牌套餐");
        MerchantDealDetailActivity detail = openDealLink(dealId);
        // For the approved leader the deal shows a showcase button, which changes from 加入橱窗 to 已加入
        // once the deal is added.
        waitFor("the showcase button", () -> text(detail, R.id.tv_leader_showcase).equals("加入橱窗"));
        tap(detail, R.id.tv_leader_showcase);
        waitFor("the showcase", () -> text(detail, R.id.tv_leader_showcase).equals("已加入"));

        // A buyer opens the leader's share link and orders one (left unpaid).
        login("13660000022");
        // The share link carries the deal id, a share code made of L and the leader's uid, and
        // leaderSource 1. These are what the centre's stats and promoted orders are expected to
        // reflect.
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(
                "changzanapp://merchant/deal/detail?dealId=" + dealId + "&shareCode=L" + leader.uid + "&leaderSource=1"));
        MerchantDealDetailActivity shared = next(Robolectric.buildActivity(JumpDispatchActivity.class, link).setup().get(),
                MerchantDealDetailActivity.class);
        waitFor("the deal", () -> text(shared, R.id.tv_title).equals("双人招牌套餐"));
        tap(shared, R.id.tv_buy);
        MerchantDealConfirmActivity confirm = next(shared, MerchantDealConfirmActivity.class);
        waitFor("the deal to buy", () -> text(confirm, R.id.tv_title).equals("双人招牌套餐"));
        tap(confirm, R.id.ll_alipay_pay);
        tap(confirm, R.id.tv_pay);
        // With ll_alipay_pay the payment answers 支付失败, which leaves an unpaid order that the
        // centre still counts as promoted and as this month's.
        waitFor("the payment answer", () -> "支付失败".equals(lastToast()));

        // Signed back in as the leader, the guild entry now opens the centre, whose name must show
        // the applicant's name.
        login("13660000021");
        GuildCenterPlaceholderActivity centre = next(guildFromMine(), GuildCenterPlaceholderActivity.class);
        waitFor("the leader's centre", () -> text(centre, R.id.tv_name).contains("李四"));
        // The buyer's visit through the share link counts as one view by one visitor; the order is this month's.
        assertEquals("1访问量1访客数1推广订单1本月订单", textOf(centre.findViewById(R.id.ll_stats)));
        menu(centre, "推广订单").performClick();
        MerchantGuildOrderListActivity orders = next(centre, MerchantGuildOrderListActivity.class);
        RecyclerView orderList = orders.findViewById(R.id.rv_orders);
        // getChildCount counts laid-out children, so the wait holds until the row is displayed
        // with the deal title.
        waitFor("the promoted order", () -> orderList.getChildCount() == 1 && textOf(orderList.getChildAt(0)).contains("双人招牌套餐"));
        com.dorrolia.social.TestSupport.waitOutTapGuard();
        menu(centre, "我的橱窗").performClick();
        MerchantGuildShowcaseActivity showcase = next(centre, MerchantGuildShowcaseActivity.class);
        RecyclerView deals = showcase.findViewById(R.id.rv_showcase);
        waitFor("the showcased deal", () -> deals.getChildCount() == 1 && textOf(deals.getChildAt(0)).contains("双人招牌套餐"));
        // The public page shows the guild's showcase; a deal removed from it leaves both.
        com.dorrolia.social.TestSupport.waitOutTapGuard();
        menu(centre, "预览公开橱窗").performClick();
        // The public preview opens a second MerchantGuildShowcaseActivity from the centre, while
        // the leader's own showcase stays reachable through deals.
        RecyclerView shown = next(centre, MerchantGuildShowcaseActivity.class).findViewById(R.id.rv_showcase);
        waitFor("the public showcase", () -> shown.getChildCount() == 1 && textOf(shown.getChildAt(0)).contains("双人招牌套餐"));
        // Removing the deal from the leader's own showcase asks for confirmation. After the
        // positive button, the toast reads 已移除 and that list is empty.
        deals.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the removal", () -> "已移除".equals(lastToast()) && deals.getChildCount() == 0);
    }
}
