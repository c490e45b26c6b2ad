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
import com.dorrolia.backend.ServiceApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.mine.CollectActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.bean.UserCateBean;
import com.dorrolia.social.fragment.collect.CollectServiceFragment;
import com.dorrolia.social.fragment.my.MyServiceFragment;
import com.dorrolia.social.mine.FunctionHubTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** D7, D8: a provider's services on their page, and the services a user collected. */
@RunWith(AppTestRunner.class)
public class ServiceListsTest {

    /** The list of the screen's page of the given type, once it has a row. */
    static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> page, int id) {
        RecyclerView[] found = new RecyclerView[1];
        waitFor("the list", () -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment.getView().findViewById(id);
                }
            }
            return found[0] != null && found[0].getAdapter().getItemCount() > 0;
        });
        return found[0];
    }

    static void tapIn(View row, int id) {
        settle();
        TestSupport.waitOutTapGuard();
        row.findViewById(id).performClick();
    }

    @Test
    public void aProvidersPageListsTheirServicesByCategoryAndBooksOne() throws Exception {
        ServiceOrderTest.publishService("13630000011", "羽毛球陪练");
        ServiceDetailActivity detail = ServiceOrderTest.findService("13630000012", "羽毛球陪练");
        press(detail, R.id.ll_person);
        PersonActivity person = next(detail, PersonActivity.class);
        RecyclerView categories = list(person, MyServiceFragment.class, R.id.recyclerViewTitle);
        RecyclerView services = list(person, MyServiceFragment.class, R.id.recyclerView);
        assertEquals(1, services.getAdapter().getItemCount());
        assertTrue(textOf(ServiceSteps.row(services, 0)).contains("羽毛球陪练"));
        tapIn(ServiceSteps.row(services, 0), R.id.bt_item_my_serve);
        String prodId = next(person, AppointmentOrderActivity.class).getIntent().getStringExtra("prodId");
        assertEquals("羽毛球陪练", ServiceApi.field(prodId, "serveTitle"));
        waitFor("the categories", () -> categories.getAdapter().getItemCount() == 2);
        List<?> names = ((BaseQuickAdapter<?, ?>) categories.getAdapter()).getData();
        assertEquals(ServiceApi.field(prodId, "cateName"), ((UserCateBean.DataBean) names.get(1)).getCateName());
    }

    @Test
    public void collectedServicesAreListedAndUncollected() throws Exception {
        ServiceOrderTest.publishService("13630000021", "吉他一对一");
        ServiceDetailActivity detail = ServiceOrderTest.findService("13630000022", "吉他一对一");
        press(detail, R.id.iv_collect);
        waitFor("the collect", () -> "收藏成功".equals(lastToast()));

        MyFunctionActivity hub = FunctionHubTest.openHub("13630000022");
        FunctionHubTest.tapItem(hub, "我的收藏");
        CollectActivity collect = next(hub, CollectActivity.class);
        ((ViewPager) collect.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView services = list(collect, CollectServiceFragment.class, R.id.recyclerView);
        assertEquals(1, services.getAdapter().getItemCount());
        assertTrue(textOf(ServiceSteps.row(services, 0)).contains("吉他一对一"));
        tapIn(ServiceSteps.row(services, 0), R.id.iv_collect);
        waitFor("the uncollect", () -> "取消收藏成功".equals(lastToast()));

        collect.finish();
        FunctionHubTest.tapItem(hub, "我的收藏");
        CollectActivity again = next(hub, CollectActivity.class);
        ((ViewPager) again.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView emptied = list(again, CollectServiceFragment.class, R.id.recyclerView);
        assertTrue(((BaseQuickAdapter<?, ?>) emptied.getAdapter()).getData().isEmpty());
    }
}
