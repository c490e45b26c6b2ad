/*
 * ViewPager subclass that adds only the two standard constructors, so it behaves exactly as a
 * plain ViewPager.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the model-card templates: the user swipes between them and the page in view is the chosen one.
 */
public class MyViewPagerNo extends ViewPager {

    public MyViewPagerNo(Context context) {
        super(context);
    }

    public MyViewPagerNo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
