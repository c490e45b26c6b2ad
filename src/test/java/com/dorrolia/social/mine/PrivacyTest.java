/*
 * Drives two accounts through the real screens against an in-process backend, and reads the
 * backend's JSON state back for the assertions. One user blocks the other from that user's profile
 * page. The blocker then opens the privacy settings through the function hub, turns off online
 * status and the follow list, and checks each write with privacy(). The block is then released
 * from the blacklist screen. Last, the other account logs in and is refused the first user's
 * follow list, so that switch must be saved before that second login.
 */
package com.dorrolia.social.mine;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.mine.FunctionHubTest.openHub;
import static com.dorrolia.social.mine.FunctionHubTest.tapItem;
import static com.dorrolia.social.mine.MineTabTest.login;
import static com.dorrolia.social.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.backend.MineApi;
import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.TestSupport;
import com.dorrolia.social.activity.mine.BlackListActivity;
import com.dorrolia.social.activity.mine.MyFunctionActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.PrivateActivity;
import com.dorrolia.social.activity.mine.SettingActivity;
import com.dorrolia.social.bean.BlackListBean;
import com.dorrolia.social.util.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Privacy switches saved on the server and kept by others' view of the user, and the blacklist, reached through the hub's settings. */
@RunWith(AppTestRunner.class)
public class PrivacyTest {

    /**
     * Parses a fresh snapshot of the whole backend state on every call, so each waitFor poll sees
     * the latest saved values. A parse failure becomes an AssertionError, so callers need not
     * declare JSONException.
     */
    static JSONObject state() {
        try {
            return new JSONObject(MineApi.state());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's privacy switch (0 online status, 1 history...) of the user, -1 before any is kept. */
    static int privacy(String uid, int index) {
        // Requires the state to carry a "privacy" object; only the per-user array may be absent,
        // which is the -1 case.
        JSONArray switches = state().optJSONObject("privacy").optJSONArray(uid);
        // optInt returns 0 for an index past the end of the array, so a short array reads as "off"
        // rather than -1.
        return switches == null ? -1 : switches.optInt(index);
    }

    @Test
    public void privacySwitchIsSavedAndABlockedUserIsReleased() throws Exception {
        // The user to be blocked logs in first and the acting user second, so the screens below
        // run as the acting user until the login further down switches back.
        Store.User other = login("13680000012");
        Store.User user = login("13680000011");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, new Intent().putExtra("id", other.uid)).setup().get();
        tap(person, R.id.iv_more);
        TestSupport.waitOutTapGuard();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_block).performClick();
        // The block is confirmed here only by its toast; the server side is checked later through
        // the blacklist screen.
        waitFor("the block", () -> "拉黑成功".equals(lastToast()));

        MyFunctionActivity hub = openHub("13680000011");
        tapItem(hub, "设置");
        SettingActivity settings = next(hub, SettingActivity.class);
        tap(settings, R.id.ll_private);
        PrivateActivity privacy = next(settings, PrivateActivity.class);
        // The labels stay empty until the saved switches are shown, so waiting for tv_active keeps
        // the next assertion from reading a blank screen.
        waitFor("the saved switches", () -> !text(privacy, R.id.tv_active).isEmpty());
        // A fresh user's defaults: online status on, history visible to everyone, follow list
        // public.
        assertEquals("开启 所有人 公开可见", text(privacy, R.id.tv_active) + " " + text(privacy, R.id.tv_private) + " " + text(privacy, R.id.tv_attention));

        tap(privacy, R.id.ll_active);
        TestSupport.waitOutTapGuard();
        // iv_status in the dialog turns online status off. The label changes at once, while the
        // server write is polled for until switch 0 reads 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_status).performClick();
        assertEquals("关闭", text(privacy, R.id.tv_active));
        waitFor("the switch saved", () -> privacy(user.uid, 0) == 0);
        tap(privacy, R.id.ll_attention);
        TestSupport.waitOutTapGuard();
        // rl_picture in the follow-list dialog hides the list, and index 4 of the user's server
        // array records it.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_picture).performClick();
        waitFor("the follow list hidden", () -> privacy(user.uid, 4) == 0);
        ((Switch) privacy.findViewById(R.id.sw_recommended)).setChecked(true);
        assertEquals(true, SharedPreferencesUtils.getParam(privacy, "isRecommended", false));

        tap(privacy, R.id.ll_black);
        BlackListActivity blacklist = next(privacy, BlackListActivity.class);
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Waits both for the single blocked row in the adapter and for its view holder to be laid
        // out, because the click below needs the row's view.
        waitFor("the blocked user", () -> adapter.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // The row's shielding uid must be the user blocked on the profile page.
        assertEquals(other.uid, ((BlackListBean.DataBean.ListBean) adapter.getData().get(0)).getShieldingUid());
        TestSupport.waitOutTapGuard();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status).performClick();
        waitFor("the release", () -> "解除拉黑成功".equals(lastToast()) && adapter.getData().isEmpty());
        // After the release, the acting user's entry under "blocks" must still exist, since
        // getJSONObject throws on a missing key, and it must be empty.
        assertTrue(state().getJSONObject("blocks").getJSONObject(user.uid).length() == 0);

        login("13680000012");
        PersonActivity page = Robolectric.buildActivity(PersonActivity.class, new Intent().putExtra("id", user.uid)).setup().get();
        // The tap is repeated on every poll until the refusal toast appears, so the check does not
        // depend on when the page's data has arrived.
        waitFor("the hidden follow list", () -> {
            tap(page, R.id.ll_like);
            return "由于用户隐私设置，该关注列表不可见".equals(lastToast());
        });
    }
}
