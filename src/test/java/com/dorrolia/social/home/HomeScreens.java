/*
 * Helpers the home tests build on: signIn and publish put a user or a video straight into the
 * in-process backend, and main starts MainActivity through Robolectric. find, row and text then
 * dig fragments, list rows and their text out of the running screens. signIn must run before main,
 * because the session has to be saved before the activity starts. clickGuarded and tapGuarded wait
 * out the tap guard before pressing, and drain the main looper afterwards.
 */
package com.dorrolia.social.home;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.backend.VideoApi;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.fragment.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Part B's way into the app: a signed-in (or guest) user on the main screen, and the views the tests read. */
final class HomeScreens {
    private HomeScreens() {
    }

    /** Creates the user on the server and stores the session as login does. */
    static Store.User signIn(String phone) {
        Store.User user = Store.create(phone);
        // commit rather than apply writes the preferences synchronously, so a MainActivity built
        // right after sees the token and the user id.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
                .putString("onceToken", Store.newToken(user)).putString("userId", user.uid).commit();
        return user;
    }

    /** A video as the publish request leaves it on the server, under a topic (PublishedVideosTest publishes through the screens). */
    static VideoApi.Video publish(Store.User author, String title, String topicId) {
        VideoApi.Video video = VideoApi.add(author.uid, title);
        video.set("topicIds", topicId);
        return video;
    }

    /** Taps a button that ignores a second tap within half a second of the last one. */
    static void tapGuarded(Activity activity, int id) {
        clickGuarded(activity.findViewById(id));
    }

    static void clickGuarded(View view) {
        try {
            // Sleeps 550 ms of real time, just past the half-second in which a guarded button
            // ignores a repeat, and then also calls waitOutTapGuard.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        TestSupport.waitOutTapGuard();
        view.performClick();
        // Drains the main looper, so handlers and fragment transactions posted by the click have
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static HomeFragment home(MainActivity main) {
        return find(main.getSupportFragmentManager(), HomeFragment.class);
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Only fragments attached directly to this manager are checked, and the first instance of
        // the type wins. A nested fragment needs its parent's child manager.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the list to show the rows, then returns the row whose text includes the given text. */
    static View row(RecyclerView list, String text) {
        // A one-element array, because the lambda may only capture effectively final locals yet
        // must hand the found row back.
        View[] found = new View[1];
        waitFor("a row with " + text, () -> {
            // RecyclerView only adds child views during layout, so the list is measured and laid
            // out at 720 by 2400 on every poll. This lets rows bound since the last poll show up
            // among the children.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 2400);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** All the text a view shows, its children's included. */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        // Each TextView, EditText and Button included, adds its text and then a newline, so texts
        // of neighbouring views never run together in a contains check.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited depth first in child order. A view with no text anywhere below it
        // yields an empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
