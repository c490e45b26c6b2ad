package com.dorrolia.social.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrolia.social.view.MyViewPager;

/**
 * Pager that cannot be swiped; pages change only through setCurrentItem.
 */
public class MyViewPagerNo extends MyViewPager {

    public MyViewPagerNo(Context context) {
        super(context);
    }

    public MyViewPagerNo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
