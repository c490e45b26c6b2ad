/*
 * Runs profile completion end to end against the in-process backend (Store, AccountApi) for a user
 * who has just signed in by SMS. The profile screen is built from the intent the login started.
 * The picker's result is fed back by hand with a real PNG written to a temporary file, so the
 * bytes the server stored can be compared with that file. After saving, the server's user info is
 * read back as JSON text. Last, the Mine tab must show the uploaded avatar instead of the default
 * face drawable.
 */
package com.dorrolia.social.account;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.account.AccountFlow.smsLogin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dorrolia.backend.AccountApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.PerfectInformationActivity;
import com.dorrolia.social.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A new user, once logged in, completes the profile: avatar upload, nickname, sex and type saved, then the main screen shows the avatar. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Test
    public void profileIsSavedWithTheUploadedAvatar() throws Exception {
        // A number not yet registered creates a new user, and the login is expected to continue to
        // the profile screen rather than the main one.
        Intent started = smsLogin(AccountSecurityTest.loginScreen(), "13910000021");
        Store.User user = Store.byPhone("13910000021");
        // Granted before the avatar tap below, which expects the picture selector to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        assertEquals(PerfectInformationActivity.class.getName(), started.getComponent().getClassName());
        PerfectInformationActivity profile = Robolectric.buildActivity(PerfectInformationActivity.class, started).setup().get();
        // Saving is refused with the upload-avatar toast even though the name is also still empty.
        tap(profile, R.id.iv_sure);
        assertEquals("请上传头像", com.dorrolia.social.TestSupport.lastToast());

        tap(profile, R.id.rl_header);
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Also takes the picker's start off the plain started-activity queue, so the later next on
        // this screen finds the main screen.
        shadowOf(profile).getNextStartedActivity();
        File photo = File.createTempFile("avatar", ".png");
        // A 40×40 RGB image saved as PNG gives real image bytes, which are read back so the stored
        // upload can be compared byte for byte.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The path and the compressed path name the same file, so the bytes match whichever one
        // the screen uploads.
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // The selection comes back as the result of the request that was actually started, under
        // the picture library's selection key.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));

        // The upload shows a progress dialog, and the wait ends when that newest dialog closes.
        waitFor("the avatar upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        type(profile, R.id.edit_name, "小雨");
        // These two choices are expected to be stored as sex 2 and userType 1 below.
        tap(profile, R.id.tv_women);
        tap(profile, R.id.tv_job);
        tap(profile, R.id.iv_sure);
        MainActivity home = next(profile, MainActivity.class);
        // The server's profile, read as text (its Gson classes are not the app's).
        JsonObject info = JsonParser.parseString(String.valueOf(Store.User.class.getField("info").get(user))).getAsJsonObject();
        assertEquals("小雨", info.get("nickname").getAsString());
        assertEquals(2, info.get("sex").getAsInt());
        assertEquals(1, info.get("userType").getAsInt());
        // headerImg holds the key under which AccountApi.FILES keeps uploaded bytes; equal arrays
        // show the picked file was uploaded unchanged.
        assertArrayEquals(bytes, AccountApi.FILES.get(info.get("headerImg").getAsString()));

        // The files host serves the avatar back: the Mine tab shows it in place of the default face.
        tap(home, R.id.nv_mine);
        ImageView header = home.getSupportFragmentManager().getFragments().stream().filter(page -> page instanceof MineFragment)
                .findFirst().get().getView().findViewById(R.id.iv_header);
        // The header starts out as the face drawable, and the wait ends once it shows a bitmap
        // that was not created from that resource.
        waitFor("the avatar", () -> header.getDrawable() instanceof BitmapDrawable && shadowOf(header.getDrawable()).getCreatedFromResId() != R.drawable.face);
    }
}
