/*
 * Shows picked media as a grid of thumbnails that ends with an add tile while fewer than selectMax
 * items are held. The caller's list is kept by reference, so getAll, addItem and removeIndex all
 * read and change that same list. The notify calls in the two mutators rely on the trailing tile
 * appearing or vanishing exactly when the size crosses selectMax. Binding tells the tile from a
 * thumbnail by comparing position with the list size, and add, row and delete taps go out through
 * separate listeners.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrolia.social.R;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenuAdapter;
import com.tencent.qcloud.ugckit.module.picker.data.ItemView.OnDeleteListener;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public class AddVideoImageAdapter extends SwipeMenuAdapter<AddVideoImageAdapter.DefaultViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context mContext;
    private ArrayList<TCVideoFileInfo> mTCVideoFileInfoList;
    private int mRemoveIconId;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnDeleteListener mOnDeleteListener;
    public int mBitmapWidth;
    public int mBitmapHeight;
    private onClickListener mOnClickListener;
    /**
     * Upper bound on held items; the add tile is shown only while the list is shorter than this.
     */
    private int selectMax=3;
    public AddVideoImageAdapter(Context context, ArrayList<TCVideoFileInfo> list, onAddPicClickListener onAddPicClickListener,onClickListener onClickListener) {
        mContext = context;
        mTCVideoFileInfoList = list;
        mOnAddPicClickListener = onAddPicClickListener;
        mOnClickListener = onClickListener;
    }


    /**
     * Only stores the value and notifies nothing, so set it before data is shown or refresh the
     * list afterwards.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * When the list was full, removing one brings the add tile back, so a row is also inserted at
     * the new end. For example, with selectMax 3 and three items, removing index 0 leaves two
     * items and three rows. The range change then rebinds rows from pos onward, whose click
     * handlers hold the position they were bound with.
     */
    public void removeIndex(int pos) {
        mTCVideoFileInfoList.remove(pos);
        notifyItemRemoved(pos);
        if (mTCVideoFileInfoList.size() == selectMax - 1) {
            notifyItemInserted(mTCVideoFileInfoList.size());
        }
        notifyItemRangeChanged(pos, mTCVideoFileInfoList.size());
    }

    /**
     * The item that fills the list takes over the add tile's row, so that row is changed rather
     * than inserted. For example, going from two to three items with selectMax 3, the count stays
     * 3 and row 2 is rebound.
     */
    public void addItem(TCVideoFileInfo path) {
        mTCVideoFileInfoList.add(path);
        if (mTCVideoFileInfoList.size() == selectMax) {
            notifyItemChanged(mTCVideoFileInfoList.size() - 1);
        } else {
            notifyItemInserted(mTCVideoFileInfoList.size() - 1);
        }
    }


    public boolean contains(TCVideoFileInfo path) {
        return mTCVideoFileInfoList.contains(path);
    }

    public void setOnItemDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    @Override
    public int getItemCount() {
        if (mTCVideoFileInfoList.size()<selectMax){
            return mTCVideoFileInfoList.size() + 1;
        }else{
            return mTCVideoFileInfoList.size();
        }

    }

    public TCVideoFileInfo getItem(int i) {
        return mTCVideoFileInfoList.get(i);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.add_gridimage, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View view, int i) {
        return new DefaultViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * The tile's index equals the list size, one past the last item, so an empty list shows only
     * the tile at position 0.
     */
    private boolean isShowAddItem(int position) {
        int size = mTCVideoFileInfoList.size() == 0 ? 0 : mTCVideoFileInfoList.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add tile hides the thumbnail, play marker and delete button, and a tap on it
            // calls the add callback.
            holder.ivThumb.setVisibility(View.INVISIBLE);
            holder.iv_playing.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener((v) -> mOnAddPicClickListener.onAddPicClick());
            holder.ivDelete.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);

        } else {
            TCVideoFileInfo info = mTCVideoFileInfoList.get(position);
            // Holders are reused between rows, so the delete listener is handed over on every
            // bind.
            holder.setOnDeleteListener(mOnDeleteListener);
            holder.ivAdd.setVisibility(View.GONE);

            holder.itemView.setOnClickListener((v) -> mOnClickListener.onClick(position));


            // A fixed thumbnail size is applied only when both dimensions are nonzero.
            if (mBitmapHeight != 0 && mBitmapWidth != 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mBitmapWidth, mBitmapHeight);
                holder.ivThumb.setLayoutParams(layoutParams);
            }
            if (mRemoveIconId != 0) {
                holder.ivDelete.setImageResource(mRemoveIconId);
            }
            // File type 1 hides the play marker; every other type shows it.
            if (info.getFileType() == 1) {
                holder.iv_playing.setVisibility(View.GONE);
            } else {
                holder.iv_playing.setVisibility(View.VISIBLE);
            }
            // A content URI takes precedence over the file path.
            if (info.getFileUri() != null) {
                Glide.with(mContext).load(info.getFileUri()).into(holder.ivThumb);
            } else {
                Glide.with(mContext).load(info.getFilePath()).into(holder.ivThumb);
            }
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivThumb;
        ImageView ivDelete;
        ImageView iv_playing;
        ImageView ivAdd;
        OnDeleteListener mOnDeleteListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_icon);
            ivDelete = itemView.findViewById(R.id.iv_close);
            iv_playing = itemView.findViewById(R.id.iv_playing);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivDelete.setOnClickListener(this);
        }

        public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
            mOnDeleteListener = onDeleteListener;
        }


        @Override
        public void onClick(View v) {
            if (mOnDeleteListener != null) {
                // Reports the holder's current position, which is RecyclerView.NO_POSITION while
                // an update is pending.
                mOnDeleteListener.onDelete(getAdapterPosition());
            }
        }
    }

    public ArrayList<TCVideoFileInfo> getAll() {
        return mTCVideoFileInfoList;
    }

    public void setBitmapWidth(int width) {
        mBitmapWidth = width;
    }

    public void setBitmapHeight(int height) {
        mBitmapHeight = height;
    }

    public void setRemoveIconId(int iconId) {
        mRemoveIconId = iconId;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onClickListener {
        void onClick(int pos);
    }



}
