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

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/** E8: the group's profile renames the group for every member. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class GroupManageTest {

    static GroupListActivity groups(MainActivity main, String name) {
        tap(main, R.id.nv_contacts);
        tap(main, R.id.ll_one);
        TestSupport.waitOutTapGuard();
        contacts(main).findViewById(R.id.ll_groupChat).performClick();
        GroupListActivity groups = next(main, GroupListActivity.class);
        waitFor("the group " + name, () -> text(groups.findViewById(R.id.recyclerView), name) != null);
        return groups;
    }

    @Test
    public void renamedGroupReachesTheOtherMember() throws Exception {
        Store.User nina = user("13950000041", "Nina");
        Store.User omar = user("13950000042", "Omar");
        ChatApi.newGroup(nina.uid, "Book club", "", Collections.singletonList(omar.uid));

        GroupListActivity groups = groups(login(nina), "Book club");
        click(groups.findViewById(R.id.recyclerView), "Book club");
        ChatActivity chat = next(groups, ChatActivity.class);
        Thread.sleep(600);
        TestSupport.waitOutTapGuard();
        ((ViewGroup) find(chat.getWindow().getDecorView(), view -> view instanceof TitleBarLayout)).getChildAt(2).performClick();
        GroupProfileActivity profile = next(chat, GroupProfileActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        waitFor("the group's name", () -> "Book club".equals(name.getText().toString()));
        tap(profile, R.id.ll_name);
        EditGroupNameActivity edit = next(profile, EditGroupNameActivity.class);
        type(edit, R.id.edit_content, "");
        tap(edit, R.id.tv_right);
        type(edit, R.id.edit_content, "Poetry club");
        tap(edit, R.id.tv_right);
        waitFor("the new name saved", edit::isFinishing);
        assertEquals("Poetry club", name.getText().toString());

        groups(login(omar), "Poetry club");
    }
}
