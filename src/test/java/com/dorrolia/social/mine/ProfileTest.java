package com.dorrolia.social.mine;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.login;
import static com.dorrolia.social.mine.MineTabTest.openMine;
import static com.dorrolia.social.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.AddLabelNewActivity;
import com.dorrolia.social.activity.mine.EditInfoActivity;
import com.dorrolia.social.bean.MineSlideFunctionBean;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J2, J3: edit the nickname and add two tags; the Mine tab shows them; the background's picker opens once the album is allowed. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Test
    public void changingTheBackgroundOpensThePickerOnceTheAlbumIsAllowed() throws Exception {
        MainActivity main = openMine(login("13900000012")).get();
        RecyclerView slide = main.findViewById(R.id.function1_recyclerView);
        int position = 0;
        while (!"/setMineTopBgPage".equals(((MineSlideFunctionBean.MenuListBean) ((BaseQuickAdapter) slide.getAdapter()).getData().get(position)).getRouterPath())) {
            position++;
        }
        Thread.sleep(510);
        tap(main, R.id.iv_more);
        FunctionHubTest.click(slide, position);
        // The album's purpose, then the system's question, answered "allow".
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static void answerDialog(int inputId, String text, int okId) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(inputId)).setText(text);
        TestSupport.waitOutTapGuard();
        dialog.findViewById(okId).performClick();
        Thread.sleep(510);
    }

    static List<String> chips(ViewGroup layout) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            names.add(((TextView) layout.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void editedNicknameAndTagsShowOnTheMineTab() throws Exception {
        Store.User user = login("13900000011");
        ActivityController<MainActivity> controller = openMine(user);
        MainActivity main = controller.get();
        tap(main, R.id.ll_edit_info);
        EditInfoActivity edit = next(main, EditInfoActivity.class);
        tap(edit, R.id.ll_name);
        answerDialog(R.id.edit_content, "小林", R.id.tv_confirm);
        waitFor("the saved nickname", () -> text(edit, R.id.tv_name).equals("小林"));

        tap(edit, R.id.ll_tag);
        AddLabelNewActivity labels = next(edit, AddLabelNewActivity.class);
        ViewGroup chips = labels.findViewById(R.id.image_layout);
        waitFor("the tag editor", () -> chips.getChildCount() == 1);
        for (String tag : new String[]{"摄影", "旅行"}) {
            TestSupport.waitOutTapGuard();
            chips.getChildAt(0).findViewById(R.id.ll_item).performClick();
            answerDialog(R.id.edit_name, tag, R.id.tv_ok);
        }
        assertEquals("[+ 自定义, 摄影, 旅行]", chips(chips).toString());
        tap(labels, R.id.tv_right);
        waitFor("the tags saved", labels::isFinishing);

        controller.pause().stop().restart().start().resume();
        ViewGroup mineTags = main.findViewById(R.id.image_layout_tj);
        waitFor("the Mine header", () -> text(main, R.id.tv_name).equals("小林") && chips(mineTags).contains("摄影"));
        assertEquals("[旅行, 摄影, +标签]", chips(mineTags).toString());
    }
}
