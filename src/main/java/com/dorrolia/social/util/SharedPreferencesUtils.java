/*
 * Reads and writes typed values in two private preference files. put chooses the editor method
 * from the runtime type of the value. get reads the raw map and returns the stored value only when
 * the default's type allows it, so a type mismatch yields the default instead of an exception.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the "LoginState" preferences, which the network layer also reads for tokens.
 * The value type follows the type of the value or default passed in. "Other" params live in a
 * separate file so that clear() on logout keeps one-time flags.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "LoginState";
    private static final String OTHER_FILE_NAME = "OtherState";

    public static void setParam(Context context, String key, Object value) {
        // setParam, getParam and isLogin use FILE_NAME, the only file that clear() wipes.
        put(prefs(context, FILE_NAME), key, value);
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        return get(prefs(context, FILE_NAME), key, defaultValue);
    }

    public static void setOtherParam(Context context, String key, Object value) {
        put(prefs(context, OTHER_FILE_NAME), key, value);
    }

    public static Object getOtherParam(Context context, String key, Object defaultValue) {
        return get(prefs(context, OTHER_FILE_NAME), key, defaultValue);
    }

    /**
     * Logged in means a user id is stored.
     */
    public static boolean isLogin(Context context) {
        // The String default makes get return a String, so the cast holds, and a stored number
        // such as 42 reads as "42".
        return !StringUtil.isEmpty((String) get(prefs(context, FILE_NAME), "userId", ""));
    }

    public static void clearData(Context context, String key) {
        // Removes one key only; the other login values stay.
        prefs(context, FILE_NAME).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        prefs(context, FILE_NAME).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Types without their own branch, such as Double or String, are stored as text: Double 1.5
     * becomes "1.5". A null value is stored through putString(null), which removes the key.
     */
    private static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }

    /**
     * A missing key gives the default. A String default reads any stored value as text; another
     * default gives the stored value when its type matches, else the default.
     */
    private static Object get(SharedPreferences sp, String key, Object defaultValue) {
        // Reading the raw map avoids the ClassCastException the typed getters throw when the
        // stored type differs.
        Object stored = sp.getAll().get(key);
        if (stored == null) {
            return defaultValue;
        }
        if (defaultValue instanceof String) {
            // A String default turns any stored value into text, e.g. a stored Integer 3 with
            // default "" gives "3".
            return String.valueOf(stored);
        }
        // A null default accepts any stored type. A stored Integer 5 with default 0L differs in
        // class, so 0L is returned.
        if (defaultValue == null || defaultValue.getClass() == stored.getClass()) {
            return stored;
        }
        return defaultValue;
    }
}
