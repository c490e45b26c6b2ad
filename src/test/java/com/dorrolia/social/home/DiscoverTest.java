package com.dorrolia.social.home;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.HomeApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentMoreActivity;
import com.dorrolia.social.activity.home.DiscoverDetailActivity;
import com.dorrolia.social.activity.service.ServiceClassActivity;
import com.dorrolia.social.activity.service.ServiceItemClassActivity;
import com.dorrolia.social.bean.HomeServerListBean;
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.fragment.home.DiscoverFragment;
import com.dorrolia.social.service.ServiceOrderTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The discover page of the home tab lists the server's topics; a topic opens its detail or the services it points to. */
@RunWith(AppTestRunner.class)
public class DiscoverTest {

    @Test
    public void discoverListsTopicsAndOpensOne() throws Exception {
        ServiceOrderTest.publishService("13920000002", "陪打排位", 0, 0);
        ServiceOrderTest.publishService("13920000003", "陪打王者", 0, 0); // their later 冰箱维修 is made without a position
        ServiceOrderTest.publishService("13920000003", "冰箱维修", 2, 0);
        HomeScreens.signIn("13920000001");
        MainActivity main = HomeScreens.main();
        tap(main, R.id.ll_today);
        DiscoverFragment discover = HomeScreens.find(HomeScreens.home(main).getChildFragmentManager(), DiscoverFragment.class);
        RecyclerView list = discover.getView().findViewById(R.id.recyclerView);
        int visits = HomeApi.visits("t2");

        HomeScreens.clickGuarded(HomeScreens.row(list, "城市摄影"));
        DiscoverDetailActivity detail = next(main, DiscoverDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_topic_name);
        waitFor("the topic", () -> name.getText().length() > 0);
        assertEquals("城市摄影", name.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_html)).getText().toString().contains("用镜头记录你的城市"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_spec)).getText().toString().endsWith((visits + 1) + "人看过"));

        // A topic forwarding to a service item opens its providers under the item's name; one forwarding to a
        // category opens the category screen, whose 全部 lists the category under its name.
        HomeScreens.clickGuarded(HomeScreens.row(list, "约个游戏陪玩"));
        Intent providers = next(main, AppointmentMoreActivity.class).getIntent();
        assertEquals("游戏陪玩", providers.getStringExtra("advTitle"));
        assertEquals(1, providers.getIntExtra("doorStatus", 0)); // an online item: 线上服务者
        HomeScreens.clickGuarded(HomeScreens.row(list, "陪玩陪练专区"));
        ServiceClassActivity classes = next(main, ServiceClassActivity.class);
        waitFor("the categories", () -> ((RecyclerView) classes.findViewById(R.id.recyclerView01)).getAdapter().getItemCount() > 0);
        HomeScreens.tapGuarded(classes, R.id.tv_all);
        ServiceItemClassActivity playmates = next(classes, ServiceItemClassActivity.class);
        TextView title = playmates.findViewById(R.id.tv_title);
        waitFor("the category's name", () -> "陪玩陪练".equals(title.getText().toString()));
        // Its category picker offers the category's items, under the category's name.
        Dialog picker = picker(playmates);
        assertEquals("陪玩陪练", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        List<String> offered = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) picker.findViewById(R.id.recycle_popwin)).getAdapter()).getData()) {
            offered.add(((ServerItemBean.DataBean) item).getItemName());
        }
        assertEquals(Arrays.asList("全部", "游戏陪玩", "健身陪练"), offered);
        picker.dismiss();
        // An item cell (家电维修) lists the providers of that item; the last category, 全部服务, lists everyone under its name.
        HomeScreens.clickGuarded(HomeScreens.row(classes.findViewById(R.id.recyclerView01), "维修安装"));
        HomeScreens.clickGuarded(HomeScreens.row(classes.findViewById(R.id.recyclerView02), "家电维修"));
        ServiceItemClassActivity repairers = next(classes, ServiceItemClassActivity.class);
        List<String> repairs = providers(repairers);
        assertTrue(HomeScreens.text(HomeScreens.row(repairers.findViewById(R.id.recyclerView), "用户" + uid("13920000003"))).contains("<100m"));
        assertTrue(repairs.contains(uid("13920000003")) && !repairs.contains(uid("13920000002")));
        // Its picker offers only 全部 (an item has no items below it); unticking that still lists the item's providers.
        boolean[] reloaded = {false};
        ((RecyclerView) repairers.findViewById(R.id.recyclerView)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        tap(repairers, R.id.tv_class);
        Dialog itemPicker = ShadowDialog.getLatestDialog();
        HomeScreens.clickGuarded(HomeScreens.row(itemPicker.findViewById(R.id.recycle_popwin), "全部"));
        itemPicker.findViewById(R.id.tv_qd).performClick();
        waitFor("the reload", () -> reloaded[0]);
        assertEquals(repairs, providers(repairers));
        HomeScreens.clickGuarded(HomeScreens.row(classes.findViewById(R.id.recyclerView01), "全部服务"));
        waitFor("every item", () -> ((RecyclerView) classes.findViewById(R.id.recyclerView02)).getAdapter().getItemCount() == 5);
        HomeScreens.tapGuarded(classes, R.id.tv_all);
        ServiceItemClassActivity all = next(classes, ServiceItemClassActivity.class);
        waitFor("its name", () -> "全部服务".equals(((TextView) all.findViewById(R.id.tv_title)).getText().toString()));
        assertTrue(providers(all).size() > repairs.size()); // every item's providers (a page of them), not the one item's
    }

    private static String uid(String phone) {
        return Store.byPhone(phone).uid;
    }

    /** Opens the screen's category picker; while the categories have not come, it offers only 全部 and the user opens it again. */
    private static Dialog picker(ServiceItemClassActivity screen) {
        waitFor("the picker's categories", () -> {
            screen.findViewById(R.id.tv_class).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            if (((RecyclerView) picker.findViewById(R.id.recycle_popwin)).getAdapter().getItemCount() > 1) {
                return true;
            }
            picker.dismiss();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The users the screen lists. */
    private static List<String> providers(ServiceItemClassActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("the providers", () -> list.getAdapter().getItemCount() > 0);
        List<String> listed = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            listed.add(((HomeServerListBean.DataBean.ListBean) row).getUid());
        }
        return listed;
    }
}
