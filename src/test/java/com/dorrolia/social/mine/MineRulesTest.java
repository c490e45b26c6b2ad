/*
 * Checks rules that the Mine screens enforce. Each test starts its screen directly with
 * Robolectric or through FunctionHubTest.openHub. Photos are picked with AlbumTest.pick, and grid
 * contents are read back with AlbumTest.urls.
 */
package com.dorrolia.social.mine;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.AlbumTest.pick;
import static com.dorrolia.social.mine.AlbumTest.urls;
import static com.dorrolia.social.mine.FunctionHubTest.click;
import static com.dorrolia.social.mine.FunctionHubTest.openHub;
import static com.dorrolia.social.mine.FunctionHubTest.screen;
import static com.dorrolia.social.mine.FunctionHubTest.tapItem;
import static com.dorrolia.social.mine.MineTabTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.SelectedImageListActivity;
import com.dorrolia.social.activity.mine.SelectedImageListEnterpriseActivity;
import com.dorrolia.social.activity.mine.SelectedModeCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Rules the Mine jobs rest on: the model card's six photos, hosted photos, the company album, certified publishing. */
@RunWith(AppTestRunner.class)
public class MineRulesTest {

    @Test
    public void modelCardNeedsExactlySixPhotos() throws Exception {
        login("13680000041");
        SelectedModeCardActivity templates = Robolectric.buildActivity(SelectedModeCardActivity.class).setup().get();
        tap(templates, R.id.tv_make);
        // Picking five photos, one fewer than six, must give the toast and start no screen.
        pick(templates, 5);
        assertEquals("请选择6张图片", lastToast());
        assertNull(shadowOf(templates).getNextStartedActivity());
    }

    @Test
    public void hostedPhotosAreSavedWithoutUploadAndTheCompanyAlbumIsApart() throws Exception {
        login("13680000042");
        SelectedImageListEnterpriseActivity company = Robolectric.buildActivity(SelectedImageListEnterpriseActivity.class).setup().get();
        RecyclerView companyGrid = company.findViewById(R.id.recyclerView);
        // A fresh company album shows a single entry, which urls reports as null. That entry is
        // tapped before the photos are picked.
        waitFor("the empty company album", () -> urls(companyGrid).size() == 1);
        click(companyGrid, 0);
        // The picked photos are already web addresses, and the grid shows them after the null
        // entry in pick order, with no upload step in between.
        pick(company, Arrays.asList("https://cdn.example/hall.jpg", "https://cdn.example/team.jpg"));
        waitFor("the company photos", () -> urls(companyGrid).size() == 3);
        assertEquals("[null, https://cdn.example/hall.jpg, https://cdn.example/team.jpg]", urls(companyGrid).toString());

        SelectedImageListActivity personal = Robolectric.buildActivity(SelectedImageListActivity.class).setup().get();
        RecyclerView grid = personal.findViewById(R.id.recyclerView);
        // The personal album, opened afterwards for the same user, still holds only the null
        // entry, so the company photos were stored apart from it.
        waitFor("the personal album", () -> urls(grid).size() > 0);
        assertEquals("[null]", urls(grid).toString());
    }

    @Test
    public void publishingAJobNeedsRealNameCertification() throws Exception {
        MyFunctionActivity hub = openHub("13680000043");
        tapItem(hub, "发布招聘");
        // Without real-name certification, tapping 发布招聘 starts nothing and shows a dialog titled
        // 实名认证. Confirming that dialog routes to the certification web page.
        assertNull(shadowOf(hub).getNextStartedActivity());
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("实名认证", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        pop.findViewById(R.id.ok).performClick();
        assertEquals("WebViewActivity /user/certification/index", screen(shadowOf(hub).getNextStartedActivity()));
    }
}
