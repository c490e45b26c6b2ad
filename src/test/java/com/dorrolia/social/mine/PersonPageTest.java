/*
 * Tests the social side of the Mine tab: online status, binding an inviter, agency and group codes
 * taken by scanning, a user's page reached from a scanned card, and the fan and follow lists.
 * Small helpers wrap the common steps. open and tapIn wait out the tap guard, click, and let the
 * main looper run; dialogText and withText read the newest dialog or search a view tree by text.
 * scan hands a code string back as if the scanner screen had returned it. Backend state is set up
 * or checked directly through Store, ChatApi and MineApi, while the app is driven only through its
 * views.
 */
package com.dorrolia.social.mine;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.login;
import static com.dorrolia.social.mine.MineTabTest.openMine;
import static com.dorrolia.social.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.MineApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.mine.BlackListActivity;
import com.dorrolia.social.activity.mine.MyLikeActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.PersonCodeActivity;
import com.dorrolia.social.activity.mine.PrivateActivity;
import com.dorrolia.social.activity.mine.ShareFriendActivity;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.router.RouterManager;
import com.skateboard.zxinglib.CaptureActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/** Online status and inviter on the Mine tab; a scanned card opens a user's page; follows and fans. */
@RunWith(AppTestRunner.class)
public class PersonPageTest {

    /**
     * Taps the view with the given id, then returns the screen of type screen that the tap
     * started, obtained through TestSupport.next.
     */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        TestSupport.waitOutTapGuard();
        tap(from, id);
        return next(from, screen);
    }

    static void tapIn(View root, int id) {
        TestSupport.waitOutTapGuard();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText(int id) {
        // Looks only in the latest dialog's decor view. Returns empty text when the view is
        // absent, so waits on it keep polling instead of throwing.
        TextView view = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null if
     * there is none. Because the instanceof check is part of the loop condition, a plain view ends
     * the loop at once.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(lastToast()));
    }

    /** Scans a code with the Mine tab's scanner (the scanner screen answers with the code's text). */
    static void scan(MainActivity main, String code) {
        // The camera permission is granted before iv_scan is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View mine = null;
        // Keeps the view of the last MineFragment among the fragments. If there is none, mine
        // stays null and tapIn throws.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            mine = fragment instanceof com.dorrolia.social.fragment.MineFragment ? fragment.getView() : mine;
        }
        tapIn(mine, R.id.iv_scan);
        // The intent started by the scan tap is answered with RESULT_OK and the code under
        // CaptureActivity.KEY_DATA, so the Mine tab receives the scanned text without running the
        // scanner.
        Intent scan = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_DATA, code));
    }

    static String code(PersonCodeActivity card) throws Exception {
        // json holds the text encoded in the card's code. It is read by reflection, and the card
        // test compares it and then scans it.
        Field json = PersonCodeActivity.class.getDeclaredField("json");
        json.setAccessible(true);
        return (String) json.get(card);
    }

    /** Sets a profile field (reflectively: gson is the server's own copy). */
    public static void profile(Store.User user, String key, String value) {
        try {
            // Both the info field and its addProperty(String, String) method are found at runtime.
            // Any failure to find or call them becomes an AssertionError that fails the test.
            Object info = Store.User.class.getField("info").get(user);
            info.getClass().getMethod("addProperty", String.class, String.class).invoke(info, key, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static RecyclerView rows(Activity activity, int count) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Waits until exactly count rows are laid out; more rows or fewer keep it waiting.
        waitFor(count + " rows", () -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void statusInviterAgencyAndGroupCodeAreTakenOnTheMineTab() throws Exception {
        Store.User inviter = Store.create("13670000031");
        com.dorrolia.social.service.ServiceOrderTest.publishService("13670000032", "游戏陪玩");
        Store.User user = login("13670000032");
        ActivityController<MainActivity> controller = openMine(user);
        MainActivity main = controller.get();
        TestSupport.waitOutTapGuard();
        tap(main, R.id.ll_status);
        // tv03 picks a status, and the restart at the end of the test expects 休息中 to have been
        // saved.
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv03);
        waitToast("状态切换成功");

        // First the unknown number "1", which must be rejected with the not-found toast, then the
        // inviter's real number, which must bind.
        for (String number : new String[]{"1", inviter.userNo}) {
            TestSupport.waitOutTapGuard();
            tap(main, R.id.ll_bind_parent);
            waitFor("the bind dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                    && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "绑定上级") != null);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            TestSupport.firstEditText(dialog).setText(number);
            withText(dialog, "确认绑定").performClick();
            waitToast(number.equals("1") ? "用户不存在，请检查畅赞号是否正确" : "绑定成功");
        }
        // The bind is checked in the backend. Reopening the dialog must then show the bound
        // inviter's number.
        assertEquals(inviter.uid, user.pUid);
        TestSupport.waitOutTapGuard();
        tap(main, R.id.ll_bind_parent);
        waitFor("the bound inviter", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "畅赞号：" + inviter.userNo) != null);

        Store.User member = Store.create("13670000033");
        profile(member, "nickname", "小周");
        String agency = MineApi.registerAgency("星光文化", member.uid);
        // A type 1 code carries agentId and userId. The confirmation dialog shows the member's
        // nickname and the agency name before binding.
        scan(main, "{\"type\":1,\"agentId\":\"" + agency + "\",\"userId\":\"" + member.uid + "\"}");
        waitFor("the agency dialog", () -> dialogText(R.id.tv_content).equals("小周"));
        assertEquals("星光文化", dialogText(R.id.tv_name));
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm);
        waitToast("绑定成功");
        String group = ChatApi.newGroup(member.uid, "摄影群", "", new ArrayList<>());
        // A type 4 code, with a group id as userId, opens the chat screen for that group.
        scan(main, "{\"type\":4,\"userId\":\"" + group + "\",\"userName\":\"摄影群\"}");
        assertEquals(group, ((ChatInfo) next(main, ChatActivity.class).getIntent().getSerializableExtra("chatInfo")).getId());

        // After the activity cycles from pause back to resume, the status and the agency must
        // still read the chosen values.
        controller.pause().stop().restart().start().resume();
        waitFor("the saved status and agency", () -> text(main, R.id.tv_status).equals("休息中") && text(main, R.id.tv_zg_name).equals("星光文化"));
    }

    @Test
    public void aScannedCardOpensThePageWhereAnotherUserFollowsRemarksSharesBlocksAndUnblocks() throws Exception {
        Store.User owner = login("13670000011");
        profile(owner, "nickname", "店主");
        PersonCodeActivity card = open(openMine(owner).get(), R.id.ll_scan_code, PersonCodeActivity.class);
        waitFor("my code", () -> ((ImageView) card.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);
        // The personal card encodes type 2 and the owner's uid; a second user then scans exactly
        // this string.
        assertEquals("{\"type\":2,\"userId\":\"" + owner.uid + "\"}", code(card));

        Store.User visitor = login("13670000012");
        MainActivity main = openMine(visitor).get();
        // The visitor's login replaced the owner's session, so the scan and the page that follows
        // act as the visitor.
        scan(main, code(card));
        PersonActivity person = next(main, PersonActivity.class);
        waitFor("the page", () -> text(person, R.id.tv_status).equals("关注"));
        TestSupport.waitOutTapGuard();
        tap(person, R.id.tv_status);
        // The follow is checked in the backend follow map, which is keyed by the follower's uid.
        waitFor("the follow", () -> ChatApi.FOLLOWS.get(visitor.uid).contains(owner.uid));

        TestSupport.waitOutTapGuard();
        tap(person, R.id.iv_edit);
        // A remark is set through the edit dialog. The share card and the poster must then show
        // the remark instead of the nickname.
        ProfileTest.answerDialog(R.id.edit_name, "老同学", R.id.tv_ok);
        waitToast("设置成功");
        ShareFriendActivity share = open(person, R.id.iv_share, ShareFriendActivity.class);
        waitFor("the share card", () -> text(share, R.id.tv_name).equals("老同学")
                && ((ImageView) share.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);
        TestSupport.waitOutTapGuard();
        tap(share, R.id.bt_share_friend);
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ll_hai_bao);
        waitFor("the poster", () -> dialogText(R.id.tv_name).equals("老同学"));

        TestSupport.waitOutTapGuard();
        tap(person, R.id.iv_more);
        // Blocking must finish the page and remove the earlier follow.
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_block);
        waitToast("拉黑成功");
        assertTrue(person.isFinishing());
        assertFalse(ChatApi.FOLLOWS.get(visitor.uid).contains(owner.uid));

        // The privacy screen is opened by its router path to reach the blacklist.
        RouterManager.jumpByPath(main, "{\"routerPath\":\"/privatePage\"}");
        BlackListActivity blacklist = open(next(main, PrivateActivity.class), R.id.ll_black, BlackListActivity.class);
        tapIn(rows(blacklist, 1).getChildAt(0), R.id.tv_status);
        waitToast("解除拉黑成功");
        // After unblocking, the backend state must hold the visitor's uid mapped to an empty
        // object.
        assertTrue(MineApi.state().contains("\"" + visitor.uid + "\":{}"));
    }

    @Test
    public void aFanFollowedBackBecomesAFriendAndOpensFromTheFollowList() {
        Store.User user = login("13670000021");
        Store.User fan = Store.create("13670000022");
        profile(fan, "nickname", "阿远");
        // The fan's follow is written straight into the backend, so the user starts with one fan
        // and follows no one.
        ChatApi.FOLLOWS.computeIfAbsent(fan.uid, uid -> new LinkedHashSet<>()).add(user.uid);
        MainActivity main = openMine(user).get();
        waitFor("one fan", () -> text(main, R.id.tv_fans_num).equals("1"));
        MyLikeActivity fans = open(main, R.id.ll_fans, MyLikeActivity.class);
        View row = rows(fans, 1).getChildAt(0);
        assertEquals("回关", ((TextView) row.findViewById(R.id.agree)).getText().toString());
        tapIn(row, R.id.agree);
        waitFor("the follow back", () -> ChatApi.FOLLOWS.get(user.uid).contains(fan.uid));
        // The row is looked up again rather than reusing the earlier view, and after the follow
        // back its button must read 相互关注.
        assertEquals("相互关注", ((TextView) rows(fans, 1).getChildAt(0).findViewById(R.id.agree)).getText().toString());

        MyLikeActivity follows = open(main, R.id.ll_like, MyLikeActivity.class);
        View followed = rows(follows, 1).getChildAt(0);
        assertEquals("阿远", ((TextView) followed.findViewById(R.id.name)).getText().toString());
        tapIn(followed, R.id.avatar);
        PersonActivity person = next(follows, PersonActivity.class);
        // Tapping the avatar passes the fan's uid to PersonActivity as the id extra.
        assertEquals(fan.uid, person.getIntent().getStringExtra("id"));
        waitFor("the friend's page", () -> text(person, R.id.tv_status).equals("已关注") && text(person, R.id.tv_name).equals("阿远"));
    }
}
