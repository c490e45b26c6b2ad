/*
 * Robolectric tests for the short-drama flow, driven by tapping through real screens. One test
 * opens the episode form on a saved draft, saves it again with a video and episode number, and
 * reopens it from the draft list. The other creates a series through its form and publishes an
 * episode into it. Screens are reached by building each started intent, and results are checked
 * against toasts, view text and the backend's VideoApi.SERIES and EPISODES maps, polling with
 * waitFor wherever a server round trip is involved. The pick helper answers a picker that the
 * preceding tap launched.
 */
package com.dorrolia.social.video;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.video.MicroDramaTest.firstRow;
import static com.dorrolia.social.video.MicroDramaTest.fromChooser;
import static com.dorrolia.social.video.VideoPublishTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.MineApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.micro.CreateShortCollectionActivity;
import com.dorrolia.social.activity.micro.PublishShortActivity;
import com.dorrolia.social.activity.micro.ShortCollectListActivity;
import com.dorrolia.social.activity.mine.DraftActivity;
import com.dorrolia.social.bean.DraftsBean;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A short-drama series is created from the episode form and an episode is published into it. */
@RunWith(AppTestRunner.class)
public class ShortDramaTest {

    /** The picker hands back one file of the given kind. */
    static void pick(Activity screen, String suffix) throws Exception {
        // This takes, and consumes, the most recent activity started for a result, so pick must
        // come right after the tap that opens the picker. The result is then sent back to that
        // same intent.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        // The picked file is a real, empty temp file. Callers vary only its suffix: .mp4 for an
        // episode video, .jpg for a series cover.
        media.setPath(File.createTempFile("picked", suffix).getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // The selection goes back as a one-item LocalMedia list under
        // PictureConfig.EXTRA_RESULT_SELECTION with RESULT_OK, which is the shape the screen reads
        // from the picker library.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
    }

    @Test
    public void episodeFormOpenedWithASavedDraftShowsItAndSavesItWithItsVideoAndNumber() throws Exception {
        login("13650000022");
        // The draft names series "7" with a title, so the form can be checked for prefilled fields
        // without the backend holding that series.
        DraftsBean draft = new DraftsBean();
        draft.setTitle("第二集 重逢");
        draft.setCollectId("7");
        draft.setCollectName("逆风少年");
        // The draft reaches the form as the "draftsBean" extra. The two asserts below show that
        // its title and series name are copied into the form's fields.
        PublishShortActivity publish = Robolectric.buildActivity(PublishShortActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishShortActivity.class).putExtra("draftsBean", draft)).setup().get();
        assertEquals("第二集 重逢", ((TextView) publish.findViewById(R.id.edit_title)).getText().toString());
        assertEquals("逆风少年", ((TextView) publish.findViewById(R.id.tv_collect_title)).getText().toString());
        // Saved again with its video, the draft opens from the draft list with that video.
        tap(publish, R.id.rl_play);
        pick(publish, ".mp4");
        type(publish, R.id.et_num, "2");
        // Tapping rl_drafts saves the form as a draft, now with the picked video and episode
        // number "2".
        tap(publish, R.id.rl_drafts);
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class).setup().get();
        TestSupport.waitOutTapGuard();
        // The draft list is a fresh activity, so the saved draft must already be persisted by the
        // time it is set up.
        firstRow(drafts.getWindow()::getDecorView, 1).performClick();
        Intent reopen = shadowOf(drafts).getNextStartedActivity();
        assertEquals(PublishShortActivity.class.getName(), reopen.getComponent().getClassName());
        // The private videoPath field, read by reflection, must equal the path the draft list
        // passes on under "key_video_editer_path". This shows the picked video was stored with the
        // draft.
        assertEquals(ReflectionHelpers.getField(publish, "videoPath"), reopen.getStringExtra("key_video_editer_path"));
        // Reopened in the episode form, it has the draft's video and episode number again and sends it (the server knows no series 7).
        PublishShortActivity again = Robolectric.buildActivity(PublishShortActivity.class, reopen).setup().get();
        assertEquals("2", ((TextView) again.findViewById(R.id.et_num)).getText().toString());
        tap(again, R.id.tv_publish);
        // The backend holds no series "7", so publishing the reopened draft ends in the refusal
        // toast about choosing a series. waitFor polls because the request is asynchronous.
        waitFor("the server's refusal", () -> "请选择关联短剧".equals(lastToast()));
    }

    @Test
    public void seriesIsCreatedWithItsFormAndAnEpisodeIsPublishedIntoIt() throws Exception {
        Store.User user = login("13650000021");
        // The new user is marked real-name certified in the backend before the short-drama entry
        // is opened from the chooser.
        MineApi.certifyRealName(user.uid);
        PublishShortActivity publish = fromChooser(R.id.ll_short, PublishShortActivity.class);
        tap(publish, R.id.ll_collect);
        // The controller is kept, not just the activity, so the list can be paused and resumed
        // later to load the new series.
        ActivityController<ShortCollectListActivity> list = Robolectric.buildActivity(ShortCollectListActivity.class, shadowOf(publish).getNextStartedActivity()).setup();
        tap(list.get(), R.id.tv_create);
        CreateShortCollectionActivity create = next(list.get(), CreateShortCollectionActivity.class);
        tap(create, R.id.tv_publish);
        // The missing-cover check is asserted at once, with no waitFor, so it is made before any
        // request is sent.
        assertEquals("请上传封面", lastToast());
        tap(create, R.id.iv_face);
        pick(create, ".jpg");
        // The cover counts as uploaded once rl_face stops being visible.
        waitFor("the cover upload", () -> create.findViewById(R.id.rl_face).getVisibility() != View.VISIBLE);
        type(create, R.id.edit_name, "逆风少年");
        type(create, R.id.edit_num, "备2026001");
        type(create, R.id.edit_content, "少年逆袭");
        type(create, R.id.edit_totalCount, "20");
        // The paid-from episode 30 is deliberately past the total of 20, so that the server's
        // check fails at the next publish with all client-side fields filled.
        type(create, R.id.edit_startPayNum, "30");
        type(create, R.id.edit_money, "2");
        type(create, R.id.ed_shareRate, "20");
        tap(create, R.id.tv_publish);
        // The series type is checked on the screen before any request, so this toast is also
        // asserted synchronously.
        assertEquals("请选择短剧类型", lastToast());
        tap(create, R.id.ll_type);
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView rows = types.findViewById(R.id.rvType);
        waitFor("the drama types", () -> rows.getAdapter().getItemCount() == 3);
        // A RecyclerView that has never been laid out has no view holders, so the dialog's list is
        // measured and laid out at 1000×1000 before its first holder is looked up.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Row 0 is chosen, and the series is later stored with tags "都市", which ties the first
        // type row to that value.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        types.findViewById(R.id.tv_right_sure).performClick();
        tap(create, R.id.tv_publish);
        waitFor("the server's check", () -> "开始收费的集数不能大于总集数".equals(lastToast()));
        // Paid-from 5 is within the total of 20, so the series is accepted and the create screen
        // finishes.
        type(create, R.id.edit_startPayNum, "5");
        tap(create, R.id.tv_publish);
        waitFor("the series", create::isFinishing);
        // This is the first series in SERIES, which the assert expects to be the one just made.
        assertEquals("都市", VideoApi.SERIES.values().iterator().next().field("tags"));

        // Pausing and resuming the list reloads it, so the new series becomes its first row.
        // Clicking that row returns the series title to the publish form.
        list.pause().resume();
        TestSupport.waitOutTapGuard();
        firstRow(() -> list.get().getWindow().getDecorView(), 1).performClick();
        assertEquals("逆风少年", ((TextView) publish.findViewById(R.id.tv_collect_title)).getText().toString());
        tap(publish, R.id.rl_play);
        pick(publish, ".mp4");
        type(publish, R.id.edit_title, "第一集 相遇");
        // An episode number past the series' 20 is refused by the server; the button comes back for another try.
        type(publish, R.id.et_num, "21");
        tap(publish, R.id.tv_publish);
        waitFor("the server's refusal", () -> "集数应在1到20之间".equals(lastToast()));
        TextView button = publish.findViewById(R.id.tv_publish);
        assertEquals("发布", button.getText().toString());
        assertTrue(button.isClickable());
        type(publish, R.id.et_num, "1");
        tap(publish, R.id.tv_publish);
        // The episode must be stored under the typed title and with a collectId that is a key of
        // SERIES, which links it to the series just created.
        waitFor("the episode", () -> VideoApi.EPISODES.values().stream().anyMatch(episode -> "第一集 相遇".equals(episode.field("title"))
                && VideoApi.SERIES.containsKey(episode.field("collectId"))));
        waitFor("the upload stand-in to close the form", publish::isFinishing);
    }
}
