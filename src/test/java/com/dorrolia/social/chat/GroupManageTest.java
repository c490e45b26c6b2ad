/*
 * Tests group management through GroupProfileActivity, which is reached from a group chat's title
 * bar. Groups and follows are seeded straight into ChatApi, but the app only sees a group once the
 * Tencent IM SDK has synced it, so groups() polls getJoinedGroupList before it opens the group
 * list. One test renames a group, invites two friends, has a member quit and the owner dismiss,
 * and checks each step from another user's fresh login. The other test sets the notice and a group
 * nickname, searches and removes members, adds an administrator, and checks all of it as a member
 * sees it. The helpers groups, profile and quit are shared with other test classes.
 */
package com.dorrolia.social.chat;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.chat.ChatTest.click;
import static com.dorrolia.social.chat.ChatTest.find;
import static com.dorrolia.social.chat.ChatTest.login;
import static com.dorrolia.social.chat.ChatTest.text;
import static com.dorrolia.social.chat.ChatTest.user;
import static com.dorrolia.social.chat.GroupTest.contacts;
import static com.dorrolia.social.chat.TransferTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** A group's profile renames it, sets its notice and my nickname, lists, searches and removes members, adds an administrator; a member quits, the owner dismisses. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class GroupManageTest {

    /**
     * Returns the open group list only once a group called name is in the IM SDK's joined list and
     * also appears among the list's rows; callers then look in the same list for other groups.
     */
    static GroupListActivity groups(MainActivity main, String name) {
        // The group list reads the IM store when it opens: wait for the IM sync to bring the group first.
        boolean[] synced = {false};
        waitFor("the group " + name + " synced", () -> {
            // Each poll sends a new query whose callback may arrive later, so the condition turns
            // true on the first poll after some callback has found the name.
            com.tencent.imsdk.v2.V2TIMManager.getGroupManager().getJoinedGroupList(new com.tencent.imsdk.v2.V2TIMValueCallback<java.util.List<com.tencent.imsdk.v2.V2TIMGroupInfo>>() {
                @Override
                public void onSuccess(java.util.List<com.tencent.imsdk.v2.V2TIMGroupInfo> list) {
                    list.forEach(group -> synced[0] |= name.equals(group.getGroupName()));
                }

                // Errors are ignored and the next poll simply asks again.
                @Override
                public void onError(int code, String desc) {
                }
            });
            return synced[0];
        });
        tap(main, R.id.nv_contacts);
        tap(main, R.id.ll_one);
        TestSupport.waitOutTapGuard();
        contacts(main).findViewById(R.id.ll_groupChat).performClick();
        GroupListActivity groups = next(main, GroupListActivity.class);
        // The match is by name alone, so two groups with the same name would both satisfy it.
        waitFor("the group " + name, () -> text(groups.findViewById(R.id.recyclerView), name) != null);
        return groups;
    }

    /** The group's chat from the group list, then its profile from the chat's title bar. */
    static GroupProfileActivity profile(MainActivity main, String group) throws InterruptedException {
        // Opens the group's chat through TransferTest.groupChat, then pauses for a fixed time
        // before using the title bar.
        ChatActivity chat = TransferTest.groupChat(main, group);
        Thread.sleep(600);
        TestSupport.waitOutTapGuard();
        ((ViewGroup) find(chat.getWindow().getDecorView(), view -> view instanceof TitleBarLayout)).getChildAt(2).performClick();
        return next(chat, GroupProfileActivity.class);
    }

    /** 退出群聊 / 解散群聊 on the profile, confirmed. */
    static void quit(GroupProfileActivity profile) throws InterruptedException {
        // 退出 needs the loaded group, which comes after the IM sync.
        waitFor("the group loaded", () -> ((TextView) profile.findViewById(R.id.tv_number)).getText().length() > 0);
        // The confirm dialog's positive button carries out the quit or the dismissal, and the
        // profile finishing shows it went through.
        later(profile, R.id.ll_quit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the profile closed", profile::isFinishing);
    }

    @Test
    public void renamedGroupReachesTheOtherMember() throws Exception {
        Store.User nina = user("13950000041", "Nina");
        Store.User omar = user("13950000042", "Omar");
        // Nina owns the group and Omar is its member; Pia and Ravi are made Nina's mutual follows
        // below so that the invite page lists them.
        ChatApi.newGroup(nina.uid, "Book club", "", Collections.singletonList(omar.uid));
        Store.User pia = user("13950000043", "Pia");
        for (Store.User friend : new Store.User[] {pia, user("13950000044", "Ravi")}) {
            ChatApi.FOLLOWS.computeIfAbsent(nina.uid, k -> new HashSet<>()).add(friend.uid);
            ChatApi.FOLLOWS.computeIfAbsent(friend.uid, k -> new HashSet<>()).add(nina.uid);
        }

        GroupProfileActivity profile = profile(login(nina), "Book club");
        TextView name = profile.findViewById(R.id.tv_name);
        waitFor("the group's name", () -> "Book club".equals(name.getText().toString()));
        tap(profile, R.id.ll_name);
        EditGroupNameActivity edit = next(profile, EditGroupNameActivity.class);
        // An empty name is submitted first, and the test goes on typing into the same page, so it
        // expects the page to stay open.
        type(edit, R.id.edit_content, "");
        tap(edit, R.id.tv_right);
        type(edit, R.id.edit_content, "Poetry club");
        tap(edit, R.id.tv_right);
        waitFor("the new name saved", edit::isFinishing);
        // The open profile has to show the new name as soon as the edit page closes, without any
        // wait.
        assertEquals("Poetry club", name.getText().toString());

        TestSupport.waitOutTapGuard();
        // The "+" cell in the member grid opens the invite page.
        text(profile.findViewById(R.id.group_members), "+").performClick();
        GroupMemberInviteActivity invite = next(profile, GroupMemberInviteActivity.class);
        click(invite.findViewById(R.id.recyclerView), "Pia");
        click(invite.findViewById(R.id.recyclerView), "Ravi");
        later(invite, R.id.tv_right);
        waitFor("the invitation sent", invite::isFinishing);
        // The open profile reloads after the invite and shows the group as the IM server now holds it.
        waitFor("Pia and Ravi on the open profile", () -> "查看4名群成员".equals(((TextView) profile.findViewById(R.id.tv_number)).getText().toString()));

        // A fresh login as Pia, a newly added member, must see the renamed group with four
        // members: Nina, Omar, Pia and Ravi.
        GroupProfileActivity piaProfile = profile(login(pia), "Poetry club");
        waitFor("Pia and Ravi added", () -> "查看4名群成员".equals(((TextView) piaProfile.findViewById(R.id.tv_number)).getText().toString()));

        MainActivity omarMain = login(omar);
        // Omar is not the owner, so his quit only removes him from the group.
        quit(profile(omarMain, "Poetry club"));
        // A later sync (it brings a new group) does not bring back the group Omar quit; the owner's members lack him.
        ChatApi.newGroup(nina.uid, "Quartet", "", Arrays.asList(omar.uid, pia.uid));
        // groups waits for Quartet, which proves a sync has run, and then looks in the same list
        // for the quit group.
        assertNull(text(groups(omarMain, "Quartet").findViewById(R.id.recyclerView), "Poetry club"));
        GroupProfileActivity owner = profile(login(nina), "Poetry club");
        waitFor("Pia but not Omar", () -> text(owner.findViewById(R.id.group_members), "Pia") != null
                && text(owner.findViewById(R.id.group_members), "Omar") == null);
        // From the owner the same action dismisses the group, so after another sync it must be
        // gone from Pia's list too.
        quit(owner);
        assertNull(text(groups(login(pia), "Quartet").findViewById(R.id.recyclerView), "Poetry club"));
    }

    @Test
    public void noticeNicknameMembersAndAdministrator() throws Exception {
        Store.User paul = user("13640000001", "Paul");
        Store.User quinn = user("13640000002", "Quinn");
        Store.User rita = user("13640000003", "Rita");
        // Paul owns Choir, with Quinn and Rita as members.
        ChatApi.newGroup(paul.uid, "Choir", "", Arrays.asList(quinn.uid, rita.uid));

        GroupProfileActivity profile = profile(login(paul), "Choir");
        waitFor("the group", () -> "Choir".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString()));
        later(profile, R.id.ll_content);
        EditGroupContentActivity notice = next(profile, EditGroupContentActivity.class);
        type(notice, R.id.edit_content, "Practice on Friday");
        tap(notice, R.id.tv_right);
        waitFor("the notice saved", notice::isFinishing);
        assertEquals("Practice on Friday", ((TextView) profile.findViewById(R.id.tv_content)).getText().toString());

        later(profile, R.id.ll_nick_name);
        EditGroupNickNameActivity nickname = next(profile, EditGroupNickNameActivity.class);
        type(nickname, R.id.edit_content, "Tenor");
        tap(nickname, R.id.tv_right);
        waitFor("the nickname saved", nickname::isFinishing);
        // The nickname is Paul's own within this group, so member lists show him as Tenor rather
        // than Paul.
        assertEquals("Tenor", ((TextView) profile.findViewById(R.id.tv_nick_name)).getText().toString());

        later(profile, R.id.ll_number);
        GroupMemberActivity members = next(profile, GroupMemberActivity.class);
        View list = members.findViewById(R.id.recyclerView);
        waitFor("both members", () -> text(list, "Tenor") != null && text(list, "Quinn") != null);
        // The filter runs on the iv_search tap, and "Qui" must leave Quinn while dropping Paul,
        // who is listed as Tenor.
        type(members, R.id.edit_search, "Qui");
        tap(members, R.id.iv_search);
        waitFor("only Quinn found", () -> text(list, "Tenor") == null && text(list, "Quinn") != null);

        // The "-" cell opens the removal page, where Rita is picked and removed.
        click(profile.findViewById(R.id.group_members), "-");
        GroupMemberDeleteActivity delete = next(profile, GroupMemberDeleteActivity.class);
        click(delete.findViewById(R.id.recyclerView), "Rita");
        tap(delete, R.id.tv_right);
        waitFor("Rita removed", delete::isFinishing);

        later(profile, R.id.ll_manage);
        GroupManagerActivity managers = next(profile, GroupManagerActivity.class);
        // The manager list's tv_right opens the member picker; after it closes, the manager list
        // must show Quinn.
        later(managers, R.id.tv_right);
        GroupMemberAddManageActivity add = next(managers, GroupMemberAddManageActivity.class);
        click(add.findViewById(R.id.recyclerView), "Quinn");
        tap(add, R.id.tv_right);
        waitFor("Quinn made an administrator", add::isFinishing);
        waitFor("the administrator listed", () -> text(managers.findViewById(R.id.recyclerView), "Quinn") != null);

        // From Quinn's fresh login the notice, Paul's nickname and Quinn's 管理员 role must all show,
        // and the removed Rita must not.
        GroupProfileActivity quinnProfile = profile(login(quinn), "Choir");
        waitFor("the notice for Quinn", () -> "Practice on Friday".equals(((TextView) quinnProfile.findViewById(R.id.tv_content)).getText().toString()));
        later(quinnProfile, R.id.ll_number);
        View quinnList = next(quinnProfile, GroupMemberActivity.class).findViewById(R.id.recyclerView);
        waitFor("Paul's nickname and Quinn's role", () -> text(quinnList, "Tenor") != null && text(quinnList, "管理员") != null);
        assertNull("Rita stays removed", text(quinnList, "Rita"));
    }
}
