/*
 * Backs a picture-picking grid. Media chosen in the picture selector appear as thumbnails with a
 * delete button, followed by one trailing add cell until selectMax items are present.
 * getItemCount, getItemViewType and isShowAddItem all place the add cell at position list.size(),
 * a position that exists only while the list is below the limit. A delete removes the item from
 * the held list in place and notifies the RecyclerView before calling the delete listener. Tapping
 * the add cell calls the add-picture listener given to the constructor.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final String TAG = "GridImageAdapter";
    /**
     * TYPE_CAMERA is the add cell and TYPE_PICTURE is a chosen image. Both inflate the same layout
     * and differ only in which child views are shown.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * The list is held by reference. setList stores the caller's list and deletions mutate it, so
     * the caller sees every removal.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * This is the upper bound of shown images, 9 by default. Once list.size() reaches it, the add
     * cell disappears.
     */
    private int selectMax = 9;

    protected OnItemClickListener mItemClickListener;
    protected OnItemClickListener itemDeleteListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * A null list is ignored and the previous one is kept. No notify is issued here, so callers
     * must refresh the grid themselves.
     */
    public void setList(List<LocalMedia> list) {
        if (list == null) {
            return;
        }
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three images give 4 cells (3 plus the add cell), while nine images
        // give 9 cells and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_trends_image_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 判断是否显示加号图片
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // The add cell is the position right after the last image, which is position 0 when the
        // list is empty.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Every bind sets the visibility of the child views, because holders are recycled across
        // the two types.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            viewHolder.imageView.setVisibility(View.INVISIBLE);
            // A tap anywhere on the add cell goes to the add-picture listener.
            viewHolder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
            viewHolder.addImageView.setVisibility(View.VISIBLE);
            viewHolder.imageLayout.setBackgroundResource(R.drawable.round_rect_radius_8_gray_stroke_bg);
            viewHolder.playImageView.setVisibility(View.GONE);
        } else {
            viewHolder.addImageView.setVisibility(View.INVISIBLE);
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            // Clears the gray stroke background that the add cell sets, since holders are reused.
            viewHolder.imageLayout.setBackground(null);
            viewHolder.mIvDel.setOnClickListener(view -> {
                // The position is read at click time from the holder rather than taken from the
                // bind argument, because deletions shift positions.
                int index = viewHolder.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the rows from the removed index onward, so their content and click
                    // handlers match their new positions.
                    notifyItemRangeChanged(index, list.size());
                    // The delete listener is called after the removal and receives the removed
                    // index.
                    itemDeleteListener.onItemClick(index, view);
                }
            });
            LocalMedia media = list.get(position);
            // Returns before any image is loaded and before the item click listener is attached.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            String path;
            // A cropped image that was also compressed skips this branch and takes the compressed
            // path in the next one.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // 多图选择时，展示视频图标
            viewHolder.playImageView.setVisibility(PictureMimeType.eqVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            // content:// 路径按 Uri 加载
            Object objPath;
            if (path.startsWith("content://")) {
                objPath = Uri.parse(path);
            } else {
                objPath = path;
            }
            // The thumbnail is loaded with the item view's context as a rounded picture.
            ImageLoadUtil.loadRound8dpPic(viewHolder.itemView.getContext(), objPath, viewHolder.imageView);
            // The row click is attached only when a listener is set, and it also reads the
            // position at click time.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 删除图片
     */
    public void setItemDeleteListener(OnItemClickListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Caches the child views of item_trends_image_grid. Its fields are package-visible, so the
     * outer adapter binds them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView mIvDel;
        ImageView playImageView;
        View imageLayout;
        ImageView addImageView;


        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            mIvDel = view.findViewById(R.id.iv_del);
            playImageView = view.findViewById(R.id.playImageView);
            imageLayout = view.findViewById(R.id.imageLayout);
            addImageView = view.findViewById(R.id.addImageView);

        }
    }
}
