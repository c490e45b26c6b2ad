/*
 * An empty custom View that only passes the context to View.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.view.View;

public class RatingBar extends View {

    public RatingBar(Context context) {
        super(context);
    }
}
