/*
 * Static file helpers with no shared state, working on plain paths and File objects; only
 * getRealPath and getImageFileExt look into content, through the media store and a header-only
 * bitmap decode. Failures are reported in different ways: copy throws IOException,
 * deleteFileWithPath returns false, and getRealPath logs and returns its input.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Folder under the public Pictures directory (created if needed), as a path.
     */
    public static String getDir(String name) {
        // A null name gives the Pictures directory itself.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name == null ? "" : name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void copy(File source, File target) throws IOException {
        // The target is created or overwritten; both streams close even when a read or write
        // fails, and the IOException reaches the caller.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static boolean deleteFileWithPath(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // False for an empty path, a directory, a missing file or a failed delete.
        return file.isFile() && file.delete();
    }

    /**
     * Extension of a file name without the dot ("a.jpg" gives "jpg"), or "" when it has none.
     */
    public static String getFileFormat(String fileName) {
        if (fileName == null) {
            return "";
        }
        int point = fileName.lastIndexOf('.');
        // lastIndexOf takes the last dot, so "a.tar.gz" gives "gz" and "a." gives an empty string.
        return point < 0 ? "" : fileName.substring(point + 1);
    }

    /**
     * Extension with the dot for an image file, taken from its content (".png", ".gif", ".webp"),
     * ".jpg" otherwise.
     */
    public static String getImageFileExt(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no bitmap is allocated; an unreadable file leaves
        // outMimeType null and falls through to ".jpg".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String type = options.outMimeType;
        if ("image/png".equals(type)) {
            return ".png";
        }
        if ("image/gif".equals(type)) {
            return ".gif";
        }
        if ("image/webp".equals(type)) {
            return ".webp";
        }
        return ".jpg";
    }

    /**
     * File path of a picked media item; a content:// uri is resolved through the media store,
     * and anything else is returned as given.
     */
    public static String getRealPath(Context context, String path) {
        if (path == null || !path.startsWith("content://")) {
            return path;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The DATA column holds the file path; an empty cursor, an empty value or an exception all
        // end in returning path unchanged.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(path), projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String real = cursor.getString(0);
                if (!StringUtil.isEmpty(real)) {
                    return real;
                }
            }
        } catch (Exception e) {
            LogUtil.e("FileUtils", e.getMessage());
        }
        return path;
    }
}
