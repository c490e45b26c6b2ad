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
import com.dorrolia.social.activity.merchant.GuildCenterPlaceholderActivity;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;
import com.dorrolia.social.activity.merchant.MerchantStoreHomeActivity;
import com.dorrolia.social.activity.mine.CollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** H3 store home with its deals and favourite, H5 the favourites lists, H7 guild leader application. */
@RunWith(AppTestRunner.class)
public class StoreAndGuildTest {

    @Test
    public void storeHomeListsItsDealsAndFavouritesShowInMyCollection() {
        Store.User user = login("13980000021");
        MerchantDealDetailActivity detail = openDealLink(seedDealId("双人招牌套餐"));
        waitFor("the deal", () -> text(detail, R.id.tv_title).equals("双人招牌套餐"));
        tap(detail, R.id.ll_favorite_entry);
        tap(detail, R.id.ll_store_entry);
        MerchantStoreHomeActivity store = next(detail, MerchantStoreHomeActivity.class);
        RecyclerView deals = store.findViewById(R.id.rv_deals);
        waitFor("the store's deals", () -> deals.getAdapter().getItemCount() == 1);
        assertTrue(text(store, R.id.tv_page_title).contains("湖畔小厨"));
        tap(store, R.id.ll_fav);
        waitFor("the store favourite", () -> state("storeFavorites").toString().contains(user.uid));

        // The collections hub (CollectActivity, opened from the function hub of part J, whose grid shows nothing yet).
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ViewPager tabs = collect.findViewById(R.id.vp);
        String[] expected = {"双人招牌套餐", "湖畔小厨"};
        for (int tab = 3; tab <= 4; tab++) {
            tabs.setCurrentItem(tab);
            Fragment page = collect.getSupportFragmentManager().getFragments().get(tab);
            String name = expected[tab - 3];
            waitFor("favourite row " + name, () -> page.getView() != null && rows(page) == 1
                    && textOf(list(page).getChildAt(0)).contains(name));
        }
        tabs.setCurrentItem(3);
        Fragment dealTab = collect.getSupportFragmentManager().getFragments().get(3);
        com.dorrolia.social.TestSupport.waitOutTapGuard();
        list(dealTab).getChildAt(0).performClick();
        MerchantDealDetailActivity again = next(collect, MerchantDealDetailActivity.class);
        waitFor("the favoured deal", () -> text(again, R.id.tv_title).equals("双人招牌套餐"));
    }

    /** All texts shown in the view, in order. */
    static String textOf(android.view.View view) {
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
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list;
    }

    private static int rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void guildApplicationIsPendingUntilApprovedThenOpensTheCentre() {
        Store.User user = login("13980000022");
        GuildApplyActivity apply = Robolectric.buildActivity(GuildApplyActivity.class).setup().get();
        type(apply, R.id.et_name, "李四");
        type(apply, R.id.et_phone, "1398000");
        tap(apply, R.id.btn_submit);
        assertEquals("请填写正确的手机号", lastToast());
        type(apply, R.id.et_phone, "13980000022");
        tap(apply, R.id.btn_submit);
        waitFor("the application", () -> apply.isFinishing());
        assertTrue(state("leaders").getAsJsonObject(user.uid).get("statusName").getAsString().equals("待审核"));

        MerchantApi.approveLeader(user.uid);
        GuildCenterPlaceholderActivity centre = Robolectric.buildActivity(GuildCenterPlaceholderActivity.class).setup().get();
        waitFor("the leader's centre", () -> text(centre, R.id.tv_name).contains("李四"));
    }
}
