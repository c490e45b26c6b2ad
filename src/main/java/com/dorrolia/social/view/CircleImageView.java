/*
 * onDraw clips the canvas to a centred circle, lets ImageView draw as usual, and then restores the
 * canvas, so only the circle shows.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is clipped to the largest circle that fits its bounds.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre crop fills the bounds, so the circle has no empty areas inside it.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // Example: a 200 by 120 px view gives radius 60 around the point (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
