// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): string checks.
package com.tencent.qcloud.ugckit.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
