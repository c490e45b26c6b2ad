/*
 * Builds absolute storage paths for the app. It gives the raw internal and external directories,
 * plus default storage and cache roots that prefer the app-specific external directories and fall
 * back to fixed folders under the shared external root. Subfolders for apk, recordings, video,
 * images and logs come off those defaults, and only getLogDirPath creates anything on disk.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * MAX_SONG_CACHE_SIZE_IN_BYTES is 500 × 1024 × 1024, which is 500 MiB.
 */
public class FileStorageManager {
    /**
     * 缓存歌曲文件的限制
     */
    public static final long MAX_SONG_CACHE_SIZE_IN_BYTES = 524288000L;

    /**
     * 获取内部存储的File文件目录根路径
     */
    public static String getInternalFilesRootPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 获取内部存储的Cache文件目录根路径
     */
    public static String getInternalCacheRootPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 获取当前应用在外部设备中的root path
     */
    public static String getExternalAppRootPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so callers must
        // handle a null path.
        File file = context.getExternalFilesDir(null);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取外部存储器cache目录路径
     */
    public static String getExternalAppRootCachePath(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            return cacheDir.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取外部存储器根目录：SD卡
     * (不要放入app自己的文件信息)
     */
    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取应用默认的文件存储目录
     * 这里我们使用外部存储器
     */
    public static String getAppDefaultStorageRootPath(Context context) {
        // A null or empty app path falls back to the external root plus /perdo/files.
        String rootPath = getExternalAppRootPath(context);
        if (!StringUtil.isEmpty(rootPath)) {
            return rootPath;
        }
        return getExternalRootPath() + "/perdo/files";
    }

    /**
     * 获取应用默认的文件缓存目录
     * 这里我们使用外部存储器
     */
    public static String getAppDefaultCacheRootPath(Context context) {
        String cacheRootPath = getExternalAppRootCachePath(context);
        if (!StringUtil.isEmpty(cacheRootPath)) {
            return cacheRootPath;
        }
        return getExternalRootPath() + "/perdo/cache";
    }

    /**
     * 获取apk文件的保存路径
     */
    public static String getApkStoragePath(Context context) {
        // The path ends with '/', and the directory is not created here.
        return FileStorageManager.getAppDefaultStorageRootPath(context) + "/apk/";
    }

    /**
     * 获取应用语音录制的文件的保存地址
     */
    public static String getAppRecordCachePath(Context context) {
        return FileStorageManager.getAppDefaultCacheRootPath(context) + "/record/";
    }

    /**
     * 获取应用视频录制的文件的保存地址
     */
    public static String getAppVideoCachePath(Context context) {
        return FileStorageManager.getAppDefaultCacheRootPath(context) + "/video/";
    }

    /**
     * 获取应用图片捕获的文件的保存地址
     */
    public static String getAppImageCachePath(Context context) {
        return FileStorageManager.getAppDefaultCacheRootPath(context) + "/image/";
    }

    public static String getCropImageTmpPath(Context context) {
        return getAppImageCachePath(context) + "/cropped_tmp.png";
    }

    /**
     * 获得log日志记录的文件保存地址
     */
    public static String getLogDirPath(Context context) {
        // mkdir creates only the final logs level, so it works only when the cache root already
        // exists. The path is returned either way.
        String path = FileStorageManager.getAppDefaultCacheRootPath(context) + "/logs/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }
}
