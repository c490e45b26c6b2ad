/*
 * setUp is the entry point: it wires the adapter, the settings and the optional snap helper, which
 * must be set beforehand for snapping and selection reports. When scrolling goes idle,
 * reportSelected asks the snap helper for the centred view and reports a changed position. The
 * autoSlide runnable reposts itself every slideTimeGap milliseconds until the view is detached or
 * setUp runs again.
 */
package com.dorrolia.social.util.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal card banner on a RecyclerView. A snap helper centres one card; whenever the list
 * settles on a new card its position is reported. It can slide by itself on a timer (wrapping
 * when looping) and touch sliding can be turned off.
 */
public class BannerView extends RecyclerView {

    private BannerPageSnapHelper snapHelper;
    private BannerSetting setting = new BannerSetting();
    private IonSelected ionSelected;
    /**
     * Last reported adapter position. It is -1 until the first report, so the first settled card
     * is always reported.
     */
    private int selected = -1;

    public interface IonSelected {
        void onSelected(int position);
    }

    private final Runnable autoSlide = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
            if (count > 1) {
                // Example with 3 cards: selected 2 gives next 3, which is skipped without loop and
                // becomes 3 % 3 = 0 with loop. A selected value of -1 counts as 0, so the first
                // slide goes to card 1.
                int next = Math.max(selected, 0) + 1;
                if (next < count || setting.loop) {
                    smoothScrollToPositionNew(next % count);
                }
            }
            // The runnable is reposted even when no slide happened, so sliding starts once more
            // cards appear.
            postDelayed(this, setting.slideTimeGap);
        }
    };

    public BannerView(@NonNull Context context) {
        super(context);
    }

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSnapHelper(BannerPageSnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    public void setIonSelected(IonSelected ionSelected) {
        this.ionSelected = ionSelected;
    }

    public void setUp(BannerSetting setting, BannerAdapter adapter) {
        this.setting = setting == null ? new BannerSetting() : setting;
        setAdapter(adapter);
        if (snapHelper != null) {
            // attachToRecyclerView fails if the list already has a fling listener, so any existing
            // one is cleared first.
            setOnFlingListener(null);
            snapHelper.attachToRecyclerView(this);
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    reportSelected();
                }
            }
        });
        // Any pending slide is cancelled before rescheduling, so repeated setUp calls never run
        // two timers at once.
        removeCallbacks(autoSlide);
        if (this.setting.canAutoSlide) {
            postDelayed(autoSlide, this.setting.slideTimeGap);
        }
    }

    public void smoothScrollToPositionNew(int position) {
        // A missing adapter or an out-of-range position is ignored instead of being passed to
        // smoothScrollToPosition.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        smoothScrollToPosition(position);
    }

    private void reportSelected() {
        if (snapHelper == null || getLayoutManager() == null) {
            return;
        }
        View center = snapHelper.findSnapView(getLayoutManager());
        int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
        if (position != NO_POSITION && position != selected) {
            selected = position;
            if (ionSelected != null) {
                ionSelected.onSelected(position);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With touch sliding off, both methods return false, so the list neither takes gestures
        // away from the cards nor scrolls.
        return setting.canSlideByTouch && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return setting.canSlideByTouch && super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting timer so it does not keep running on a detached view.
        removeCallbacks(autoSlide);
        super.onDetachedFromWindow();
    }
}
