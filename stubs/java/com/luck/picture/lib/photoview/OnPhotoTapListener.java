// Stand-in for PictureSelector 2.x photo view: tap on the photo, position as fractions of the view size.
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
