/*
 * Custom View that draws count dots centered in its bounds. setUpWidthViewPager stores the page
 * count and follows page changes to update current. onMeasure and onDraw use the same count,
 * radius and gap, so the size requested fits the dots drawn.
 */
package com.dorrolia.social.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a banner, one per page, with the current page's dot highlighted.
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, gap;
    private int count;
    private int current;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius 3 dp and gap 6 dp, which is 9 px and 18 px at density 3.0.
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setUpWidthViewPager(AutoScrollViewPager viewPager, int count) {
        this.count = count;
        // Taking the position modulo count keeps the index in range. A count of 0 is checked first
        // to avoid division by zero.
        current = count == 0 ? 0 : viewPager.getCurrentItem() % count;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The count field is read when the page changes, so a later setup call's count is
                // used.
                current = BannerIndicator.this.count == 0 ? 0 : position % BannerIndicator.this.count;
                invalidate();
            }
        });
        // The size depends on count, so a layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is count diameters plus count - 1 gaps: 4 dots with a 9 px radius and 18 px
        // gap need 72 + 54 = 126 px, plus padding.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * radius * 2 + Math.max(0, count - 1) * gap;
        // The row is centered in the full view width, with padding not subtracted, and x starts at
        // the first dot's center.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
