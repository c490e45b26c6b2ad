/*
 * Drives screens as a user would, and every step ends by idling Robolectric's main looper so that
 * posted work runs. Views are looked up by id for clicks and text entry, and a started intent
 * becomes a built activity only after a class check. A real-time polling loop waits for network
 * replies, and taps are spaced past the app's repeated-tap guard by reading its last click time.
 */
package com.dorrolia.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrolia.social.util.FastCilckOneUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the tests do as a user would: wait for the server, follow the screens, type, tap. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Each round idles the looper, checks the condition, then sleeps 20 ms of real time so
        // background threads can post.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the screen that {@code from} opens, checks its class and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array, because the lambda can't assign a local but can fill this.
        Intent[] started = new Intent[1];
        // Intents for other apps (no component, e.g. a share or a file viewer) are passed over.
        waitFor(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        // A screen of another class started first fails here instead of being skipped.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        waitOutTapGuard();
        view.performClick();
        // Runs what the click posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's next tap comes after the app's 500 ms guard against repeated taps (real clock) has passed. */
    public static void waitOutTapGuard() {
        try {
            Field last = FastCilckOneUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Example: a last click at 1000 ms with now at 1200 ms gives 1000 + 500 - 1200 = 300
            // ms of sleep, and zero or less means no wait; getLong(null) reads it as a static
            // field.
            long wait = last.getLong(null) + 500 - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        // The id may name a container, such as the code input, whose first EditText gets the text;
        // the view must be or contain an EditText.
        firstEditText(activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth first in child order; returns null when the subtree holds no EditText.
     */
    public static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String lastToast() {
        // Null until a toast has been shown, which is what the tests wait on.
        return ShadowToast.getTextOfLatestToast();
    }
}
