/*
 * The constructor computes the offsets once from the display density, 6 dp between cards and 16 dp
 * at the ends, and getItemOffsets applies them to each item.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal gallery: every card gets a small gap on both sides, and the first and
 * last cards get a wider outer margin so they can be centred.
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    private final int itemSpace;
    private final int edgeSpace;

    public GalleryItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        itemSpace = (int) (6 * density);
        edgeSpace = (int) (16 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only left and right are set, so top and bottom stay 0.
        outRect.left = position == 0 ? edgeSpace : itemSpace;
        // A single card is both first and last, so it gets the edge margin on both sides.
        outRect.right = position == count - 1 ? edgeSpace : itemSpace;
    }
}
