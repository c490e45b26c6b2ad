/*
 * RecyclerView adapter over VideoMultyItem entries, using each item's own type as the view type.
 * onCreateViewHolder builds each page in code and gives the player or image a resource id.
 * onBindViewHolder looks that id up again to load the media, so the ids and the type test must
 * agree in both methods.
 */
package com.dorrolia.social.widget.banner;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;

import java.util.List;

/**
 * Full-width media pages for a horizontal banner list. Videos (type 1) are a player with id
 * R.id.player inside a FrameLayout; images are an ImageView inside a RelativeLayout, which is how
 * the host tells the two apart when a page snaps into place.
 */
public class ShopBannerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_VIDEO = 1;
    private final List<VideoMultyItem> list;

    public ShopBannerAdapter(List<VideoMultyItem> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 gets the video layout; every other value gets an image page.
        return list.get(position).getItemType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each page matches the list's size, so one page fills the banner.
        RecyclerView.LayoutParams pageParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (viewType == TYPE_VIDEO) {
            FrameLayout page = new FrameLayout(parent.getContext());
            JzvdStdAutoOrizental player = new JzvdStdAutoOrizental(parent.getContext());
            player.setId(R.id.player);
            page.addView(player, fill);
            page.setLayoutParams(pageParams);
            return new BaseViewHolder(page);
        }
        RelativeLayout page = new RelativeLayout(parent.getContext());
        ImageView image = new ImageView(parent.getContext());
        image.setId(R.id.iv_image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, fill);
        page.setLayoutParams(pageParams);
        return new BaseViewHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        VideoMultyItem item = list.get(position);
        if (getItemViewType(position) == TYPE_VIDEO) {
            JzvdStdAutoOrizental player = holder.itemView.findViewById(R.id.player);
            // Plays url with an empty title in normal, not full-screen, mode. The cover goes into
            // the player's poster image.
            player.setUp(item.getUrl(), "", JzvdStdAutoOrizental.SCREEN_NORMAL);
            Glide.with(player.getContext()).load(item.getCoverUrl()).centerCrop().into(player.posterImageView);
        } else {
            ImageView image = holder.itemView.findViewById(R.id.iv_image);
            // Images use the cover when it is set and non-empty, and fall back to url otherwise.
            String url = item.getCoverUrl() == null || item.getCoverUrl().isEmpty() ? item.getUrl() : item.getCoverUrl();
            Glide.with(image.getContext()).load(url).centerCrop().into(image);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no pages.
        return list == null ? 0 : list.size();
    }
}
