/*
 * Static helpers for building merchant group-buy screens: text fallbacks, amount formatting,
 * dp-to-pixel conversion and action buttons appended to a horizontal bar. The class holds no
 * state, and its private constructor prevents instances.
 */
package com.dorrolia.social.activity.merchant;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.util.NumberUtil;

final class MerchantGroupBuyUi {
    private MerchantGroupBuyUi() {
    }

    static String firstNotEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        // Never returns null: when both strings are empty the result is an empty string.
        return TextUtils.isEmpty(second) ? "" : second;
    }

    static String money(String value) {
        // Empty amounts show as "--" here, unlike the 0 used by the guild screen.
        return TextUtils.isEmpty(value) ? "--" : NumberUtil.moneyNoZero(value);
    }

    static int dp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Appends a button 36dp high and as wide as its text at the end of the bar, with an 8dp left
     * gap and 14dp side padding. Primary buttons get white text on the action background, the rest
     * dark text on a gray outline. The view is returned so the caller can attach a click listener.
     */
    static TextView addActionButton(LinearLayout actionBar, String text, boolean primary) {
        TextView item = new TextView(actionBar.getContext());
        item.setText(text);
        item.setTextSize(13);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(primary ? Color.WHITE : Color.parseColor("#333333"));
        item.setBackgroundResource(primary ? R.drawable.bg_local_life_order_action : R.drawable.round_rect_radius_8_gray_stroke_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(actionBar.getContext(), 36));
        params.leftMargin = dp(actionBar.getContext(), 8);
        item.setPadding(dp(actionBar.getContext(), 14), 0, dp(actionBar.getContext(), 14), 0);
        actionBar.addView(item, params);
        return item;
    }
}
