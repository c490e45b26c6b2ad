/*
 * Lays items out itself from an anchor pair: firstPosition, the adapter index of the first visible
 * item, and firstOffset, that item's leading edge relative to the padding, which is 0 or negative
 * after every pass. Each layout or scroll moves the anchor, scraps every child and calls fill.
 * fill places items one after another from the anchor, wrapping the index modulo the item count,
 * until the far padding edge is reached. Children are re-added in adapter order each time, so
 * child i is always the item i steps after firstPosition.
 */
package com.dorrolia.social.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless list: after the last item the first one follows again, in both scroll directions.
 * The orientation is RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1).
 */
public class LoopLayoutManager extends RecyclerView.LayoutManager {

    private final int orientation;
    private int firstPosition;
    private int firstOffset;

    public LoopLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Keeps the anchor in range after the data shrank, for example position 7 with 5 items
        // becomes 2.
        firstPosition %= getItemCount();
        // Scrapped views go back to the recycler, so fill can reuse them through
        // getViewForPosition.
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int count = getItemCount();
        if (count == 0 || getChildCount() == 0) {
            return 0;
        }
        // A positive delta moves content toward the start: firstOffset becomes more negative for a
        // forward scroll and positive for a backward one.
        firstOffset -= delta;
        // Example with 100 px items, 5 items and anchor (0, 0): a delta of -30 makes the offset
        // 30, so the anchor steps back to position 4 and the offset becomes 30 - 100 = -70.
        while (firstOffset > 0) {
            firstPosition = (firstPosition - 1 + count) % count;
            View previous = recycler.getViewForPosition(firstPosition);
            addView(previous);
            measureChildWithMargins(previous, 0, 0);
            // The previous item is measured only to learn its length and is recycled right away;
            // fill lays it out again.
            firstOffset -= length(previous);
            removeAndRecycleView(previous, recycler);
        }
        int i = 0;
        // Only a forward scroll moves rows out at the top; after stepping back, child 0 is no longer firstPosition.
        while (delta > 0 && i < getChildCount() && firstOffset + length(getChildAt(i)) <= 0) {
            // Example: from anchor (0, 0), a delta of 130 gives an offset of -130; child 0 ends at
            // -30, so the anchor moves to (1, -30), and child 1 ends at 70, which stops the loop.
            firstOffset += length(getChildAt(i));
            firstPosition = (firstPosition + 1) % count;
            i++;
        }
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        // The list is copied because recycleView removes holders from the scrap list while this
        // loop runs over it.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
        // The whole delta is always consumed, because the list has no end where scrolling could
        // stop.
        return delta;
    }

    private void fill(RecyclerView.Recycler recycler) {
        // The far edge inside the padding on the scroll axis; filling stops once an item starts at
        // or beyond it.
        int end = orientation == RecyclerView.VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        // Begins at the near padding edge, shifted back by the anchor's negative offset so the
        // first item can be partly hidden.
        int start = (orientation == RecyclerView.VERTICAL ? getPaddingTop() : getPaddingLeft()) + firstOffset;
        int position = firstPosition;
        while (start < end) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int length = length(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // On the cross axis, each item starts at the padding and takes its own measured
                // size plus margins.
                layoutDecoratedWithMargins(view, getPaddingLeft(), start, getPaddingLeft() + getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin, start + length);
            } else {
                layoutDecoratedWithMargins(view, start, getPaddingTop(), start + length, getPaddingTop() + getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
            }
            // An item of zero length would never move start forward, so stopping here prevents an
            // endless loop.
            if (length <= 0) {
                break;
            }
            start += length;
            // After the last index the count wraps back to 0, which makes the list endless.
            position = (position + 1) % getItemCount();
        }
    }

    /**
     * Size on the scroll axis, including decorations and margins; fill and scrollBy both use it,
     * so their offsets match.
     */
    private int length(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return orientation == RecyclerView.VERTICAL
                ? getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }
}
