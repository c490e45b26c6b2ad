/*
 * Robolectric tests for publishing a short video, together with helpers that other test classes
 * import. login and use sign a backend user in through the app's saved login state. openEditor and
 * openPublishScreen go from MainActivity's centre button through a camera-app recording and the
 * editor to the publish screen. publishedBy taps publish and reads the stored video back from
 * VideoApi.VIDEOS. myWorksList finds a list in the Mine tab's works page. The three tests cover a
 * priced video with title and category, a draft saved as private and not downloadable, and a video
 * placed in a newly created collection.
 */
package com.dorrolia.social.video;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.video.MicroDramaTest.firstRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.CollectListActivity;
import com.dorrolia.social.activity.home.CollectionActivity;
import com.dorrolia.social.activity.home.CreateCollectionActivity;
import com.dorrolia.social.activity.mine.DraftActivity;
import com.dorrolia.social.fragment.my.MyWorksFragment;
import com.dorrolia.social.tcg.xiaoshipin.PublishVideoActivity;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoEditerActivity;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoEdit;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Record (camera app), edit, publish a short video's metadata (a price from the server's choices); it shows in My works and its collection. */
@RunWith(AppTestRunner.class)
public class VideoPublishTest {

    /**
     * Creates a backend user for the phone number and signs the app in as that user.
     */
    static Store.User login(String phone) {
        return use(Store.create(phone));
    }

    /** Signs the user in again. */
    static Store.User use(Store.User user) {
        Context context = RuntimeEnvironment.getApplication();
        // The app's "LoginState" preferences get a fresh onceToken and the user's uid. commit
        // writes them synchronously, so an activity built straight afterwards already sees the
        // signed-in user.
        context.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return user;
    }

    /** From the centre button: record with the camera app, then the editor. */
    static TCVideoEditerActivity openEditor(MainActivity main) throws Exception {
        tap(main, R.id.rl_select);
        // A one-element array lets the polling lambda store the fragment it finds, because a
        // lambda can only capture effectively final locals.
        DialogFragment[] sheet = new DialogFragment[1];
        // The publish sheet is looked up by its tag in the framework (non-support) fragment
        // manager. Polling continues until it is attached.
        waitFor("the publish sheet", () -> (sheet[0] = (DialogFragment) main.getFragmentManager().findFragmentByTag("ShortVideoDialog")) != null);
        TestSupport.waitOutTapGuard();
        sheet[0].getDialog().findViewById(R.id.ll_record).performClick();
        TCVideoRecordActivity record = next(main, TCVideoRecordActivity.class);

        // The device's camera app records a clip.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Record";
        shadowOf(record.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        tap(record, R.id.ll_record);
        Intent capture = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The clip is a temp .mp4 file holding the few bytes written below, not an empty file.
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The clip's file Uri is delivered as the capture result, after which the record screen
        // starts the editor.
        shadowOf(record).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        return next(record, TCVideoEditerActivity.class);
    }

    /** The editor's "next" leads to the publish screen (the edit stand-in hands on the clip unchanged). */
    public static PublishVideoActivity openPublishScreen(MainActivity main) throws Exception {
        TCVideoEditerActivity editor = openEditor(main);
        TestSupport.waitOutTapGuard();
        ((UGCKitVideoEdit) editor.findViewById(R.id.video_edit)).getNextLayout().performClick();
        PublishVideoActivity publish = next(editor, PublishVideoActivity.class);
        // The publish screen is returned only after the default category "生活" is shown, so callers
        // start from a loaded form.
        waitFor("the default category", () -> "生活".equals(((TextView) publish.findViewById(R.id.tv_selected_type)).getText().toString()));
        return publish;
    }

    /**
     * Taps publish, then waits for the server to store a video for this user. The stored video
     * found first is returned, which is only unambiguous while the user has a single video.
     */
    static VideoApi.Video publishedBy(Store.User user, PublishVideoActivity publish) {
        tap(publish, R.id.tv_publish);
        waitFor("the server to keep the video", () -> VideoApi.VIDEOS.values().stream().anyMatch(v -> v.uid.equals(user.uid)));
        // The upload itself needs the cloud engine: its stand-in cancels and the screen closes.
        waitFor("the publish screen to close", publish::isFinishing);
        return VideoApi.VIDEOS.values().stream().filter(v -> v.uid.equals(user.uid)).findFirst().get();
    }

    /** The adapter of the list {@code id} in the Mine tab's works page, once it holds {@code count} rows. */
    static RecyclerView myWorksList(MainActivity main, int id, int count) {
        // Opens the Mine tab first, so its fragments exist by the time the polling search runs.
        tap(main, R.id.nv_mine);
        RecyclerView[] found = new RecyclerView[1];
        waitFor("my works to list " + count, () -> {
            // The works page is nested: the search looks in the child fragments of each top-level
            // fragment for a MyWorksFragment whose view exists.
            for (Fragment mine : main.getSupportFragmentManager().getFragments()) {
                for (Fragment fragment : mine.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof MyWorksFragment && fragment.getView() != null) {
                        found[0] = fragment.getView().findViewById(id);
                    }
                }
            }
            // The wait ends only when the list is found and its adapter holds exactly count rows.
            // Otherwise the search is repeated on the next poll.
            return found[0] != null && found[0].getAdapter().getItemCount() == count;
        });
        return found[0];
    }

    @Test
    public void recordedVideoIsPublishedWithTitleAndCategory() throws Exception {
        Store.User user = login("13960000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishVideoActivity publish = openPublishScreen(main);
        type(publish, R.id.edit_title, "第一条视频");
        // The number of shown dialogs is recorded before the tap, so the price dialog counts as
        // shown once that number grows after the server's choices arrive.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(publish, R.id.ll_free);
        waitFor("the price choices", () -> ShadowDialog.getShownDialogs().size() > dialogs);
        // The price dialog's first child holds a header row, whose third child is clicked to
        // submit, and a row that holds the NumberPicker. Setting the value to 2 gives the stored
        // price "5".
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(2);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        VideoApi.Video video = publishedBy(user, publish);
        assertEquals("第一条视频", video.field("title"));
        // Category id "1" is the one behind the default category "生活".
        assertEquals("1", video.field("cid"));
        assertEquals("5", video.field("price"));
        // Opening My works here checks that the main list holds exactly this one video.
        myWorksList(main, R.id.recyclerView, 1);
    }

    @Test
    public void draftSavedPrivateAndNotDownloadableIsPublishedSo() throws Exception {
        Store.User user = login("13960000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishVideoActivity publish = openPublishScreen(main);
        type(publish, R.id.edit_title, "草稿视频");
        tap(publish, R.id.iv_setting);
        // Inside the settings dialog, iv_see and iv_able are toggled once each. The stored video's
        // isOpen and isDownload, asserted as "0" at the end, come from these two taps surviving
        // the draft round trip.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_see).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_able).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Saving the draft makes My works show one tile, the one that opens the drafts.
        tap(publish, R.id.rl_drafts);
        // The draft tile of My works opens the drafts; the draft goes through the editor again.
        RecyclerView works = myWorksList(main, R.id.recyclerView, 1);
        // The list is laid out by hand so that a view holder exists for position 0.
        works.measure(0, 0);
        works.layout(0, 0, 1000, 1000);
        TestSupport.waitOutTapGuard();
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        DraftActivity drafts = next(main, DraftActivity.class);
        TestSupport.waitOutTapGuard();
        firstRow(drafts.getWindow()::getDecorView, 1).performClick();
        // Opening the draft goes back through the editor, not straight to the publish screen.
        TCVideoEditerActivity editor = next(drafts, TCVideoEditerActivity.class);
        TestSupport.waitOutTapGuard();
        ((UGCKitVideoEdit) editor.findViewById(R.id.video_edit)).getNextLayout().performClick();
        PublishVideoActivity again = next(editor, PublishVideoActivity.class);
        waitFor("the draft's category", () -> "生活".equals(((TextView) again.findViewById(R.id.tv_selected_type)).getText().toString()));
        VideoApi.Video video = publishedBy(user, again);
        assertEquals("草稿视频", video.field("title"));
        assertEquals("0", video.field("isOpen"));
        assertEquals("0", video.field("isDownload"));
    }

    @Test
    public void videoPublishedIntoANewCollectionShowsInTheCollection() throws Exception {
        Store.User user = login("13960000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishVideoActivity publish = openPublishScreen(main);
        type(publish, R.id.edit_title, "第一集");
        tap(publish, R.id.ll_collect);
        Intent[] started = new Intent[1];
        // The collection list may be started only after a server reply, so the started intent is
        // polled for and stored through the array.
        waitFor("the collection list", () -> (started[0] = shadowOf(publish).getNextStartedActivity()) != null);
        ActivityController<CollectListActivity> list = Robolectric.buildActivity(CollectListActivity.class, started[0]).setup();
        tap(list.get(), R.id.tv_create);
        CreateCollectionActivity create = next(list.get(), CreateCollectionActivity.class);
        type(create, R.id.edit_name, "旅行合集");
        tap(create, R.id.tv_publish);
        waitFor("the collection to be created", create::isFinishing);
        // Pausing and resuming reloads the list, so the created collection appears as its first
        // row. Clicking it returns the collection title to the publish form.
        list.pause().resume();
        TestSupport.waitOutTapGuard();
        firstRow(() -> list.get().getWindow().getDecorView(), 1).performClick();
        assertEquals("旅行合集", ((TextView) publish.findViewById(R.id.tv_collect_title)).getText().toString());

        VideoApi.Video video = publishedBy(user, publish);
        // recyclerView_he_ji is the works page's list of collections, and it must hold exactly the
        // new one.
        RecyclerView strip = myWorksList(main, R.id.recyclerView_he_ji, 1);
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 1000);
        TestSupport.waitOutTapGuard();
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        CollectionActivity collection = next(main, CollectionActivity.class);
        waitFor("the collection's page", () -> "旅行合集".equals(((TextView) collection.findViewById(R.id.tv_collect_title)).getText().toString()));
        // The collection page is opened with the same id that the stored video carries as
        // collectId.
        assertEquals(video.field("collectId"), collection.getIntent().getStringExtra("id"));
        // The episode row joins the episode number and the title, so episode 1 titled "第一集" reads
        // "第1集 | 第一集".
        assertEquals("第1集 | 第一集", ((TextView) firstRow(collection.getWindow()::getDecorView, 1).findViewById(R.id.tv_spec)).getText().toString());
    }
}
