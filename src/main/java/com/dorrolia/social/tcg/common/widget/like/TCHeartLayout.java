/*
 * Overlay that spawns a heart at its bottom centre on each addFavor call, in a colour picked at
 * random from a fixed table. Each heart rises with sideways drift while fading and growing, and is
 * removed when done. Hearts are independent child views, each driven by its own animator set.
 */
package com.dorrolia.social.tcg.common.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 点赞飘心：每次 addFavor 从底部中间升起一颗随机颜色的心并逐渐消失
 */
public class TCHeartLayout extends RelativeLayout {

    private static final int[] COLORS = {
            Color.parseColor("#FF5A79"), Color.parseColor("#FFB02E"), Color.parseColor("#5AC8FA"),
            Color.parseColor("#4CD964"), Color.parseColor("#AF52DE")
    };
    private final Random mRandom = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2764");
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        heart.setTextColor(COLORS[mRandom.nextInt(COLORS.length)]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // Before layout the height is 0, so a fixed 600 px rise is used instead.
        float height = getHeight() > 0 ? getHeight() : 600;
        // Drift lies between minus and plus half the width; e.g. width 400 and a random 0.75 gives
        // 100 px to the right.
        float drift = (mRandom.nextFloat() - 0.5f) * getWidth();
        AnimatorSet set = new AnimatorSet();
        // All five properties run together for 2500 ms: rise to 80 % of the height, drift, fade
        // from opaque to clear and scale from 40 % to full size.
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, -height * 0.8f),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, drift),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.4f, 1f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each heart at its end keeps the child count from growing with every
                // tap.
                removeView(heart);
            }
        });
        set.start();
    }

    /**
     * 停止并移除所有飘心
     */
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        removeAllViews();
    }
}
