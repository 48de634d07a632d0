/*
 * Three static levels, info, warn and error, each writing a single message under one fixed tag.
 */
package com.q1.sdk.plugin.utils;

import android.util.Log;

/**
 * 插件层日志，直接写 Logcat
 */
public class SDKLogUtils {

    private static final String TAG = "Q1SDK_Plugin";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
