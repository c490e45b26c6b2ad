/*
 * Exercises profile editing through real screens and Robolectric shadows. One test finds the
 * background item in the Mine tab's side menu by its router path and answers the purpose dialog
 * and the permission request. It then expects the picture selector to start. The other test loads
 * the settings through the start page, then edits the nickname, address, avatar and tags on the
 * edit screen. It then cycles the Mine activity through its lifecycle and checks that the header
 * shows the edits. answerDialog and chips are shared helpers for dialog input and for reading chip
 * labels.
 */
package com.dorrolia.social.mine;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.login;
import static com.dorrolia.social.mine.MineTabTest.openMine;
import static com.dorrolia.social.mine.MineTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.AccountApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.AddLabelNewActivity;
import com.dorrolia.social.activity.login.StartPageActivity;
import com.dorrolia.social.activity.mine.EditInfoActivity;
import com.dorrolia.social.bean.MineSlideFunctionBean;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Edit the nickname, the address and tags; the Mine tab shows them; the background's picker opens once the album is allowed. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    @Test
    public void changingTheBackgroundOpensThePickerOnceTheAlbumIsAllowed() throws Exception {
        MainActivity main = openMine(login("13900000012")).get();
        RecyclerView slide = main.findViewById(R.id.function1_recyclerView);
        // Scans the side menu's data by adapter position; if no item has this router path, the
        // index runs past the list and get throws, failing the test.
        int position = 0;
        while (!"/setMineTopBgPage".equals(((MineSlideFunctionBean.MenuListBean) ((BaseQuickAdapter) slide.getAdapter()).getData().get(position)).getRouterPath())) {
            position++;
        }
        Thread.sleep(510);
        tap(main, R.id.iv_more);
        // iv_more is tapped first, then the item is clicked by its adapter position through
        // FunctionHubTest.click.
        FunctionHubTest.click(slide, position);
        // The album's purpose, then the system's question, answered "allow".
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the permission request triggered by the dialog be issued
        // before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permissions are granted in the shadow application, then reported with a fresh int
        // array whose zeros equal PackageManager.PERMISSION_GRANTED, so every requested permission
        // reads as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // getNextStartedActivity must return the picture selector, which shows that the grant led
        // on to the picker.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the latest dialog's input, waits out the tap guard, clicks the confirm view, then
     * sleeps before returning to the caller's next step.
     */
    static void answerDialog(int inputId, String text, int okId) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(inputId)).setText(text);
        TestSupport.waitOutTapGuard();
        dialog.findViewById(okId).performClick();
        Thread.sleep(510);
    }

    /**
     * Reads tv_name from each child in layout order, so the list mirrors the chips on screen,
     * including any add chip.
     */
    static List<String> chips(ViewGroup layout) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            names.add(((TextView) layout.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The start page loads the server's settings (3 tags at most); the address, the completeness and the uploaded avatar show. */
    @Test
    public void editedNicknameAddressAndTagsShowOnTheMineTab() throws Exception {
        Store.User user = login("13900000011");
        // The start page's shared preferences are written before it is built, so it reads these
        // values on creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("isPlace", Context.MODE_PRIVATE).edit()
                .putString("agree", "agree").putString("is_place", "no").commit();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The settings count as loaded once the start page has started its next activity; peek
        // leaves that intent unconsumed.
        waitFor("the settings", () -> shadowOf(start).peekNextStartedActivity() != null);
        ActivityController<MainActivity> controller = openMine(user);
        MainActivity main = controller.get();
        tap(main, R.id.ll_edit_info);
        EditInfoActivity edit = next(main, EditInfoActivity.class);
        tap(edit, R.id.ll_name);
        answerDialog(R.id.edit_content, "小林", R.id.tv_confirm);
        waitFor("the saved nickname", () -> text(edit, R.id.tv_name).equals("小林"));
        tap(edit, R.id.ll_address);
        // The address picker is reached by position rather than by id: the dialog's content, its
        // first child, then that child's first child, whose third child is clicked.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        waitFor("the saved address", () -> text(edit, R.id.tv_address).equals("江苏省 苏州市"));
        // With the nickname and address set, completeness reads 25%.
        assertEquals("资料完成度25%", text(edit, R.id.tv_info));

        // The avatar goes to the cloud storage with the server's upload token and is saved as its files-host URL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        tap(edit, R.id.iv_header);
        AlbumTest.pick(edit, 1);
        String avatar = "https://file.app.example/" + user.uid + "/";
        // Polls the user's "info" field, read by reflection, until it contains a files-host URL
        // under the user's uid folder.
        waitFor("the uploaded avatar", () -> String.valueOf((Object) ReflectionHelpers.getField(user, "info")).contains(avatar));
        String info = String.valueOf((Object) ReflectionHelpers.getField(user, "info"));
        // Cuts the stored key out of the URL, from just past the host up to the first '?' after
        // it. For host + uid + "/a.jpg?x", the key is uid + "/a.jpg".
        int at = info.indexOf(avatar) + "https://file.app.example/".length();
        assertArrayEquals(new byte[]{1, 2, 0}, AccountApi.FILES.get(info.substring(at, info.indexOf('?', at))));

        tap(edit, R.id.ll_tag);
        AddLabelNewActivity labels = next(edit, AddLabelNewActivity.class);
        ViewGroup chips = labels.findViewById(R.id.image_layout);
        // The editor starts with only the add chip at position 0, and every click on it opens the
        // tag-name dialog.
        waitFor("the tag editor", () -> chips.getChildCount() == 1);
        for (String tag : new String[]{"摄影", "旅行", "美食"}) {
            TestSupport.waitOutTapGuard();
            chips.getChildAt(0).findViewById(R.id.ll_item).performClick();
            answerDialog(R.id.edit_name, tag, R.id.tv_ok);
        }
        // A fourth click is refused with the at-most-three toast. The list keeps the add chip
        // first, then the tags in the order they were added.
        chips.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals("最多添加3标签", TestSupport.lastToast());
        assertEquals("[+ 自定义, 摄影, 旅行, 美食]", chips(chips).toString());
        tap(labels, R.id.tv_right);
        waitFor("the tags saved", labels::isFinishing);

        // Driving the same controller from pause back to resume runs the Mine activity's resume
        // path again on the same instance, without building a new activity.
        controller.pause().stop().restart().start().resume();
        ViewGroup mineTags = main.findViewById(R.id.image_layout_tj);
        waitFor("the Mine header", () -> text(main, R.id.tv_name).equals("小林") && chips(mineTags).contains("摄影"));
        // The Mine header shows the address first, the tags in reverse order of adding, then the
        // +标签 chip. Completeness now reads 37%, up from the edit screen's 25%.
        assertEquals("[江苏省 苏州市, 美食, 旅行, 摄影, +标签]", chips(mineTags).toString());
        assertEquals("编辑资料37%", text(main, R.id.tv_edit_info));
    }
}
