/*
 * A FrameLayout holding one centred ProgressBar. Visibility alone shows or hides it, and because
 * it is clickable it absorbs taps that land on it.
 */
package com.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Full-area loading cover with a centred spinner; show() and hide() toggle it.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable so taps on the cover are consumed here instead of reaching the views beneath
        // it.
        setClickable(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also releases the cover's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }
}
