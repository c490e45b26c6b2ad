/*
 * Drives the app's launch path under Robolectric with native graphics. launch starts the launcher
 * activity and keeps building whichever screen the current one starts, then prints the final
 * screen's class and visible text and saves a PNG of its window. collectText supplies that text by
 * walking the view tree. It runs under the plain RobolectricTestRunner, so AppTestRunner's shared
 * backend classes and property restore don't apply here.
 */
package com.dorrolia.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolia.social.activity.home.JumpDispatchActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test: its name matches none of surefire's patterns):
 * mvn -B test -Dtest=LaunchApp. Launches the app from its launcher activity, follows the screens
 * it opens, prints the text of the screen it reaches and writes target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(JumpDispatchActivity.class, intent).setup().get();
        // At most five screen hops, so screens that keep starting each other can't loop forever.
        for (int hop = 0; hop < 5; hop++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A real-time pause lets work on background threads post its results, which the second
            // idle then runs.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Pops the oldest started intent; null means the current screen opened nothing, and
            // the launch ends there.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built from the started intent itself, so it receives the same extras.
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Visible text:" + text);
        // Under the mdpi qualifier one dp is one pixel, so a decor view filling the 360 by 640 dp
        // display gives a 360 by 640 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/launch.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Depth first, in child order; an INVISIBLE or GONE view is skipped together with its whole
     * subtree, and every non-empty TextView, buttons and edit fields included, adds one indented
     * line.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
