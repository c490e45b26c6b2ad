/*
 * TabLayout subclass that adds no behaviour of its own: each of the three standard view
 * constructors passes straight through, so layouts can declare it wherever a TabLayout would go.
 */
package com.dorrolia.social.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Base tab strip of the app's custom-view tab bars (ClassTab, HomeTab).
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
