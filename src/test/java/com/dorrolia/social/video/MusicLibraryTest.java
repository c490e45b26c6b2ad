package com.dorrolia.social.video;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.video.MicroDramaTest.firstRow;
import static com.dorrolia.social.video.MicroDramaTest.page;
import static com.dorrolia.social.video.VideoPublishTest.login;
import static com.dorrolia.social.video.VideoPublishTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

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
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("first");

        // The header row holds the recommended tracks; then the catalogue's four.
        RecyclerView tracks = (RecyclerView) firstRow(() -> page(dialog.getChildFragmentManager(), MusicDownLoadFragment.class), 5).getParent();
        View first = tracks.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("晨光", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView header = tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView_header);
        assertEquals(2, header.getAdapter().getItemCount());

        TestSupport.waitOutTapGuard();
        first.findViewById(R.id.iv_collect).performClick();
        waitFor("the server to keep the collected track", () -> VideoApi.MUSIC_LIKES.getOrDefault(user.uid, Collections.emptySet()).contains("m1"));
        TestSupport.waitOutTapGuard();
        dialog.getView().findViewById(R.id.tv02).performClick();
        assertEquals("晨光", ((TextView) firstRow(() -> page(dialog.getChildFragmentManager(), CollectMusicDownLoadFragment.class), 1)
                .findViewById(R.id.tv_name)).getText().toString());

        // The first "使用" downloads the track from the server; once it is kept, "使用" sets it as the video's music.
        waitFor("the track in the editor", () -> {
            TestSupport.waitOutTapGuard();
            tracks.measure(0, 0);
            tracks.layout(0, 0, 1000, 3000);
            tracks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_use).performClick();
            return "晨光".equals(((TextView) editor.findViewById(R.id.tv_music)).getText().toString());
        });
    }

    /** Two collect taps at once mark both tracks; a header download ends on its own row after a list track's "使用". */
    @Test
    public void libraryRowsKeepTheirCollectsAndDownloads() throws Exception {
        login("13960000032");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TCVideoEditerActivity editor = openEditor(main);
        tap(editor, R.id.layout_music);
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("first");
        RecyclerView tracks = (RecyclerView) firstRow(() -> page(dialog.getChildFragmentManager(), MusicDownLoadFragment.class), 5).getParent();
        RecyclerView header = row(tracks, 0).findViewById(R.id.recyclerView_header);

        // Collecting two tracks before the first reply marks both.
        row(tracks, 3).findViewById(R.id.iv_collect).performClick();
        row(tracks, 4).findViewById(R.id.iv_collect).performClick();
        waitFor("both tracks shown collected", () -> collected(row(tracks, 3)) && collected(row(tracks, 4)));

        // "使用" on a header track, then on a list track before that download ends: the header track ends ready.
        row(header, 1).findViewById(R.id.btn_use).performClick();
        row(tracks, 3).findViewById(R.id.btn_use).performClick();
        waitFor("the header track ready", () -> "使用".equals(((TextView) row(header, 1).findViewById(R.id.btn_use)).getText().toString()));
        TestSupport.waitOutTapGuard();
        row(header, 1).findViewById(R.id.btn_use).performClick();
        assertEquals("夏日海风", ((TextView) editor.findViewById(R.id.tv_music)).getText().toString());
    }

    /** In the collected tab, un-collect replies and a download find their own tracks after rows above them are gone. */
    @Test
    public void collectedRowsKeepTheirTracks() throws Exception {
        Store.User user = login("13960000033");
        VideoApi.MUSIC_LIKES.put(user.uid, new LinkedHashSet<>(Arrays.asList("m1", "m2", "m3", "m4")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TCVideoEditerActivity editor = openEditor(main);
        tap(editor, R.id.layout_music);
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("first");
        TestSupport.waitOutTapGuard();
        dialog.getView().findViewById(R.id.tv02).performClick();
        RecyclerView tracks = (RecyclerView) firstRow(() -> page(dialog.getChildFragmentManager(), CollectMusicDownLoadFragment.class), 4).getParent();

        // Un-collecting the first two before the first reply leaves the other two.
        row(tracks, 0).findViewById(R.id.iv_collect).performClick();
        row(tracks, 1).findViewById(R.id.iv_collect).performClick();
        waitFor("the last two tracks", () -> tracks.getAdapter().getItemCount() == 2 && "城市夜色".equals(name(row(tracks, 0))));

        // "使用" on the second, then un-collecting the first while it downloads: it ends ready on its row.
        row(tracks, 1).findViewById(R.id.btn_use).performClick();
        row(tracks, 0).findViewById(R.id.iv_collect).performClick();
        waitFor("one track left", () -> tracks.getAdapter().getItemCount() == 1);
        waitFor("the track ready", () -> "使用".equals(((TextView) row(tracks, 0).findViewById(R.id.btn_use)).getText().toString()));
        TestSupport.waitOutTapGuard();
        row(tracks, 0).findViewById(R.id.btn_use).performClick();
        assertEquals("雨后花园", ((TextView) editor.findViewById(R.id.tv_music)).getText().toString());
    }

    private static View row(RecyclerView rows, int at) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        return rows.findViewHolderForAdapterPosition(at).itemView;
    }

    private static boolean collected(View row) {
        return shadowOf(row.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId() == R.drawable.icon_music_collect;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }
}
