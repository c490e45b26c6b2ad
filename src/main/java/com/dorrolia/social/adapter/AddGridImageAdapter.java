/*
 * Shows picked media as a swipe-menu grid of thumbnails, followed by one add cell while fewer than
 * selectMax files are held. getItemCount and isShowAddItem agree that the add cell sits at index
 * size, and getItemViewType marks it TYPE_CAMERA so it never shares a recycled holder with picture
 * cells. removeIndex and addItem edit the list and send notifications that account for the add
 * cell appearing or vanishing at the limit. Taps go to the add and item callbacks given to the
 * constructor; the delete icon reports through the listener set with setOnItemDeleteListener.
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
import com.tencent.qcloud.ugckit.module.picker.data.ItemView;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public class AddGridImageAdapter extends SwipeMenuAdapter<AddGridImageAdapter.DefaultViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context mContext;
    /**
     * Limit on held files, 9 unless setSelectMax changes it. The add cell is shown only below this
     * limit.
     */
    private int selectMax = 9;
    public int mBitmapWidth;
    public int mBitmapHeight;
    private int mRemoveIconId;
    private onAddPicClickListener mOnAddPicClickListener;
    private onClickListener mOnClickListener;
    private ItemView.OnDeleteListener mOnDeleteListener;
    /**
     * 文件列表
     */
    private ArrayList<TCVideoFileInfo> mTCVideoFileInfoList;

    public AddGridImageAdapter(Context context, ArrayList<TCVideoFileInfo> infos, onAddPicClickListener onAddPicClickListener, onClickListener onClickListener) {
        mContext = context;
        this.mTCVideoFileInfoList = infos;
        this.mOnAddPicClickListener = onAddPicClickListener;
        this.mOnClickListener = onClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    // 删除图片
    public void removeIndex(int pos) {
        mTCVideoFileInfoList.remove(pos);
        notifyItemRemoved(pos);
        if (mTCVideoFileInfoList.size() == selectMax - 1) {
            notifyItemInserted(mTCVideoFileInfoList.size());
        }
        notifyItemRangeChanged(pos, mTCVideoFileInfoList.size());
    }

    /**
     * When the new file reaches the limit, the cell that was the add cell now shows that file, so
     * the count is unchanged and that cell is only marked changed. For example, with selectMax 9,
     * the 9th file turns cell 8 from the add cell into a picture. Below the limit, the file takes
     * the add cell's old index and the add cell moves down one place, which is reported as an
     * insert.
     */
    public void addItem(TCVideoFileInfo fileInfo) {
        mTCVideoFileInfoList.add(fileInfo);
        if (mTCVideoFileInfoList.size() == selectMax) {
            notifyItemChanged(mTCVideoFileInfoList.size() - 1);
        } else {
            notifyItemInserted(mTCVideoFileInfoList.size() - 1);
        }
    }

    public boolean contains(TCVideoFileInfo fileInfo) {
        return mTCVideoFileInfoList.contains(fileInfo);
    }

    public void setOnItemDeleteListener(ItemView.OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    @Override
    public int getItemCount() {
        if (mTCVideoFileInfoList.size() < selectMax) {
            return mTCVideoFileInfoList.size() + 1;
        } else {
            return mTCVideoFileInfoList.size();
        }
    }

    /**
     * Valid only for picture positions; the add cell's index equals the list size.
     */
    public TCVideoFileInfo getItem(int position) {
        return mTCVideoFileInfoList.get(position);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.add_gridimage, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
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
     * The add cell is the one whose position equals the file count. When the list is full, no such
     * position exists, so every cell is a picture.
     */
    private boolean isShowAddItem(int position) {
        int size = mTCVideoFileInfoList.size() == 0 ? 0 : mTCVideoFileInfoList.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, final int position) {
        //列表末尾一项显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The add cell hides the thumbnail, play and delete icons, and its tap goes to
            // onAddPicClick.
            holder.ivThumb.setVisibility(View.INVISIBLE);
            holder.iv_playing.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            holder.ivDelete.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
        } else {
            TCVideoFileInfo tcVideoFileInfo = mTCVideoFileInfoList.get(position);
            // The delete listener is handed to the holder on every bind. The holder reports
            // getAdapterPosition at tap time rather than this bind position.
            holder.setOnDeleteListener(mOnDeleteListener);
            holder.ivAdd.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> mOnClickListener.onClick(position));
            // The thumbnail size is overridden only when both dimensions have been set to non-zero
            // values; otherwise the layout's size applies.
            if (mBitmapHeight != 0 && mBitmapWidth != 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mBitmapWidth, mBitmapHeight);
                holder.ivThumb.setLayoutParams(params);
            }

            // An id of 0 leaves the delete icon from the layout in place.
            if (mRemoveIconId != 0) {
                holder.ivDelete.setImageResource(mRemoveIconId);
            }
            // File type 1 hides the play icon; any other type shows it.
            if (tcVideoFileInfo.getFileType() == 1) {
                holder.iv_playing.setVisibility(View.GONE);
            } else {
                holder.iv_playing.setVisibility(View.VISIBLE);
            }
            // A Uri is used in preference to the file path whenever one is present.
            if (tcVideoFileInfo.getFileUri() != null) {
                Glide.with(mContext).load(tcVideoFileInfo.getFileUri()).into(holder.ivThumb);
            } else {
                Glide.with(mContext).load(tcVideoFileInfo.getFilePath()).into(holder.ivThumb);
            }
        }
    }

    /**
     * Holder for one grid cell; it also handles clicks on its own delete icon.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivThumb;
        ImageView ivDelete;
        ImageView iv_playing;
        ImageView ivAdd;

        ItemView.OnDeleteListener mOnDeleteListener;

        public DefaultViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.iv_icon);
            ivDelete = view.findViewById(R.id.iv_close);
            iv_playing = view.findViewById(R.id.iv_playing);
            ivAdd = view.findViewById(R.id.iv_add);
            ivDelete.setOnClickListener(this);
        }

        public void setOnDeleteListener(ItemView.OnDeleteListener listener) {
            mOnDeleteListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mOnDeleteListener != null) {
                mOnDeleteListener.onDelete(getAdapterPosition());
            }
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onClickListener {
        void onClick(int pos);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it are not announced to
     * the RecyclerView.
     */
    public ArrayList<TCVideoFileInfo> getAll() {
        return mTCVideoFileInfoList;
    }

    public void setBitmapWidth(int bitmapWidth) {
        mBitmapWidth = bitmapWidth;
    }

    public void setBitmapHeight(int bitmapHeight) {
        mBitmapHeight = bitmapHeight;
    }

    public void setRemoveIconId(int id) {
        mRemoveIconId = id;
    }
}
