/*
 * Checks the lists where a published service shows up again. These are a provider's own page with
 * its category strip, the life-service chips with the all-items screen and the sex filter, and the
 * collected-services tab. list finds a RecyclerView inside a fragment of a given class and polls
 * until it has rows. tapIn taps a row, or a view inside it, after the usual settling. Each test
 * publishes through ServiceOrderTest first and then logs in as another user to browse the server
 * state those helpers built.
 */
package com.dorrolia.social.service;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.service.ServiceSteps.press;
import static com.dorrolia.social.service.ServiceSteps.settle;
import static com.dorrolia.social.service.ServiceSteps.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.MineApi;
import com.dorrolia.backend.ServiceApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentMoreActivity;
import com.dorrolia.social.activity.service.AllServiceActivity;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.mine.CollectActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.bean.UserCateBean;
import com.dorrolia.social.fragment.appointment.more.AppointmentNearFragment;
import com.dorrolia.social.fragment.collect.CollectServiceFragment;
import com.dorrolia.social.fragment.my.MyServiceFragment;
import com.dorrolia.social.mine.FunctionHubTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A provider's services on their page, and the services a user collected. */
@RunWith(AppTestRunner.class)
public class ServiceListsTest {

    /** The list of the screen's page of the given type, once it has a row. */
    static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> page, int id) {
        // A one-slot array lets the polling lambda hand out its result, because a lambda can only
        // capture effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        waitFor("the list", () -> {
            // Every fragment is scanned on each poll, so a page that gets its view after a pager
            // swipe is still found. When several fragments match, the last one wins.
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment.getView().findViewById(id);
                }
            }
            // getItemCount counts every adapter row, so a BaseQuickAdapter that shows only its
            // empty view also passes. The collect test below relies on this to reach its getData
            // check on an emptied list.
            return found[0] != null && found[0].getAdapter().getItemCount() > 0;
        });
        return found[0];
    }

    /**
     * View.NO_ID taps the row itself; any other id taps that child of the row.
     */
    static void tapIn(View row, int id) {
        settle();
        TestSupport.waitOutTapGuard();
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
    }

    @Test
    public void aProvidersPageListsTheirServicesByCategoryAndBooksOne() throws Exception {
        ServiceOrderTest.publishService("13630000011", "羽毛球陪练");
        // The customer's position is set after publishService set the provider's, and the distance
        // checked below is measured between the two.
        System.setProperty("location", "31.2989,120.5853,江苏省,苏州市,姑苏区,320508,0512");
        // booking from a provider's page asks for real-name verification first
        MineApi.certifyRealName(ServiceSteps.login("13630000012").uid);
        ServiceDetailActivity detail = ServiceOrderTest.findService("13630000012", "羽毛球陪练");
        // A freshly published service already reads 好评100% on its detail.
        assertEquals("好评100%", textOf(detail, R.id.tv_zan_num));
        press(detail, R.id.ll_person);
        PersonActivity person = next(detail, PersonActivity.class);
        waitFor("the distance", () -> "距你2.8km".equals(textOf(person, R.id.tv_distance)));
        // Both lists sit in the same MyServiceFragment: the category strip and the services under
        // it.
        RecyclerView categories = list(person, MyServiceFragment.class, R.id.recyclerViewTitle);
        RecyclerView services = list(person, MyServiceFragment.class, R.id.recyclerView);
        assertEquals(1, services.getAdapter().getItemCount());
        assertTrue(textOf(ServiceSteps.row(services, 0)).contains("羽毛球陪练"));
        assertTrue(textOf(ServiceSteps.row(services, 0)).contains("好评100%"));
        // The row's serve button opens the booking screen, whose prodId extra names the booked
        // service.
        tapIn(ServiceSteps.row(services, 0), R.id.bt_item_my_serve);
        String prodId = next(person, AppointmentOrderActivity.class).getIntent().getStringExtra("prodId");
        assertEquals("羽毛球陪练", ServiceApi.field(prodId, "serveTitle"));
        // The strip ends with two entries, and its second one carries the booked service's
        // cateName, checked against the server's record.
        waitFor("the categories", () -> categories.getAdapter().getItemCount() == 2);
        List<?> names = ((BaseQuickAdapter<?, ?>) categories.getAdapter()).getData();
        assertEquals(ServiceApi.field(prodId, "cateName"), ((UserCateBean.DataBean) names.get(1)).getCateName());
    }

    /** The services listed in the screen's first page once its first row holds the text. */
    static RecyclerView services(AppointmentMoreActivity more, String first) {
        RecyclerView list = more.findViewById(R.id.recyclerView);
        // Both the row and its text are polled, because a filter change updates this same list in
        // place.
        waitFor(first, () -> list.findViewHolderForAdapterPosition(0) != null && textOf(list.findViewHolderForAdapterPosition(0).itemView).contains(first));
        return list;
    }

    @Test
    public void allItemsOpenTheirOwnServicesAndTheFilterKeepsTheProvidersOfTheChosenSex() throws Exception {
        // The first provider gets sex "2", so the woman filter later keeps only her service.
        ServiceOrderTest.publishService("13630000041", "陪打羽毛球");
        com.dorrolia.social.mine.PersonPageTest.profile(Store.byPhone("13630000041"), "sex", "2");
        ServiceOrderTest.publishService("13630000042", "网球陪练"); // their later 私教陪练 is made without a position
        // The second provider's second service is filed under category row 0, item row 1, unlike
        // the default 0, 0.
        ServiceOrderTest.publishService("13630000042", "私教陪练", 0, 1);
        ServiceSteps.login("13630000043");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(main, R.id.ll_appointment);
        RecyclerView categories = main.findViewById(R.id.rv_service_categories);
        // Four chips are expected, and the last one, at index 3, opens the all-services screen
        // instead of a category page.
        waitFor("the categories", () -> categories.getAdapter().getItemCount() == 4);
        // Scrolling first lays out the holder at that position before ServiceSteps.row reads it.
        categories.scrollToPosition(3);
        tapIn(ServiceSteps.row(categories, 3), View.NO_ID);
        AllServiceActivity all = next(main, AllServiceActivity.class);
        RecyclerView items = all.findViewById(R.id.recyclerView02);
        // At first, all five items across the categories are listed.
        waitFor("every category's items", () -> items.getAdapter().getItemCount() == 5);
        // The left column: a category lists its own items, its last entry 全部服务 every item again.
        RecyclerView left = all.findViewById(R.id.recyclerView01);
        // Left row 3 narrows the right list to its one item, and row 4, the last entry, brings
        // back all five.
        tapIn(ServiceSteps.row(left, 3), View.NO_ID);
        waitFor("the category's items", () -> items.getAdapter().getItemCount() == 1);
        tapIn(ServiceSteps.row(left, 4), View.NO_ID);
        waitFor("every item", () -> items.getAdapter().getItemCount() == 5);
        // The second item opens a category page whose only service is 私教陪练, the one filed under
        // item row 1.
        tapIn(ServiceSteps.row(items, 1), View.NO_ID);
        RecyclerView fitness = services(next(all, AppointmentMoreActivity.class), "私教陪练");
        assertEquals(1, fitness.getAdapter().getItemCount());

        categories.scrollToPosition(2);
        tapIn(ServiceSteps.row(categories, 2), View.NO_ID);
        // Chip 2 opens the category page with its title passed as the advTitle extra.
        assertEquals("维修安装", next(main, AppointmentMoreActivity.class).getIntent().getStringExtra("advTitle"));
        categories.scrollToPosition(0);
        tapIn(ServiceSteps.row(categories, 0), View.NO_ID);
        AppointmentMoreActivity more = next(main, AppointmentMoreActivity.class);
        services(more, "私教陪练");
        // The filter dialog keeps providers of the chosen sex. After confirming, the first row
        // turns into the female provider's service and the list shrinks to one.
        press(more, R.id.ll_shaixuan);
        ServiceSteps.dialogTap(R.id.tv_sex_woman);
        ServiceSteps.dialogTap(R.id.tv_confirm);
        RecyclerView women = services(more, "陪打羽毛球");
        waitFor("only her service", () -> women.getAdapter().getItemCount() == 1);
        // The second page lists the category's providers, the newest first.
        ((ViewPager) more.findViewById(R.id.vp_appointment_more)).setCurrentItem(1);
        // The providers list is found through its fragment, because both pages hold a view with
        // the same recyclerView id.
        RecyclerView providers = list(more, AppointmentNearFragment.class, R.id.recyclerView);
        // Row 0 is the provider who published last. The customer's position equals the one
        // publishService set, so the distance reads under 100 m.
        assertTrue(textOf(ServiceSteps.row(providers, 0)).contains("用户" + Store.byPhone("13630000042").uid + "|距你<100m"));
        assertTrue(textOf(ServiceSteps.row(providers, 1)).contains("用户" + Store.byPhone("13630000041").uid));
    }

    @Test
    public void collectedServicesAreListedAndUncollected() throws Exception {
        ServiceOrderTest.publishService("13630000021", "吉他一对一");
        ServiceDetailActivity detail = ServiceOrderTest.findService("13630000022", "吉他一对一");
        // The collect is confirmed only through the toast.
        press(detail, R.id.iv_collect);
        waitFor("the collect", () -> "收藏成功".equals(lastToast()));

        MyFunctionActivity hub = FunctionHubTest.openHub("13630000022");
        // 我的收藏 in the hub opens the collect screen, whose second pager page holds the services.
        FunctionHubTest.tapItem(hub, "我的收藏");
        CollectActivity collect = next(hub, CollectActivity.class);
        ((ViewPager) collect.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView services = list(collect, CollectServiceFragment.class, R.id.recyclerView);
        assertEquals(1, services.getAdapter().getItemCount());
        assertTrue(textOf(ServiceSteps.row(services, 0)).contains("吉他一对一"));
        // The row's own collect icon uncollects the service, again confirmed by a toast.
        tapIn(ServiceSteps.row(services, 0), R.id.iv_collect);
        waitFor("the uncollect", () -> "取消收藏成功".equals(lastToast()));

        // The screen is finished and reopened, so the emptied list is read from a newly opened
        // screen.
        collect.finish();
        FunctionHubTest.tapItem(hub, "我的收藏");
        CollectActivity again = next(hub, CollectActivity.class);
        ((ViewPager) again.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView emptied = list(again, CollectServiceFragment.class, R.id.recyclerView);
        // The data is checked instead of the item count, because list() only returns once the
        // count is above zero.
        assertTrue(((BaseQuickAdapter<?, ?>) emptied.getAdapter()).getData().isEmpty());
    }
}
