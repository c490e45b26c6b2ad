/*
 * Checks that a notice's publisher can make a group of the people who signed up. The setup talks
 * to the backend over HTTP through call, as each user's app would: Vera publishes a notice, and
 * Will finds it by title and signs up. The UI part opens the notice from Vera's class tab, goes
 * from its detail to the group creation page, picks a cover and confirms. Finally it waits until
 * the group reaches Will's group list, which shows that the applicant was added.
 */
package com.dorrolia.social.chat;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.chat.ChatTest.click;
import static com.dorrolia.social.chat.ChatTest.login;
import static com.dorrolia.social.chat.ChatTest.user;
import static com.dorrolia.social.chat.TransferTest.later;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrolia.backend.Store;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The publisher of a notice makes, from its detail, a group of everyone who signed up. */
@RunWith(com.dorrolia.social.AppTestRunner.class)
public class NoticeGroupTest {

    /** A request of the user's app. */
    public static JSONObject call(Store.User user, String path, JSONObject body) throws Exception {
        // The backend's host and port come from the backend.address system property;
        // setDoOutput(true) makes HttpURLConnection send the body as a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + System.getProperty("backend.address") + path).openConnection();
        connection.setDoOutput(true);
        // A new token is made on every call, so each request is signed in as the given user.
        connection.setRequestProperty("Authorization", Store.newToken(user));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next() return the whole response as one token; an error
            // status makes getInputStream throw, which fails the test.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void noticeGroupGathersTheApplicants() throws Exception {
        Store.User vera = user("13640000031", "Vera");
        Store.User will = user("13640000032", "Will");
        // org.json accepts this lenient literal with unquoted keys and single quotes; amounts and
        // ids are sent as the strings the endpoint receives here.
        call(vera, "/uc/v1/notice/publish", new JSONObject("{type:1,title:'Lantern parade',detail:'Walk',firstCateId:'1',"
                + "secondCateId:'2',cityId:'320500',moneyType:1,minMoney:'100',maxMoney:'0',status:1}"));
        JSONObject found = call(will, "/uc/v1/notice/list", new JSONObject().put("title", "Lantern parade").put("pageNum", 1).put("pageSize", 10));
        // Takes the first entry as the notice, relying on the title filter to put it first.
        String id = found.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        // A retcode of 200 in the response body means the sign-up was accepted.
        assertEquals(200, call(will, "/uc/v1/notice/enter", new JSONObject().put("noticeId", id)).getInt("retcode"));

        MainActivity main = login(vera);
        tap(main, R.id.nv_class);
        click(main.getWindow().getDecorView(), "Lantern parade");
        ActiveDetailActivity detail = next(main, ActiveDetailActivity.class);
        // Polled because the button appears only after the detail loads; the test expects it for
        // Vera, the publisher.
        waitFor("the owner's group button", () -> detail.findViewById(R.id.ll_one_button).getVisibility() == View.VISIBLE);
        later(detail, R.id.ll_one_button);
        CreateNoticeGroupActivity create = next(detail, CreateNoticeGroupActivity.class);
        type(create, R.id.edit_content, "Parade team");
        tap(create, R.id.iv_face);
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        // As in GroupTest, the picker's intent is also popped from the plain start queue.
        shadowOf(create).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(File.createTempFile("face", ".jpg").getPath());
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
        ShadowToast.reset();
        tap(create, R.id.tv_confirm);
        // Taps confirm again whenever the cover toast shows that the upload has not finished,
        // until the page closes.
        waitFor("the cover upload and the group", () -> {
            if ("请上传群头像".equals(TestSupport.lastToast())) {
                ShadowToast.reset();
                tap(create, R.id.tv_confirm);
            }
            return create.isFinishing();
        });
        assertEquals("拉群成功", TestSupport.lastToast());

        // groups waits until the new group has synced into Will's IM and shows in his list, which
        // proves the applicant was made a member.
        GroupManageTest.groups(login(will), "Parade team");
    }
}
