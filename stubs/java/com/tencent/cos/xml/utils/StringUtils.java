// Stand-in for the Tencent COS SDK (vendor cloud storage, not served): its string helper.
package com.tencent.cos.xml.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
