// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in this form): binds items through convert(), fires item/child clicks, header and empty view.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x00000111;
    private static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private FrameLayout headerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void remove(int position) {
        mData.remove(position);
        if (isEmptyShown()) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRemoved(position + getHeaderCount());
        notifyItemRangeChanged(position + getHeaderCount(), mData.size() - position);
    }

    public void setHeaderView(View header) {
        headerLayout = wrap(headerLayout, header, ViewGroup.LayoutParams.WRAP_CONTENT);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        emptyLayout = wrap(emptyLayout, emptyView, ViewGroup.LayoutParams.MATCH_PARENT);
        notifyDataSetChanged();
    }

    private FrameLayout wrap(FrameLayout layout, View view, int height) {
        if (layout == null) {
            layout = new FrameLayout(view.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        layout.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
        return layout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    private int getHeaderCount() {
        return headerLayout == null ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Counts only the header and the data rows, since this stub has no footer or load-more
        // row, unlike the library.
        return isEmptyShown() ? 1 : getHeaderCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderCount());
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            View view = viewType == HEADER_VIEW ? headerLayout : emptyLayout;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return (K) new BaseViewHolder(view);
        }
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        // Always builds a plain BaseViewHolder, whereas the library creates the holder subclass
        // named by K through reflection.
        final K holder = (K) new BaseViewHolder(itemView);
        holder.adapter = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getDataPosition(holder);
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = getDataPosition(holder);
                return onItemLongClickListener != null && position >= 0
                        && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW) {
            convert(holder, mData.get(position - getHeaderCount()));
        }
    }

    /** In a grid, the header and the empty view take the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    return viewType == HEADER_VIEW || viewType == EMPTY_VIEW ? grid.getSpanCount() : items.getSpanSize(position);
                }
            });
        }
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int position = getDataPosition(holder);
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private int getDataPosition(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? -1 : position - getHeaderCount();
    }
}
