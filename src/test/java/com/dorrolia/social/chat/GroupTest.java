/*
 * Checks that mutual follows appear on the friends page, and that a group made from the contacts
 * tab's add menu opens its chat and appears in the group list. The cover is supplied by handing a
 * PictureSelector-style result straight to the creation page. The page refuses to confirm without
 * a cover, and the cover upload finishes asynchronously, so the test taps confirm again until an
 * activity starts. contacts() finds the ContactsFragment's view and is shared with the other chat
 * tests.
 */
package com.dorrolia.social.chat;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.chat.ChatTest.find;
import static com.dorrolia.social.chat.ChatTest.login;
import static com.dorrolia.social.chat.ChatTest.rows;
import static com.dorrolia.social.chat.ChatTest.text;
import static com.dorrolia.social.chat.ChatTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.fragment.ContactsFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Friends (mutual follows) on the friends page; "+" creates a group that shows in the group list. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class GroupTest {

    /**
     * Scans the main activity's fragments for the ContactsFragment and returns its root view; if
     * it is not attached, the AssertionError fails the calling test right there.
     */
    static View contacts(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactsFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no contacts tab");
    }

    @Test
    public void createdGroupShowsInTheGroupList() throws Exception {
        Store.User carol = user("13950000011", "Carol");
        Store.User dave = user("13950000012", "Dave");
        // Follows in both directions make Dave count as Carol's friend.
        ChatApi.FOLLOWS.put(carol.uid, new HashSet<>(Arrays.asList(dave.uid)));
        ChatApi.FOLLOWS.put(dave.uid, new HashSet<>(Arrays.asList(carol.uid)));
        // Grants up front the media and camera permissions that the cover picker may ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA);

        MainActivity main = login(carol);
        tap(main, R.id.nv_contacts);
        tap(main, R.id.ll_one);
        ListView friends = (ListView) find(main.getWindow().getDecorView(), view -> view instanceof ContactListView);
        waitFor("Dave on the friends page", () -> rows(friends).equals("Dave\n"));

        View add = contacts(main).findViewById(R.id.iv_add);
        // The click is repeated on every poll until some dialog exists, because a single click may
        // not open the menu.
        waitFor("the add menu", () -> {
            TestSupport.waitOutTapGuard();
            add.performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        TestSupport.waitOutTapGuard();
        // tv01 is the menu entry that opens CreateGroupActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv01).performClick();
        CreateGroupActivity create = next(main, CreateGroupActivity.class);
        RecyclerView list = create.findViewById(R.id.recyclerView);
        // A single row: Dave, the only friend.
        waitFor("the friend to pick", () -> list.getAdapter().getItemCount() == 1);
        tap(create, R.id.tv_confirm);
        // Confirming with no cover yet must give the cover toast.
        assertEquals("请上传群头像", TestSupport.lastToast());

        tap(create, R.id.iv_face);
        // The picker's intent is queued both as a for-result start and as a plain start; popping
        // it from the plain queue keeps the later peekNextStartedActivity from mistaking it for
        // the chat.
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).getNextStartedActivity();
        File image = File.createTempFile("face", ".jpg");
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        // The result hands back one LocalMedia that points at an empty temp file, as the chosen
        // cover.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(media))));
        type(create, R.id.edit_content, "Weekend hike");
        // A manual measure and layout give the RecyclerView view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Clearing the search reloads the friends; a tap on the row still shown meanwhile does nothing.
        View shown = list.findViewHolderForAdapterPosition(0).itemView;
        EditText search = create.findViewById(R.id.edit_search);
        // Typing and then clearing the search starts the reload that the comment above describes.
        search.setText("D");
        search.setText("");
        shown.performClick();
        waitFor("the friends again", () -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TestSupport.waitOutTapGuard();
        // A fresh layout binds the reloaded row, and tapping it picks Dave.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clearing the toasts keeps a stale cover toast from being read as a new one.
        ShadowToast.reset();
        tap(create, R.id.tv_confirm);
        // While the upload is unfinished, confirm answers with the cover toast again; each time
        // that happens the loop clears it and taps again, until some activity starts.
        waitFor("the cover upload", () -> {
            if ("请上传群头像".equals(TestSupport.lastToast())) {
                ShadowToast.reset();
                tap(create, R.id.tv_confirm);
            }
            return shadowOf(create).peekNextStartedActivity() != null;
        });
        ChatActivity chat = next(create, ChatActivity.class);
        waitFor("the group chat", () -> text(chat.getWindow().getDecorView(), "Weekend hike") != null);

        TestSupport.waitOutTapGuard();
        contacts(main).findViewById(R.id.ll_groupChat).performClick();
        GroupListActivity groups = next(main, GroupListActivity.class);
        waitFor("the group in the list", () -> text(groups.findViewById(R.id.recyclerView), "Weekend hike") != null);
    }
}
