// Stand-in for Banner 1.x (not served in this API): a pager view; the app only binds it as a field.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager itself here, while Banner 1.x is a FrameLayout that holds its own pager.
 */
public class Banner extends ViewPager {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
