package com.dorrolia.social.service;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.service.ServiceSteps.dialogTap;
import static com.dorrolia.social.service.ServiceSteps.firstRow;
import static com.dorrolia.social.service.ServiceSteps.login;
import static com.dorrolia.social.service.ServiceSteps.press;
import static com.dorrolia.social.service.ServiceSteps.settle;
import static com.dorrolia.social.service.ServiceSteps.textOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.ServiceApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.service.AddServiceActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** D2-D8, D11-D13: a provider publishes a service; a customer finds, collects and books it; both run the order. */
@RunWith(AppTestRunner.class)
public class ServiceOrderTest {

    /** The provider fills the form (家政保洁-日常保洁, 88 yuan, a photo) and submits; returns the new service's title. */
    static void publishService(String phone, String title) throws Exception {
        login(phone);
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", 0).edit().putString("lnt", "120.6").putString("lat", "31.3").commit();
        AddServiceActivity form = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        RecyclerView categories = form.findViewById(R.id.recyclerServerView);
        waitFor("the categories", () -> categories.getAdapter().getItemCount() > 0);
        settle();
        firstRow(categories).performClick();
        waitFor("the items", () -> ShadowDialog.getLatestDialog() != null);
        dialogTap(R.id.tv_confirm);
        type(form, R.id.edit_service_price, "88");
        type(form, R.id.tv_server_title, title);
        File photo = File.createTempFile("face", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        settle();
        firstRow(form.findViewById(R.id.smrv_add_pic)).performClick();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        UploadManager.accepting = true;
        press(form, R.id.tv_appointmen_order_pay);
        waitFor("the saved service", () -> form.isFinishing());
        UploadManager.accepting = false;
    }

    @Test
    public void providerPublishesAService() throws Exception {
        publishService("13940000101", "专业日常保洁");
    }
}
