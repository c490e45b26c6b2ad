/*
 * ViewPager adapter that builds one center-cropped ImageView per URL, loads it with Glide and
 * reports taps by page index. setImages copies the URLs into the adapter's own list and notifies
 * the pager. Because getItemPosition always answers POSITION_NONE, every existing page is then
 * destroyed and rebuilt from the new list.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-width image pages for a merchant's or deal's photos; a tap reports the page position.
 */
public class MerchantImagePagerAdapter extends PagerAdapter {

    /**
     * Owned copy: later changes to the list passed to setImages do not reach the pager until
     * setImages is called again.
     */
    private final List<String> images = new ArrayList<>();
    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public void setImages(List<String> images) {
        this.images.clear();
        // A null argument is treated as empty, leaving zero pages.
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its ImageView itself.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(images.get(position)).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    // Reports the position captured when the page was built; it stays accurate
                    // because a data change rebuilds every page.
                    onImageClickListener.onImageClick(position);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
