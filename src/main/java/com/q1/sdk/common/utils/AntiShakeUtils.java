package com.q1.sdk.common.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止连续点击
 */
public class AntiShakeUtils {

    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    /**
     * True when the same view was clicked less than interval ms ago; a dropped click does not
     * restart the wait.
     */
    public static synchronized boolean isInvalidClick(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(view);
        if (last != null && now - last < interval) {
            return true;
        }
        LAST_CLICKS.put(view, now);
        return false;
    }
}
