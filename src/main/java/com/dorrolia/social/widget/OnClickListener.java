package com.dorrolia.social.widget;

import android.view.View;

/**
 * The click listener the widgets in this package implement.
 */
public interface OnClickListener extends View.OnClickListener {
}
