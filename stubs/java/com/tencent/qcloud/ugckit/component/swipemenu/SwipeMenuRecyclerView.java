// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): a RecyclerView whose rows can be reordered by long-press drag.
package com.tencent.qcloud.ugckit.component.swipemenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ugckit.component.swipemenu.touch.OnItemMoveListener;

public class SwipeMenuRecyclerView extends RecyclerView {
    private OnItemMoveListener mOnItemMoveListener;
    private boolean mLongPressDragEnabled;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Swipe flags are always 0, so rows never swipe away and onSwiped never runs;
                // unlike the library class, this stub draws no swipe menus either.
                return makeMovementFlags(mOnItemMoveListener == null ? 0 : drag, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return mLongPressDragEnabled;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                return mOnItemMoveListener != null
                        && mOnItemMoveListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                if (mOnItemMoveListener != null) {
                    mOnItemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
                }
            }
        }).attachToRecyclerView(this);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        mLongPressDragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mOnItemMoveListener = listener;
    }
}
