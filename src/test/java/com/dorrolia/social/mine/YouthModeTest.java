/*
 * Turns youth mode on and off through real screens, and reads the result from the "isYoung"
 * preference through isYoung(): 1 on, 0 off, -1 never set. The menu item is found by its router
 * path, scrolled into view and clicked. The enter view in its dialog then leads to the password
 * screen. The same password screen, built with type 2, is the closing form; it must refuse a wrong
 * password and accept the one set earlier.
 */
package com.dorrolia.social.mine;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.MineTabTest.login;
import static com.dorrolia.social.mine.MineTabTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.SetYoungPassActivity;
import com.dorrolia.social.bean.MineSlideFunctionBean;
import com.dorrolia.social.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Youth mode on with a password from the Mine menu, a wrong password refused, off with the right one. */
@RunWith(AppTestRunner.class)
public class YouthModeTest {

    @Test
    public void youthModeTurnsOnWithAPasswordAndOffOnlyWithIt() throws Exception {
        Store.User user = login("13900000021");
        MainActivity main = openMine(user).get();
        tap(main, R.id.iv_more);
        RecyclerView slide = main.findViewById(R.id.function1_recyclerView);
        int young = -1;
        // Scans the whole list and keeps the last item whose router path is "/youngPage".
        for (int i = 0; i < slide.getAdapter().getItemCount(); i++) {
            if ("/youngPage".equals(((MineSlideFunctionBean.MenuListBean) ((BaseQuickAdapter) slide.getAdapter()).getData().get(i)).getRouterPath())) {
                young = i;
            }
        }
        // Scrolling and then idling the looper lays out the item's row, which
        // findViewHolderForAdapterPosition needs in order to return non-null.
        slide.scrollToPosition(young);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(510);
        TestSupport.waitOutTapGuard();
        slide.findViewHolderForAdapterPosition(young).itemView.performClick();
        // The latest dialog is taken as the youth-mode one only once it holds a tv_enter view.
        waitFor("the youth-mode dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.waitOutTapGuard();
        dialog.findViewById(R.id.tv_enter).performClick();
        SetYoungPassActivity set = next(main, SetYoungPassActivity.class);
        type(set, R.id.vciv_code2, "123");
        tap(set, R.id.tv_confirm);
        // Three digits are refused with the six-digit toast, checked without any wait.
        assertEquals("请输入6位密码", lastToast());
        type(set, R.id.vciv_code2, "246810");
        Thread.sleep(510);
        tap(set, R.id.tv_confirm);
        // Success shows in two places: the password screen finishes and the stored flag becomes 1.
        waitFor("youth mode on", () -> set.isFinishing() && isYoung(main) == 1);

        // A second SetYoungPassActivity with type 2 serves as the closing form, built directly
        // rather than reached through the menu.
        SetYoungPassActivity close = Robolectric.buildActivity(SetYoungPassActivity.class,
                new Intent(main, SetYoungPassActivity.class).putExtra("type", 2)).setup().get();
        type(close, R.id.vciv_code2, "111111");
        tap(close, R.id.tv_confirm);
        waitFor("the refusal", () -> "密码有误".equals(lastToast()));
        // The wrong password leaves the stored flag at 1.
        assertEquals(1, isYoung(main));
        type(close, R.id.vciv_code2, "246810");
        Thread.sleep(510);
        tap(close, R.id.tv_confirm);
        // The password set earlier finishes the closing screen and sets the flag to 0.
        waitFor("youth mode off", () -> close.isFinishing() && isYoung(main) == 0);
    }

    private static int isYoung(MainActivity main) {
        return (int) SharedPreferencesUtils.getParam(main, "isYoung", -1);
    }
}
