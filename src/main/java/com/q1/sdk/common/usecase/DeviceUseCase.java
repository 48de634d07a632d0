/*
 * Reads the device's Settings.Secure ANDROID_ID through the application context held by
 * Q1ContextWrapper.
 */
package com.q1.sdk.common.usecase;

import android.content.Context;
import android.provider.Settings;

import com.q1.common.Q1ContextWrapper;

/**
 * 设备信息
 */
public class DeviceUseCase {

    /**
     * Null before the SDK has the application context.
     */
    public String getAndroidId() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
