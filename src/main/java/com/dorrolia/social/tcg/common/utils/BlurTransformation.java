/*
 * Glide bitmap transformation that shrinks the image by SAMPLING, then runs three rounds of
 * horizontal and vertical box blur on the packed ARGB ints, which together approximate a Gaussian
 * blur. All instances are equal and share one cache key, because the radius and sampling are
 * fixed.
 */
package com.dorrolia.social.tcg.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 高斯模糊变换：先缩小再做三次盒式模糊（近似高斯）
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.dorrolia.social.tcg.common.utils.BlurTransformation";
    private static final int RADIUS = 10;
    private static final int SAMPLING = 4;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 400x300 source becomes 100x75, and a side under 4 pixels is kept at 1. The
        // returned bitmap keeps this reduced size.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // The horizontal pass reads pixels into buffer and the vertical pass reads buffer back
        // into pixels, so after each round the data is again in pixels for setPixels. For the
        // vertical pass a column is a line: length is height, step is width and lineStep is 1.
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, buffer, width, height, 1, width);
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap may return the source itself, so only a separate scaled copy is
        // recycled, never the input bitmap.
        if (bitmap != toTransform) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 沿一个方向做盒式模糊：lines 条线，每条 length 个像素，step 为线内步长，lineStep 为线间步长
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        int window = RADIUS * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the running sum for output 0 with 21 samples (the window), clamped at the
            // edges, so pixel 0 is counted 11 times.
            for (int i = -RADIUS; i <= RADIUS; i++) {
                int p = in[base + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel sum is divided by 21 with truncation, so every channel mean fits
                // its 8 bits.
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // Slides the window one pixel: add the sample RADIUS+1 ahead and drop the one
                // RADIUS behind, keeping the sum over i-10..i+10 clamped.
                int add = in[base + clamp(i + RADIUS + 1, length) * step];
                int remove = in[base + clamp(i - RADIUS, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
