/*
 * Keeps one process-wide disk cache in an "httpCache" folder under the app cache directory and
 * exposes put and get calls for strings, byte arrays and Serializable objects. Every call forwards
 * to the helper built once at construction; if that build fails, puts are silently dropped and
 * gets return null.
 */
package com.cz.kit.http.cache.dislrucache;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * Disk lru util
 */
public class DiskLruUtils {


    private DiskLruUtils() {
        initDiskLru();
    }

    /**
     * The JVM initializes Holder only on the first getInstance call, and only once, so the cache
     * is built lazily and without extra locking.
     */
    private static class Holder {
        private static DiskLruUtils utils = new DiskLruUtils();
    }

    public static DiskLruUtils getInstance() {
        return DiskLruUtils.Holder.utils;
    }

    private DiskLruCacheHelper helper;

    private void initDiskLru() {
        if (helper == null) {
            File file = new File(Utils.getApp().getCacheDir(), "httpCache");
            try {
                if (!file.exists()) {
                    file.mkdirs();
                }
                helper = new DiskLruCacheHelper(AppUtils.getAppVersionCode(), file);
            } catch (IOException e) {
                // Setup is never retried, so after this failure the helper stays null for the
                // whole process.
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存 String 类型数据
     */
    public final void put(String key, String value) {
        if (helper != null) {
            helper.put(key, value);
        }
    }

    /**
     * 保存数组类型数据
     */
    public final void put(String key, byte[] value) {
        if (helper != null) {
            helper.put(key, value);
        }
    }

    /**
     * 保存对象数据(保存该对象的时候必须继承Serializable类)
     */
    public final void put(String key, Serializable value) {
        if (helper != null) {
            helper.put(key, value);
        }
    }

    /**
     * 根据 key 获取保存的 String 数据
     */
    public final String getValusAsString(String key) {
        return helper != null ? helper.getAsString(key) : null;
    }

    /**
     * 根据 key 获取保存的数组类型数据
     */
    public final byte[] getValueAsBytes(String key) {
        return helper != null ? helper.getAsBytes(key) : null;
    }

    /**
     * 根据 key 获取对象类型数据
     */
    public final <T> T get(String key) {
        return helper != null ? helper.getAsSerializable(key) : null;
    }
}
