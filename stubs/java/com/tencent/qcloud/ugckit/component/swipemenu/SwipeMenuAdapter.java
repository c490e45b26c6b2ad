// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): an adapter that builds each row from a content view.
package com.tencent.qcloud.ugckit.component.swipemenu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View contentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }
}
