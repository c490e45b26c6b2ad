/*
 * Turns a horizontal swipe into hiding or showing one view: a rightward swipe slides it out by its
 * own width, and a leftward swipe slides it back. Touch events must be fed in through
 * processEvent, and setAnimationView must be called first or every event is ignored.
 */
package com.dorrolia.social.tcg.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 左右滑动清屏：向右滑把控制层移出屏幕，向左滑移回
 */
public class TCSwipeAnimationController {

    private static final long DURATION_MS = 250;

    private final int mTouchSlop;
    private View mAnimationView;
    private float mDownX;
    private float mDownY;
    private boolean mHidden;

    public TCSwipeAnimationController(Context context) {
        // Four times the system slop, so with a 16 px slop a swipe needs more than 64 px of
        // horizontal travel to count.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setAnimationView(View view) {
        mAnimationView = view;
    }

    public boolean processEvent(MotionEvent event) {
        if (mAnimationView == null) {
            return false;
        }
        // Only the down and up positions are compared; moves in between are ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // 只处理以水平方向为主的滑动
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // mHidden makes repeated swipes in the same direction no-ops, so the view is
                    // never pushed further than one width off screen.
                    if (dx > 0 && !mHidden) {
                        mHidden = true;
                        mAnimationView.animate().translationX(mAnimationView.getWidth()).setDuration(DURATION_MS).start();
                    } else if (dx < 0 && mHidden) {
                        mHidden = false;
                        mAnimationView.animate().translationX(0).setDuration(DURATION_MS).start();
                    }
                }
                break;
            default:
                break;
        }
        // Every event is reported as consumed once a view is set, including ones that did not form
        // a swipe.
        return true;
    }
}
