/*
 * start queues pollTask, which scrolls by STEP pixels and reposts itself about every 16 ms while
 * both running and canRun are true. A finger down stops it. Lifting or cancelling restarts it,
 * because canRun stays true once it is set. Detaching from the window also stops it.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls itself by a few pixels every frame once started. Touching it pauses
 * the scrolling until the finger is lifted.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME_DELAY = 16;
    private static final int STEP = 2;
    private boolean running;
    private boolean canRun;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                // Both axes are passed, but a list that scrolls in only one direction moves only
                // along that one.
                scrollBy(STEP, STEP);
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            // Restarting first removes the queued task so two loops never run at once.
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(pollTask, FRAME_DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
