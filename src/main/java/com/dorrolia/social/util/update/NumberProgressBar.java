/*
 * setProgress clamps the value and invalidates the view. onDraw then lays out three pieces along
 * one line: the filled bar, the percentage text, and the grey remainder. The text follows the end
 * of the filled part, so the bar length leaves out the text width and the gap on each side of it.
 * All sizes come from the display density.
 */
package com.dorrolia.social.util.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress bar (0 to 100) with the percentage written at the end of the filled part.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness and the gap on each side of the text, both in pixels.
     */
    private final float barHeight, textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(Color.parseColor("#FF5A5F"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#FF5A5F"));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the text's line height plus vertical padding, since the bar is thinner
        // than the text.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // Example: a view 300 px wide with no padding, 30-px text and 6-px gaps gives 258 px. At
        // 50% the bar ends at 129 and the text starts at 135.
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * textOffset;
        float reachedEnd = left + usable * progress / MAX;
        float centerY = getHeight() / 2f;
        if (progress > 0) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Subtracting half of descent plus ascent from the centre line centres the text vertically
        // on the bar.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth() - getPaddingRight(), centerY + barHeight / 2, unreachedPaint);
        }
    }
}
