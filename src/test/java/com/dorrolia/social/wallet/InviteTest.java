package com.dorrolia.social.wallet;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.wallet.WalletTest.inDialog;
import static com.dorrolia.social.wallet.WalletTest.login;
import static com.dorrolia.social.wallet.WalletTest.press;
import static com.dorrolia.social.wallet.WalletTest.waitText;
import static com.dorrolia.social.wallet.WalletTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.bean.MineFunctionBean;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.activity.mine.InviteRecordVipActivity;
import com.dorrolia.social.activity.mine.PartnerActivity;
import com.dorrolia.social.activity.mine.invitation.InvitationCenterActivity;
import com.dorrolia.social.activity.mine.invitation.InvitationUserDetailActivity;
import com.dorrolia.social.activity.mine.invitation.ShareAppNewActivity;
import com.dorrolia.social.activity.mine.kol.KOLedActivity;
import com.dorrolia.social.activity.mine.publicize.MyPublicizeActivity;
import com.dorrolia.social.activity.mine.publicize.MyPublicizeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** I9-I12: partner, invitations, invite records, KOL and publicity pages. */
@RunWith(AppTestRunner.class)
public class InviteTest {

    static Store.User invitee(String phone, Store.User inviter) {
        Store.User user = Store.create(phone);
        user.pUid = inviter.uid;
        return user;
    }

    static void tapRow(Activity activity, int list, int row) {
        RecyclerView rows = activity.findViewById(list);
        waitFor("row " + row, () -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Mine tab's function-row item with the route, once the user centre has answered. */
    static <T extends Activity> T mineItem(Store.User user, String routerPath, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.nv_mine);
        RecyclerView row = main.findViewById(R.id.function_recyclerView);
        waitFor("the Mine tab", () -> WalletTest.text(main, R.id.tv_num).getText().toString().endsWith(user.userNo) && row.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) row.getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            if (routerPath.equals(((MineFunctionBean.DataBean) items.getData().get(i)).getRouterPath())) {
                row.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                TestSupport.waitOutTapGuard();
                row.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        waitFor(screen.getSimpleName(), () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, screen);
    }

    @Test
    public void partnerNeedsTheAgreementAndBecomesAPartnerOnlyWhenPaid() {
        Store.User user = login("13990000021");
        PartnerActivity partner = mineItem(user, "/inviteFriendsPage", PartnerActivity.class);
        waitText(partner, R.id.tv_confirm, "399元解锁合伙人权益");
        press(partner, R.id.tv_confirm);
        waitToast("请勾选条约");
        tap(partner, R.id.rl_select);
        press(partner, R.id.tv_confirm);
        inDialog(null, 0, R.id.ll_zfb);
        waitToast("支付失败");
        WalletApi.Order order = WalletApi.ordersOf(user.uid).get(0);
        assertEquals("partner", order.kind);
        assertEquals(false, WalletApi.account(user.uid).partner);
        WalletApi.settle(order.orderId);
        ShareAppNewActivity share = mineItem(user, "/inviteFriendsPage", ShareAppNewActivity.class);
        tap(share, R.id.tv_right);
        waitText(next(share, InvitationCenterActivity.class), R.id.tv_level, "推广合伙人");
    }

    @Test
    public void inviteCodesAreNamedAndTheCentreListsTheInvitees() {
        Store.User user = login("13990000022");
        invitee("13990000023", user);
        WalletApi.account(user.uid).partner = true;
        ShareAppNewActivity share = mineItem(user, "/inviteFriendsPage", ShareAppNewActivity.class);
        tap(share, R.id.tv_add_code);
        inDialog("门店二维码", R.id.et_qr_name, R.id.tv_confirm);
        waitText(share, R.id.title, "门店二维码");
        assertEquals("门店二维码", WalletApi.account(user.uid).groups.values().iterator().next());

        tap(share, R.id.tv_right);
        InvitationCenterActivity centre = next(share, InvitationCenterActivity.class);
        waitText(centre, R.id.tv_level, "推广合伙人");
        tapRow(centre, R.id.rv_invitation, 0);
        InvitationUserDetailActivity detail = next(centre, InvitationUserDetailActivity.class);
        assertEquals("未实名", WalletTest.text(detail, R.id.tv_realname1).getText().toString());
    }

    @Test
    public void inviteRecordsListTheInviteesWhoBoughtVip() {
        Store.User user = login("13990000024");
        WalletApi.Order order = new WalletApi.Order();
        order.kind = "vip";
        order.vipType = 3;
        order.days = 365;
        WalletApi.place(invitee("13990000025", user).uid, order);
        invitee("13990000026", user);
        WalletApi.settle(order.orderId);
        InviteRecordVipActivity records = Robolectric.buildActivity(InviteRecordVipActivity.class).setup().get();
        tapRow(records, R.id.rv_list, 0);
        RecyclerView rows = records.findViewById(R.id.rv_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void kolAndPublicityPagesOpenTheirDetails() {
        KOLedActivity kol = Robolectric.buildActivity(KOLedActivity.class).setup().get();
        press(kol, R.id.tv_rl);
        next(kol, ImageViewPagerUrlActivity.class);
        MyPublicizeActivity publicize = Robolectric.buildActivity(MyPublicizeActivity.class).setup().get();
        tapRow(publicize, R.id.recyclerView, 0);
        next(publicize, MyPublicizeDetailActivity.class);
    }
}
