/*
 * Drives a whole sign-up round under Robolectric: a publisher posts a notice, two users sign up
 * from the square, and the publisher later takes both on in the notice centre, answers a cancel
 * request and files a refusal. The app has one signed-in user at a time, switched by
 * NoticeSteps.signIn and use, so every screen built after a switch acts as that user. The helpers
 * squareList, signUpFromSquare, applicants and row read the views and adapters the screens build.
 * The asserts read the backend's static maps (CITIES, FOLLOWS, PUSHES) directly. The steps must
 * run in the order written, because each screen queries the state the previous one left.
 */
package com.dorrolia.social.notice;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.notice.NoticeSteps.findText;
import static com.dorrolia.social.notice.NoticeSteps.tapId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.ChatApi;
import com.dorrolia.backend.NoticeApi;
import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.mine.EditInfoActivity;
import com.dorrolia.social.activity.mine.MakeRefuseActivity;
import com.dorrolia.social.activity.notice.ArtistActivity;
import com.dorrolia.social.activity.mine.NoticeCenterActivity;
import com.dorrolia.social.bean.SignUpBean;
import com.dorrolia.social.chat.NoticeGroupTest;
import com.dorrolia.social.fragment.ActiveMainFragment;
import com.dorrolia.social.fragment.notice.SignUpFragment;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Users sign up from the square; the publisher sees the applicants, hires one and refuses the other with a reason. */
@RunWith(AppTestRunner.class)
public class SignUpTest {

    /**
     * Taps the R.id.nv_class tab first so that the square's fragment is attached, then returns the
     * list view of the first ActiveMainFragment among the activity's fragments; if there is none,
     * it fails with an AssertionError instead of returning null.
     */
    static View squareList(MainActivity main) {
        tap(main, R.id.nv_class);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActiveMainFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no notice square");
    }

    /** Signs up from the square on a device that may locate and is in Suzhou; the square's fix keeps the adCode. */
    static ApplySucceedActivity signUpFromSquare(String title) {
        // The location property and the permission are set before MainActivity is built, so the
        // screen starts with this location; the later assert on NoticeApi.CITIES for the second
        // applicant depends on it.
        System.setProperty("location", NoticeSteps.SUZHOU);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = squareList(main);
        // findText can match a text view nested inside a row, so the loop below climbs parents
        // until it reaches the list's direct child, the row itself, and then taps that row's
        // R.id.ll_status.
        waitFor("the notice in the square", () -> findText(list, title) != null);
        View row = findText(list, title);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        tapId(row, R.id.ll_status);
        // Returns the ApplySucceedActivity started by the tap on the status area, which is the
        // confirmation screen of this sign-up.
        return next(main, ApplySucceedActivity.class);
    }

    /**
     * The unchecked cast relies on the list's adapter being a BaseQuickAdapter of ListBean; page
     * indexes the centre's fragments, and the test uses 0 for the sign-up tab and 1 for the hired
     * tab; each call reads the fragment and adapter again so that polling inside waitFor sees
     * changes.
     */
    @SuppressWarnings("unchecked")
    static List<SignUpBean.DataBean.ListBean> applicants(androidx.fragment.app.FragmentActivity centre, int page) {
        SignUpFragment fragment = (SignUpFragment) centre.getSupportFragmentManager().getFragments().get(page);
        RecyclerView rows = fragment.getView().findViewById(R.id.recyclerView);
        return ((BaseQuickAdapter<SignUpBean.DataBean.ListBean, ?>) rows.getAdapter()).getData();
    }

    /** Two users sign up; the publisher hires one and refuses the other with a reason. */
    @Test
    public void applicantsShowInThePublishersListOneIsHiredTheOtherRefusedWithAReason() throws Exception {
        // The notice must exist before the applicants look for it in the square, so the publisher
        // signs in and publishes first.
        NoticeSteps.signIn("13930000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishNoticeActivity form = PublishNoticeTest.openPublishSheet(main);
        PublishNoticeTest.publish(form, "展会礼仪招募", "平面模特", "500");
        // The form finishing is taken as the sign that publishing went through; only after it is
        // the publisher looked up in the Store for NoticeSteps.use later.
        waitFor("the notice to be published", () -> form.isFinishing());
        Store.User publisher = Store.byPhone("13930000002");

        // Each signIn switches the current user, so the first signUpFromSquare runs as the
        // applicant who is later kept and the second as the one later refused.
        Store.User hired = NoticeSteps.signIn("13930000003");
        signUpFromSquare("展会礼仪招募");
        Store.User refused = NoticeSteps.signIn("13620000031");
        // The city and sex the applicant saves in 编辑资料 show on their artist row.
        EditInfoActivity profile = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        // pick(0) takes the first entry of the address picker and pick(1) the second of the sex
        // picker, with a pause between the two dialogs; the wait ends only when the address row
        // reads 江苏省 苏州市.
        tap(profile, R.id.ll_address);
        NoticeSteps.pick(0);
        NoticeSteps.pause();
        tap(profile, R.id.ll_sex);
        NoticeSteps.pick(1);
        waitFor("the saved profile", () -> "江苏省 苏州市".contentEquals(((android.widget.TextView) profile.findViewById(R.id.tv_address)).getText()));
        signUpFromSquare("展会礼仪招募");
        // Concatenating with "" turns a missing CITIES entry into the text "null", so the equality
        // fails with a readable value instead of throwing.
        assertEquals("{\"cityId\":\"320500\",\"lng\":\"120.5787\",\"lat\":\"31.3236\"}", "" + com.dorrolia.backend.NoticeApi.CITIES.get(refused.uid));

        // From here on every screen built acts as the publisher.
        NoticeSteps.use(publisher);
        // The square's 热门艺人 count each artist's works.
        VideoApi.add(refused.uid, "试镜短片");
        // Only the refused applicant gets a work, so after R.id.tv_yr is tapped the hot-artists
        // list must show both a 1个作品 row and a 0个作品 row.
        MainActivity square = Robolectric.buildActivity(MainActivity.class).setup().get();
        squareList(square);
        tap(square, R.id.tv_yr);
        waitFor("the artists' works", () -> findText(square.findViewById(R.id.rv_hot_people), "1个作品") != null
                && findText(square.findViewById(R.id.rv_hot_people), "0个作品") != null);
        // The newest applicant heads the artist list; followed there, the list opened again shows the follow.
        RecyclerView artists = Robolectric.buildActivity(ArtistActivity.class).setup().get().findViewById(R.id.recyclerView);
        // Child 0 is the applicant who signed up last; the city 苏州市 and the visible sex icon on
        // that row come from the profile saved above.
        waitFor("the applicants among the artists", () -> artists.getChildCount() >= 2);
        assertNotNull(findText(artists.getChildAt(0), "苏州市"));
        assertEquals(View.VISIBLE, artists.getChildAt(0).findViewById(R.id.iv_sex).getVisibility());
        // Tapping tv_status follows the artist; the wait reads ChatApi.FOLLOWS for the publisher
        // and falls back to an empty set when the publisher follows no one.
        tapId(artists.getChildAt(0), R.id.tv_status);
        waitFor("the follow", () -> ChatApi.FOLLOWS.getOrDefault(publisher.uid, new HashSet<>()).contains(refused.uid));
        View followed = Robolectric.buildActivity(ArtistActivity.class).setup().get().findViewById(R.id.recyclerView);
        waitFor("the followed applicant", () -> findText(followed, "已关注") != null);
        // Opened without extras, NoticeCenterActivity lists the publisher's notices; tapping the
        // notice's row starts a second NoticeCenterActivity that holds the sign-up tabs, which
        // applicants reads.
        NoticeCenterActivity centre = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        View notices = centre.findViewById(R.id.recyclerView);
        waitFor("the publisher's notice", () -> findText(notices, "展会礼仪招募") != null);
        NoticeSteps.tapRow(notices, "展会礼仪招募");
        NoticeCenterActivity signUps = next(centre, NoticeCenterActivity.class);
        // Applicants are listed in sign-up order, so the one who signed up first is at index 0 and
        // the later one at index 1.
        waitFor("the applicants", () -> applicants(signUps, 0).size() == 2);
        assertEquals(hired.uid, applicants(signUps, 0).get(0).getUid());
        assertEquals(refused.uid, applicants(signUps, 0).get(1).getUid());

        // The app refuses with a reason on the hired tab (MakeRefuseActivity), so both are taken on first.
        for (int left = 1; left >= 0; left--) {
            // Each pass takes on the top row of the sign-up tab and confirms the dialog; left is
            // the number of rows expected afterwards and is copied into the effectively final
            // waiting for the lambda, so two passes leave the tab empty.
            tapId(row(signUps, 0), R.id.tv_take);
            tapId(NoticeSteps.dialogWith(R.id.ok), R.id.ok);
            int waiting = left;
            waitFor("the applicant to leave the sign-up tab", () -> applicants(signUps, 0).size() == waiting);
        }
        NoticeSteps.pause();
        // tv_two switches to the hired tab, page 1, where both applicants who were taken on must
        // now show.
        tap(signUps, R.id.tv_two);
        waitFor("the hired applicants", () -> applicants(signUps, 1).size() == 2);

        NoticeSteps.pause();
        // Child 1 of the hired list is the refused applicant's row; the uid check below confirms
        // this before the cancel request is sent as that applicant.
        RecyclerView hiredRows = signUps.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        // The second hired asks to cancel; the publisher keeps the hiring and the answer goes to that applicant.
        assertEquals(refused.uid, applicants(signUps, 1).get(1).getUid());
        NoticeGroupTest.call(refused, "/uc/v1/notice/enter/cancel", new JSONObject()
                .put("noticeId", applicants(signUps, 1).get(1).getNoticeId()).put("reason", "临时有事"));
        // The size of PUSHES is recorded before the tap, so the answer's push is the entry at that
        // old index; tv_agree opens the 同意取消 dialog, and its cancel button is the choice that
        // keeps the hiring.
        int pushes = NoticeApi.PUSHES.size();
        tapId(hiredRows.getChildAt(1), R.id.tv_agree);
        waitFor("the cancel request", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "同意取消".equals(String.valueOf(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText())));
        tapId(NoticeSteps.dialogWith(R.id.cancel), R.id.cancel);
        waitFor("the answer to the applicant", () -> NoticeApi.PUSHES.size() > pushes);
        assertEquals(refused.uid, new JSONObject("" + NoticeApi.PUSHES.get(pushes)).getString("uid"));
        NoticeSteps.pause();
        // tv_make opens MakeRefuseActivity; confirming with an empty description only toasts
        // 请对爽约情况进行描述…, and the screen saves and finishes only after a description has been typed.
        tapId(hiredRows.getChildAt(1), R.id.tv_make);
        MakeRefuseActivity refuse = next(signUps, MakeRefuseActivity.class);
        NoticeSteps.pause();
        tap(refuse, R.id.tv_confirm);
        assertEquals("请对爽约情况进行描述…", TestSupport.lastToast());
        type(refuse, R.id.edit_content, "未按约定时间到场");
        NoticeSteps.pause();
        tap(refuse, R.id.tv_confirm);
        waitFor("the refusal to be saved", () -> refuse.isFinishing());
        // A new NoticeCenterActivity built from the same intent loads the sign-ups again from the
        // backend; offer status 1 marks the kept hire at index 0, and 2 marks the refused
        // applicant at index 1.
        NoticeCenterActivity again = Robolectric.buildActivity(NoticeCenterActivity.class, signUps.getIntent()).setup().get();
        tap(again, R.id.tv_two);
        waitFor("one hired, one refused", () -> applicants(again, 1).size() == 2
                && applicants(again, 1).get(0).getOfferStatus() == 1 && applicants(again, 1).get(1).getOfferStatus() == 2);
        assertEquals(refused.uid, applicants(again, 1).get(1).getUid());
    }

    /**
     * Pauses, then returns the first child view of the given page's list; callers use it only
     * after the list has been waited on, because the list may have no laid-out child before then.
     */
    static View row(androidx.fragment.app.FragmentActivity centre, int page) {
        NoticeSteps.pause();
        SignUpFragment fragment = (SignUpFragment) centre.getSupportFragmentManager().getFragments().get(page);
        RecyclerView rows = fragment.getView().findViewById(R.id.recyclerView);
        return rows.getChildAt(0);
    }
}
