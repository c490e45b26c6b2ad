/*
 * Small static helpers for the live screens: text truncation, Glide image loading with a fallback,
 * the kick-out dialog, and turning a Uri into a file path; they share no state.
 */
package com.dorrolia.social.tcg.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 直播模块通用工具
 */
public class TCUtils {

    /**
     * 超过 limit 个字符时截断并加 "..."
     */
    public static String getLimitString(String source, int limit) {
        if (source == null) {
            return "";
        }
        // Example: ("abcdef", 3) gives "abc..."; a string of exactly limit characters is returned
        // unchanged.
        return source.length() > limit ? source.substring(0, limit) + "..." : source;
    }

    /**
     * 加载网络图片，地址为空或加载失败时显示 defResId
     */
    public static void showPicWithUrl(Context context, ImageView view, String url, int defResId) {
        if (context == null || view == null) {
            return;
        }
        // An empty url skips Glide and sets defResId directly; otherwise defResId serves as both
        // the placeholder and the error image.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
            return;
        }
        Glide.with(context).load(url).placeholder(defResId).error(defResId).into(view);
    }

    /**
     * 被踢出直播间：提示后关闭页面
     */
    public static void showKickOut(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so OK is the only way to dismiss it, and OK always finishes the
        // activity.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("您已被踢出直播间")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * 把相册返回的 Uri 转为文件路径，取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path; schemes other than file and content give null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Reads the DATA column of the first row, and try-with-resources closes the cursor. A
        // missing column, an empty result or a runtime failure of the query gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
