/*
 * String checks used across the app: emptiness, mobile-number and numeric patterns, JSON validity,
 * query-parameter extraction, and whether packages are installed.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more digits. A plus sign or inner spaces fail;
     * outer spaces are trimmed before matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Optional minus, digits, optional fraction. "1.", ".5", "+1" and "1e3" do not match, so
     * callers can pass matches to Double.parseDouble.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean checkIsMobile(Context context, String mobile) {
        return isMobile(mobile);
    }

    public static boolean isNum(String str) {
        return str != null && NUMBER.matcher(str.trim()).matches();
    }

    public static boolean isJSON(String str) {
        if (isEmpty(str)) {
            return false;
        }
        String text = str.trim();
        try {
            // Only the first character picks the parser. Text starting with anything else, such as
            // a bare number, is not JSON here.
            if (text.startsWith("{")) {
                new JSONObject(text);
                return true;
            }
            if (text.startsWith("[")) {
                new JSONArray(text);
                return true;
            }
        } catch (Exception e) {
            // A parse error from org.json means the text is not valid JSON.
            return false;
        }
        return false;
    }

    /**
     * Value of the query parameter name in url, or "" when absent.
     */
    public static String getValueByName(String url, String name) {
        if (url == null || name == null) {
            return "";
        }
        int start = url.indexOf('?');
        // Without '?', the whole string is read as a query, so "x=1&y=2" also works.
        String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        // A fragment after '#' is not part of any value.
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty key such as "=v". The first match wins,
            // e.g. "a?y=%20b&y=c" for "y" gives " b".
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                // Uri.decode turns percent escapes into characters.
                return Uri.decode(pair.substring(eq + 1));
            }
        }
        return "";
    }

    public static boolean isWxInstall(Context context) {
        // This method and the three below each test fixed package names through isInstalled.
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    public static boolean isWboInstall(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which
            // becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
