/*
 * Both startScroll overloads replace the requested duration with the duration field, so every
 * scroll takes 800 ms whatever its distance or the duration the caller asks for.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that always takes the same time for a page change, whatever duration ViewPager asks.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * In milliseconds; nothing in this class changes it after construction.
     */
    private int duration = 800;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
