/*
 * Supplies the picture picker with one shared ImageEngine that loads each url into its ImageView
 * through Glide.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide-backed image loading for the picture picker screens.
 */
public class PictureSelectorGlideEngine implements ImageEngine {

    /**
     * Created lazily by createGlideEngine and then reused for the whole process.
     */
    private static PictureSelectorGlideEngine instance;

    public static PictureSelectorGlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new PictureSelectorGlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }
}
