// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): a button that fills with download progress.
package com.tencent.qcloud.ugckit.component.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SampleProgressButton extends TextView {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_PROGRESS = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = STATE_NORMAL;
    private int mMax = 100;
    private int mProgress;
    private int mNormalColor = Color.GRAY;

    public SampleProgressButton(Context context) {
        this(context, null);
    }

    public SampleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mNormalColor);
        if (mState == STATE_PROGRESS && mMax > 0) {
            mPaint.setAlpha(80);
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
            mPaint.setAlpha(255);
            canvas.drawRect(0, 0, getWidth() * Math.min(mProgress, mMax) / (float) mMax, getHeight(), mPaint);
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
        super.onDraw(canvas);
    }
}
