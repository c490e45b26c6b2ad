/*
 * Only smooth scrolling changes: smoothScrollToPosition builds a LinearSmoothScroller with its own
 * fit and speed rules and starts it toward the target; plain scrolling and layout stay as in
 * LinearLayoutManager.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll brings the target item to the centre of the list.
 */
public class CenterLinearLayoutManager extends LinearLayoutManager {

    public CenterLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Distance from the view's centre to the box's centre: with box 0..1000 and view
                // 800..1000 it returns 500 - 900 = -400, moving the view back 400 px into the
                // middle.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi a pixel takes about 0.21 ms, so 1000 px take
                // about 208 ms; the time per pixel shrinks as dpi rises.
                return 100f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
