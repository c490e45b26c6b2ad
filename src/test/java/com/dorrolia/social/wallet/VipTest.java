/*
 * Drives the VIP centre, the VIP purchase screen and the enterprise VIP screen against the local
 * backend. It checks that plans and benefits come from the server and that a failed payment grants
 * no membership until the order is settled. It also checks that enterprise VIP refuses to order
 * before its agreement is ticked. Because the purchase barrage never stops animating, each test
 * keeps the Choreographer paused. Its wait helpers move the main looper's clock 100 ms per poll,
 * so delayed work and frames run only while a wait is in progress.
 */
package com.dorrolia.social.wallet;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.wallet.WalletTest.inDialog;
import static com.dorrolia.social.wallet.WalletTest.login;
import static com.dorrolia.social.wallet.WalletTest.press;
import static com.dorrolia.social.wallet.WalletTest.route;
import static com.dorrolia.social.wallet.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.MerchantApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.VipActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.mine.FunctionHubTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

/** VIP centre and purchase, enterprise VIP. */
@RunWith(AppTestRunner.class)
public class VipTest {

    /** The purchase barrage animates for ever; frames run only when a test advances the clock. */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Waits while the clock moves on, so delayed work and animation frames run a step at a time. */
    static void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // The clock moves before every check. For example, work posted with a 250 ms delay has
            // run by the third poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static void untilText(android.app.Activity activity, int id, String expected) {
        until(expected, () -> expected.equals(text(activity, id).getText().toString()));
    }

    static void untilToast(String expected) {
        until(expected, () -> expected.equals(TestSupport.lastToast()));
    }

    static int rows(android.app.Activity activity, int id) {
        // Counts the adapter's items, not laid-out child views, so the result does not depend on a
        // layout pass having run while frames are paused.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void vipPlansComeFromTheServerAndOnlyAPaidOrderMakesAMember() {
        Store.User user = login("13990000011");
        VipActivity centre = route("/vipPage", VipActivity.class);
        untilText(centre, R.id.tv_spec, "尚未开通畅赞会员");
        until("the benefits", () -> rows(centre, R.id.recyclerView) == 4);
        press(centre, R.id.tv_confirm);
        VipBuyActivity buy = next(centre, VipBuyActivity.class);
        until("the plans", () -> rows(buy, R.id.recyclerView) == 3);
        // recyclerViewVip lists the benefits of the selected plan, and the first plan has two.
        until("the first plan's benefits", () -> rows(buy, R.id.recyclerViewVip) == 2);
        // No plan is tapped, so the order is for the plan selected by default. Its price is
        // checked below as 1990 fen, which is 19.90 yuan.
        press(buy, R.id.tv_confirm);
        inDialog(null, 0, R.id.ll_zfb);
        untilToast("订单支付失败");
        WalletApi.Order order = WalletApi.ordersOf(user.uid).get(0);
        assertEquals(1990, order.fen);
        // vipType 0 means no membership. A payment that failed on the client grants nothing.
        assertEquals(0, WalletApi.account(user.uid).vipType);

        // settle marks the order paid on the server. A newly routed centre must then load the
        // membership, showing the expiry text and 立即续费 on the confirm button.
        WalletApi.settle(order.orderId);
        VipActivity member = route("/vipPage", VipActivity.class);
        until("the membership", () -> text(member, R.id.tv_spec).getText().toString().startsWith("会员有效期："));
        assertEquals("立即续费", text(member, R.id.tv_confirm).getText().toString());
        // The barrage names the plan once: "…购买了月卡会员".
        android.view.View danmu = member.findViewById(R.id.danmu);
        // The barrage is searched once inside the wait until a TextView containing 购买了 appears,
        // and once more below to read its text.
        until("the barrage", () -> InviteTest.find(danmu, view -> view instanceof android.widget.TextView
                && ((android.widget.TextView) view).getText().toString().contains("购买了")) != null);
        String bought = ((android.widget.TextView) InviteTest.find(danmu, view -> view instanceof android.widget.TextView
                && ((android.widget.TextView) view).getText().toString().contains("购买了"))).getText().toString();
        // The pattern accepts any of the four plan names. It only requires the line to end with
        // one plan name followed by 会员.
        assertTrue(bought, bought.matches(".*购买了(月卡|季卡|年卡|企业)会员"));
    }

    @Test
    public void enterpriseVipNeedsTheAgreementAndOrdersTheShownCard() throws Exception {
        Store.User user = login("13990000012");
        MerchantApi.certifyCompany(user.uid);
        // Mine, side menu, 更多功能, then the VIP entry, which a company account takes to enterprise VIP;
        // the Mine tab's lists lay out on frames, so the clock is held only for the barrage screen.
        ShadowChoreographer.setPaused(false);
        MyFunctionActivity hub = FunctionHubTest.openHub("13990000012");
        tap(hub, R.id.ll_myfunction02);
        // Paused again before the enterprise screen is built, so its barrage advances only while a
        // wait moves the clock.
        ShadowChoreographer.setPaused(true);
        EnterpriseVipActivity vip = next(hub, EnterpriseVipActivity.class);
        untilText(vip, R.id.tv_money, "￥998");
        untilText(vip, R.id.tv_spec, "暂无开通企业会员");
        // tap fits here because nothing on this screen was tapped before. The refusal comes from
        // ll_select, the agreement tick, not being set yet.
        tap(vip, R.id.tv_confirm);
        untilToast("请阅读并同意《示例企业会员服务协议》及《易宝支付协议》");
        tap(vip, R.id.ll_select);
        // press is used because ll_select was tapped just before, and the 500 ms guard would
        // otherwise swallow this tap.
        press(vip, R.id.tv_confirm);
        inDialog(null, 0, R.id.ll_wx);
        untilToast("请先安装微信");
        // WeChat pay fails for lack of WeChat, but the order for the shown ￥998 card already
        // exists. It has vipType 5 and a paidAt of 0, so it was never paid.
        WalletApi.Order order = WalletApi.ordersOf(user.uid).get(0);
        assertEquals(5, order.vipType);
        assertTrue(order.paidAt == 0);
    }
}
