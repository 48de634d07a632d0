/*
 * Converts between objects and JSON with a single shared Gson instance.
 */
package com.q1.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 工具。解析失败返回 null，序列化失败返回空串。
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        try {
            return GSON.toJson(object);
        } catch (RuntimeException e) {
            // Any runtime failure during serialization yields an empty string instead of
            // propagating.
            return "";
        }
    }

    public static <T> T toBean(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            // Malformed JSON or a type mismatch yields null, so callers must check for null.
            return null;
        }
    }
}
