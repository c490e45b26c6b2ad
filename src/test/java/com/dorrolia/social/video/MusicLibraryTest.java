/*
 * Drives the video editor's background-music dialog against the in-process backend. It signs a
 * user in and opens the editor with VideoPublishTest's helpers, then reads the dialog's pages
 * through MicroDramaTest's page and firstRow helpers. A collect tap is confirmed on the server's
 * MUSIC_LIKES map before the collected tab is opened, so that tab can only list what the server
 * already keeps. The use button is then clicked again and again until the editor's music label
 * shows the track.
 */
package com.dorrolia.social.video;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.video.MicroDramaTest.firstRow;
import static com.dorrolia.social.video.MicroDramaTest.page;
import static com.dorrolia.social.video.VideoPublishTest.login;
import static com.dorrolia.social.video.VideoPublishTest.openEditor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.fragment.home.CollectMusicDownLoadFragment;
import com.dorrolia.social.fragment.home.MusicDownLoadFragment;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoEditerActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The editor's background-music library lists the server's tracks; collecting one fills the collected tab; "使用" downloads a track and sets it. */
@RunWith(AppTestRunner.class)
public class MusicLibraryTest {

    @Test
    public void libraryListsTracksAndCollectsOne() throws Exception {
        Store.User user = login("13960000031");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TCVideoEditerActivity editor = openEditor(main);
        tap(editor, R.id.layout_music);
        // The dialog is looked up under the tag "first". Its child fragment manager holds the
        // pages of both tabs, which is where page() searches.
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("first");

        // The header row holds the recommended tracks; then the catalogue's four.
        RecyclerView tracks = (RecyclerView) firstRow(() -> page(dialog.getChildFragmentManager(), MusicDownLoadFragment.class), 5).getParent();
        // Position 1 is the first catalogue track because position 0 is the header row. The 5
        // passed to firstRow above matches one header row plus four tracks.
        View first = tracks.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("晨光", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView header = tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView_header);
        // The header row's nested list must hold exactly two recommended tracks.
        assertEquals(2, header.getAdapter().getItemCount());

        // The tap guard is waited out before every click in these tests, so the click is not taken
        // as a repeat of the one before.
        TestSupport.waitOutTapGuard();
        first.findViewById(R.id.iv_collect).performClick();
        // getOrDefault with an empty set lets the check run before this user has any likes,
        // without a null lookup.
        waitFor("the server to keep the collected track", () -> VideoApi.MUSIC_LIKES.getOrDefault(user.uid, Collections.emptySet()).contains("m1"));
        TestSupport.waitOutTapGuard();
        // tv02 switches the dialog to the collected tab, whose page is then found by its fragment
        // class.
        dialog.getView().findViewById(R.id.tv02).performClick();
        assertEquals("晨光", ((TextView) firstRow(() -> page(dialog.getChildFragmentManager(), CollectMusicDownLoadFragment.class), 1)
                .findViewById(R.id.tv_name)).getText().toString());

        // The first "使用" downloads the track from the server; once it is kept, "使用" sets it as the video's music.
        waitFor("the track in the editor", () -> {
            // The guard is waited out on every try, because the loop clicks once per poll.
            TestSupport.waitOutTapGuard();
            // Measuring and laying out on each try keeps a bound view holder at position 1.
            // Without a layout pass, findViewHolderForAdapterPosition can return null.
            tracks.measure(0, 0);
            tracks.layout(0, 0, 1000, 3000);
            tracks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_use).performClick();
            // A false result makes waitFor run the block again, so the use button is clicked until
            // the editor's tv_music shows the track.
            return "晨光".equals(((TextView) editor.findViewById(R.id.tv_music)).getText().toString());
        });
    }
}
