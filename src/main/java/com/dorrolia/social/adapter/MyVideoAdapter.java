/*
 * Adapter showing one cover image per video URL in each row's iv_cover.
 */
package com.dorrolia.social.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;

import java.util.List;

/**
 * Example videos, shown as a frame of each video URL with a play mark on top.
 */
public class MyVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyVideoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_cover = helper.itemView.findViewById(R.id.iv_cover);
        // The URL is handed to Glide as is, and the result is center-cropped to the cover;
        // mContext is the context BaseQuickAdapter keeps for its rows.
        Glide.with(mContext).load(item).centerCrop().into(iv_cover);
    }
}
