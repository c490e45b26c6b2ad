// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): loads a background picture.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {
    public static void blurBgPic(Context context, ImageView view, String url, int defaultResId) {
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(view);
    }
}
