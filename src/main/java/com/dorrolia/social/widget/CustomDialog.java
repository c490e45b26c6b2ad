/*
 * Sets the given layout as content inside the constructor, so findViewById works on a new dialog
 * before show is called.
 */
package com.dorrolia.social.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog whose content is the given layout, set at construction so callers can look up and wire
 * its views right after creating it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
