/*
 * The two flags only change which touch methods pass events on to ViewPager. Both are off by
 * default, so the pager swipes normally until one of them is set.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Home pager with two switches: noScroll turns swiping off completely; noScroll1 stops the pager
 * from taking gestures away from its children (for pages with their own horizontal lists), while
 * a swipe the children leave alone still turns the page.
 */
public class MyHomeViewPager extends ViewPager {

    private boolean noScroll;
    private boolean noScroll1;

    public MyHomeViewPager(Context context) {
        super(context);
    }

    public MyHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setNoScroll1(boolean noScroll1) {
        this.noScroll1 = noScroll1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declining to intercept lets the children handle the whole gesture first.
        if (noScroll || noScroll1) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        // With only noScroll1 set, events that no child consumes still reach the pager here and
        // can turn the page.
        return super.onTouchEvent(ev);
    }
}
