/*
 * Checks the interaction messages page. Sam likes Rita's video in the home feed, and a comment
 * from Sam is put straight into the video's server-side comment list. Rita's interaction page must
 * then list both, with the like showing today's date, and must drop the comment after the
 * long-press menu deletes it.
 */
package com.dorrolia.social.chat;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.chat.ChatTest.find;
import static com.dorrolia.social.chat.ChatTest.login;
import static com.dorrolia.social.chat.ChatTest.text;
import static com.dorrolia.social.chat.ChatTest.user;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.video.VideoFeedTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A like (with its time) and a comment on my video show among the interaction messages; a long press deletes one. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class InteractTest {

    @Test
    @SuppressWarnings("unchecked")
    public void likeAndCommentOnMyVideoAreListedAndOneIsDeleted() throws Exception {
        Store.User rita = user("13640000011", "Rita");
        Store.User sam = user("13640000012", "Sam");
        // The video belongs to Rita, so likes and comments on it count as her interactions.
        VideoApi.Video video = VideoApi.add(rita.uid, "Dance");
        // Sam likes it in the home feed.
        View page = VideoFeedTest.recommendPage(login(sam), "Dance");
        TestSupport.waitOutTapGuard();
        page.findViewById(R.id.view_collect).performClick();
        // Polls the backend video's likedBy set until it holds Sam.
        waitFor("Sam's like", () -> video.likedBy.contains(sam.uid));
        // The server's comment (built reflectively: gson is the server's own copy).
        Object comment = VideoApi.Video.class.getField("fields").getType().getConstructor().newInstance();
        // The commentId is the video id with "-1" appended, and uid names Sam as the author.
        for (String[] field : new String[][]{{"commentId", video.id + "-1"}, {"uid", sam.uid}, {"comment", "Well danced"}, {"createTime", "2026-12-01 10:00:00"}}) {
            comment.getClass().getMethod("addProperty", String.class, String.class).invoke(comment, field[0], field[1]);
        }
        ((List<Object>) (List<?>) video.comments).add(comment);

        MainActivity main = login(rita);
        tap(main, R.id.nv_contacts);
        // Polls for the entry, since it is looked up in the window tree only after the tab tap.
        waitFor("the interaction entry", () -> find(main.getWindow().getDecorView(), view -> view.getId() == R.id.ll_interact) != null);
        TestSupport.waitOutTapGuard();
        find(main.getWindow().getDecorView(), view -> view.getId() == R.id.ll_interact).performClick();
        InteractActivity interact = next(main, InteractActivity.class);
        RecyclerView list = interact.findViewById(R.id.recyclerView);
        // The like shows its time, as the comment does.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        waitFor("Sam's comment and like", () -> text(list, "Well danced") != null && text(list, "赞了你的作品 " + today) != null);

        // Long-presses the first row; position 0 in the popup list is the delete entry, and
        // afterwards the like must remain while the comment goes.
        list.getChildAt(0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.pop_menu_list)).performItemClick(null, 0, 0);
        waitFor("the comment deleted", () -> text(list, "Well danced") == null && text(list, "赞了你的作品") != null);
    }
}
