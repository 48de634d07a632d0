/*
 * Keeps the latest event entity in one static field: each set replaces the previous one, and get
 * returns null until the first set.
 */
package com.q1.sdk.common.utils;

import com.q1.sdk.common.entity.UnitySDKEventEntity;

/**
 * 保存 Unity 层最近一次交来的事件
 */
public class Q1HelperUtils {

    private static UnitySDKEventEntity unitySDKEvent;

    public static void setUnitySDKEvent(UnitySDKEventEntity event) {
        unitySDKEvent = event;
    }

    public static UnitySDKEventEntity getUnitySDKEvent() {
        return unitySDKEvent;
    }
}
