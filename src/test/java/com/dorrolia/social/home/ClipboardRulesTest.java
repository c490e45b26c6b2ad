/*
 * Tests how the main screen reacts to text put on the clipboard. A copy under the app's own
 * "app_copy" label is ignored, as is text without the share-code form or whose id segment is not
 * numeric. A new, valid code opens one prompt showing the copied text, and confirming it starts
 * VideoDetailActivity with the id. An optional inviter segment is saved as "puid" only when it is
 * numeric. Copies go through the ClipboardManager held by ClipboardUtil, and the main looper is
 * drained so the listener runs before dialogs are counted.
 */
package com.dorrolia.social.home;

import com.dorrolia.social.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.util.ClipboardUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The share codes the open main screen reads from the clipboard: which texts open a video prompt and what they store. */
@RunWith(AppTestRunner.class)
public class ClipboardRulesTest {

    /** Copies on the clipboard service ClipboardUtil holds (its singleton outlives the service of the test that made it). */
    private static int dialogsAfterCopying(Context context, String label, String text) {
        ((ClipboardManager) ReflectionHelpers.getField(ClipboardUtil.getInstance(), "manager")).setPrimaryClip(ClipData.newPlainText(label, text));
        // The clip listener is delivered on the main looper, so idling it runs the main screen's
        // handling before the count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the total of dialogs shown so far, so callers compare it against a baseline
        // rather than zero.
        return ShadowDialog.getShownDialogs().size();
    }

    /**
     * The guest's main screen, listening to the clipboard once its session check has answered: that "login expired"
     * answer clears the saved state (the last clip seen, the inviter), so copies are made after it. The main screen
     * registers the clipboard listener itself.
     */
    private static MainActivity listening() {
        // Builds the main screen for the guest; the main screen registers the clipboard listener
        // itself.
        MainActivity main = HomeScreens.main();
        // The session check's answer is observed as a started activity. Waiting for it keeps that
        // answer from wiping state after the copies below.
        TestSupport.waitFor("the guest's session check", () -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    @Test
    public void onlyNewShareCodesWithANumericIdOpenTheVideoPrompt() {
        MainActivity main = listening();
        // Earlier dialogs may already be shown, so every expectation is relative to this baseline.
        int shown = ShadowDialog.getShownDialogs().size();
        // The same text that later opens a prompt is ignored when its label is "app_copy".
        assertEquals(shown, dialogsAfterCopying(main, "app_copy", "看视频#x#MTIz"));
        assertEquals(shown, dialogsAfterCopying(main, "text", "no share code here"));
        // A code whose id segment does not parse as a number opens nothing, and neither does a
        // code missing its id segment.
        assertEquals(shown, dialogsAfterCopying(main, "text", "看视频#x#YWJj"));
        assertEquals(shown, dialogsAfterCopying(main, "text", "看视频#x"));

        // A valid code under an ordinary label opens exactly one prompt.
        assertEquals(shown + 1, dialogsAfterCopying(main, "text", "看视频#x#MTIz"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("看视频#x#MTIz", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // Copying the same code again opens no second prompt, because the last clip seen is
        // remembered.
        assertEquals(shown + 1, dialogsAfterCopying(main, "text", "看视频#x#MTIz"));

        TestSupport.waitOutTapGuard();
        prompt.findViewById(R.id.ok).performClick();
        // The video screen is started from the application context, so its intent is read from the
        // application's shadow.
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("123", video.getStringExtra("id"));
    }

    @Test
    public void inviterIdIsStoredOnlyWhenNumeric() {
        MainActivity main = listening();
        // A non-numeric inviter segment leaves "puid" unset, and the empty default is returned.
        dialogsAfterCopying(main, "text", "看视频#x#MTIz#2#YWJj");
        assertEquals("", SharedPreferencesUtils.getParam(main, "puid", ""));
        dialogsAfterCopying(main, "text", "看视频#x#MTIz#2#Nzc=");
        assertEquals("77", SharedPreferencesUtils.getParam(main, "puid", ""));
        // The prompt for the video still shows even when the inviter segment is stored.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
