/*
 * Underneath, the pager still lays out and scrolls horizontally. The vertical look comes from two
 * pieces: a built-in transformer cancels each page's horizontal offset and adds an equal vertical
 * one, and swapXY rescales touch points across the diagonal before ViewPager sees them. The
 * built-in transformer is installed once in the constructor, and setPageTransformer only fills the
 * extra slot it calls. enableScroll gates both touch entry points.
 */
package com.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages vertically: pages are moved into a vertical stack by a transformer, and
 * touch coordinates are swapped so vertical swipes drive the pager. A transformer set by the
 * caller runs after the vertical one. Scrolling can be switched off.
 */
public class VerticalViewPager extends ViewPager {

    private boolean enableScroll = true;
    private PageTransformer extraTransformer;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Calls super directly because the override below would only store the transformer instead
        // of installing it.
        super.setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Next page (position 1) on a 1080×1920 view: X shifts by -1080, undoing
                // ViewPager's horizontal placement, and Y by +1920, putting the page below the
                // current one. The current page (position 0) is not moved.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
                // The caller's transformer runs after the vertical placement with the same
                // position, so any translation it sets replaces these.
                if (extraTransformer != null) {
                    extraTransformer.transformPage(page, position);
                }
            }
        });
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // reverseDrawingOrder is ignored, and the drawing order chosen in the constructor stays.
        // Passing null removes the extra transformer.
        extraTransformer = transformer;
    }

    public void setEnableScroll(boolean enableScroll) {
        // Takes effect from the next touch event; a gesture already in progress stops getting
        // through.
        this.enableScroll = enableScroll;
    }

    /**
     * The page at the current scroll position, or null before the pages are laid out.
     */
    public View getCurrentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Compares against the horizontal scroll offset because paging is still horizontal
            // underneath, and skips decor children. Mid-swipe no page lines up exactly, so the
            // result is null then as well.
            if (!lp.isDecor && child.getLeft() - getPaddingLeft() == getScrollX()) {
                return child;
            }
        }
        return null;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth(), height = getHeight();
        // Skipped for a view not yet measured, to avoid dividing by zero.
        if (width > 0 && height > 0) {
            // Derives the new x from y and the new y from x, each scaled to the other axis. On
            // 1080×1920, (0, 1920) becomes (1080, 0) and the centre (540, 960) stays put. Applying
            // the swap twice returns the original point.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableScroll) {
            return false;
        }
        // Swaps for ViewPager's check, then swaps back so children that receive the event when it
        // is not intercepted see their real coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, super is never called and the event is reported unhandled. The event
        // is not swapped back here because it stops at ViewPager.
        return enableScroll && super.onTouchEvent(swapXY(ev));
    }
}
