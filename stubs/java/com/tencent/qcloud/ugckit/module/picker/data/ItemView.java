// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): picked-item view callbacks.
package com.tencent.qcloud.ugckit.module.picker.data;

public class ItemView {
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
