/*
 * Shows a dialog with the user's profile completeness value, drawn as an orange progress ring and
 * also printed as text. The value comes in through the constructor and is applied to the views in
 * onCreate. The skip button closes the dialog, while the other button starts WebViewActivity with
 * a page address that includes the stored user id.
 */
package com.dorrolia.social.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.base.widget.CircleProgress;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;

public class PerfectArchivesDialog extends Dialog {

    private Activity activity;
    /**
     * Used unchanged for both the ring and the label, and its range is not checked here.
     */
    private float thorough;

    /**
     * All four entries are the same colour, so the gradient ring draws as one solid orange.
     */
    private static final int[] COLORS = new int[]{
            Color.parseColor("#FE7131"),
            Color.parseColor("#FE7131"),
            Color.parseColor("#FE7131"),
            Color.parseColor("#FE7131")
    };

    public PerfectArchivesDialog(Activity context, float thorough) {
        super(context, R.style.DialogTheme);
        this.activity = context;
        this.thorough = thorough;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_perfect_archives);
        CircleProgress circleProgress = findViewById(R.id.circle_progress_bar);
        TextView textView = findViewById(R.id.tv_improve);
        circleProgress.setGradientColors(COLORS);
        circleProgress.setValue(thorough);
        // String.valueOf prints the raw float, so 60f shows as "60.0", with no rounding and no
        // percent sign.
        textView.setText(String.valueOf(thorough));
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog and starts nothing.
                PerfectArchivesDialog.this.dismiss();
            }
        });
        // Opens the profile completion page for the current user
        findViewById(R.id.btn_to_perfect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no userId is stored, the default "" leaves uid empty in the query. The dialog
                // is not dismissed here, so it stays open behind the new activity.
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", "https://h5.social.example/user/archives?uid=" + SharedPreferencesUtils.getParam(activity, "userId", "")));
            }
        });
    }
}
