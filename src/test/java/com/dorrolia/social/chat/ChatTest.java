/*
 * Drives the real screens under Robolectric against an in-process backend: Store creates accounts,
 * WalletApi holds balances in fen, and NoticeGroupTest.call and ServiceApi.payNotice create
 * server-side state directly. The helpers search the decor view tree for views (find, text), click
 * the nearest ancestor that has a listener, and poll with waitFor, because the screens fill in
 * only after the backend answers. Users log in through the password screen, so several
 * MainActivity and ChatActivity instances stay alive during a test. Assertions check toasts,
 * dialogs, conversation rows and wallet balances.
 */
package com.dorrolia.social.chat;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.backend.ServiceApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.login.PasswordLoginActivity;
import com.dorrolia.social.activity.mine.DragLocationViewMap;
import com.dorrolia.social.activity.mine.MakeModeCardActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.chat.red.RedPacketDetailActivity;
import com.amap.api.maps.model.LatLng;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Two users chat (with their fast order's bar); a red packet is sent, opened and shown in the sender's detail; a location is sent. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class ChatTest {

    /** A registered user with a nickname (the profile object is set reflectively: gson is the server's own copy). */
    public static Store.User user(String phone, String nickname) throws Exception {
        // Each call makes a new account with the fixed password "secret1", which login() later
        // types on the password screen.
        Store.User user = Store.create(phone);
        user.passwd = "secret1";
        Object info = Store.User.class.getField("info").get(user);
        info.getClass().getMethod("addProperty", String.class, String.class).invoke(info, "nickname", nickname);
        return user;
    }

    /** Logs in on the password screen, as a user would, and returns the main screen it opens. */
    static MainActivity login(Store.User user) {
        Activity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.edit_phone, user.mobile);
        type(login, R.id.edit_password, user.passwd);
        tap(login, R.id.rl_select);
        tap(login, R.id.tv_confirm);
        return next(login, MainActivity.class);
    }

    /**
     * Depth-first search in tree order that returns the first match. Only the view's own
     * visibility is checked, so a visible child of a hidden group can still match.
     */
    static View find(View view, Predicate<View> test) {
        if (view.getVisibility() == View.VISIBLE && test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View text(View root, String text) {
        // Matches by substring, so a longer label that contains the text also counts, and the
        // first one in tree order wins.
        return find(root, view -> view instanceof TextView && ((TextView) view).getText().toString().contains(text));
    }

    static void click(View root, String what) {
        waitFor("'" + what + "'", () -> text(root, what) != null);
        View view = text(root, what);
        // The label itself often has no listener, so the search climbs to the first ancestor that
        // has one; if none does, the click goes to the topmost view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        TestSupport.waitOutTapGuard();
        view.performClick();
        // Idling the main looper runs the work the click posted before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a person's page and taps its chat button. */
    static ChatActivity chatWith(Activity from, Store.User other, String name) {
        // The person screen receives the other user's uid under "id".
        from.startActivity(new Intent(from, PersonActivity.class).putExtra("id", other.uid));
        PersonActivity person = next(from, PersonActivity.class);
        // Waiting for the name ensures the profile has loaded before its chat button is tapped.
        waitFor("the person's profile", () -> text(person.getWindow().getDecorView(), name) != null);
        tap(person, R.id.ll_message);
        return next(person, ChatActivity.class);
    }

    /** Taps an action of the input's "+" panel. */
    static void more(Activity chat, String action) {
        TestSupport.waitOutTapGuard();
        // The "+" toggle is found as a Button by its label, then the action inside the opened
        // panel is clicked by its text.
        find(chat.getWindow().getDecorView(), view -> view instanceof Button && "+".equals(((Button) view).getText().toString())).performClick();
        click(chat.getWindow().getDecorView(), action);
    }

    static void send(Activity chat, String message) {
        View root = chat.getWindow().getDecorView();
        // The text goes into the first EditText inside the chat's InputLayout; the send button is
        // then found by its label.
        TestSupport.firstEditText(find(root, view -> view instanceof com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout)).setText(message);
        click(root, "发送");
    }

    static ListView conversations(MainActivity main) {
        tap(main, R.id.nv_contacts);
        waitFor("the conversation list", () -> find(main.getWindow().getDecorView(), view -> view instanceof ConversationLayout) != null);
        // The view found is the ConversationLayout itself, so the cast only succeeds if that
        // layout is a ListView.
        return (ListView) find(main.getWindow().getDecorView(), view -> view instanceof ConversationLayout);
    }

    static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // One line per adapter item, taken from the item's toString(); assertions such as
        // "Bob\n红包" depend on that format.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.append(list.getAdapter().getItem(i)).append('\n');
        }
        return rows.toString();
    }

    /** Taps confirm again while the screen still waits for the user centre's answer (pay password set). */
    static void payWhenReady(Activity screen, int confirm) {
        ShadowToast.reset();
        tap(screen, confirm);
        waitFor("the pay password dialog", () -> {
            // When the screen shows its retry toast instead of the dialog, the toast is cleared
            // and confirm is tapped again on the next poll.
            if ("数据有误,请稍后重试".equals(TestSupport.lastToast())) {
                ShadowToast.reset();
                tap(screen, confirm);
            }
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    @Test
    public void textAndRedPacketReachTheOtherUser() throws Exception {
        Store.User alice = user("13950000001", "Alice");
        Store.User bob = user("13950000002", "Bob");
        // The pay password must match the code typed into the dialog later, and 1000 fen is the
        // starting balance for the 800 fen check below.
        WalletApi.account(alice.uid).payPasswd = "123456";
        WalletApi.account(alice.uid).fen = 1000;
        // Publishing, paying and having the other user grab the order links the two users through
        // an order, which the chat shows as a bar.
        String orderId = NoticeGroupTest.call(alice, "/uc/v1/serve/notice/order/publish/v3", new JSONObject("{secondCateId:'2012',"
                + "startTime:'2027-01-05 10:00',serveTime:'2',minMoney:'66',payment:'2'}")).getJSONObject("data").getString("orderId");
        ServiceApi.payNotice(orderId);
        NoticeGroupTest.call(bob, "/uc/v1/serve/notice/order/catchService/v2", new JSONObject().put("orderId", orderId));

        MainActivity mainAlice = login(alice);
        ChatActivity chat = chatWith(mainAlice, bob, "Bob");
        View chatRoot = chat.getWindow().getDecorView();
        // The bar is recognized by the start time given when the order was published.
        waitFor("the bar of the fast order Bob grabbed", () -> text(chatRoot, "2027-01-05 10:00") != null);
        send(chat, "hello Bob");
        waitFor("the message in the chat", () -> text(chatRoot, "hello Bob") != null);

        more(chat, "红包");
        SingleRedPacketActivity red = next(chat, SingleRedPacketActivity.class);
        tap(red, R.id.tv_confirm);
        // Tapping confirm with no amount is rejected with a toast, before any payment is
        // attempted.
        assertEquals("请输入金额", TestSupport.lastToast());
        type(red, R.id.edit_money, "2.00");
        payWhenReady(red, R.id.tv_confirm);
        Dialog password = ShadowDialog.getLatestDialog();
        TestSupport.firstEditText(password.findViewById(R.id.vciv_code2)).setText("123456");
        TestSupport.waitOutTapGuard();
        password.findViewById(R.id.tv_confirm).performClick();
        waitFor("the packet to be paid", red::isFinishing);
        // 1000 fen minus the 2.00 packet (200 fen) leaves 800.
        assertEquals(800, WalletApi.account(alice.uid).fen);
        waitFor("the packet card in the chat", () -> text(chatRoot, "恭喜发财") != null);
        ListView aliceList = conversations(mainAlice);
        waitFor("Alice's conversation with Bob", () -> rows(aliceList).startsWith("Bob\n红包"));
        // The sender has nothing unread, so the rounded indicator stays invisible; for the
        // receiver it is visible below.
        assertEquals(View.INVISIBLE, mainAlice.findViewById(R.id.rounded).getVisibility());

        MainActivity mainBob = login(bob);
        ListView bobList = conversations(mainBob);
        // Two unread messages: the text and the red packet.
        waitFor("Bob's conversation with 2 unread", () -> rows(bobList).startsWith("Alice (2)"));
        assertEquals("2", ((TextView) find(mainBob.getWindow().getDecorView(), view -> view instanceof UnreadCountTextView)).getText().toString());
        assertEquals(View.VISIBLE, mainBob.findViewById(R.id.rounded).getVisibility());
        TestSupport.waitOutTapGuard();
        // Row 0 is the newest conversation, which is the one with the sender.
        bobList.performItemClick(null, 0, 0);
        ChatActivity bobChat = next(mainBob, ChatActivity.class);
        View bobRoot = bobChat.getWindow().getDecorView();
        waitFor("the text", () -> text(bobRoot, "hello Bob") != null);
        click(bobRoot, "恭喜发财");
        // Chat screens left open by earlier tests answer the card too: Bob's own dialog is the one he taps.
        Dialog[] open = new Dialog[1];
        waitFor("the open dialog", () -> (open[0] = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == bobChat).findFirst().orElse(null)) != null);
        TestSupport.waitOutTapGuard();
        // The lay view is tapped in the dialog to take the packet.
        open[0].findViewById(R.id.lay).performClick();
        RedPacketDetailActivity taken = next(bobChat, RedPacketDetailActivity.class);
        assertEquals("2.00", ((TextView) taken.findViewById(R.id.tv_money)).getText().toString());
        // The receiver gets the full 200 fen of the packet.
        assertEquals(200, WalletApi.account(bob.uid).fen);
        // Next, the chat's fast-order button must open that order's detail screen with the same
        // orderId.
        TestSupport.waitOutTapGuard();
        ((ChatLayout) find(bobRoot, view -> view instanceof ChatLayout)).getBtFastOrder().performClick();
        assertEquals(orderId, next(bobChat, FastOrderDetailActivity.class).getIntent().getStringExtra("orderId"));

        // The sender logs in again and taps their own packet card, which opens the detail screen
        // listing who took it.
        MainActivity again = login(alice);
        ChatActivity aliceChat = chatWith(again, bob, "Bob");
        click(aliceChat.getWindow().getDecorView(), "恭喜发财");
        RedPacketDetailActivity detail = next(aliceChat, RedPacketDetailActivity.class);
        waitFor("who took it", () -> text(detail.findViewById(R.id.recyclerView), "Bob") != null);
    }

    @Test
    public void locationTappedOnTheMapReachesTheOtherUser() throws Exception {
        Store.User tina = user("13640000021", "Tina");
        Store.User uma = user("13640000022", "Uma");
        // Location permissions are granted before the map screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ChatActivity chat = chatWith(login(tina), uma, "Uma");
        View chatRoot = chat.getWindow().getDecorView();
        more(chat, "位置");
        DragLocationViewMap map = next(chat, DragLocationViewMap.class);
        // The map SDK (a stand-in) reports the user's tap.
        map.onMapClick(new LatLng(31.2304, 121.4737));
        // Send shares the point tapped on the map, not the device position.
        tap(map, R.id.tv_send);
        waitFor("the location card", () -> find(chatRoot, view -> view.getId() == R.id.iv_bg) != null);

        MainActivity mainUma = login(uma);
        ListView umaList = conversations(mainUma);
        waitFor("Uma's conversation", () -> rows(umaList).startsWith("Tina (1)\n位置"));
        TestSupport.waitOutTapGuard();
        umaList.performItemClick(null, 0, 0);
        ChatActivity umaChat = next(mainUma, ChatActivity.class);
        View umaRoot = umaChat.getWindow().getDecorView();
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.tencent.map";
        // A package with this name is installed so the map-choice dialog offers that app after the
        // card is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        waitFor("the card", () -> find(umaRoot, view -> view.getId() == R.id.iv_bg) != null);
        View card = find(umaRoot, view -> view.getId() == R.id.iv_bg);
        // Climbs from the card image to the ancestor that carries the click listener.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        TestSupport.waitOutTapGuard();
        card.performClick();
        waitFor("the map choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "腾讯地图");
        Intent route = shadowOf(umaChat).getNextStartedActivity();
        // The route intent carries the tapped latitude and longitude in that order.
        assertTrue(route.getDataString(), route.getDataString().contains("tocoord=31.2304,121.4737"));
    }

    @Test
    public void aCustomMessageOfAnotherKindIsNotTakenForAPrizeNotice() throws Exception {
        Store.User vic = user("13649000003", "Vic");
        Store.User wen = user("13649000004", "Wen");
        // A link message from another IM client: a JSON payload that no card of this app draws.
        NoticeGroupTest.call(vic, "/im/v1/message/send", new JSONObject().put("userID", vic.uid).put("userSig", vic.userSign)
                .put("toUser", wen.uid).put("elemType", 2).put("description", "链接")
                .put("data", "{\"businessID\":\"text_link\",\"text\":\"欢迎\",\"link\":\"https://h5.chatapp.example/\"}"));
        ListView list = conversations(login(wen));
        waitFor("Wen's conversation", () -> rows(list).startsWith("Vic (1)\n"));
        // The row shows the message's description as its last-message line; an exact match after
        // trim() means nothing else was drawn.
        assertEquals("Vic (1)\n链接", rows(list).trim());
    }

    static String dialogText() {
        // Reads the tv_content text of the latest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void cardActionAsksForAModelCardUntilOneIsMade() throws Exception {
        Store.User carl = user("13649000001", "Carl");
        MainActivity main = login(user("13649000002", "Dana"));
        more(chatWith(main, carl, "Carl"), "模卡");
        // Before a model card exists, the action opens a prompt to complete one instead of
        // sending.
        assertEquals("请完善通告卡，让经纪人快速了解您，提高录取率", dialogText());

        // The camera directory is created so that path exists when the maker runs.
        new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        MakeModeCardActivity maker = Robolectric.buildActivity(MakeModeCardActivity.class,
                new Intent().putParcelableArrayListExtra("selectList", new ArrayList<>(Collections.nCopies(6, new LocalMedia())))).setup().get();
        tap(maker, R.id.tv_make);
        waitFor("the card made", maker::isFinishing);
        ChatActivity again = chatWith(main, carl, "Carl");
        // The "+" action is repeated on each poll until the dialog switches to the send
        // confirmation.
        waitFor("the card dialog", () -> {
            more(again, "模卡");
            return dialogText().equals("确定向对方发送通告卡？");
        });
        // Confirming sends the card, which then appears in the chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the card in the chat", () -> text(again.getWindow().getDecorView(), "通告卡") != null);
    }
}
