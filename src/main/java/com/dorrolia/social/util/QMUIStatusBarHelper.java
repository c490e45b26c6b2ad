/*
 * Sets status bar flags on an activity's window. immersive makes the bar transparent and lays the
 * content out beneath it, and the two mode methods flip only the light-icons bit.
 */
package com.dorrolia.social.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Transparent status bar drawn over the content, with light or dark icons.
 */
public class QMUIStatusBarHelper {

    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar would draw its own scrim and ignore setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar background, and the transparent color
        // has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR keeps the flags already set. LAYOUT_STABLE keeps insets fixed when bars hide or show.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Dark icons for a light status bar.
     */
    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Light icons for a dark status bar.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears only the light bit and keeps the other visibility flags, including those set by
        // immersive.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
