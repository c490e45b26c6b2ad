/*
 * Runs full transfer flows across several activities in one Robolectric process, with logins
 * switching between users of the in-memory backend. The sender opens a transfer from the chat's
 * "+" menu. A missing amount is rejected, and the first payment routes through setting a pay
 * password. The payment is then confirmed in a password dialog, which moves the sender's balance
 * and posts a card. The receiver opens the card's detail and collects it. Chats registered on
 * EventBus stay alive across logins, so both tests unregister them at the end.
 */
package com.dorrolia.social.chat;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.chat.ChatTest.chatWith;
import static com.dorrolia.social.chat.ChatTest.click;
import static com.dorrolia.social.chat.ChatTest.login;
import static com.dorrolia.social.chat.ChatTest.more;
import static com.dorrolia.social.chat.ChatTest.text;
import static com.dorrolia.social.chat.ChatTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.WalletApi;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.chat.red.TransferDetailActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** A transfer sent from the chat's "+" menu (one-to-one or to a group's member) is collected by the receiver from its card. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class TransferTest {

    /** Taps as a user does, not within the half second the screens take for a double tap. */
    static void later(Activity screen, int id) throws InterruptedException {
        // Waits 600 ms, longer than the half-second double-tap window, so the tap is not swallowed
        // as a repeat of the previous one.
        Thread.sleep(600);
        tap(screen, id);
    }

    @Test
    public void transferIsPaidAndCollected() throws Exception {
        Store.User erin = user("13950000021", "Erin");
        Store.User frank = user("13950000022", "Frank");
        // Balances are kept in fen, so 500 is 5.00. Paying 1.50 must leave 350.
        WalletApi.account(erin.uid).fen = 500;

        MainActivity main = login(erin);
        ChatActivity chat = chatWith(main, frank, "Frank");
        View chatRoot = chat.getWindow().getDecorView();
        // Opens the transfer entry of the chat's "+" menu.
        more(chat, "转账");
        TransferRedActivity transfer = next(chat, TransferRedActivity.class);
        // The receiver's name loads asynchronously, so the screen is only tapped after it appears.
        waitFor("the receiver's name", () -> "Frank".equals(((TextView) transfer.findViewById(R.id.tv_name)).getText().toString()));
        later(transfer, R.id.tv_confirm);
        // Confirming with an empty amount shows the "please enter the amount" toast and opens no
        // screen.
        assertEquals("请输入转账金额", TestSupport.lastToast());
        type(transfer, R.id.edit_money, "1.50");
        type(transfer, R.id.edit_mark, "for lunch");
        // The sender has no pay password yet, so confirming opens the screen for setting one
        // instead of the payment dialog.
        later(transfer, R.id.tv_confirm);
        SetPayPassActivity setPassword = next(transfer, SetPayPassActivity.class);
        type(setPassword, R.id.vciv_code2, "654321");
        later(setPassword, R.id.tv_confirm);
        waitFor("the pay password to be set", setPassword::isFinishing);
        assertEquals("654321", WalletApi.account(erin.uid).payPasswd);
        // Back on the transfer screen with a password now set, the same confirm tap shows the
        // password dialog.
        later(transfer, R.id.tv_confirm);
        waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog password = ShadowDialog.getLatestDialog();
        // The code view is a wrapper, so the password goes into the first EditText inside it.
        TestSupport.firstEditText(password.findViewById(R.id.vciv_code2)).setText("654321");
        // Waits out the tap guard before the dialog's confirm, which is clicked directly instead
        // of through later().
        TestSupport.waitOutTapGuard();
        password.findViewById(R.id.tv_confirm).performClick();
        waitFor("the transfer to be paid", transfer::isFinishing);
        // 500 - 150 = 350 fen once the payment succeeds.
        assertEquals(350, WalletApi.account(erin.uid).fen);
        waitFor("the transfer card", () -> text(chatRoot, "for lunch") != null);

        // Logging in as the receiver keeps the sender's chat alive in the same process, which is
        // why the drain below is needed.
        MainActivity mainFrank = login(frank);
        ChatActivity frankChat = chatWith(mainFrank, erin, "Erin");
        click(frankChat.getWindow().getDecorView(), "for lunch");
        TransferDetailActivity detail = next(frankChat, TransferDetailActivity.class);
        // The detail shows the waiting-to-collect state before the collect button is used.
        waitFor("the waiting transfer", () -> "待收款".equals(((TextView) detail.findViewById(R.id.tv_spec)).getText().toString()));
        assertEquals("￥1.50", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        later(detail, R.id.tv_confirm);
        waitFor("the money collected", detail::isFinishing);
        assertEquals("收款成功", TestSupport.lastToast());
        // The receiver's balance starts at zero and gains exactly the 150 fen sent.
        assertEquals(150, WalletApi.account(frank.uid).fen);

        // Erin's chat, still open in this one process, answered the same card tap: drop the screen it opened.
        while (shadowOf(detail).getNextStartedActivity() != null) {
        }
        // Reopened by the sender after collection, the card's detail reports the collected state
        // and hides the collect button.
        ChatActivity erinChat = chatWith(login(erin), frank, "Frank");
        click(erinChat.getWindow().getDecorView(), "for lunch");
        TransferDetailActivity sent = next(erinChat, TransferDetailActivity.class);
        waitFor("the collected state", () -> "已收款".equals(((TextView) sent.findViewById(R.id.tv_spec)).getText().toString()));
        assertEquals(View.GONE, sent.findViewById(R.id.tv_confirm).getVisibility());
        // Unregisters all three chats so later tests in this process do not see them react to card
        // taps.
        close(chat, frankChat, erinChat);
    }

    /** The chat of the group, opened from the group list. */
    static ChatActivity groupChat(MainActivity main, String group) {
        // Opens the group list showing the named group (via GroupManageTest), then taps its row to
        // start the group's chat.
        GroupListActivity groups = GroupManageTest.groups(main, group);
        click(groups.findViewById(R.id.recyclerView), group);
        return next(groups, ChatActivity.class);
    }

    @Test
    public void transferToAMemberIsSentToTheGroupChat() throws Exception {
        Store.User gina = user("13950000031", "Gina");
        Store.User hank = user("13950000032", "Hank");
        // Creates the group on the backend with the receiver as its only other member, before the
        // sender logs in.
        ChatApi.newGroup(gina.uid, "Lunch club", "", Collections.singletonList(hank.uid));
        WalletApi.account(gina.uid).fen = 500;
        // The pay password is preset, so this flow skips the set-password screen and goes straight
        // to the dialog.
        WalletApi.account(gina.uid).payPasswd = "654321";

        MainActivity main = login(gina);
        // Opening the Mine tab loads the pay-password state into the "payAuthed" preference. The
        // transfer screen needs it before it offers the payment dialog.
        tap(main, R.id.nv_mine);
        waitFor("the Mine tab's pay password state", () -> Integer.valueOf(1).equals(SharedPreferencesUtils.getParam(main, "payAuthed", 0)));
        ChatActivity chat = groupChat(main, "Lunch club");
        more(chat, "转账");
        // In a group, the transfer entry first asks which member receives the money.
        GroupMemberActivity members = next(chat, GroupMemberActivity.class);
        click(members.findViewById(R.id.recyclerView), "Hank");
        TransferRedActivity transfer = next(members, TransferRedActivity.class);
        type(transfer, R.id.edit_money, "2.00");
        type(transfer, R.id.edit_mark, "my share");
        // ChatTest.payWhenReady taps confirm once the screen is ready, and the dialog it opens is
        // then filled.
        ChatTest.payWhenReady(transfer, R.id.tv_confirm);
        TestSupport.firstEditText(ShadowDialog.getLatestDialog().findViewById(R.id.vciv_code2)).setText("654321");
        TestSupport.waitOutTapGuard();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the card in the group", () -> text(chat.getWindow().getDecorView(), "my share") != null);

        ChatActivity hankChat = groupChat(login(hank), "Lunch club");
        click(hankChat.getWindow().getDecorView(), "my share");
        TransferDetailActivity detail = next(hankChat, TransferDetailActivity.class);
        waitFor("the waiting transfer", () -> "待收款".equals(((TextView) detail.findViewById(R.id.tv_spec)).getText().toString()));
        later(detail, R.id.tv_confirm);
        // The receiver's balance goes from 0 to 200 fen, the 2.00 sent.
        waitFor("the money collected", () -> WalletApi.account(hank.uid).fen == 200);
        close(chat, hankChat);
    }

    /** The chats close as their onDestroy does: they no longer answer the card taps of later chats in this process. */
    static void close(Activity... chats) {
        for (Activity chat : chats) {
            // Unregistering from EventBus is the only onDestroy step copied here; the activities
            // themselves are not destroyed.
            EventBus.getDefault().unregister(chat);
        }
    }
}
