// Stand-in for castorflex VerticalViewPager (served only against android.support): an androidx ViewPager paging vertically.
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The library's class builds vertical paging on ViewGroup. This stub instead keeps a horizontal
 * ViewPager, swaps the touch coordinates, and moves each page by translation so the paging runs
 * vertically.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer, int pageLayerType) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        }, pageLayerType);
    }

    private MotionEvent swapXY(MotionEvent event) {
        event.setLocation(event.getY() / getHeight() * getWidth(), event.getX() / getWidth() * getHeight());
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
