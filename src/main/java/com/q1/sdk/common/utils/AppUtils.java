/*
 * Reports the SDK's fixed version string and the device model as given by Build.MODEL.
 */
package com.q1.sdk.common.utils;

import android.os.Build;

/**
 * SDK 与设备信息
 */
public class AppUtils {

    private static final String SDK_VERSION = "1.0.0";

    public static String getVersion() {
        return SDK_VERSION;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
