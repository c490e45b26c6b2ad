/*
 * Shared helpers let tests drive the app under Robolectric the way a user would. login seeds a
 * user in the in-memory Store and writes the LoginState preferences. The tap helpers pause past
 * the app's tap guard, click, and then drain the main looper, so that posted work has run before
 * the test checks anything. Every dialog helper acts on ShadowDialog's latest dialog, so pick and
 * tapText(null, ...) always work on whichever dialog opened last. Text and row lookups walk view
 * trees depth-first.
 */
package com.dorrolia.social.service;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.social.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps the part's tests share: sign in, read a screen's texts, tap in the open dialog. */
final class ServiceSteps {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ServiceSteps() {
    }

    /**
     * Reuses the Store user with this phone if one exists and creates it otherwise, so two calls
     * with the same phone give the same uid; each call mints a new token for the user.
     */
    static Store.User login(String phone) {
        Store.User user = Store.byPhone(phone) == null ? Store.create(phone) : Store.byPhone(phone);
        // commit() writes synchronously, so an activity built right after this sees the signed-in
        // user; LiveWatchTest writes the same two keys by hand when it switches users.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return user;
    }

    /** Taps a view of the screen after a pause, as a user does (the app ignores taps within 500 ms). */
    static void press(Activity activity, int id) {
        // The pause and the looper drain in settle come before the tap, so the tap is not taken as
        // a repeat of the previous one.
        settle();
        TestSupport.tap(activity, id);
    }

    /** The app tells taps apart by wall-clock time, so a real pause. */
    static void settle() {
        try {
            // 520 ms is just past the guard window; with a shorter sleep the tap could still be
            // dropped.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than letting the tap go out early.
            throw new AssertionError(e);
        }
        // Runs everything queued on the main looper, including work posted while the thread slept.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Concatenates the text of every TextView in the subtree, depth-first, each followed by '|'; a
     * group holding TextViews "a" and "b" gives "a|b|". Unlike find, it ignores visibility, and an
     * empty group gives "".
     */
    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * A missing id fails with NullPointerException, and a view that is not a TextView fails with
     * ClassCastException.
     */
    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the first shown view whose text is {@code text}, in the activity or (null) the open dialog. */
    static void tapText(Activity activity, String text) {
        // The root is read before settle, so with a null activity a dialog must already be open
        // when this is called.
        View root = activity != null ? activity.getWindow().getDecorView() : dialog().getWindow().getDecorView();
        settle();
        View found = find(root, text);
        assertNotNull("no view with text " + text, found);
        // The matched label is often not clickable itself, so the loop climbs to the nearest
        // clickable ancestor. If it reaches the top, it stops there and clicks that view.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        TestSupport.waitOutTapGuard();
        TestSupport.waitOutTapGuard();
        found.performClick();
        // Drains the looper so the click's posted work is done when the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Skips whole subtrees whose root is INVISIBLE or GONE and needs an exact match of the full
     * text. It returns the first hit in child order, or null.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first row of a list shown in a dialog (its window is not laid out by the test's screen). */
    static View firstRow(RecyclerView list) {
        // Same as row at position 0.
        return row(list, 0);
    }

    static View row(RecyclerView list, int position) {
        // The dialog's list gets an exact 480x2400 measure and layout so that it binds rows;
        // without a layout pass no view holder exists and the assertion fails. Rows that do not
        // fit in 2400 px stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        assertNotNull("no row " + position, list.findViewHolderForAdapterPosition(position));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test here instead of leaving a null for the caller.
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /**
     * Same pause, guard and looper drain as tapText, but it finds the target by id in the latest
     * dialog.
     */
    static void dialogTap(int id) {
        settle();
        View view = dialog().findViewById(id);
        assertNotNull("no view in the dialog", view);
        TestSupport.waitOutTapGuard();
        TestSupport.waitOutTapGuard();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the open picker's wheels to the given rows and confirms. */
    static void pick(int... rows) {
        // Wheels are gathered depth-first, and rows[i] goes to the i-th visible wheel, so passing
        // more rows than there are wheels throws IndexOutOfBoundsException.
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        // A null activity makes tapText search the open dialog for the confirm label.
        tapText(null, "确定");
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // The search stops at a visible NumberPicker, so its inner views are not searched. A
        // hidden picker falls through to the ViewGroup branch, and the children of hidden groups
        // are still searched.
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
