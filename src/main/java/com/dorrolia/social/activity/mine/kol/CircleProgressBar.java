/*
 * Draws a ring with a coloured arc that sweeps clockwise from the top, plus a centred percentage
 * label. The two-argument constructor reads colours, stroke widths, text size and a starting sweep
 * from XML attributes, and init() copies them into three Paints. onDraw reads _angle, the sweep in
 * degrees, to draw both the arc and the label. setProgress animates _angle from zero towards a
 * target percentage and redraws each frame.
 */
package com.dorrolia.social.activity.mine.kol;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.dorrolia.social.R;

import java.text.DecimalFormat;

public class CircleProgressBar extends View {

    private Paint paintCircleBottom = new Paint();
    private Paint paintArcTop = new Paint();
    private Paint paintText = new Paint();

    /**
     * Used by onMeasure, in pixels, for any side measured AT_MOST.
     */
    private int DEFAULT_WIDTH = 100; // default size

    private int DEFAULT_HEIGHT = 100; // default size

    private int DEFAULT_RADIUS = 50; // default radius

    /**
     * Sweep in degrees, where 0 to 360 maps to 0% to 100%. Both the arc and the label read it.
     */
    private float _angle; // input angle

    int textColor, circleColor, arcColor, progress;
    float textSize, circleWidth, arcWidth;

    public CircleProgressBar(Context context) {
        super(context);

        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The numeric indices are positions in the CircleFirstProgressBar styleable array and must
        // match its declared order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleFirstProgressBar);

        textColor = typedArray.getColor(5, Color.BLACK);
        textSize = typedArray.getFloat(6, 80);
        circleColor = typedArray.getColor(2, Color.LTGRAY);
        circleWidth = typedArray.getFloat(3, 10);
        arcColor = typedArray.getColor(0, Color.MAGENTA);
        arcWidth = typedArray.getFloat(1, 10);
        // init() copies progress into _angle unchanged, so it is read as degrees, not percent. A
        // value of 90 draws a quarter ring labelled 25%.
        progress = typedArray.getInt(4, 0);
        typedArray.recycle();

        init();
    }

    /**
     * This constructor and the one-argument one skip attribute reading. init() therefore sees the
     * fields' zero defaults for colours, widths and text size.
     */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // paint of text in center of circle
        paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setColor(textColor);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(textSize);

        // paint of whole circle
        paintCircleBottom.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintCircleBottom.setStrokeCap(Paint.Cap.ROUND);
        paintCircleBottom.setStyle(Paint.Style.STROKE);
        paintCircleBottom.setColor(circleColor);
        paintCircleBottom.setStrokeWidth(circleWidth);

        // paint of arc
        paintArcTop.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintArcTop.setStrokeCap(Paint.Cap.ROUND);
        paintArcTop.setStyle(Paint.Style.STROKE);
        paintArcTop.setColor(arcColor);
        paintArcTop.setStrokeWidth(arcWidth);

        _angle = progress;

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With both sides AT_MOST, the view becomes 100 by 100. When neither side is AT_MOST, the
        // size from super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthMeasureSpec, DEFAULT_HEIGHT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerWidth = getWidth() / 2;
        int centerHeight = getHeight() / 2;

        // Subtracting the stroke width keeps the stroke, which straddles the path, inside the
        // view. A 100 by 100 view with width 10 gets centre 50 and radius 40.
        float radius = Math.min(centerWidth, centerHeight) - paintCircleBottom.getStrokeWidth();

        canvas.drawCircle(centerWidth, centerHeight, radius, paintCircleBottom);

        float left = centerWidth - radius;
        float top = centerHeight - radius;
        float right = centerWidth + radius;
        float bottom = centerHeight + radius;

        // Start angle 270 is twelve o'clock, and a positive sweep runs clockwise. Passing false
        // leaves the arc unjoined to the centre.
        canvas.drawArc(left, top, right, bottom, 270, _angle, false, paintArcTop);

        DecimalFormat df = new DecimalFormat("0.##");
        Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
        // Shifts the baseline so the middle of the text's font box, rather than its baseline, sits
        // on the centre line.
        float baseY = centerHeight + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        // Converts degrees to percent with at most two decimals: 180 gives 50%, and 100 gives
        // 27.78%.
        canvas.drawText(df.format(_angle * 100 / 360) + "%", centerWidth, baseY, paintText);

    }

    /**
     * 设置进度，以动画方式显示
     *
     * @param angle 进度百分比
     */
    public void setProgress(final int angle) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                _angle = (float) animation.getAnimatedValue();
                // Scales the animated 0 to 100 value by the target. With angle 50, the midpoint
                // value 50 gives 50/100*360*50/100 = 90 degrees, and the animation ends at 180.
                _angle = _angle / 100 * 360 * angle / 100;
                invalidate();
            }
        });
        // Runs for three seconds, starting slowly and speeding up. Every call starts a fresh
        // animation from zero.
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();
    }
}
