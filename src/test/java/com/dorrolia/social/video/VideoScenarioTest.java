/*
 * Drives one video through the app's screens under Robolectric, switching between two accounts by
 * logging in and building a fresh MainActivity each time so the new screens read the current
 * session. The author publishes a titled video with a newly created topic and an @-named friend,
 * then finds it through the search's topic tab. A viewer likes and comments on it. The author
 * likes and unlikes the comment and replies twice. The viewer expands the replies and deletes the
 * comment. Screen actions are checked by polling with waitFor against the VideoApi.Video returned
 * at publish time and the static ChatApi and VideoApi maps, because the screens answer
 * asynchronously.
 */
package com.dorrolia.social.video;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.video.MicroDramaTest.firstRow;
import static com.dorrolia.social.video.MicroDramaTest.page;
import static com.dorrolia.social.video.VideoFeedTest.recommendPage;
import static com.dorrolia.social.video.VideoPublishTest.login;
import static com.dorrolia.social.video.VideoPublishTest.myWorksList;
import static com.dorrolia.social.video.VideoPublishTest.openPublishScreen;
import static com.dorrolia.social.video.VideoPublishTest.publishedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.chat.ChatTest;
import com.dorrolia.social.activity.home.SearchActivity;
import com.dorrolia.social.mine.PersonPageTest;
import com.dorrolia.social.activity.home.TopicDetailActivity;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.fragment.second.TopicFragment;
import com.dorrolia.social.fragment.second.TopicSearchFragment;
import com.dorrolia.social.tcg.xiaoshipin.PublishVideoActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A video published with a title and a new topic; another user likes and comments; both see it. */
@RunWith(AppTestRunner.class)
public class VideoScenarioTest {

    /** From the feed's first page to the detail (counting {@code rows} comments) and its comment sheet listing them. */
    static Dialog comments(MainActivity main, String title, int rows) {
        // Every direct performClick in this file is preceded by this wait, so a click soon after
        // the previous one is not dropped by the tap guard.
        TestSupport.waitOutTapGuard();
        recommendPage(main, title).findViewById(R.id.iv_comment).performClick();
        VideoDetailActivity detail = next(main, VideoDetailActivity.class);
        // The count is compared as text, so rows 0 waits for the label to read "0" and rows 1
        // waits for "1".
        waitFor("the comment count", () -> ("" + rows).equals(((TextView) detail.findViewById(R.id.tv_find_item_comment)).getText().toString()));
        tap(detail, R.id.iv_comment);
        // The tap opens the sheet, so the latest dialog is taken to be the comment sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // This waits for the loaded list to reach exactly rows items, which is the same number the
        // detail's counter was just checked against.
        waitFor(rows + " comments", () -> list.getAdapter().getItemCount() == rows);
        return sheet;
    }

    @Test
    public void publishedVideoWithATopicIsLikedAndCommentedByAnother() throws Exception {
        // This login makes the author the session user, and the MainActivity built below reads
        // that session.
        Store.User author = login("13650000011");
        PersonPageTest.profile(author, "nickname", "山友");
        // A friend (who follows back) can be named with @; a user only followed cannot.
        Store.User friend = ChatTest.user("13650000013", "云友");
        // The author follows both the friend and the passer-by, but only the friend follows back
        // (next line), so only the friend is mutual and only the friend should appear in the @
        // list.
        ChatApi.FOLLOWS.put(author.uid, new HashSet<>(Arrays.asList(friend.uid, ChatTest.user("13650000014", "路人").uid)));
        ChatApi.FOLLOWS.put(friend.uid, new HashSet<>(Collections.singletonList(author.uid)));
        MainActivity mine = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishVideoActivity publish = openPublishScreen(mine);
        TestSupport.type(publish, R.id.edit_title, "山顶看云");
        tap(publish, R.id.tv_topic);
        Dialog topics = ShadowDialog.getLatestDialog();
        ((EditText) topics.findViewById(R.id.edit_search)).setText("#登山");
        // The create-topic row appears only while the searched topic does not exist yet.
        waitFor("no such topic yet", () -> topics.findViewById(R.id.ll_create_topic).getVisibility() == View.VISIBLE);
        TestSupport.waitOutTapGuard();
        topics.findViewById(R.id.tv_create).performClick();
        // The private topicId field on the publish screen turns non-empty once the created topic
        // is chosen, and the refresh layout is shown again in the dialog.
        waitFor("the new topic", () -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(publish, "topicId"))
                && topics.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
        TestSupport.waitOutTapGuard();
        topics.findViewById(R.id.tv_confirm).performClick();
        tap(publish, R.id.tv_friend);
        // The first row of the @ dialog is taken as the friend, because the passer-by is not
        // mutual.
        View friendRow = firstRow(ShadowDialog.getLatestDialog().getWindow()::getDecorView, 1);
        TestSupport.waitOutTapGuard();
        friendRow.performClick();
        VideoApi.Video video = publishedBy(author, publish);
        String title = video.field("title");
        // The topic was typed as "#登山", but the stored name is "登山" without the leading '#'.
        assertEquals("登山", video.field("topicNames"));
        // friendIds equals the friend's uid alone, which only holds if the passer-by was left out.
        assertEquals(friend.uid, video.field("friendIds"));
        // Naming the friend puts "@云友" into the stored title, and the title is also passed as the
        // failure message.
        assertTrue(title, title.contains("@云友"));
        myWorksList(mine, R.id.recyclerView, 1);
        // The search's topic tab (as the home search opens it) leads to the topic's page listing the video.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("content", "登山")).setup().get();
        ((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(2);
        firstRow(() -> page(search.getSupportFragmentManager(), TopicSearchFragment.class), 1).performClick();
        TopicDetailActivity topic = next(search, TopicDetailActivity.class);
        firstRow(() -> page(topic.getSupportFragmentManager(), TopicFragment.class), 1).performClick();
        // The topic page's first row has to open the video just published, identified by the "id"
        // extra.
        assertEquals(video.id, next(topic, VideoDetailActivity.class).getIntent().getStringExtra("id"));

        // The second account, which likes and comments, signs in and gets its own MainActivity.
        Store.User viewer = login("13650000012");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitOutTapGuard();
        // view_collect is the like control; the wait confirms the backend recorded the viewer in
        // likedBy.
        recommendPage(other, title).findViewById(R.id.view_collect).performClick();
        waitFor("the like", () -> video.likedBy.contains(viewer.uid));
        // The video has no comments yet, so the sheet opens on zero rows.
        Dialog sheet = comments(other, title, 0);
        TestSupport.waitOutTapGuard();
        sheet.findViewById(R.id.rl_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("风景真好");
        TestSupport.waitOutTapGuard();
        input.findViewById(R.id.tv_confirm).performClick();
        waitFor("the comment in the sheet", () -> ((RecyclerView) sheet.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);

        // This logs in as the author again, this time in the role that answers the comment.
        Store.User replier = login("13650000011");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The collect count shows the viewer's single like.
        assertEquals("1", ((TextView) recommendPage(again, title).findViewById(R.id.tv_find_item_collect_num)).getText().toString());
        Dialog thread = comments(again, title, 1);
        assertEquals("风景真好", ((TextView) firstRow(thread.getWindow()::getDecorView, 1).findViewById(R.id.tv_content)).getText().toString());
        // The author likes the comment and takes it back, then answers the comment and that answer.
        firstRow(thread.getWindow()::getDecorView, 1).findViewById(R.id.iv_like_comment).performClick();
        waitFor("the like", () -> VideoApi.COMMENT_LIKES.values().stream().anyMatch(likers -> likers.contains(replier.uid)));
        firstRow(thread.getWindow()::getDecorView, 1).findViewById(R.id.iv_like_comment).performClick();
        waitFor("the like taken back", () -> VideoApi.COMMENT_LIKES.values().stream().noneMatch(likers -> likers.contains(replier.uid)));
        // Clicking the comment row answers the comment itself; the reply then appears in that
        // row's nested rv_child list.
        send(firstRow(thread.getWindow()::getDecorView, 1), "谢谢喜欢");
        waitFor("the reply", () -> ((RecyclerView) firstRow(thread.getWindow()::getDecorView, 1).findViewById(R.id.rv_child)).getAdapter().getItemCount() == 1);
        // Clicking the first nested reply answers the reply, not the top-level comment.
        send(((RecyclerView) firstRow(thread.getWindow()::getDecorView, 1).findViewById(R.id.rv_child)).getChildAt(0), "常来看看");
        // The stored comment's string form must hold both replies in order, the first before the
        // second.
        waitFor("two replies", () -> String.valueOf(video.comments.get(0)).matches(".*谢谢喜欢.*常来看看.*"));

        // The commenter sees the newest reply, lists both through "more", and deletes the comment.
        VideoPublishTest.use(viewer);
        MainActivity last = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog own = comments(last, title, 1);
        View row = firstRow(own.getWindow()::getDecorView, 1);
        // Only one of the two replies is listed at first, and tv_more is visible to load the rest.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rv_child)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_more).getVisibility());
        row.findViewById(R.id.tv_more).performClick();
        waitFor("both replies", () -> ((RecyclerView) firstRow(own.getWindow()::getDecorView, 1).findViewById(R.id.rv_child)).getAdapter().getItemCount() == 2);
        // A long press on the commenter's own row opens a menu, and its tv01 item is taken as
        // delete.
        firstRow(own.getWindow()::getDecorView, 1).performLongClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv01).performClick();
        waitFor("the comment gone", () -> ((RecyclerView) own.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0);
        // The backend list must also be empty, not just the sheet.
        assertEquals(0, video.comments.size());
    }

    /** Taps a comment or reply row and sends the text as the answer to it. */
    private static void send(View row, String text) {
        // Clicking a row opens the input dialog, and the reply goes to whatever that row holds,
        // whether a comment or a reply.
        TestSupport.waitOutTapGuard();
        row.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
        TestSupport.waitOutTapGuard();
        input.findViewById(R.id.tv_confirm).performClick();
    }
}
