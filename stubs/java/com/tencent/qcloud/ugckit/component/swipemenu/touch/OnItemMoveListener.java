// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): drag-to-reorder callbacks.
package com.tencent.qcloud.ugckit.component.swipemenu.touch;

public interface OnItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
