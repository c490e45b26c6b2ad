/*
 * Each move shifts the icon by a quarter of the finger's distance from the touch-down point,
 * limited to 4 dp in each direction. Release or cancel animates it back to 0 in 150 ms. Every
 * event still goes to ImageView afterwards, so clicks keep working.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Bottom navigation icon that follows the finger a little while pressed and springs back on
 * release; its selected state picks the drawable state.
 */
public class QQNaviView extends AppCompatImageView {

    private static final float MAX_OFFSET_DP = 4;
    private float downX, downY;

    public QQNaviView(Context context) {
        super(context);
    }

    public QQNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float max = MAX_OFFSET_DP * getResources().getDisplayMetrics().density;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example at density 3: max is 12 px, so a 20 px drag moves the icon 5 px and a 60
                // px drag stops at 12 px.
                setTranslationX(clamp((event.getX() - downX) / 4, max));
                setTranslationY(clamp((event.getY() - downY) / 4, max));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate().translationX(0).translationY(0).setDuration(150).start();
                break;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }
}
