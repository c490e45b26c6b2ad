/*
 * Encodes text as a square QR code bitmap with ZXing's QRCodeWriter, using UTF-8 content and a
 * quiet zone one module wide. Both public methods call the private encode, and only the error
 * correction level differs: M for the plain code and H when a logo covers the centre. Empty
 * content, a size of zero or less, or an encoding failure gives null instead of a bitmap.
 */
package com.dorrolia.social.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps (black on white, UTF-8).
 */
public class ZXingUtils {

    public static Bitmap createQRImage(String content, int size) {
        return encode(content, size, ErrorCorrectionLevel.M);
    }

    /**
     * QR code with the logo drawn in the middle at a fifth of the size; high error correction
     * keeps it readable. A null logo gives the plain code.
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        Bitmap qr = encode(content, size, ErrorCorrectionLevel.H);
        if (qr == null || logo == null) {
            return qr;
        }
        // Example: size 500 gives a 100-pixel logo square from 200 to 300 on both axes, and the
        // logo bitmap is scaled to fill that square.
        int logoSize = size / 5;
        int left = (size - logoSize) / 2;
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return qr;
    }

    private static Bitmap encode(String content, int size, ErrorCorrectionLevel level) {
        if (StringUtil.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // BitMatrix is indexed (x, y), so row y fills pixels[y*size] through
                    // pixels[y*size+size-1], which is the row-major order createBitmap expects.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // The copy gives a mutable bitmap, which the Canvas in createQRCodeWithLogo needs to
            // draw on.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        } catch (WriterException e) {
            LogUtil.e("ZXingUtils", e.getMessage());
            return null;
        }
    }
}
