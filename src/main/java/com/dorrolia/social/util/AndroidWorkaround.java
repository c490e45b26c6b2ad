/*
 * Two static helpers: one asks the framework resource config_showNavigationBar whether a
 * navigation bar is shown, the other keeps a view's height equal to the bottom of the visible
 * window frame through a global-layout listener.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the content above a software navigation bar.
 */
public class AndroidWorkaround {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist, which is read as no navigation
        // bar.
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Sizes the content to the visible window height on every layout change.
     */
    public static void assistActivity(View content) {
        if (content == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            // The bottom edge, not bottom minus top, is used, so the area under a status bar stays
            // included.
            int height = visible.bottom;
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // Writing only on a real change keeps requestLayout from firing this listener again in
            // an endless loop.
            if (height > 0 && params != null && params.height != height) {
                params.height = height;
                content.requestLayout();
            }
        });
    }
}
