/*
 * assistActivity attaches a global-layout listener to the first child of the window's content
 * frame; that listener holds the only reference to the instance. On each layout pass resize
 * compares the visible window height with the last one handled. When it changed, the child's
 * height is set to the visible bottom edge or to the full root height, and a new layout is
 * requested.
 */
package com.dorrolia.social.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * In a full-screen window adjustResize does not shrink the content for the soft keyboard; this
 * sizes the content view to the visible part of the window instead.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Last visible height handled; starting at 0 makes the first layout pass always apply a
     * height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        // With no content child nothing is registered, so resize never runs with null fields.
        layoutParams = childOfContent == null ? null : (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        }
    }

    private void resize() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = childOfContent.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // A hidden part over a quarter of the root counts as a keyboard: root 2000, visible top 60
        // and bottom 1100 hide 960 > 500, so the height becomes 2000 - 960 + 60 = 1100, the
        // visible bottom; smaller gaps restore the full height.
        layoutParams.height = keyboardHeight > fullHeight / 4 ? fullHeight - keyboardHeight + visible.top : fullHeight;
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
