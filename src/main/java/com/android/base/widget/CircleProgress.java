/*
 * Draws a grey full-circle track and, on top of it, an arc whose sweep is value percent of 360
 * degrees, painted with a SweepGradient. setValue and setGradientColors only store state and
 * invalidate. onDraw recomputes the square oval and the shader from the current size on every
 * pass, so the ring follows size changes without extra calls.
 */
package com.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress (value 0 to 100) drawn clockwise from the top, filled with a colour gradient over
 * a grey track.
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Both default entries are the same colour, so the arc shows one colour until
     * setGradientColors supplies others.
     */
    private int[] gradientColors = {Color.parseColor("#FF5A5F"), Color.parseColor("#FF5A5F")};
    private float value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke of 8 dp converted to pixels, for example 24 px at density 3. The track and the
        // arc share it.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        // Round caps make each arc end bulge half a stroke past its angle, so a tiny value still
        // shows a dot.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGradientColors(int[] gradientColors) {
        // SweepGradient needs at least two colours when no positions are given, so null or
        // one-colour arrays keep the current colours. The array is held as given, and the view
        // redraws either way.
        if (gradientColors != null && gradientColors.length > 1) {
            this.gradientColors = gradientColors;
        }
        invalidate();
    }

    public void setValue(float value) {
        // Clamped to 0–100: 150 draws a full ring and -5 draws no arc.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view. For 300×200 at
        // density 2 (stroke 16): size is 200, left is 50+8=58, top is 8, and the oval runs from
        // 58,8 to 242,192.
        float half = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half, top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        // Full circle drawn first so the coloured arc paints over it.
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Rebuilt on every pass because its centre moves with the view size. With null positions
        // the colours are spread evenly round the circle.
        arcPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), gradientColors, null));
        canvas.save();
        // The gradient and the arc both start at 0 degrees, which points right. Rotating by -90
        // around the centre moves both start points to the top, so the gradient begins where the
        // arc begins.
        canvas.rotate(-90, oval.centerX(), oval.centerY());
        // value 25 gives a sweep of 90 degrees, a quarter turn clockwise from the top.
        canvas.drawArc(oval, 0, 360 * value / 100, false, arcPaint);
        canvas.restore();
    }
}
