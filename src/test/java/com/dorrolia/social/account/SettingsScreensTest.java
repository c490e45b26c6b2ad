/*
 * Two checks of settings screens, driven through their views. The first types into both password
 * fields, taps confirm and reads the toast after each try; success is judged by no new toast
 * appearing. The second opens each disclosure list from the settings screen, reads its title and
 * content, and checks how each text begins.
 */
package com.dorrolia.social.account;

import static com.dorrolia.social.TestSupport.lastToast;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.account.AccountFlow.tapSlowly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.MakeSureLoginPasswordActivity;
import com.dorrolia.social.activity.mine.PrivacyDisclosureActivity;
import com.dorrolia.social.activity.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The two-field check of a new login password; the disclosure lists opened from the settings screen. */
@RunWith(AppTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void newPasswordMustBeLongEnoughAndTypedTwiceAlike() {
        MakeSureLoginPasswordActivity screen = Robolectric.buildActivity(MakeSureLoginPasswordActivity.class).setup().get();
        // "abc" plus three spaces is six characters raw but still fails the 6-to-16 rule, so
        // spaces don't count toward the length.
        type(screen, R.id.edit_pass_one, "abc   ");
        type(screen, R.id.edit_pass_two, "abcdef");
        tapSlowly(screen, R.id.tv_confirm);
        assertEquals("请输入6~16个字符", lastToast());
        // Seven characters pass the length check, but the second field still holds "abcdef", so
        // the mismatch toast follows.
        type(screen, R.id.edit_pass_one, "abcdef1");
        tapSlowly(screen, R.id.tv_confirm);
        assertEquals("两次输入密码不一致", lastToast());
        // The only difference is a trailing space, and the pair is accepted, so spaces are ignored
        // in the comparison as well.
        type(screen, R.id.edit_pass_two, "abcdef1 ");
        // Success shows as no toast at all: the count taken before the tap must not change.
        int toasts = ShadowToast.shownToastCount();
        tapSlowly(screen, R.id.tv_confirm);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void settingsOpenThePersonalDataAndSdkLists() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both rows open the same activity, so the title is what tells the personal-information
        // list apart from the third-party sharing list.
        tapSlowly(settings, R.id.ll_personal_info);
        PrivacyDisclosureActivity personal = next(settings, PrivacyDisclosureActivity.class);
        assertEquals("个人信息收集清单", ((TextView) personal.findViewById(R.id.tv_title)).getText().toString());
        String personalText = ((TextView) personal.findViewById(R.id.tv_content)).getText().toString();

        tapSlowly(settings, R.id.ll_sdk_info);
        PrivacyDisclosureActivity sdk = next(settings, PrivacyDisclosureActivity.class);
        assertEquals("第三方信息共享清单", ((TextView) sdk.findViewById(R.id.tv_title)).getText().toString());
        String sdkText = ((TextView) sdk.findViewById(R.id.tv_content)).getText().toString();
        // Only how each text begins is compared, so the rest of the list content is not pinned.
        assertTrue(personalText.startsWith("1. 相机权限"));
        assertTrue(sdkText.startsWith("1. 腾讯 IM"));
    }
}
