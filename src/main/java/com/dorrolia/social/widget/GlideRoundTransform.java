/*
 * A Glide BitmapTransformation that center-crops to the requested size, then rounds the corners by
 * a radius given in dp and converted with the system display density. equals, hashCode and
 * updateDiskCacheKey all depend only on the class name and the radius, so instances with the same
 * radius share cached results.
 */
package com.dorrolia.social.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Center crop with all four corners rounded by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = GlideRoundTransform.class.getName();
    private final int radiusDp;

    public GlideRoundTransform(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Example: 8 dp at density 2.75 is 22 px after rounding. A radius of 0 or less skips
        // rounding and returns the plain crop.
        int radius = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
        return radius <= 0 ? cropped : TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the UTF-8 bytes of the class name followed by the radius, and it must change
        // whenever the output would change.
        messageDigest.update((ID + radiusDp).getBytes(Charset.forName("UTF-8")));
    }
}
