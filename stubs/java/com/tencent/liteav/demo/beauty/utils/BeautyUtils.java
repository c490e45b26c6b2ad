// Stand-in for the LiteAV beauty demo helpers: package name and asset text of the application.
package com.tencent.liteav.demo.beauty.utils;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BeautyUtils {
    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }

    /** Returns the asset's text, or null when it cannot be read. */
    public static String readAssetsFile(String fileName) {
        try (InputStream in = Utils.getApp().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
