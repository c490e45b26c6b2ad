/*
 * Drives the page turns with one self-reposting Runnable on the view's message queue.
 * startAutoPlay and stopAutoPlay switch the autoPlay flag, and the touch and attach hooks re-arm
 * or cancel the same Runnable. Each of them removes it before posting, so at most one turn is ever
 * pending.
 */
package com.dorrolia.social.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager that turns to the next page every few seconds while auto play is on, wrapping
 * from the last page to the first. A touch pauses it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 3000;
    private boolean autoPlay;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when play is off or there are fewer than two pages.
            if (!autoPlay || getAdapter() == null || getAdapter().getCount() < 2) {
                return;
            }
            int next = (getCurrentItem() + 1) % getAdapter().getCount();
            // Wrapping back to page 0 jumps without animation instead of sweeping back across
            // every page. For example, with 4 pages, page 3 goes to 0 instantly.
            setCurrentItem(next, next != 0);
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps repeated calls from stacking several timers.
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(nextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(nextPage);
                // Lifting the finger restarts a full interval rather than resuming the old
                // countdown.
                postDelayed(nextPage, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending turns while off screen. autoPlay stays set, so onAttachedToWindow can
        // resume.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, INTERVAL);
        }
    }
}
