// Stand-in for Banner 1.x (not served in this API): the app's way of drawing one banner image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
