/*
 * Lets the banner library load each slide through ImageLoadUtil.showImgWithCorner, passing 8 as
 * the corner value.
 */
package com.dorrolia.social.view;

import android.content.Context;
import android.widget.ImageView;

import com.dorrolia.social.util.ImageLoadUtil;
import com.youth.banner.loader.ImageLoader;

public class MyLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoadUtil.showImgWithCorner(imageView, path, 8);
    }
}
