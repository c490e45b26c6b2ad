/*
 * Drives the app under Robolectric while seeding and reading the backend's ChatApi maps directly,
 * to check the contacts features end to end. The first test seeds a one-way follow from Ivy to
 * Jack and has Jack follow back from the new-friends list. It then uses the friend profile, opened
 * from the chat's title bar, to set a remark, unfollow, block and unblock, and signs in afresh to
 * see what the server kept. The second test installs PhoneBook as the contacts provider and grants
 * READ_CONTACTS, so the phone-contacts page can match numbers to accounts, follow one person and
 * invite the other. Every check polls with waitFor, because the screens update after asynchronous
 * server calls.
 */
package com.dorrolia.social.chat;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.chat.ChatTest.chatWith;
import static com.dorrolia.social.chat.ChatTest.find;
import static com.dorrolia.social.chat.ChatTest.login;
import static com.dorrolia.social.chat.ChatTest.rows;
import static com.dorrolia.social.chat.ChatTest.text;
import static com.dorrolia.social.chat.ChatTest.user;
import static com.dorrolia.social.chat.GroupTest.contacts;
import static com.dorrolia.social.chat.TransferTest.later;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.login.MyContactsActivity;
import com.dorrolia.social.activity.mine.MyLikeActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** New friends followed back, the chat's friend profile unfollows and blocks, phone contacts matched, followed and invited. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class ContactsTest {

    /** The phone's contact book (a device service): one row per name and number. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true marks the provider as loaded; only query matters to the test, and the
         * write methods return null or zero.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns, and each row supplies three
            // values in order (name, number, 0); MatrixCursor.addRow throws
            // IllegalArgumentException if the projection has a different width.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Leo's number is written here with dashes, while his account is made below with
            // 13950000034; Max's number belongs to no user the test creates, which leaves him as
            // the one to invite.
            cursor.addRow(new Object[]{"Leo at work", "139-5000-0034", 0});
            cursor.addRow(new Object[]{"Max", "13950000035", 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The contacts tab's friends page. */
    static ListView friendsPage(MainActivity main) {
        // Taps the contacts tab and then ll_one, and returns the first ContactListView in the
        // window's view tree; used after each fresh login to read the friends list as the server
        // now has it.
        tap(main, R.id.nv_contacts);
        tap(main, R.id.ll_one);
        return (ListView) find(main.getWindow().getDecorView(), view -> view instanceof ContactListView);
    }

    @Test
    public void newFriendIsFollowedBackAndUnfollowedFromTheProfile() throws Exception {
        Store.User ivy = user("13950000031", "Ivy");
        Store.User jack = user("13950000032", "Jack");
        // Only Ivy follows Jack, so she reaches him as a new friend with a 回关 button, not yet as a
        // friend.
        ChatApi.FOLLOWS.put(ivy.uid, new HashSet<>(Collections.singletonList(jack.uid)));

        MainActivity main = login(jack);
        tap(main, R.id.nv_contacts);
        tap(main, R.id.ll_one);
        TestSupport.waitOutTapGuard();
        contacts(main).findViewById(R.id.ll_newFriend).performClick();
        MyLikeActivity likes = next(main, MyLikeActivity.class);
        RecyclerView list = likes.findViewById(R.id.recyclerView);
        waitFor("Ivy among the new friends", () -> text(list, "Ivy") != null && text(list, "回关") != null);
        TestSupport.waitOutTapGuard();
        text(list, "回关").performClick();
        // getOrDefault keeps the poll from failing on null before Jack has any follow set.
        waitFor("Jack following Ivy back", () -> ChatApi.FOLLOWS.getOrDefault(jack.uid, new HashSet<>()).contains(ivy.uid));
        // This is the friends page of the same MainActivity; it must refresh after the follow-back
        // without a new login.
        ListView friends = (ListView) find(main.getWindow().getDecorView(), view -> view instanceof ContactListView);
        // An exact match, so Ivy has to be the only row.
        waitFor("Ivy on the friends page", () -> rows(friends).equals("Ivy\n"));

        // Fixed pauses around opening the chat; in its title bar, the child at index 2 is the
        // button that leads to FriendProfileActivity.
        Thread.sleep(600);
        ChatActivity chat = chatWith(main, ivy, "Ivy");
        Thread.sleep(600);
        TestSupport.waitOutTapGuard();
        ((ViewGroup) find(chat.getWindow().getDecorView(), view -> view instanceof TitleBarLayout)).getChildAt(2).performClick();
        FriendProfileActivity profile = next(chat, FriendProfileActivity.class);
        TextView status = profile.findViewById(R.id.tv_status);
        // 已关注 is the state the profile must show now that both follows exist.
        waitFor("the follow state", () -> "已关注".equals(status.getText().toString()));
        // A remark is kept by the server: signed in afresh, the friends page shows it.
        later(profile, R.id.ll_mark);
        SetMarkActivity mark = next(profile, SetMarkActivity.class);
        type(mark, R.id.edit_content, "Ivy Lee");
        tap(mark, R.id.tv_right);
        waitFor("the remark", () -> "Ivy Lee".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString()));
        login(ivy);
        ListView afresh = friendsPage(login(jack));
        waitFor("the remark after signing in afresh", () -> rows(afresh).equals("Ivy Lee\n"));
        // The status text also acts as the follow toggle: tapping it while it reads 已关注 unfollows,
        // and it then reads 关注.
        later(profile, R.id.tv_status);
        // A plain get is enough here, since Jack's follow set already exists from the follow-back.
        waitFor("Jack unfollowing Ivy", () -> !ChatApi.FOLLOWS.get(jack.uid).contains(ivy.uid));
        assertEquals("关注", status.getText().toString());
        ListView unfollowed = friendsPage(login(jack));
        // With the follow gone the two are no longer friends, so the page from a fresh login has
        // no rows at all.
        waitFor("Ivy gone after signing in afresh", () -> rows(unfollowed).isEmpty());

        // Blocked from the profile: opened again, the profile knows it, and the switch unblocks.
        later(profile, R.id.iv_delete);
        TestSupport.waitOutTapGuard();
        // rl_picture is the block choice in the dialog that iv_delete opens; the outcome is read
        // only from the last toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_picture).performClick();
        waitFor("the block", () -> "拉黑成功".equals(TestSupport.lastToast()));
        Thread.sleep(1000);
        TestSupport.waitOutTapGuard();
        ((ViewGroup) find(chat.getWindow().getDecorView(), view -> view instanceof TitleBarLayout)).getChildAt(2).performClick();
        FriendProfileActivity again = next(chat, FriendProfileActivity.class);
        // It reads 关注 because Jack unfollowed earlier; on this profile the same iv_delete then
        // works as the unblock switch.
        waitFor("the profile", () -> "关注".equals(((TextView) again.findViewById(R.id.tv_status)).getText().toString()));
        later(again, R.id.iv_delete);
        waitFor("the unblock", () -> "解除拉黑成功".equals(TestSupport.lastToast()));
    }

    @Test
    public void phoneContactsAreMatchedFollowedAndInvited() throws Exception {
        Store.User kate = user("13950000033", "Kate");
        Store.User leo = user("13950000034", "Leo");
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to
        // PhoneBook, and the grant lets the page read them without a runtime permission request.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        MainActivity main = login(kate);
        tap(main, R.id.nv_contacts);
        tap(main, R.id.ll_one);
        TestSupport.waitOutTapGuard();
        contacts(main).findViewById(R.id.ll_contact).performClick();
        MyContactsActivity phoneBook = next(main, MyContactsActivity.class);
        RecyclerView list = phoneBook.findViewById(R.id.recyclerView);
        // Leo has to appear by his account name and Max, who has no account, by his bare number.
        waitFor("Leo and Max matched", () -> text(list, "Leo") != null && text(list, "13950000035") != null);
        TestSupport.waitOutTapGuard();
        text(list, "关注").performClick();
        // The follow must land on Leo, the matched contact.
        waitFor("Kate following Leo", () -> ChatApi.FOLLOWS.getOrDefault(kate.uid, new HashSet<>()).contains(leo.uid));
        TestSupport.waitOutTapGuard();
        text(list, "邀请").performClick();
        waitFor("the invitation", () -> "邀请成功".equals(TestSupport.lastToast()));
        // INVITES is keyed by the invited phone number and holds the uids that invited it; here it
        // must be exactly Kate.
        assertEquals(new HashSet<>(Arrays.asList(kate.uid)), ChatApi.INVITES.get("13950000035"));
    }
}
