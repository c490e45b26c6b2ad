/*
 * Static steps shared by the notice tests: signing a user in through the login preferences,
 * finding a view by its exact text, tapping a view, a list row or a view by id, reading a notice
 * list's titles, and driving pickers, sheets and dialogs. Every tap step waits out TestSupport's
 * tap guard before clicking and idles the main looper after it, so whatever the click posted has
 * run before the next step starts.
 */
package com.dorrolia.social.notice;

import com.dorrolia.social.TestSupport;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolia.backend.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the notice tests share: a signed-in user and taps on texts inside screens and sheets. */
final class NoticeSteps {
    /**
     * Holds only static steps and cannot be instantiated.
     */
    private NoticeSteps() {
    }

    /** The device's position, as the location setting gives it to the location stand-in (README). */
    static final String SUZHOU = "31.3236,120.5787,江苏省,苏州市,虎丘区,320505,0512";

    /** A user signed in as the login screens leave it. */
    static Store.User signIn(String phone) {
        return use(Store.create(phone));
    }

    static Store.User use(Store.User user) {
        // Writes the token and user id into the login preferences. commit writes them at once, so
        // an activity built right after this reads the user as signed in.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return user;
    }

    static View findText(View root, String text) {
        // Walks the tree depth first and returns the first TextView whose whole text equals the
        // string; a view that only contains the string does not match, and null means no match.
        // contentEquals compares the CharSequence's characters, so styled text matches as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tapText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("text " + text, view);
        TestSupport.waitOutTapGuard();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(View list, String text) {
        pause();
        View row = findText(list, text);
        assertNotNull("row " + text, row);
        // Climbs from the matched text to the list's direct child, so the click lands on the row
        // itself rather than on the inner text view.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        TestSupport.waitOutTapGuard();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapId(View root, int id) {
        pause();
        View view = root.findViewById(id);
        // The failure message names the id's resource entry, not its number.
        assertNotNull("view " + root.getResources().getResourceEntryName(id), view);
        TestSupport.waitOutTapGuard();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's pause between taps (the app ignores taps less than half a second apart). */
    static void pause() {
        // Moves both clocks forward: the looper's scheduled time by one second and real time by
        // 550 ms, so the gap between two taps is over half a second on either clock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The titles a notice list shows, top to bottom. */
    @SuppressWarnings("unchecked")
    static java.util.List<String> titles(View list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Expects a BaseQuickAdapter on a RecyclerView. ActiveBean rows give their title and any
        // other row its toString, and the order is the adapter's data order.
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<Object, ?>) ((androidx.recyclerview.widget.RecyclerView) list).getAdapter()).getData()) {
            titles.add(row instanceof com.dorrolia.social.bean.ActiveBean ? ((com.dorrolia.social.bean.ActiveBean) row).getTitle() : row.toString());
        }
        return titles;
    }

    /** Turns the open picker's first wheel to the option and confirms. */
    static void pick(int option) {
        View picker = sheet();
        ((android.widget.NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0)).setValue(option);
        tapText(picker, "确定");
    }

    static View sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("an open sheet", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The newest open dialog that has the view. */
    static View dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from newest to oldest and skips dismissed ones, so a stale
        // dialog with the same view is never returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError("no open dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }
}
