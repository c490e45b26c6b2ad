/*
 * Robolectric tests for the invite and partner pages reached from the Mine tab, the function hub
 * and the "more" list. Each test seeds backend state directly through Store, WalletApi and
 * MineApi: invitees linked by pUid, orders placed and settled, groups, and bind times. It then
 * walks the screens and checks the text shown or the backend maps the screens change. The helpers
 * mineItem, tapRow, rows, pick and find locate and click rows in lists, picker dialogs and
 * arbitrary view trees. Many waits poll with waitFor because the screens load from the server
 * asynchronously.
 */
package com.dorrolia.social.wallet;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.openMore;
import static com.dorrolia.social.wallet.WalletTest.inDialog;
import static com.dorrolia.social.wallet.WalletTest.login;
import static com.dorrolia.social.wallet.WalletTest.press;
import static com.dorrolia.social.wallet.WalletTest.waitText;
import static com.dorrolia.social.wallet.WalletTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.MineApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.login.PasswordLoginActivity;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.activity.mine.InviteRecordVipActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.PartnerActivity;
import com.dorrolia.social.activity.mine.ShareAppActivity;
import com.dorrolia.social.activity.mine.ShareAndMakeMoneyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.invitation.InvitationCenterActivity;
import com.dorrolia.social.activity.mine.invitation.InvitationUserDetailActivity;
import com.dorrolia.social.activity.mine.invitation.ShareAppNewActivity;
import com.dorrolia.social.activity.mine.kol.KOLedActivity;
import com.dorrolia.social.activity.mine.kol.KOLedDetailActivity;
import com.dorrolia.social.activity.mine.publicize.MyPublicizeActivity;
import com.dorrolia.social.activity.mine.publicize.MyPublicizeDetailActivity;
import com.dorrolia.social.bean.MineFunctionBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.ChatTest;
import com.dorrolia.social.mine.PersonPageTest;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Partner, invitations, invite records, KOL and publicity pages. */
@RunWith(AppTestRunner.class)
public class InviteTest {

    /**
     * The new user's pUid is set to the inviter's uid, which links it to that inviter in the
     * backend.
     */
    static Store.User invitee(String phone, Store.User inviter) {
        Store.User user = Store.create(phone);
        user.pUid = inviter.uid;
        return user;
    }

    static void tapRow(Activity activity, int list, int row) {
        // row indexes laid-out children, not adapter positions, so only rows already on screen can
        // be tapped. The wait needs more than row children, so that index row exists.
        RecyclerView rows = activity.findViewById(list);
        waitFor("row " + row, () -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
        // The main looper is idled so that work posted by the click, such as starting the next
        // screen, runs before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Mine tab's function-row item with the route, once the user centre has answered. */
    static <T extends Activity> T mineItem(Store.User user, String routerPath, Class<T> screen) {
        // Each call builds a new MainActivity. This lets one test open the same route again after
        // the backend state has changed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.nv_mine);
        RecyclerView row = main.findViewById(R.id.function_recyclerView);
        // The wait needs the Mine tab to show this user's number and at least one function item,
        // so the list comes from this user's centre data.
        waitFor("the Mine tab", () -> com.dorrolia.social.mine.MineTabTest.mineNumber(main).endsWith(user.userNo) && row.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) row.getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            if (routerPath.equals(((MineFunctionBean.DataBean) items.getData().get(i)).getRouterPath())) {
                // The item is scrolled into view and the looper idled before the lookup, because
                // findViewHolderForAdapterPosition only finds holders that are laid out.
                row.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                TestSupport.waitOutTapGuard();
                row.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // peek leaves the started intent in place so that next can take it. If no item matched
        // routerPath, nothing was started and this wait does not succeed.
        waitFor(screen.getSimpleName(), () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, screen);
    }

    @Test
    public void partnerNeedsTheAgreementAndBecomesAPartnerOnlyWhenPaid() {
        Store.User user = login("13990000021");
        PersonPageTest.profile(user, "nickname", "合伙人");
        // The same route "/inviteFriendsPage" opens PartnerActivity here and ShareAppNewActivity
        // once the partner order is settled, so the screen it leads to depends on partner status.
        PartnerActivity partner = mineItem(user, "/inviteFriendsPage", PartnerActivity.class);
        waitText(partner, R.id.tv_confirm, "399元解锁合伙人权益");
        press(partner, R.id.tv_confirm);
        // The confirm is refused with a toast until rl_select, the agreement box, is ticked.
        waitToast("请勾选条约");
        tap(partner, R.id.rl_select);
        press(partner, R.id.tv_confirm);
        inDialog(null, 0, R.id.ll_zfb);
        // Payment fails here, yet the order has been placed: it is the user's first order, of kind
        // "partner", and the account is not yet a partner.
        waitToast("支付失败");
        WalletApi.Order order = WalletApi.ordersOf(user.uid).get(0);
        assertEquals("partner", order.kind);
        assertEquals(false, WalletApi.account(user.uid).partner);
        // Settling the order in the backend makes the user a partner, so the route now opens the
        // share page.
        WalletApi.settle(order.orderId);
        ShareAppNewActivity share = mineItem(user, "/inviteFriendsPage", ShareAppNewActivity.class);
        tap(share, R.id.tv_right);
        waitText(next(share, InvitationCenterActivity.class), R.id.tv_level, "推广合伙人");
    }

    @Test
    public void inviteCodesAreNamedAndTheCentreListsTheInvitees() {
        Store.User user = login("13990000022");
        invitee("13990000023", user);
        // Partner status is set directly on the account, skipping the payment flow.
        WalletApi.account(user.uid).partner = true;
        ShareAppNewActivity share = mineItem(user, "/inviteFriendsPage", ShareAppNewActivity.class);
        tap(share, R.id.tv_add_code);
        inDialog("门店二维码", R.id.et_qr_name, R.id.tv_confirm);
        waitText(share, R.id.title, "门店二维码");
        // The typed name becomes the value of the account's only group.
        assertEquals("门店二维码", WalletApi.account(user.uid).groups.values().iterator().next());

        tap(share, R.id.tv_right);
        InvitationCenterActivity centre = next(share, InvitationCenterActivity.class);
        waitText(centre, R.id.tv_level, "推广合伙人");
        tapRow(centre, R.id.rv_invitation, 0);
        InvitationUserDetailActivity detail = next(centre, InvitationUserDetailActivity.class);
        // The listed invitee was never certified, so the detail page shows it as not real-name
        // verified.
        assertEquals("未实名", WalletTest.text(detail, R.id.tv_realname1).getText().toString());
    }

    /** The names and registration times in the invitation centre's list, once it has {@code rows} rows (one a screen). */
    static String rows(InvitationCenterActivity centre, int rows) {
        RecyclerView list = centre.findViewById(R.id.rv_invitation);
        StringBuilder text = new StringBuilder();
        waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        for (int i = 0; i < rows; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            text.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_reg_time)).getText()).append(';');
        }
        return text.toString();
    }

    /** Turns the open picker's first wheel to the row and submits. */
    static void pick(int row) {
        // The picker is the latest shown dialog. Its first NumberPicker in depth-first order is
        // set to the row, and the first TextView reading "确定" is clicked.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, view -> view instanceof NumberPicker)).setValue(row);
        find(picker, view -> view instanceof TextView && "确定".equals(((TextView) view).getText().toString())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inviteFriendsShowsTheShareCardsAndTheCentreFiltersAndCountsTheInvitees() throws Exception {
        Store.User user = login("13670000028");
        // The account gets one group, "g1"; the shop invitee joins it, while the other invitee
        // joins with an empty group id.
        WalletApi.account(user.uid).groups.put("g1", "门店二维码");
        Store.User shop = invitee("13670000029", user);
        WalletApi.joined(shop.uid, "g1"); // bound from the H5 page of the group's QR code
        com.dorrolia.social.mine.PersonPageTest.profile(shop, "nickname", "小王");
        MineApi.certifyRealName(shop.uid);
        WalletApi.Order vip = new WalletApi.Order();
        vip.kind = "vip";
        vip.vipType = 1;
        // The VIP order is 1990 fen, so once settled the centre's month flow reads 19.90 and the
        // month income 1.99, one tenth of it.
        vip.fen = 1990;
        WalletApi.place(shop.uid, vip);
        WalletApi.settle(vip.orderId);
        Store.User early = invitee("13670000030", user);
        com.dorrolia.social.mine.PersonPageTest.profile(early, "nickname", "小李");
        WalletApi.joined(early.uid, "");
        // The second invitee's bind time is moved back to a fixed past moment, so only the shop
        // invitee is registered today.
        WalletApi.account(early.uid).boundAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2025-01-15 10:00").getTime();

        MyFunctionActivity hub = WalletTest.route("/myFunctionPage", MyFunctionActivity.class);
        press(hub, R.id.ll_myfunction04);
        ShareAppActivity share = next(hub, ShareAppActivity.class);
        // The share page is ready once its pager holds three cards.
        waitFor("the share cards", () -> ((androidx.viewpager.widget.ViewPager) share.findViewById(R.id.vp)).getAdapter().getCount() == 3);
        // The card shown has its picture in place of the default.
        waitFor("the card's picture", () -> share.findViewById(R.id.iv_bg) != null
                && shadowOf(((ImageView) share.findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId() != R.drawable.default_2_1);
        press(share, R.id.tv_right);
        InvitationCenterActivity centre = next(share, InvitationCenterActivity.class);
        waitText(centre, R.id.tv_month_flow, "19.90");
        assertEquals("1.99", WalletTest.text(centre, R.id.tv_month_income).getText().toString());
        // Both invitees count as new users, but only the shop invitee is real-name certified,
        // which gives 2 and 1.
        assertEquals("2", WalletTest.text(centre, R.id.tv_new_users).getText().toString());
        assertEquals("1", WalletTest.text(centre, R.id.tv_real_count).getText().toString());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The invitee registered today comes first in the unfiltered list.
        assertTrue(rows(centre, 2).startsWith("小王 " + today));
        press(centre, R.id.tv_filter_time);
        // The time filter's wheel row is worked out as a difference of years, 6 rows. It leaves
        // only the back-dated invitee, whose time is shown with seconds.
        pick(2025 - 2019);
        assertEquals("小李 2025-01-15 10:00:00;", rows(centre, 1));
        press(centre, R.id.tv_filter_time);
        // Row 0 brings the list back to both invitees.
        pick(0);
        rows(centre, 2);
        press(centre, R.id.tv_filter_qr);
        waitFor("the QR groups", () -> ShadowDialog.getLatestDialog().isShowing());
        // Row 1 of the QR-group wheel picks the group the shop invitee joined, so only that
        // invitee is left.
        pick(1);
        assertTrue(rows(centre, 1).startsWith("小王 "));
    }

    /**
     * Depth-first search that returns the first view matching the test, checking a parent before
     * its children. The loop stops as soon as the view itself matches. Null is returned when
     * nothing in the tree matches.
     */
    static View find(View view, java.util.function.Predicate<View> test) {
        for (int i = 0; !test.test(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return test.test(view) ? view : null;
    }

    @Test
    public void anInviteeBuyingVipSendsACardThatOpensTheRecordsWhereTheBuyerIsFollowed() throws Exception {
        Store.User user = ChatTest.user("13670000024", "邀请人");
        Store.User buyer = invitee("13670000025", user);
        WalletApi.Order order = new WalletApi.Order();
        order.kind = "vip";
        order.vipType = 3;
        order.days = 365;
        WalletApi.place(buyer.uid, order);
        // A second invitee who buys nothing, so the records page must list only the buyer.
        invitee("13670000026", user);
        // Settling the buyer's VIP order is what produces the invite card that the inviter later
        // sees in chat.
        WalletApi.settle(order.orderId);

        Activity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.edit_phone, user.mobile);
        type(login, R.id.edit_password, "secret1");
        // rl_select is tapped before confirming, as the password login requires.
        tap(login, R.id.rl_select);
        tap(login, R.id.tv_confirm);
        MainActivity main = next(login, MainActivity.class);
        tap(main, R.id.nv_contacts);
        View root = main.getWindow().getDecorView();
        // The conversation view is looked up again on each poll and used as a ListView. The wait
        // ends when it holds exactly one conversation.
        waitFor("the conversation", () -> find(root, view -> view instanceof ConversationLayout) != null
                && ((ListView) find(root, view -> view instanceof ConversationLayout)).getAdapter().getCount() == 1);
        TestSupport.waitOutTapGuard();
        ((ListView) find(root, view -> view instanceof ConversationLayout)).performItemClick(null, 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        View messages = chat.getWindow().getDecorView();
        // A card is a view with a click listener that contains a TextView reading "邀请奖励". Because
        // find checks parents first, the outermost such clickable view is clicked.
        java.util.function.Predicate<View> card = view -> view.hasOnClickListeners() && find(view, text -> text instanceof TextView
                && ((TextView) text).getText().toString().equals("邀请奖励")) != null;
        waitFor("the card", () -> find(messages, card) != null);
        TestSupport.waitOutTapGuard();
        find(messages, card).performClick();
        InviteRecordVipActivity records = next(chat, InviteRecordVipActivity.class);
        RecyclerView rows = records.findViewById(R.id.rv_list);
        // Both the laid-out rows and the adapter count must be 1, so the invitee without an order
        // is not listed.
        waitFor("the buyer", () -> rows.getChildCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        TestSupport.waitOutTapGuard();
        rows.getChildAt(0).findViewById(R.id.btn_attention).performClick();
        // FOLLOWS maps a follower's uid to the set of uids it follows, so the tap must add the
        // buyer under the inviter.
        waitFor("the follow", () -> ChatApi.FOLLOWS.containsKey(user.uid) && ChatApi.FOLLOWS.get(user.uid).contains(buyer.uid));
    }

    @Test
    public void shareToEarnOpensFromTheFunctionHubSharesAndShowsTheInviteList() {
        Store.User user = login("13670000027");
        MyFunctionActivity hub = WalletTest.route("/myFunctionPage", MyFunctionActivity.class);
        press(hub, R.id.ll_myfunction03);
        ShareAndMakeMoneyActivity share = next(hub, ShareAndMakeMoneyActivity.class);
        // Signed in with no saved config (a logout clears it): the page's own background picture.
        ImageView background = share.findViewById(R.id.iv_bg);
        // The wait ends when the background drawable is no longer bg_jian_bian_one.
        waitFor("the background", () -> shadowOf(background.getDrawable()).getCreatedFromResId() != R.drawable.bg_jian_bian_one);
        press(share, R.id.tv_invite);
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitOutTapGuard();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tall_friend).performClick();
        // Sharing through ll_tall_friend ends in the toast asking for QQ to be installed, spelled
        // here with a leading space.
        waitToast(" 请安装QQ");
        press(share, R.id.tv_right);
        // The right-hand button opens a WebViewActivity whose "url" extra is the invite list for
        // this user's uid.
        assertEquals("https://h5.example/invite/list?uid=" + user.uid, next(share, WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void kolAndPublicityPagesOpenTheirDetails() throws Exception {
        login("13670000039");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openMore opens an entry of the "more" list by its route. "/aboutUsPage" leads to
        // KOLedActivity, and "/qualificationPage" to KOLedDetailActivity.
        openMore(main, "/aboutUsPage");
        KOLedActivity kol = next(main, KOLedActivity.class);
        press(kol, R.id.tv_rl);
        next(kol, ImageViewPagerUrlActivity.class);
        openMore(main, "/qualificationPage");
        KOLedDetailActivity detail = next(main, KOLedDetailActivity.class);
        press(detail, R.id.tv_yyzz);
        ImageView licence = next(detail, ImageViewPagerUrlActivity.class).findViewById(R.id.pv_pic);
        // The licence counts as loaded once its drawable is no longer default_2_1.
        waitFor("the licence", () -> shadowOf(licence.getDrawable()).getCreatedFromResId() != R.drawable.default_2_1);
        openMore(main, "/myPublicizePage");
        MyPublicizeActivity publicize = next(main, MyPublicizeActivity.class);
        RecyclerView posters = publicize.findViewById(R.id.recyclerView);
        // The poster counts as loaded once the first row's image holds a RoundedBitmapDrawable.
        waitFor("the poster", () -> posters.getChildCount() > 0 && ((ImageView) posters.getChildAt(0).findViewById(R.id.iv_bg))
                .getDrawable() instanceof androidx.core.graphics.drawable.RoundedBitmapDrawable);
        tapRow(publicize, R.id.recyclerView, 0);
        next(publicize, MyPublicizeDetailActivity.class);
    }
}
