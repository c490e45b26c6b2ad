/*
 * Adapter that loads each photo URL string into its cell's iv_image.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

/**
 * Grid of an artist's photos, one image URL per cell.
 */
public class ImageArtistAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageArtistAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_image = helper.itemView.findViewById(R.id.iv_image);
        // Loading and cropping are left to ImageLoadUtil; the adapter only hands over the view and
        // the URL string.
        ImageLoadUtil.showImgWithCenterCrop(iv_image, item);
    }
}
