/*
 * Scales are recomputed after every layout pass and every horizontal scroll step, so cards resize
 * continuously while they move.
 */
package com.dorrolia.social.util.rv;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal card layout that shrinks each card the further its centre is from the list centre,
 * down to MIN_SCALE one card width away.
 */
public class ScaleBannerLayoutManager extends LinearLayoutManager {

    private static final float MIN_SCALE = 0.85f;

    public ScaleBannerLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // The width is at least 1 so that an unmeasured child of width 0 does not cause a
            // division by zero.
            float width = Math.max(1, child.getWidth());
            float fraction = Math.min(1f, Math.abs(center - childCenter) / width);
            // Example: a card 400 px wide whose centre is 200 px off the list centre has fraction
            // 0.5 and scale 1 - 0.15 * 0.5 = 0.925. At 400 px or more away it stays at 0.85.
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
