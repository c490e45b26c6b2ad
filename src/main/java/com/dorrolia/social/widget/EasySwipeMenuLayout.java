/*
 * A ViewGroup that measures its first child as the row, stretches the second child to the row
 * height and places it just past the right edge. It reveals that child by scrolling its own
 * content horizontally. onInterceptTouchEvent takes over a gesture once it moves past the touch
 * slop. onTouchEvent then follows the finger with scrollTo, clamped between 0 and the menu width.
 * On release a Scroller animates to the nearer end, stepped frame by frame through computeScroll.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row with a hidden menu on its right. The first child is the content and fills the row; the
 * second child is the menu, laid out past the right edge. Swiping left (when allowed) drags the
 * menu into view, and on release the row settles fully open or closed.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private boolean canLeftSwipe = true;
    /**
     * downX is where the gesture began and is used for the slop test. lastX is the previous
     * event's x, so each move scrolls by the change since that event.
     */
    private float downX, lastX;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) {
            // Disabling swipe snaps an open menu shut at once, without animation.
            scrollTo(0, 0);
        }
    }

    private int menuWidth() {
        // Returns 0 when there is no menu child, which clamps all scrolling to 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is measured with the incoming specs. The row width comes only from the
            // first child, and the height from the tallest child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i == 0) {
                width = child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu is measured again at its own width but at exactly the row height, so it
            // fills the row vertically.
            menu.measure(MeasureSpec.makeMeasureSpec(menu.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            // The content fills the row, so at scrollX 0 only the content is visible.
            getChildAt(0).layout(0, 0, width, b - t);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu starts at the row's right edge, so scrolling right by its width brings it
            // fully into view.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal movement past the slop in either direction is taken, but only while
                // swiping is allowed. A gesture that stays within the slop horizontally is left to
                // the children.
                if (canLeftSwipe && Math.abs(ev.getX() - downX) > touchSlop) {
                    // Stops a scrolling parent from taking the gesture back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canLeftSwipe) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming here when no child
                // consumed it.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers x, which raises the scroll. Example: scrollX 50,
                // lastX 300 and x 280 give a target of 70, which is then clamped to 0..menuWidth.
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row settles open only when more than half the menu shows. Example: with a
                // 200 px menu, scrollX 120 opens fully, while scrollX 100 closes because it is not
                // greater than 100.
                settle(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settle(int targetX) {
        // Animates from the current scroll across the remaining distance over 200 ms; invalidate
        // leads to computeScroll on the next draw.
        scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Requests another frame until the Scroller reports it has finished.
            postInvalidate();
        }
    }
}
