package com.dorrolia.social.video;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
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

/** F5 and F3: record (camera app), edit, publish a short video's metadata; it shows in My works. */
@RunWith(AppTestRunner.class)
public class VideoPublishTest {

    static Store.User login(String phone) {
        Store.User user = Store.create(phone);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return user;
    }

    @Test
    public void recordedVideoIsPublishedWithTitleAndCategory() throws Exception {
        Store.User user = login("13960000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.rl_select);
        DialogFragment[] sheet = new DialogFragment[1];
        waitFor("the publish sheet", () -> (sheet[0] = (DialogFragment) main.getFragmentManager().findFragmentByTag("ShortVideoDialog")) != null);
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
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        shadowOf(record).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        TCVideoEditerActivity editor = next(record, TCVideoEditerActivity.class);
        ((UGCKitVideoEdit) editor.findViewById(R.id.video_edit)).getNextLayout().performClick();
        PublishVideoActivity publish = next(editor, PublishVideoActivity.class);
        type(publish, R.id.edit_title, "第一条视频");
        waitFor("the default category", () -> "生活".equals(((TextView) publish.findViewById(R.id.tv_selected_type)).getText().toString()));
        tap(publish, R.id.tv_publish);

        waitFor("the server to keep the video", () -> VideoApi.VIDEOS.values().stream().anyMatch(v -> v.uid.equals(user.uid)));
        VideoApi.Video video = VideoApi.VIDEOS.values().stream().filter(v -> v.uid.equals(user.uid)).findFirst().get();
        assertEquals("第一条视频", video.field("title"));
        assertEquals("1", video.field("cid"));
        // The upload itself needs the cloud engine: its stand-in cancels and the screen closes.
        waitFor("the publish screen to close", publish::isFinishing);

        tap(main, R.id.nv_mine);
        RecyclerView[] works = new RecyclerView[1];
        waitFor("my works to list the video", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyWorksFragment && fragment.getView() != null) {
                    works[0] = fragment.getView().findViewById(R.id.recyclerView);
                }
            }
            return works[0] != null && works[0].getAdapter().getItemCount() == 1;
        });
    }
}
