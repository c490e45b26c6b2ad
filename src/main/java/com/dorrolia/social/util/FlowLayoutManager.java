/*
 * onLayoutChildren places every item from the top-left, row by row, and records the content height
 * in totalHeight; scrollVerticallyBy moves all children by a clamped amount and keeps the total in
 * scrollOffset. Layout subtracts scrollOffset when placing rows, so a relayout keeps the scroll
 * position, and scrolling relies on totalHeight from the latest layout.
 */
package com.dorrolia.social.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and wraps to a new line when a row is full; scrolls vertically
 * when the rows are taller than the list. Meant for short tag lists: all items are laid out.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Content height including padding, from the last layout.
     */
    private int totalHeight;
    /**
     * How far the content is scrolled up, from 0 to totalHeight minus the view height.
     */
    private int scrollOffset;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets the RecyclerView measure wrap_content through a layout pass, so its height can
        // follow the rows.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // Wrap when the item does not fit the rest of the row, but never at a row start, so an
            // oversized item gets a row of its own; in a 200 px row, items of 100, 80 and 60 px
            // put the first two on row one, ending at 180, and the third on row two.
            if (x > left && x + width > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y - scrollOffset, x + width, y + height - scrollOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // Content height is the last row's bottom plus bottom padding.
        totalHeight = y + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // If the content shrank below the old offset, the rows move down by the excess and the
        // offset is clamped.
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // dy is clamped to keep the offset in 0..maxOffset: with totalHeight 900, height 600 and
        // offset 250, a dy of 100 consumes only 50, and returning less than dy signals the edge.
        int consumed = Math.max(-scrollOffset, Math.min(maxOffset - scrollOffset, dy));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
