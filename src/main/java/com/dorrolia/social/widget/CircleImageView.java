/*
 * Adds no behaviour: both constructors pass straight to the CircleImageView in the view package,
 * so the same view is reachable from the widget package.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image; same drawing as the view package's CircleImageView.
 */
public class CircleImageView extends com.dorrolia.social.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
