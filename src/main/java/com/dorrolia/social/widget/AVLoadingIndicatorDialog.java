/*
 * A title-less Dialog whose content is built in code: a rounded, translucent dark box holding a
 * ProgressBar and a hidden TextView. The window background is transparent and dimming is off, so
 * only the box shows over the screen. setMessage shows the text when it is non-empty and hides it
 * otherwise, which shrinks the box back to just the spinner.
 */
package com.dorrolia.social.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small loading box: a spinner with an optional message under it. An empty message hides the text.
 */
public class AVLoadingIndicatorDialog extends Dialog {

    private final TextView messageView;

    public AVLoadingIndicatorDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, which comes later in this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels; the message gets half of this as top spacing.
        int padding = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        // An 8 dp corner radius, scaled by density like the padding.
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setVisibility(View.GONE);
        box.addView(messageView);
        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim amount of 0 removes the default darkening behind the dialog.
            getWindow().setDimAmount(0f);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Null and empty both set GONE, so the view takes up no space.
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
