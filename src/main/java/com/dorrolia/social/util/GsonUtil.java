/*
 * Static wrappers around one Gson instance for writing objects as JSON and parsing them back.
 */
package com.dorrolia.social.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson; parse errors are thrown to the caller (JsonSyntaxException).
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Exposes the instance for calls the wrappers do not cover.
     */
    public static Gson getGson() {
        return GSON;
    }

    public static String getJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Same result as fromJson with a Class.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Takes a Type for generic targets such as lists, which a Class cannot describe.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
