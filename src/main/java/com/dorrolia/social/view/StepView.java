/*
 * Draws a step indicator entirely in onDraw from two pieces of state: the titles array and
 * currentStep. The setters store them and schedule a redraw. Width comes from the parent and
 * height is fixed at 44dp plus vertical padding. The content width is split into equal cells, one
 * per title, with each dot centred in its cell and a connector running to the next dot. Every
 * colour choice compares the index with currentStep, so -1 leaves all steps grey and a value at or
 * past the last index highlights them all.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress line with one dot and title per step. Steps up to the current one are drawn
 * in the highlight colour; the current step is -1 until set.
 */
public class StepView extends View {

    private String[] titles = new String[0];
    private int currentStep = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int doneColor = Color.parseColor("#FF5A5F");
    private final int todoColor = Color.parseColor("#CCCCCC");
    /**
     * Display density, read once in the constructor, turns the dp sizes for stroke, text, dot and
     * spacing into pixels.
     */
    private final float density;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitles(String[] titles) {
        // A null array becomes an empty one so onDraw can always read titles.length and stop
        // early.
        this.titles = titles == null ? new String[0] : titles;
        requestLayout();
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 44dp content height fits the drawing: the dot centre is 10dp below the top padding
        // and the title baseline 10 + 5 + 18 = 33dp below it.
        int height = (int) (44 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titles.length;
        if (count == 0) {
            return;
        }
        // Example: width 360px, no padding and 4 titles give 90px cells with dot centres at 45,
        // 135, 225 and 315.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float dotY = getPaddingTop() + 10 * density;
        float radius = 5 * density;
        for (int i = 0; i < count; i++) {
            float x = getPaddingLeft() + cellWidth * (i + 0.5f);
            int color = i <= currentStep ? doneColor : todoColor;
            // The last dot has no following cell, so no connector is drawn after it.
            if (i < count - 1) {
                // The segment leaving dot i is highlighted only when i < currentStep, that is when
                // the next dot is done too. With currentStep 1, the line from dot 0 to 1 is
                // coloured and the line from 1 to 2 is grey.
                linePaint.setColor(i < currentStep ? doneColor : todoColor);
                canvas.drawLine(x, dotY, x + cellWidth, dotY, linePaint);
            }
            // The dot is drawn after its outgoing line so it covers the line's start, and the
            // shared linePaint is recoloured for it.
            linePaint.setColor(color);
            canvas.drawCircle(x, dotY, radius, linePaint);
            textPaint.setColor(i <= currentStep ? doneColor : Color.GRAY);
            canvas.drawText(titles[i], x, dotY + radius + 18 * density, textPaint);
        }
    }
}
