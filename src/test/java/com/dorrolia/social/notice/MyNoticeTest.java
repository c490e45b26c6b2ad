/*
 * Runs a sign-up flow across two accounts. One account publishes a notice through
 * PublishNoticeTest's helpers. A second account is certified by real name on the backend and signs
 * up to it from the square. From the success page, the second account publishes an activity
 * through the back button's chooser, opens its own sign-ups, cancels the new one with a reason,
 * and reopens the list to find it marked cancelled. NoticeSteps.signIn switches the current
 * account, so the steps must run in this order.
 */
package com.dorrolia.social.notice;

import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.notice.NoticeSteps.findText;
import static com.dorrolia.social.notice.NoticeSteps.tapId;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.home.micro.PublishMicroThreeActivity;
import com.dorrolia.social.activity.mine.MakeCancelActivity;
import com.dorrolia.social.activity.mine.MyNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The applicant's own sign-ups, reached from the sign-up success page, and cancelling one with a reason; the page's 发布活动. */
@RunWith(AppTestRunner.class)
public class MyNoticeTest {

    static View allTab(MyNoticeActivity mine) {
        // The first fragment in the manager is taken as the all tab; its view must exist, so this
        // is called only after the activity is set up.
        Fragment all = mine.getSupportFragmentManager().getFragments().get(0);
        return all.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void signUpShowsInMySignUpsAndCanBeCancelled() {
        NoticeSteps.signIn("13930000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishNoticeActivity form = PublishNoticeTest.openPublishSheet(main);
        PublishNoticeTest.publish(form, "婚纱试衣模特", "试衣模特", "200");
        waitFor("the notice to be published", () -> form.isFinishing());

        // Signs in the applicant and marks that account as certified by real name on the backend
        // before the sign-up.
        com.dorrolia.backend.MineApi.certifyRealName(NoticeSteps.signIn("13930000005").uid);
        ApplySucceedActivity done = SignUpTest.signUpFromSquare("婚纱试衣模特");
        // The success page's back offers the publish chooser; its 发布活动 publishes under the 活动 category.
        NoticeSteps.pause();
        tap(done, R.id.btn_back);
        // dialogWith picks the dialog holding ll_active, and that same view is tapped to choose
        // 发布活动.
        tapId(NoticeSteps.dialogWith(R.id.ll_active), R.id.ll_active);
        PublishMicroThreeActivity active = next(done, PublishMicroThreeActivity.class);
        assertNotNull("the screen is titled 发布活动", findText(active.getWindow().getDecorView(), "发布活动"));
        PublishNoticeTest.fill(active, "活动", "春季车展商演", "商演活动", "600");
        tap(active, R.id.tv_confirm);
        waitFor("the activity to be published", () -> active.isFinishing());
        NoticeSteps.pause();
        tap(done, R.id.btn_check);
        MyNoticeActivity mine = next(done, MyNoticeActivity.class);
        // Both the notice title and the 已报名 status must appear in the all tab.
        waitFor("the sign-up", () -> findText(allTab(mine), "婚纱试衣模特") != null && findText(allTab(mine), "已报名") != null);

        View row = findText(allTab(mine), "婚纱试衣模特");
        // Climbs from the title's text view to the list's direct child, so tv_operate is looked up
        // within this row only.
        while (row.getParent() != allTab(mine)) {
            row = (View) row.getParent();
        }
        tapId(row, R.id.tv_operate);
        MakeCancelActivity cancel = next(mine, MakeCancelActivity.class);
        type(cancel, R.id.edit_content, "档期冲突");
        NoticeSteps.pause();
        tap(cancel, R.id.tv_confirm);
        waitFor("the cancelling to be saved", () -> cancel.isFinishing());
        // A newly built MyNoticeActivity is used, so the cancelled status is read from a fresh
        // screen rather than from the one already open.
        MyNoticeActivity again = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();
        waitFor("the cancelled sign-up", () -> findText(allTab(again), "已取消") != null);
    }
}
