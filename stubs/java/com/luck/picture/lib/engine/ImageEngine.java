// Stand-in for PictureSelector 2.x (camera/gallery = device, stand-in): the app's image loader for the picker screens.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Declares only loadImage, unlike the PictureSelector interface, which also has folder, grid and
 * GIF loaders.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
