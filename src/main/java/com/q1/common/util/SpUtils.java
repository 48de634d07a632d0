/*
 * Stores integers in one private SharedPreferences file, fetched through the application context
 * on every call.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * 应用的 SharedPreferences
 */
public class SpUtils {

    private static final String SP_NAME = "q1_sdk_sp";

    private static SharedPreferences sp() {
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk asynchronously, but getInt in the same process sees the new value
        // at once.
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }
}
