/*
 * Guesses whether the app runs on an emulator from fixed android.os.Build fields.
 */
package com.q1.sdk.common.repository;

import android.os.Build;

/**
 * 设备判断
 */
public class DeviceRepository {

    /**
     * Judged from the Build properties that emulators are known to carry.
     */
    public boolean isEmulator() {
        // The checks are joined by or, so one matching property is enough; a real device that
        // happens to carry one of these values is also reported as an emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
